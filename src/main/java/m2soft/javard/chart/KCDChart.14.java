package m2soft.javard.chart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import m2soft.javard.chart.cxchart.AxisX;
import m2soft.javard.chart.cxchart.AxisY;
import m2soft.javard.chart.cxchart.Column;
import m2soft.javard.chart.cxchart.Common;
import m2soft.javard.chart.cxchart.DataLabel;
import m2soft.javard.chart.cxchart.Font;
import m2soft.javard.chart.cxchart.Label;
import m2soft.javard.chart.cxchart.Legend;
import m2soft.javard.chart.cxchart.Option3d;
import m2soft.javard.chart.cxchart.PolarGrid;
import m2soft.javard.chart.cxchart.PolarGridZone;
import m2soft.javard.chart.cxchart.Title;
import m2soft.javard.chart.cxchart.Tooltip;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.object.Base64Util;
import m2soft.javard.util.CustomArrayList;

public class KCDChart implements ChartConstants
{
    private final ReportInfo reportInfo;
 
    public ChartLayout m_chartLayout;
    public XYChart m_xyChart;
    public PolarChart m_polarChart;
    /**
     * Row 0 holds the primary-axis and polar labels; row 1 holds the secondary-axis labels.
     */
    public CustomArrayList<String[]>   m_pLabelArry;
    public CustomArrayList<double[]>   m_pDoubleArry;
	
    /**
     * Y-axis limits; SetAxisScale overwrites them and sets m_bForced.
     */
    double m_dMinDataYAxis;
    double m_dMaxDataYAxis;
    double m_dMinDataYAxis2;
    double m_dMaxDataYAxis2;
    boolean m_bForced = false;
    
    /**
     * Only the first title is used, and only when shown; otherwise the result is null. Its angle
     * is sign-flipped.
     */
    private Title getTitle()
    {
        Title	title = null;

        if (m_chartLayout.m_titles.size() >0  && m_chartLayout.m_titles.get(0).m_show) {
            ChartTitle titleInfo = m_chartLayout.m_titles.get(0);
            Font titleFont = new Font(titleInfo.m_font.m_familyName,
                    titleInfo.m_font.m_fontSize,
                    toHexColor(titleInfo.m_fontColor.m_argb),
                    null);
            title = new Title(true, titleInfo.m_text, titleFont, getTitleAlign(titleInfo, null)[0], getTitleAlign(titleInfo, null)[1], titleInfo.m_angle * -1.0);

        }

        return title;
    }

    /**
     * Always returns the primary axis and then the secondary one.
     */
    private Collection<AxisY> getAxisYList()
    {
    	Collection<AxisY> axisYList	= new ArrayList<AxisY>();

        AxisY axisY2 = null;
        AxisY axisY = getAxisY(true, (m_xyChart.m_axisY));

        if (m_xyChart.m_useAxisY2) {
        	axisY2 = getAxisY(false, m_xyChart.m_axisY2);
        }
        else {
        	// When the secondary axis is off, a fixed placeholder still fills the second slot. Its
        	// leading true matches what getAxisY(false, ...) passes for a secondary axis.
        	axisY2 = new AxisY(true, "#000000", 1, null, null, 1, 0.0, 0.0, 8.0);
        }

        axisYList.add(axisY);
        axisYList.add(axisY2);

        return axisYList;
    }

    /**
     * The list always has two entries, primary then secondary. The secondary stays null when it is
     * unused or when label row 1 is null. Label rows are copied into new arrays before being
     * handed to the axes.
     */
    private Collection<AxisX> getAxisXList()
    {
        AxisX axisX = null;
        AxisX axisX2 = null;
        Collection<AxisX> axisXList	= new ArrayList<AxisX>();

        // For chart type 1 whose first layer is type 2, the X axis gets a numeric scale instead of
        // category labels.
        if (m_chartLayout.m_chartType == 1 && m_xyChart.m_layers.get(0).m_type == 2) {
            axisX = getAxisX(true, (m_xyChart.m_axisX), null, true);
        }
        else {
            String[] arr = null;

            // A non-null label list must hold at least one row; row 1 is read only when the
            // secondary axis is in use.
            if ((m_pLabelArry != null) && m_pLabelArry.get(0) != null) {
                arr = new String[m_pLabelArry.get(0).length];
                for (int i = 0; i < m_pLabelArry.get(0).length; ++i) {
                    arr[i] = m_pLabelArry.get(0)[i];
                }
            }

            axisX = getAxisX(true, (m_xyChart.m_axisX), arr);
        }

        if (m_xyChart.m_useAxisX2) {
            if ((m_pLabelArry != null) && m_pLabelArry.get(1) != null) {
                String[] arr = new String[m_pLabelArry.get(1).length];
                for (int i = 0; i < m_pLabelArry.get(1).length; ++i) {
                    arr[i] = m_pLabelArry.get(1)[i];
                }

                axisX2 = getAxisX(false, (m_xyChart.m_axisX2), arr);
            }
        }

        axisXList.add(axisX);
        axisXList.add(axisX2);

        return axisXList;
    }

