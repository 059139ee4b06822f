// Stand-in for ChartDirector's ScatterLayer (commercial charting library): symbols at (x, y), optionally sized per point.
package ChartDirector;

public class ScatterLayer extends LineLayer {
	double[] symbolScale;

	ScatterLayer(XYChart chart) {
		super(chart, SCATTER);
	}

	public void setSymbolScale(double[] scale) {
		symbolScale = scale;
	}
}
