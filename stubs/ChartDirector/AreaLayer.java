// Stand-in for ChartDirector's AreaLayer (commercial charting library): filled areas under the data, overlaid or stacked.
package ChartDirector;

public class AreaLayer extends Layer {
	AreaLayer(XYChart chart, int combine) {
		super(chart, AREA);
		this.combine = combine;
	}
}
