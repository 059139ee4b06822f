// Stand-in for ChartDirector's AngularAxis (commercial charting library): the angular axis of a polar chart.
package ChartDirector;

import java.util.ArrayList;
import java.util.List;

public class AngularAxis extends Axis {
	final List<double[]> zones = new ArrayList<>();

	AngularAxis(BaseChart chart) {
		super(chart, 0);
	}

	public void addZone(double startValue, double endValue, int fillColor, int edgeColor) {
		zones.add(new double[] {startValue, endValue, fillColor, edgeColor});
	}
}