    private PolarGrid getPolarGrid()
    {
        // Rewrites "<*br*>" markers to newlines inside label row 0 itself, so the shared row
        // changes; a second call finds nothing left to replace. Every label in the row must be
        // non-null.
        String[] labelList2 = m_pLabelArry.get(0);

        for (int i = 0; i < labelList2.length; ++i)
        {
            labelList2[i] = labelList2[i].replaceAll("<\\*br\\*>", "\n");
        }

	    // Positions are percentages of a 500 by 550 area: x 250 and y 275 each give "50.0%", and r
	    // 125 gives a radius of "25.0%".
	    String[] center = new String[]{m_chartLayout.m_polarPA.x / 500.0 * 100.0 + "%", m_chartLayout.m_polarPA.y / 550.0 * 100.0 + "%"};
        String radius = (m_chartLayout.m_polarPA.r / 500.0 * 100.0) + "%";

        Font font = null;
        if (m_polarChart.m_polygonGrid) {
        	m_polarChart.m_zoneRadials.iterator();
        	font = new Font(m_polarChart.m_labelStyleRadial.m_font.m_familyName, m_polarChart.m_labelStyleRadial.m_font.m_fontSize, toHexColor(m_polarChart.m_labelStyleRadial.m_fontColor.m_argb), null);
        }
        else {
        	font = new Font(m_polarChart.m_labelStyleAngular.m_font.m_familyName, m_polarChart.m_labelStyleAngular.m_font.m_fontSize, toHexColor(m_polarChart.m_labelStyleAngular.m_fontColor.m_argb), null);
        }

        // altType : none, sector, ring
        String altType = "none";
        // Rings or sectors apply only when alternate colors are on; otherwise altType stays "none"
        // and both alternate colors are passed as "none".
        if (m_polarChart.m_useAltBgColor) {
        	altType = m_polarChart.m_altRings ? "ring" : "sector";
        }

        // Angular zones fill only the angle bounds and radial zones only the radius bounds; all
        // bounds are truncated to int.
        Collection<PolarGridZone> zone = new ArrayList<PolarGridZone>();
        for (PolarZoneAngular pza : m_polarChart.m_zoneAngulars) {
        	zone.add(new PolarGridZone((int)pza.m_startValue, (int)pza.m_endValue, null, null, toHexColor(pza.m_backColor.m_argb), toHexColor(pza.m_edgeColor.m_argb)));
        }
        for (PolarZoneRadial pzr : m_polarChart.m_zoneRadials) {
        	zone.add(new PolarGridZone(null, null, (int)pzr.m_startValue, (int)pzr.m_endValue, toHexColor(pzr.m_backColor.m_argb), toHexColor(pzr.m_edgeColor.m_argb)));
        }

        PolarGrid grid =
            new PolarGrid(
	            			m_pLabelArry.get(0),
                            m_polarChart.m_polygonGrid ? "radial" : "angular",
                            m_polarChart.m_useLinearScale ? "linear" : "auto",
         	                m_polarChart.m_useLinearScale ? Double.valueOf(m_polarChart.m_lowerLimit) : null,
                            m_polarChart.m_useLinearScale ? Double.valueOf(m_polarChart.m_upperLimit) : null,
                            m_polarChart.m_majorTickInc,
         	                center,
         	                radius,
         	                m_polarChart.m_gridOnTop,
         	                (int)m_polarChart.m_startAngle,
         	                m_polarChart.m_clockWise,
         	                toHexColor(m_polarChart.m_aGridColor.m_argb),
         	                (float)m_polarChart.m_aGridWidth,
         	                toHexColor(m_polarChart.m_rGridColor.m_argb),
         	                (float)m_polarChart.m_rGridWidth,
         	                toHexColor(m_polarChart.m_edgeColor.m_argb),
         	                (float)m_polarChart.m_edgeWidth,
         	                toHexColor(m_polarChart.m_bgColor.m_argb),
         	                altType,
         	                m_polarChart.m_useAltBgColor ? toHexColor(m_polarChart.m_altBgColor1.m_argb) : "none",
         	                m_polarChart.m_useAltBgColor ? toHexColor(m_polarChart.m_altBgColor2.m_argb) : "none",
         	                font,
         	                zone);

        	return grid;
    }

