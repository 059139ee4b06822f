package m2soft.javard.chart;

/**
 * Width of a finance chart; its height comes from the panel heights.
 */
public class FinanceChartPA {
	public int value = 0;
}
