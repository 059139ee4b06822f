/*
 * Public centre, radius and angle span, defaulting to -90 through 90.
 */
package m2soft.javard.chart;

public class AngularMeterPA {
	public int x = 0;
	public int y = 0;
	public int r = 0;
	public double	startAngle = -90.0;
	public double	endAngle = 90.0;
}
