/*
 * Plain font settings; ChartLayout gives its chart, label and legend each a separate instance.
 */
package m2soft.javard.chart;

public class ChartFont implements ChartConstants {
	public String m_familyName = "(Default)";
	public String m_fontName = "gulim.ttc";
	public double m_fontSize = DEFAULT_FONT_SIZE;
}
