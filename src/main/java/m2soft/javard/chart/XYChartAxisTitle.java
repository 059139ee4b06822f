/*
 * Holds one axis title's display settings: visibility, text, font, colours, raised effect, and
 * angle and position values, each with its own flag. A new title is hidden, has black text, and
 * has back and edge colours of 0xFFFFFFFF, the value the axis class marks as transparency. m_text
 * stays null, and m_angleUse and m_posUse start false.
 */
package m2soft.javard.chart;

/**
 * Title settings of a chart axis.
 */

public class XYChartAxisTitle implements ChartConstants
{
	public boolean m_show;
	public String m_text;
	public ChartFont m_font = new ChartFont();
	public ChartColor m_fontColor = new ChartColor();
	public ChartColor m_backColor = new ChartColor();
	public ChartColor m_edgeColor = new ChartColor();
	public ChartRaisedEffect m_raisedEffect = new ChartRaisedEffect();
	public boolean m_angleUse;
	public double m_angle;
	public boolean m_angleVertical;
	public boolean m_posUse;
	public int m_align;
	public int m_posGap;

    // ====================================================================
    // Constructor
    // ====================================================================
    public XYChartAxisTitle()
    {
    	m_show = false;
    	m_backColor.m_argb = 0xFFFFFFFF;
    	m_edgeColor.m_argb = 0xFFFFFFFF;
    	m_fontColor.m_argb = 0x00000000; //black 0,0,0
        m_angleUse						= false;
        m_angle		= 0.0;
        m_angleVertical				= false;
        m_posUse						= false;
        m_align					= 2;
        m_posGap						= 3;
    }
}
