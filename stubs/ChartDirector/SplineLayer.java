// Stand-in for ChartDirector's SplineLayer (commercial charting library): a smooth curve through the data points.
package ChartDirector;

public class SplineLayer extends LineLayer {
	SplineLayer(XYChart chart) {
		super(chart, SPLINE);
	}
}
