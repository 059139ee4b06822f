package m2soft.javard.chart;

/**
 * Position and size of a linear meter, the side its scale labels go on and its direction.
 */
public class LinearMeterPA {
	public int x = 0;
	public int y = 0;
	public int width = 0;
	public int height = 0;
	public int axisPos = ChartConstants.Left;
	public boolean isReversed = false;
}
