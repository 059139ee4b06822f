// Stand-in for ChartDirector's PolarSplineLineLayer (commercial charting library): a smooth line on a polar chart.
package ChartDirector;

public class PolarSplineLineLayer extends PolarLineLayer {
	PolarSplineLineLayer(PolarChart chart, double[] data, int color, String name) {
		super(chart, data, color, name, true);
	}
}
