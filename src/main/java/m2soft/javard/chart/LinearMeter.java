package m2soft.javard.chart;

import java.util.ArrayList;

/**
 * Settings for a linear meter. The defaults give a 0 to 100 scale with major ticks every 10,
 * minor ticks every 5 and micro ticks every 1.
 */
public class LinearMeter {
	public int m_axisWidth;
	int m_majorTickWidth;
	int m_minorTickWidth;
	int m_microTickWidth;

	double m_lowerLimit;
	double m_upperLimit;
	double m_majorTickInc;
	double m_minorTickInc;
	double m_microTickInc;

	ArrayList<MeterZoneLinear> m_zones;

	ArrayList<ChartTextBox> m_texts;

	ArrayList<MeterPointer> m_pointers;

	boolean		m_useLabelStyle;
	MeterLabelStyle m_labelStyle;

	public LinearMeter() {
		m_axisWidth = 0;
		m_majorTickWidth = 1;
		m_minorTickWidth = 1;
		m_microTickWidth = 1;

		m_lowerLimit = 0.0;
		m_upperLimit = 100.0;
		m_majorTickInc = 10.0;
		m_minorTickInc = 5.0;
		m_microTickInc = 1.0;

		m_zones = new ArrayList<>();

		m_texts = new ArrayList<>();

		m_pointers = new ArrayList<>();

		m_useLabelStyle = false;
		m_labelStyle = new MeterLabelStyle();
	}
}
