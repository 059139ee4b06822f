// Stand-in for ChartDirector's StepLineLayer (commercial charting library): a stepped line through the data points.
package ChartDirector;

public class StepLineLayer extends LineLayer {
	StepLineLayer(XYChart chart) {
		super(chart, STEP);
	}
}
