// Stand-in for ChartDirector's HLOCLayer (commercial charting library): high-low-open-close bars.
package ChartDirector;

public class HLOCLayer extends Layer {
	int colorMethod;

	HLOCLayer(XYChart chart, int kind) {
		super(chart, kind);
	}

	public void setColorMethod(int method, int riseColor, int fallColor) {
		colorMethod = method;
		this.riseColor = riseColor;
		this.fallColor = fallColor;
	}
}
