/*
 * Named group paired with a color whose ARGB defaults to 0x00ff00.
 */
package m2soft.javard.chart;

public class BoxGroup {
	public BoxGroup() {
		m_color.m_argb = 0x00ff00;
	}

	public String		m_name;
	public ChartColor	m_color = new ChartColor();
}