    private Common getCommon()
    {
        Common common = new Common(new Column(getCombineMethod()));

        return common;
    }

    /**
     * The depth passed on is twice the axis depth; for example, 10 becomes 20.
     */
    private Option3d getOption3d(int axisDepth)
    {
        Option3d option3d = new Option3d(true , 0.0 , 0.0 , axisDepth * 2);

        return option3d;
    }

    /**
     * Only chart type 1 is examined. The first layer of type 0 decides the result: "stack" when
     * its m_combineMethod is 1, null otherwise. Later layers are ignored. The loop is bounded by
     * the series count, so m_layers must hold every index reached before that layer, and a type-0
     * layer must be an XYBarLayer.
     */
    private String getCombineMethod()
    {
        String combineMethod = null;

        for (int i = 0; (m_pDoubleArry != null) && (i < m_pDoubleArry.size()); ++i) {
            if ((m_chartLayout.m_chartType != 1) || (m_xyChart.m_layers.get(i).m_type != 0)) {
                continue;
            }
            if (((XYBarLayer)m_xyChart.m_layers.get(i)).m_combineMethod == 1) {
                combineMethod = "stack";
            }
            break;
        }

        return combineMethod;
    }

    /**
     * Position 0 floats the legend at m_legendX/m_legendY as percentages of 500 by 550; for
     * example, 100 and 55 give "20.0%" and "10.0%". m_legendVertical counts only for position 0.
     * Positions 1 and 2 are vertical at the left or right middle, and 3 is at the top. Any other
     * value leaves layout, align and position null.
     */
    private Legend getLegend()
    {
    	String align = null;
    	String position = null;
    	String layout = null;
    	String x = null;
    	String y = null;
    	boolean floating = false;

        Font legendFont = new Font(m_chartLayout.m_legendFont.m_familyName,
                                   m_chartLayout.m_legendFont.m_fontSize,
                                   toHexColor(m_chartLayout.m_legendFontColor.m_argb),
                                   null);

        if (m_chartLayout.m_legendPosition == 0) {
            align = "left";
            position = "top";

            if (m_chartLayout.m_legendVertical) {
                layout = "vertical";
            }
            x = m_chartLayout.m_legendX / 500.0 * 100.0 + "%";
            y = m_chartLayout.m_legendY / 550.0 * 100.0 + "%";

            floating = true;
        }
        else {
            if (m_chartLayout.m_legendPosition == 1) {
                align = "left";
                position = "middle";
                layout = "vertical";
            }
            else if (m_chartLayout.m_legendPosition == 2) {
                align = "right";
                position = "middle";
                layout = "vertical";
            }
            else if (m_chartLayout.m_legendPosition == 3) {
                position = "top";
            }
        }

        Legend legend = new Legend(m_chartLayout.m_showLegend,
                                   layout,
                             	   align,
                             	   position,
                             	   1,
                             	   toHexColor(m_chartLayout.m_legendEdgeColor.m_argb),
                             	   floating,
                             	   legendFont,
                             	   toCxChartFormat(m_chartLayout.m_legend),
                             	   x,
                             	   y);

        return legend;
    }

    private AxisX getAxisX(boolean isAxisX, XYChartAxis axisInfo, String[] labelArray)
    {
        return getAxisX(isAxisX, axisInfo, labelArray, false);
    }

