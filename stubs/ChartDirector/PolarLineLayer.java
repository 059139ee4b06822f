// Stand-in for ChartDirector's PolarLineLayer (commercial charting library): a line through the points of a polar chart.
package ChartDirector;

public class PolarLineLayer extends PolarLayer {
	PolarLineLayer(PolarChart chart, double[] data, int color, String name, boolean spline) {
		super(chart, data, color, name, false, spline);
	}

	public void setCloseLoop(boolean closeLoop) {
		this.closeLoop = closeLoop;
	}
}
