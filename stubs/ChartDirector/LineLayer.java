// Stand-in for ChartDirector's LineLayer (commercial charting library): a line through the data points.
package ChartDirector;

public class LineLayer extends Layer {
	LineLayer(XYChart chart, int kind) {
		super(chart, kind);
	}
}