    /**
     * isAxisX selects the primary axis, and the axis receives its negation. With m_swapXY the X
     * axis stands vertically, so its title is turned +90 degrees (primary) or -90 degrees
     * (secondary) when an angle is set. An unangled secondary title is turned to 180, and
     * alignment uses the "L"/"R" mapping. Otherwise the horizontal word of the pair is used.
     * Angles are sign-flipped from the layout value.
     */
    private AxisX getAxisX(boolean isAxisX, XYChartAxis axisInfo, String[] labelArray, boolean isValueAxis)
    {
        double titleAngle = 0.0;
        String titleAlign = null;

        Label label = new Label(toCxChartFormat(axisInfo.m_labelFormat), axisInfo.m_labelAngle * -1.0);

        Font titleFont = new Font(axisInfo.m_title.m_font.m_familyName,
                                  axisInfo.m_title.m_font.m_fontSize,
                                  toHexColor(axisInfo.m_title.m_fontColor.m_argb),
                                  null);

        titleAngle = axisInfo.m_title.m_angleUse ? axisInfo.m_title.m_angle * -1.0 : 0.0;

        if (m_xyChart.m_swapXY)
        {
            if (isAxisX)
		    {
                if (axisInfo.m_title.m_angleUse) {
                	titleAngle += 90.0;
                }
                titleAlign = getTitleAlign(axisInfo.m_title, "L")[0];
            }
            else
            {
                if (axisInfo.m_title.m_angleUse) {
                	titleAngle -= 90.0;
                }
                else {
	                titleAngle = 180.0;
                }
                titleAlign = getTitleAlign(axisInfo.m_title, "R")[0];
		    }
        }
        else {
        	titleAlign = getTitleAlign(axisInfo.m_title, null)[1];
        }

        Title title = new Title(axisInfo.m_title.m_show, axisInfo.m_title.m_text, titleFont, null , titleAlign , titleAngle);

        AxisX axisX;
        if (isValueAxis) {
        	axisX = new AxisX(!isAxisX, toHexColor(axisInfo.m_color.m_argb), axisInfo.m_width, label, title, axisInfo.m_scaleType, Double.valueOf(axisInfo.m_linearLowerLimit), Double.valueOf(axisInfo.m_linearUpperLimit), axisInfo.m_linearMajorTickInc);
        }
        else {
        	axisX = new AxisX(!isAxisX, toHexColor(axisInfo.m_color.m_argb), axisInfo.m_width, label, title, labelArray);
        }

        return axisX;
    }

    /**
     * Mirror of getAxisX: rotation and "L"/"R" alignment apply when m_swapXY is off, because the Y
     * axis is then the vertical one.
     */
    private AxisY getAxisY(boolean isAxisY, XYChartAxis axisInfo)
    {
        double titleAngle = 0.0;
        String titleAlign = null;
        Label label = new Label(toCxChartFormat(axisInfo.m_labelFormat), axisInfo.m_labelAngle * -1.0);

        Font titleFont = new Font(axisInfo.m_title.m_font.m_familyName,
                                  axisInfo.m_title.m_font.m_fontSize,
                                  toHexColor(axisInfo.m_title.m_fontColor.m_argb),
                                  null);

        titleAngle = axisInfo.m_title.m_angleUse ? axisInfo.m_title.m_angle * -1.0 : 0.0;

        if (m_xyChart.m_swapXY) {
            titleAlign = getTitleAlign(axisInfo.m_title, null)[1];
        }
        else {
            if (isAxisY) {
            	if (axisInfo.m_title.m_angleUse) {
            		titleAngle += 90.0;
	            }
                titleAlign = getTitleAlign(axisInfo.m_title, "L")[0];
            }
            else {
            	if (axisInfo.m_title.m_angleUse) {
            		titleAngle -= 90.0;
            	}
            	else {
            		titleAngle = 180.0;
            	}
                titleAlign = getTitleAlign(axisInfo.m_title, "R")[0];
		    }
        }

        Title title = new Title(	axisInfo.m_title.m_show,
       		                        axisInfo.m_title.m_text,
       		                        titleFont,
       		                        null,
       		                        titleAlign,
       		                        titleAngle);

        AxisY axisY = new AxisY(	!isAxisY,
                                    toHexColor(axisInfo.m_color.m_argb),
                                    axisInfo.m_width,
                                    label,
                                    title,
                                    axisInfo.m_scaleType,
                                    axisInfo.m_linearLowerLimit,
                                    axisInfo.m_linearUpperLimit,
                                    axisInfo.m_linearMajorTickInc);

        return axisY;
    }

