// Stand-in for ChartDirector's Mark (commercial charting library): a line across the plot area at an axis value.
package ChartDirector;

public class Mark extends TextBox {
	final double value;
	final int lineColor;
	int lineWidth = 1;

	Mark(BaseChart chart, double value, int lineColor, String text) {
		super(chart, text, null, 0, lineColor, Chart.TopRight);
		this.value = value;
		this.lineColor = lineColor;
	}

	public void setLineWidth(int w) {
		lineWidth = w;
	}
}
