/*
 * Polar chart angular zone that reuses MeterZoneAngular unchanged.
 */
package m2soft.javard.chart;

public class PolarZoneAngular  extends MeterZoneAngular {
}