    /**
     * m_align is a 1-based index into the 13 entries below, so any value outside 1 to 13 throws.
     * Without pos the pair is {vertical, horizontal}. With "L" or "R" the first word becomes a
     * horizontal one for a title turned beside a vertical axis: "L" maps top/middle/bottom to
     * right/center/left, and "R" maps them to left/center/right. The table is rebuilt on each
     * call, so the in-place edits never carry over to a later call.
     */
    private String[] getTitleAlign(XYChartAxisTitle title, String pos)
    {
        String[] ret = {"center", "center"};
        // With positioning off, both words are "center" whatever pos is.
        if (title.m_posUse == false) {
            return ret ;
        }
        int idx = title.m_align;

        String[][] alignArr = {	{"bottom", "left"}, {"bottom", "center"}, {"bottom", "right"}, {"middle", "left"}, {"middle", "center"}, {"middle", "right"},
                                {"top", "left"}, {"top", "center"}, {"top", "right"}, {"top", "left"}, {"top", "right"}, {"bottom", "left"}, {"bottom", "right"}};
        if (pos != null) {
            if (pos.equals("L")) {
                if (alignArr[idx - 1][0].equals("top")) {
                	alignArr[idx - 1][0] = "right";
                }
                else {
                    if (alignArr[idx - 1][0].equals("middle")) {
                    	alignArr[idx - 1][0] = "center";
                	}
                    else {
                        if (alignArr[idx - 1][0].equals("bottom")) {
                        	alignArr[idx - 1][0] = "left";
                        }
                    }
                }
            }
            else {
                if (pos.equals("R")) {
                    if (alignArr[idx - 1][0].equals("top")) {
                    	alignArr[idx - 1][0] = "left";
                    }
                    else {
                        if (alignArr[idx - 1][0].equals("middle")) {
                        	alignArr[idx - 1][0] = "center";
                        }
                        else {
                            if (alignArr[idx - 1][0].equals("bottom")) {
                            	alignArr[idx - 1][0] = "right";
                            }
                        }
                    }
                }
            }
        }

        return alignArr[idx - 1];
    }

    private DataLabel makeDataLabel()
    {
        DataLabel dataLabel = new DataLabel(m_chartLayout.m_showLabel, null, toCxChartFormat(m_chartLayout.m_label), null);

        return dataLabel;
    }

    /**
     * Builds "#rrggbb" in lowercase from bits 16–23, 8–15 and 0–7, padding each byte to two
     * digits; for example 0x00FF0A00 gives "#ff0a00". When the top byte (bits 24–31) is 255, the
     * result is replaced by the fully transparent "rgba(0,0,0,0)", whatever the color bytes hold.
     */
    private String toHexColor(int rgba)
    {
        String ret = "#";

        String hex = Integer.toHexString((rgba >> 16) & 0xFF);
        if (hex.length() == 1) {
            ret =  ret + "0";
        }

        ret = ret + hex;
        hex = Integer.toHexString((rgba >> 8) & 0xFF);
        if (hex.length() == 1) {
            ret =  ret + "0";
        }

        ret = ret + hex;
        hex = Integer.toHexString((rgba >> 0) & 0xFF);
        if (hex.length() == 1) {
            ret =  ret + "0";
        }

        ret = ret + hex;
        int alpha = (rgba >> 24) & 0xFF;
        if (alpha == 255) {
            ret = "rgba(0,0,0,0)";
        }

        return ret;
    }

    /**
     * Unknown style codes fall back to "solid".
     */
    private String convertLineStyle(int type)
    {
        switch(type) {
            case 0 :
                return "solid";
            case 1 :
                return "dash";
            case 2 :
                return "dot";
            case 3 :
                return "dashdot";
            case 4 :
                return "shortdash";
        }
        return "solid";
    }

