package m2soft.javard.chart;

/**
 * Raised border effect of a box: m_type 0 is none, 2 is sunken, any other type is raised, by
 * m_size pixels. m_direction is kept and saved with the rest.
 */
public class ChartRaisedEffect {
	public int m_type = 0;
	public int m_size = 0;
	public int m_direction = 0;

	/**
	 * The effect value setBackground and setBorderColor take: 0 for none, the size for a raised
	 * border and the negated size for a sunken one.
	 */
	public int GetRaisedEffect() {
		switch (m_type) {
			case 0:
				return 0;
			case 2:
				return -m_size;
			default:
				return m_size;
		}
	}
}
