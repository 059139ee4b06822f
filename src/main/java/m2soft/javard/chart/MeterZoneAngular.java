package m2soft.javard.chart;

/**
 * A coloured value range on an angular meter; PolarZoneAngular extends this class.
 */
public class MeterZoneAngular {
	public double		m_startValue = 0.0;
	public double		m_endValue = 0.0;
	public ChartColor	m_backColor = new ChartColor();
	public ChartColor	m_edgeColor = new ChartColor();

	public MeterZoneAngular() {
		m_backColor.m_argb = 0x66FF66;
		m_edgeColor.m_argb = 0xFF000000;
	}
}