    /**
     * Indices 3 to 5 share "triangle" and 15 to 17 share "bubble". Every unlisted index, including
     * 7 and 10 to 14, falls back to "circle".
     */
    private String getSymbolName(int index)
    {
        switch(index) {
            case 0 :
                return "no";
            case 1 :
                return "square";
            case 2 :
                return "diamond";
            case 3 :
            case 4 :
            case 5 :
                return "triangle";
            case 6 :
                return "triangle_down";
            case 8 :
                return "cross";
            case 9 :
                return "crossx";
            case 15 :
            case 16 :
            case 17 :
                return "bubble";
        }
        return "circle";
    }

    // CDChart用カラー指定色
    String[] CDCHARTCOLOR = {
    		"#FF3333",
    		"#33FF33",
    		"#6666FF",
    		"#FFFF00",
    		"#FF66FF",
    		"#99FFFF",
    		"#FFCC33",
    		"#CCCCCC",
    		"#CC9999",
    		"#339966",
    		"#999900",
    		"#CC3300",
    		"#669999",
    		"#993333",
    		"#006600",
    		"#990099",
    		"#FF9966",
    		"#99FF99",
    		"#9999FF",
    		"#CC6600",
    		"#33CC33",
    		"#CC99FF",
    		"#FF6666",
    		"#99CC66",
    		"#009999",
    		"#CC3333",
    		"#9933FF",
    		"#FF0000",
    		"#0000FF",
    		"#00FF00",
    		"#FFCC99",
    		"#999999"
    };
    int colorIndex = 0;

    /**
     * Each call advances the per-instance index, so colors cycle through the 32 entries: the 33rd
     * call returns the first color again.
     */
    private	String		getColor()
    {
    	return CDCHARTCOLOR[(colorIndex++) % CDCHARTCOLOR.length];
    }

    /**
     * Turns a "{key|N}" or "{key|N,}" placeholder into the "{key:pattern}" form: "{value|2}"
     * becomes "{value:0.00}", "{value|2,}" becomes "{value:0,0.00}" and "{value|0}" becomes
     * "{value:0}". A format without both braces, or without a digit count, comes back with at most
     * the name and percent substitutions. The argument must not be null.
     */
    private String toCxChartFormat(String cdChartFormat)
    {
    	String format = cdChartFormat;

        if (format.indexOf('{') >= 0 && format.indexOf('}') >= 0) {
        	format = format.replaceAll("\\{dataSetName", "{name"); // 名前の置換
        	format = format.replaceAll("\\{percent}", "{percent:0.00}"); // 小数点以下の桁数
        	String fullRegex = "\\{[a-zA-Z]+(\\|[\\w]+,?)?\\}"; // 正規表現
            Pattern p = Pattern.compile(fullRegex);
            Matcher m = p.matcher(format);
            String formatStr = null;
            if (m.find()) {
            	formatStr = m.group(0); // {}付き
            	String regex = "\\|[\\d]+,?\\}"; // 正規表現
                p = Pattern.compile(regex);
                m = p.matcher(formatStr);
            	if (m.find()) {
                    String numStr = m.group(0).substring(1, m.group(0).length() - 1); // |と}削除
                    String cxNumStr = null;
                    if (numStr.indexOf(',') >= 0) {
                    	cxNumStr = "0,0"; // 3桁区切り
                    	numStr = numStr.substring(0, numStr.length() - 1);
                    }
                    else {
                    	cxNumStr = "0";
                    }

                    if (!numStr.equals("0")) {
                    	cxNumStr = cxNumStr + "."; // 小数点を追加
                    }

                    // N comes only from matched digits, so it is never negative; a digit run too
                    // long for an int makes parseInt throw.
                    for (int i = 0; i < Integer.parseInt(numStr); i++) {
                        cxNumStr = cxNumStr + "0"; // 0を追加
                    }

                    formatStr = formatStr.replaceAll(regex, ":" + cxNumStr + "}"); // 置換
                    format = format.replaceAll(fullRegex, formatStr);
            	}
            	else {
            		return format;
            	}
            }
            else {
            	return format;
            }
        }
        else {
        	return format;
        }

        return format;
    }

