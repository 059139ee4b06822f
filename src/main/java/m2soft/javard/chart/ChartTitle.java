package m2soft.javard.chart;

/**
 * A chart title: text, font, colours, raised effect, angle and an optional fixed position.
 */
public class ChartTitle implements ChartConstants
{
	public boolean m_show;
	public int m_align;
	public String m_text;
	public ChartFont m_font = new ChartFont();
	public ChartColor m_fontColor = new ChartColor();
	public ChartColor m_backColor = new ChartColor();
	public ChartColor m_edgeColor = new ChartColor();
	public ChartRaisedEffect m_raisedEffect = new ChartRaisedEffect();
	public double m_angle;
	public boolean m_angleVertical;
	public boolean m_posUse;
	public int m_posX;
	public int m_posY;

	public ChartTitle()
	{
		// Shown at the top centre in black on a transparent box.
		m_show = true;
		m_align = TopCenter;
		m_text = "";
		m_backColor.m_argb = 0xFFFFFFFF;
		m_edgeColor.m_argb = 0xFFFFFFFF;
		m_fontColor.m_argb = 0x00000000;
		m_angle = 0.0;
		m_angleVertical = false;
		m_posUse = false;
		m_posX = 0;
		m_posY = 0;
	}
}
