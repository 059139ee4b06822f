// Stand-in for ChartDirector's BoxWhiskerLayer (commercial charting library): floating boxes with optional whiskers.
package ChartDirector;

public class BoxWhiskerLayer extends Layer {
	int fillColor, whiskerColor = Chart.LineColor;
	int[] boxColors;
	String[] boxNames;
	double dataGap = 0.2;

	BoxWhiskerLayer(XYChart chart, int fillColor) {
		super(chart, BOX);
		this.fillColor = fillColor;
	}

	public void setBoxColors(int[] colors) {
		boxColors = colors;
	}

	public void setBoxColors(int[] colors, String[] names) {
		boxColors = colors;
		boxNames = names;
	}

	public void setDataGap(double gap) {
		dataGap = gap;
	}
}