    /**
     * Same table and mapping as the axis-title overload, but a hidden title returns {"center",
     * "top"} without reading m_align.
     */
    private String[] getTitleAlign(ChartTitle title, String pos)
    {
        String[] ret = {"center", "top"};
        if (title.m_show == false) {
            return ret;
        }
        int idx = title.m_align;

        String[][] alignArr = {	{"bottom", "left"}, {"bottom", "center"}, {"bottom", "right"}, {"middle", "left"}, {"middle", "center"}, {"middle", "right"},
                                {"top", "left"}, {"top", "center"}, {"top", "right"}, {"top", "left"}, {"top", "right"}, {"bottom", "left"}, {"bottom", "right"}};
        if (pos == null) {
            return alignArr[idx - 1];
        }

        if (pos.equals("L")) {
            if (alignArr[idx - 1][0].equals("top")) {
                    alignArr[idx - 1][0] = "right";
            }
            else {
                    if (alignArr[idx - 1][0].equals("middle")) {
                            alignArr[idx - 1][0] = "center";
                    }
                    else {
                            if (alignArr[idx - 1][0].equals("bottom")) {
                                    alignArr[idx - 1][0] = "left";
                            }
                    }
            }
        }
        else {
            if (pos.equals("R")) {
                if (alignArr[idx - 1][0].equals("top")) {
                        alignArr[idx - 1][0] = "left";
                }
                else {
                        if (alignArr[idx - 1][0].equals("middle")) {
                                alignArr[idx - 1][0] = "center";
                        }
                        else {
                                if (alignArr[idx - 1][0].equals("bottom")) {
                                        alignArr[idx - 1][0] = "right";
                                }
                        }
                }
            }
        }

        return alignArr[idx - 1];
    }

    /**
     * Returns a data URI typed by the text after the last dot in the file name, or the whole name
     * if it has no dot. On any IOException the path itself is returned unchanged.
     */
    private String imgPathToBase64(String imgPath)
    {
    	File file = new File(imgPath);
		String strBinData = imgPath;
		try {
			String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1);
			FileInputStream imageInFile = new FileInputStream(file);
			byte[] imageData = new byte[(int) file.length()];
			imageInFile.read(imageData);
			strBinData = ("data:image/" + ext + ";base64," + Base64Util.base64Encode(imageData));
			imageInFile.close();
		} catch (IOException ioe) {
		}
		return strBinData;
    }

    private Tooltip getTooltip()
    {
		Tooltip tooltip = new Tooltip(m_chartLayout.m_showToolTip, toCxChartFormat(m_chartLayout.m_toolTip));
		return tooltip;
    }
    
    /**
     * A bound of zero is read as "keep the current value." Both Y axes receive the same limits,
     * and m_bForced is set even when both arguments are zero.
     */
    public void SetAxisScale(double stMin, double stMax) {
    	
    	m_bForced = true;
    	m_dMaxDataYAxis = m_dMaxDataYAxis2 = (stMax != 0) ? stMax : m_dMaxDataYAxis;
    	m_dMinDataYAxis = m_dMinDataYAxis2 = (stMin != 0) ? stMin : m_dMinDataYAxis;
    	
    }
    
    // 縦書き
    private String[] ToVerticalArray(String[]   s)
    {
    	// Null elements stay null; the array itself must not be null.
    	String[] result = new String[s.length];
    	for(int i = 0; i < s.length; i++ )
    	{
    		result[i] = ToVertical(s[i]);
    	}

    	return result;
    }
    
    private String ToVertical(String s)
    {

        if (s == null) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        char[]  charArray = s.toCharArray();
        boolean isWriting = false;
    
        if( reportInfo.documentInfo.bLanguage != 3 )
        {   // bLanguage 3 以外は各文字の前に"\n"だけ
        	for(int i = 0; i < charArray.length; i++ )
        	{
    	        result.append("\n").append(charArray[i]);
        	}
        }
        else
        {
        	for(int i = 0; i < charArray.length; i++ )
        	{
        	    if (!isWriting) 
        	    {
        	        result.append("\n");
        	    }
        	
    	        if (!isWriting && KGlobal.IsRotateChar(charArray[i]) == 1) 
    	        {
    	            isWriting = true;
    	            result.append("<*block,angle=270*>").append(charArray[i]);
    	        } 
    	        else if (isWriting && KGlobal.IsRotateChar(charArray[i]) != 1) 
    	        {
    	            result.append("<*/*>\n").append(charArray[i]);
    	            isWriting = false;
    	        } 
    	        else 
    	        {
    	        	result.append(charArray[i]);
    	        }
        	}
        }

        return result.toString();

    }
}
