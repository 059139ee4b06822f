package m2soft.javard.chart;

/**
 * Colour, label text and explode setting of one pie sector.
 */
public class PieChartSector {
	public boolean m_showExplode = false;
	public boolean m_useExplodeDistance = false;
	public int m_explodeDistance = 0;
	public ChartColor m_color = new ChartColor();
	public String m_text = "";
}
