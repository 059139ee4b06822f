/*
 * Radial zone that adds nothing, so it is also a PolarZoneAngular.
 */
package m2soft.javard.chart;

public class PolarZoneRadial extends PolarZoneAngular {
}
