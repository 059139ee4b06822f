/*
 * Holds the settings of one chart axis: placement, tick layout, scale type with linear and date
 * limits, label formatting and filters, a marker line, a title and a link to another axis it syncs
 * with. The constructor creates every colour, font, effect and title object, so none of them is
 * null afterwards. The exception is m_syncAxis, which starts null. XYChart compares axes by
 * reference when it remaps these links.
 */
package m2soft.javard.chart;

import java.util.Calendar;

public class XYChartAxis implements ChartConstants
{
    /**
     * Values for m_scaleType; a new axis starts at None, and XYChart switches its primary X and Y
     * axes to AutoScale.
     */
    public static final int None = 0;
    public static final int AutoScale = 1;
    public static final int LinearScale = 2;
    public static final int DateScale = 3;

    public int m_align;
    public int m_offset;
    public boolean m_reverse;
    public int m_width;
    public ChartColor m_color;
    public int m_topMargin;
    public int m_bottomMargin;
    public int m_majorTickStep;
    public int m_minorTickStep;
    public int m_majorTickOffset;
    public int m_minorTickOffset;
    public int m_majorTickLength;
    public int m_minorTickLength;
    public int m_majorTickSpacing;
    public int m_minorTickSpacing;
    public int m_scaleType;
    public double m_topExtension;
    public double m_bottomExtension;
    public double m_zeroAffinity;
    public double m_linearLowerLimit;
    public double m_linearUpperLimit;
    public double m_linearMajorTickInc;
    public double m_linearMinorTickInc;
    public double m_dateLowerLimit;
    public double m_dateUpperLimit;
    public double m_dateMajorTickInc;
    public double m_dateMinorTickInc;
    public double m_DesiredIncrement;
    public double m_MaximumOffset;
    public double m_MinimumOffset;

    public XYChartAxisTitle m_title;
    public String m_labelFormat;
    public ChartFont m_labelFont;
    public ChartColor m_labelColor;
    public ChartColor m_labelBackColor;
    public ChartColor m_labelEdgeColor;
    public ChartRaisedEffect m_labelRaisedEffect;
    public double m_labelAngle;
    public boolean m_labelAngleVertical;
    public int m_labelFilter1;
    public String m_labelFormat1;
    public int m_labelFilter2;
    public String m_labelFormat2;

    public boolean m_markShow;
    public int m_markValue;
    public int m_markAlign;
    public int m_markWidth;
    public ChartColor m_markColor;
    public String m_markText;

    /**
     * m_syncAxis is the only link to another axis. XYChart.Copy and UpdateRelation re-point it
     * through the extra-axis list and set it to null when the target is not found there.
     */
    public double m_syncSlope;
    public byte	m_syncFlag;
    public XYChartAxis m_syncAxis;

    public XYChartAxis()
    {
        // Initialize members
        m_title = new XYChartAxisTitle();
        m_labelFont = new ChartFont();
        m_labelColor = new ChartColor();
        m_labelBackColor = new ChartColor();
        m_labelEdgeColor = new ChartColor();
        m_labelRaisedEffect = new ChartRaisedEffect();
        m_markColor = new ChartColor();
        m_color = new ChartColor();

        m_align = 4;
        m_offset = 0;
        m_reverse = false;
        m_width = 1;
        m_color.m_argb = 0x00000000; //black 0,0,0
        m_topMargin = 0;
        m_bottomMargin = 0;
        m_majorTickStep = 0;
        m_minorTickStep = 0;
        m_majorTickOffset = 0;
        m_minorTickOffset = 0;
        m_majorTickLength = 5;
        m_minorTickLength = 0;
        m_majorTickSpacing = 0;
        m_minorTickSpacing = -1;

        m_scaleType = None;
        m_topExtension = 0;
        m_bottomExtension = 0;
        m_zeroAffinity = 0;
        m_linearLowerLimit = 0;
        m_linearUpperLimit = 0;
        m_linearMajorTickInc = 0;
        m_linearMinorTickInc = 0;

        // date limits default to today
        Calendar tm = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1 before ChartDirector's chartTime. Both date
        // limits start at the same value, the current day.
        m_dateLowerLimit = m_dateUpperLimit = ChartDirector.Chart.chartTime(tm.get(Calendar.YEAR), tm.get(Calendar.MONTH)+1, tm.get(Calendar.DAY_OF_MONTH));
        m_dateMajorTickInc = 0;
        m_dateMinorTickInc = 0;

        m_labelFormat = "{value}";
        m_labelColor.m_argb = 0x00000000;
        m_labelBackColor.m_argb = 0xFFFFFFFF;//Transparency
        m_labelEdgeColor.m_argb = 0xFFFFFFFF;//Transparency
        m_labelAngle = 0;
        m_labelAngleVertical = false;
        // Both label filters start as ChartDirector's none-pass filter, and their formats start
        // empty.
        m_labelFilter1 = ChartDirector.Chart.NonePassFilter();
        m_labelFormat1 = "";
        m_labelFilter2 = ChartDirector.Chart.NonePassFilter();
        m_labelFormat2 = "";
        m_markText = "";
        m_markAlign = 4;
        m_markShow = false;
        m_markValue = 0;
        m_markWidth = 0;
        m_markColor.m_argb = 0x00000000; //black 0,0,0

        m_syncSlope = 1;
        m_syncFlag = 0;
        m_syncAxis = null;
    }

}
