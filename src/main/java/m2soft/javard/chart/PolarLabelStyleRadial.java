/*
 * Radial label style for polar charts, inheriting everything from MeterLabelStyle.
 */
package m2soft.javard.chart;

public class PolarLabelStyleRadial extends MeterLabelStyle{

}
