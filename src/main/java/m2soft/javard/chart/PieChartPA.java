package m2soft.javard.chart;

/**
 * Pie centre and radius; PolarChartPA extends this class.
 */
public class PieChartPA {
	public int x = 0;
	public int y = 0;
	public int r = 0;
}
