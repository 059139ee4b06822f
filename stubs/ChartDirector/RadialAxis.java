// Stand-in for ChartDirector's RadialAxis (commercial charting library): the radial axis of a polar chart.
package ChartDirector;

import java.util.ArrayList;
import java.util.List;

public class RadialAxis extends Axis {
	final List<double[]> zones = new ArrayList<>();

	RadialAxis(BaseChart chart) {
		super(chart, 0);
	}

	public void addZone(double startValue, double endValue, int color) {
		zones.add(new double[] {startValue, endValue, color});
	}
}
