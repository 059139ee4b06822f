/*
 * Polar chart variant of PieChartPA that adds no members.
 */
package m2soft.javard.chart;

public class PolarChartPA extends PieChartPA {

}
