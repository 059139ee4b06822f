/*
 * Ring with start and end radii plus fill and edge colors.
 */
package m2soft.javard.chart;

public class AngularRing {
	public AngularRing() {
		m_startRadius = 0;
		m_endRadius = 0;
		// Field initializers run before this body, so both colors already exist here.
		m_fillColor.m_argb = 0x66FF66;
		m_edgeColor.m_argb = 0x66FF66;
	}

	public int		m_startRadius;
	int		m_endRadius;
	ChartColor	m_fillColor = new ChartColor();
	ChartColor	m_edgeColor = new ChartColor();
}
