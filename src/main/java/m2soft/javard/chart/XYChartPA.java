package m2soft.javard.chart;

/**
 * Position and size of the plot area; all four fields start at zero.
 */
public class XYChartPA {
	public int x = 0;    // Plot Area의 최상위 x 좌표
	public int y = 0;    // Plot Area의 최상위 y 좌표
	public int width = 0;    // Plot Area 넓이.
	public int height = 0;    // Plot Area 높이.
}
