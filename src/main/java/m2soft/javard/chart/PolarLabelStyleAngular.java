/*
 * Holds the font, font, back and edge colors, raised effect, alignment and rotation used for a
 * polar chart's angular labels. The constructor gives the back color, edge color and alignment
 * non-zero defaults and leaves the font color at ChartColor's own default.
 */
package m2soft.javard.chart;

public class PolarLabelStyleAngular {
	public ChartFont           m_font = new ChartFont();
	public ChartColor          m_fontColor = new ChartColor();
	public ChartColor          m_backColor = new ChartColor();
	public ChartColor          m_edgeColor = new ChartColor();
	public ChartRaisedEffect   m_raisedEffect = new ChartRaisedEffect();

	public int                m_align;
	public double              m_angle;
	public boolean             m_angleVertical;

	public PolarLabelStyleAngular() {
		this.m_backColor.m_argb = 0xffffff00;
		this.m_edgeColor.m_argb = 0xff000000;
		this.m_align = 5;
		this.m_angle = 0.0;
		this.m_angleVertical = false;
	}
}
