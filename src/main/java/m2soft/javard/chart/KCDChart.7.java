package m2soft.javard.chart;
import ChartDirector.Axis;
import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.TextBox;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CustomArrayList;
import m2soft.javard.util.CxLogger;

public class KCDChart implements ChartConstants {
    ChartViewer m_ChartViewer;
    public String m_ImageMap;
    public Image m_imgChart;
    public ChartLayout m_chartLayout;
    public XYChart m_xyChart;
    public PieChart m_pieChart;
    public FinanceChart m_financeChart;
    public AngularMeter m_angularMeter;
    public LinearMeter m_linearMeter;
    public PolarChart m_polarChart;
    public CustomArrayList<String[]> m_pLabelArry;
    public CustomArrayList<String[]> m_pDataSetNameArry;
    public CustomArrayList<double[]> m_pDoubleArry;
    public boolean m_bMakeChartImage = false;
    public double mZoomRatio;
    public boolean m_bSetAutoDateScale = false;
    private final ReportInfo reportInfo;
    public PyramidChart m_pyramidChart;

    public void SetPolarChart(ChartLayout info_chartLayout, PolarChart info_polarChart, java.lang.String lpSVGFileName) {
        // With bit value 8 of the parameter flag set, nothing is built unless an image is
        // requested, so m_imgChart and the viewer keep their previous chart.
        if ((reportInfo.m_nChartParamFlag & 8) > 0 && !m_bMakeChartImage)
            return;

        ChartDirector.PolarChart polarChart = new ChartDirector.PolarChart(info_chartLayout.m_chartWidth, info_chartLayout.m_chartHeight);

        //Draw Vector Chart 
        if (lpSVGFileName != null)
            polarChart.enableVectorOutput();

        //Set Plot Area
        polarChart.setPlotArea(info_chartLayout.m_polarPA.x, info_chartLayout.m_polarPA.y, info_chartLayout.m_polarPA.r,
                info_polarChart.m_bgColor.GetChartColor(polarChart), info_polarChart.m_edgeColor.GetChartColor(polarChart),
                info_polarChart.m_edgeWidth);

        SetLayoutGeneral(polarChart, info_chartLayout);
        SetLayoutTitle(polarChart, info_chartLayout);

        // Set Grid
        polarChart.setGridStyle(info_polarChart.m_polygonGrid, info_polarChart.m_gridOnTop);
        polarChart.setGridColor(info_polarChart.m_rGridColor.GetChartColor(polarChart), info_polarChart.m_rGridWidth,
                info_polarChart.m_aGridColor.GetChartColor(polarChart), info_polarChart.m_aGridWidth);

        //Set Scale Labels
        if (m_pLabelArry != null) {
            // The scale goes to the radial or the angular axis. Angular labels are always taken
            // from the first label array when labels exist.
            if (info_polarChart.m_bUseRadialAxis)
                polarChart.radialAxis().setLinearScale(info_polarChart.m_lowerLimit, info_polarChart.m_upperLimit,
                        info_polarChart.m_majorTickInc, info_polarChart.m_minorTickInc);
            else
                polarChart.angularAxis().setLinearScale(info_polarChart.m_lowerLimit, info_polarChart.m_upperLimit,
                        info_polarChart.m_majorTickInc, info_polarChart.m_minorTickInc);

            polarChart.angularAxis().setLabels(m_pLabelArry.get(0));
        }

        // Add polar layer
        boolean showDefaultLegend = true;
        int i, n = info_polarChart.m_layers.GetLayerCount();
        for (i = 0; i < n; i++) {
            PolarLayer pPolarLayer = info_polarChart.m_layers.GetLayer(i);
            // Any layer with a non-empty name turns off the default legend. m_name must not be
            // null.
            if (pPolarLayer.m_name.length() != 0)
                showDefaultLegend = false;
            if (m_pDoubleArry != null) {
                // Data, and the optional names below, are read by layer index, so both lists must
                // hold at least as many entries as there are layers.
                double[] data = m_pDoubleArry.get(i);
                String pName = null;
                if (m_pDataSetNameArry != null) {
                    String[] strArr = m_pDataSetNameArry.get(i);
                    // A non-empty first entry of the dataset name overrides the layer's own m_name
                    // as the legend text.
                    if (strArr != null)
                        if (strArr[0].length() > 0) pName = strArr[0];
                }

                Object layer;
                // Type 0 is a line, 1 a spline line, 2 an area, and any other value a spline area.
                switch (pPolarLayer.GetType()) {
                    case 0 :
                        {
                            PolarLineLayer pPolarLineLayer = (PolarLineLayer) pPolarLayer;
                            int nColor = pPolarLayer.m_color.GetChartColor(polarChart);
                            switch (pPolarLineLayer.m_lineStyle) {
                                case 1 :
                                    // This dash-style switch is repeated for spline lines below;
                                    // keep the two in step. Style 0 or an unlisted style keeps a
                                    // solid line.
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0x505);
                                    break; // 중간 dash
                                case 2 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0x202);
                                    break; // 가는 dash
                                case 3 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0x5050205);
                                    break; // 긴 dash
                                case 4 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0xA050505);
                                    break; // dot
                            }
                            if (pName != null)
                                layer = polarChart.addLineLayer(data, nColor, pName);
                            else
                                layer = polarChart.addLineLayer(data, nColor, pPolarLayer.m_name);
                            ((ChartDirector.PolarLineLayer) layer).setCloseLoop(pPolarLineLayer.m_closeLoop);
                            break;
                        }
                    case 1 :
                        {
                            PolarSplineLineLayer pPolarLineLayer = (PolarSplineLineLayer) pPolarLayer;
                            int nColor = pPolarLayer.m_color.GetChartColor(polarChart);
                            switch (pPolarLineLayer.m_lineStyle) {
                                case 1 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0x505);
                                    break; // 중간 dash
                                case 2 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0x202);
                                    break; // 가는 dash
                                case 3 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0x5050205);
                                    break; // 긴 dash
                                case 4 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0xA050505);
                                    break; // dot
                            }
                            if (pName != null)
                                layer = polarChart.addSplineLineLayer(data, nColor, pName);
                            else
                                layer = polarChart.addSplineLineLayer(data, nColor, pPolarLayer.m_name);
                            ((ChartDirector.PolarSplineLineLayer) layer).setCloseLoop(pPolarLineLayer.m_closeLoop);
                            break;
                        }
                    case 2 :
                        if (pName != null)
                            layer = polarChart.addAreaLayer(data, pPolarLayer.m_color.GetChartColor(polarChart), pName);
                        else
                            layer = polarChart.addAreaLayer(data, pPolarLayer.m_color.GetChartColor(polarChart), pPolarLayer.m_name);
                        break;
                    default :
                        if (pName != null)
                            layer = polarChart.addSplineAreaLayer(data, pPolarLayer.m_color.GetChartColor(polarChart), pName);
                        else
                            layer = polarChart.addSplineAreaLayer(data, pPolarLayer.m_color.GetChartColor(polarChart), pPolarLayer.m_name);
                        break;
                }

                ((ChartDirector.PolarLayer) layer).setLineWidth(pPolarLayer.m_width);
                ((ChartDirector.PolarLayer) layer).setDataSymbol(pPolarLayer.m_symbol, pPolarLayer.m_symbolSize, pPolarLayer.m_symbolFillColor.GetChartColor(polarChart), pPolarLayer.m_symbolEdgeColor.GetChartColor(polarChart));

                if (info_chartLayout.m_showLabel) {
                    TextBox pLabel = ((ChartDirector.PolarLayer) layer).setDataLabelStyle(getFontNameForChart(info_chartLayout.m_labelFont.m_fontName, info_chartLayout.m_labelFont.m_familyName, false), info_chartLayout.m_labelFont.m_fontSize, info_chartLayout.m_labelFontColor.GetChartColor(polarChart));
                    pLabel.setAlignment(info_chartLayout.m_labelAlignment);
                    pLabel.setPos((int) info_chartLayout.m_positionX, (int) info_chartLayout.m_positionY);
                    pLabel.setBackground(info_chartLayout.m_labelBackColor.GetChartColor(polarChart), info_chartLayout.m_labelEdgeColor.GetChartColor(polarChart), info_chartLayout.m_labelRaisedEffect.GetRaisedEffect());
                    pLabel.setFontAngle(info_chartLayout.m_labelAngle, info_chartLayout.m_labelAngleVertical);
                    ((ChartDirector.PolarLayer) layer).setDataLabelFormat(info_chartLayout.m_label);
                }

            }
        }

        //Radial Scale 0~100 when there are no layers
        if (n == 0) polarChart.radialAxis().setLinearScale(0.0, 100.0, 10.0);

        // Applied only when bit value 4 of the parameter flag is set; it overrides any radial axis
        // colour from the layout.
        if ((reportInfo.m_nChartParamFlag & 4) > 0) polarChart.radialAxis().setColors(-16777216, -16777216); //검정색

        // Set Angular Label
        if (info_polarChart.m_showLabelAngulars) {
            // n is reused from here on, so it no longer holds the layer count; the n == 0
            // radial-scale default above must stay before this line.
            n = info_polarChart.m_labelAngulars.size();
            if (n > 0) {
                // When enabled and non-empty, these labels replace the ones set from m_pLabelArry
                // above.
                String[] labels = new String[n];
                for (i = 0; i < n; i++) {
                    labels[i] = info_polarChart.m_labelAngulars.get(i);
                }
                polarChart.angularAxis().setLabels(labels);
            }
        }

        //Angular Label Style
        PolarLabelStyleAngular pLabelStyle = info_polarChart.m_labelStyleAngular;
        // The font is always applied; background and angle only when the angular label style is
        // enabled.
        TextBox pLabel = polarChart.angularAxis().setLabelStyle(getFontNameForChart(pLabelStyle.m_font.m_fontName, pLabelStyle.m_font.m_familyName, false), pLabelStyle.m_font.m_fontSize, pLabelStyle.m_fontColor.GetChartColor(polarChart));
        if (info_polarChart.m_useLabelStyleAngular) {
            pLabel.setBackground(pLabelStyle.m_backColor.GetChartColor(polarChart), pLabelStyle.m_edgeColor.GetChartColor(polarChart), pLabelStyle.m_raisedEffect.GetRaisedEffect());
            pLabel.setFontAngle(pLabelStyle.m_angle, pLabelStyle.m_angleVertical);
        }

        //Radial Label Style
        polarChart.radialAxis().setTickDensity((int) (30 * mZoomRatio));
        PolarLabelStyleRadial pLabelStyle1 = info_polarChart.m_labelStyleRadial;
        TextBox pLabel1 = polarChart.radialAxis().setLabelStyle(getFontNameForChart(pLabelStyle1.m_font.m_fontName, pLabelStyle1.m_font.m_familyName, false), pLabelStyle1.m_font.m_fontSize, pLabelStyle1.m_fontColor.GetChartColor(polarChart));
        if (info_polarChart.m_useLabelStyleRadial) {
            pLabel1.setBackground(pLabelStyle1.m_backColor.GetChartColor(polarChart), pLabelStyle1.m_edgeColor.GetChartColor(polarChart), pLabelStyle1.m_raisedEffect.GetRaisedEffect());
            pLabel1.setFontAngle(pLabelStyle1.m_angle, pLabelStyle1.m_angleVertical);
        }

        //Set Angular Zone
        if (m_pDoubleArry != null) {
            // Zones and alternating ring colours are added only when data was supplied.
            n = info_polarChart.m_zoneAngulars.size();
            for (i = 0; i < n; i++) {
                PolarZoneAngular pZone = info_polarChart.m_zoneAngulars.get(i);
                polarChart.angularAxis().addZone(pZone.m_startValue, pZone.m_endValue, pZone.m_backColor.GetChartColor(polarChart), pZone.m_edgeColor.GetChartColor(polarChart));
            }

            n = info_polarChart.m_zoneRadials.size();
            for (i = 0; i < n; i++) {
                PolarZoneRadial pZone = info_polarChart.m_zoneRadials.get(i);
                polarChart.radialAxis().addZone(pZone.m_startValue, pZone.m_endValue, pZone.m_backColor.GetChartColor(polarChart));
            }

            //Set alternate zone color
            if (info_polarChart.m_useAltBgColor) polarChart.setPlotAreaBg(info_polarChart.m_altBgColor1.GetChartColor(polarChart), info_polarChart.m_altBgColor2.GetChartColor(polarChart), info_polarChart.m_altRings);
        }

        SetLegend(polarChart, info_chartLayout, showDefaultLegend);

        LegendBox tmp_Legend = polarChart.getLegend();
        // Centres the legend across the plot circle's width and puts its top at the circle's top
        // (integer division). With x 200, r 100 and width 80, x = 100 + (200 - 80) / 2 = 160 and y
        // = y - 100.
        if (info_chartLayout.m_showLegend && info_chartLayout.m_legendPosition != 0) tmp_Legend.setPos(info_chartLayout.m_polarPA.x - info_chartLayout.m_polarPA.r + (info_chartLayout.m_polarPA.r * 2 - tmp_Legend.getWidth()) / 2, info_chartLayout.m_polarPA.y - info_chartLayout.m_polarPA.r);

        polarChart.setStartAngle(info_polarChart.m_startAngle, info_polarChart.m_clockWise);

        //Apply after setting The Polar Plot Area Position and Size 
        if (info_chartLayout.m_showLegend) {
            // Lays out the legend so its width and height are known before the plot circle is
            // shrunk and the legend moved below; without it the offsets would use an unsized
            // legend.
            polarChart.layoutLegend();
            if (info_chartLayout.m_legendPosition == 1) {
                // Legend on the left: the centre moves right by half the legend width and the
                // radius shrinks by the same amount. With x 200, r 100 and width 60, the plot
                // becomes centre 230, radius 70, and the legend's left edge goes to 200 - 100 - 30
                // = 70.
                polarChart.setPlotArea(info_chartLayout.m_polarPA.x + tmp_Legend.getWidth() / 2, info_chartLayout.m_polarPA.y, info_chartLayout.m_polarPA.r - tmp_Legend.getWidth() / 2);
                tmp_Legend.setPos(info_chartLayout.m_polarPA.x - info_chartLayout.m_polarPA.r - tmp_Legend.getWidth() / 2, tmp_Legend.getTopY() + tmp_Legend.getWidth() / 2);
            } else if (info_chartLayout.m_legendPosition == 2) {
                // Legend on the right mirrors position 1: the centre moves left and the legend
                // starts at x + r - width / 2.
                polarChart.setPlotArea(info_chartLayout.m_polarPA.x - tmp_Legend.getWidth() / 2, info_chartLayout.m_polarPA.y, info_chartLayout.m_polarPA.r - tmp_Legend.getWidth() / 2);
                tmp_Legend.setPos(info_chartLayout.m_polarPA.x + info_chartLayout.m_polarPA.r - tmp_Legend.getWidth() / 2, tmp_Legend.getTopY() + tmp_Legend.getWidth() / 2);
            } else if (info_chartLayout.m_legendPosition == 3) {
                // Legend on top: the same shift and shrink, using the legend height along y.
                polarChart.setPlotArea(info_chartLayout.m_polarPA.x, info_chartLayout.m_polarPA.y + tmp_Legend.getHeight() / 2, info_chartLayout.m_polarPA.r - tmp_Legend.getHeight() / 2);
                tmp_Legend.setPos(tmp_Legend.getLeftX(), info_chartLayout.m_polarPA.y - info_chartLayout.m_polarPA.r - tmp_Legend.getHeight() / 2);
            } else if (info_chartLayout.m_legendPosition == 4) {
                polarChart.setPlotArea(info_chartLayout.m_polarPA.x, info_chartLayout.m_polarPA.y - tmp_Legend.getHeight() / 2, info_chartLayout.m_polarPA.r - tmp_Legend.getHeight() / 2);
                tmp_Legend.setPos(tmp_Legend.getLeftX(), info_chartLayout.m_polarPA.y + info_chartLayout.m_polarPA.r - tmp_Legend.getHeight() / 2);
            } else if (info_chartLayout.m_legendPosition >= 5) {
                // Position 5 and above place the legend at absolute coordinates and leave the plot
                // area unchanged.
                tmp_Legend.setPos(info_chartLayout.m_legendX, info_chartLayout.m_legendY);
            }
        }

        // A failure to make the chart is logged, but the chart is still handed to the viewer
        // below.
        try {
            polarChart.makeChart();
        } catch (Exception ex) {
            CxLogger.getInstance().MessageBoxRD(91101, null, 32, ex);
        }

        m_ChartViewer.setChart(polarChart);

        // The SVG path writes the file and leaves m_imgChart and the image map untouched.
        if (lpSVGFileName != null) {
            polarChart.getDrawArea().outSVG(lpSVGFileName);
        } else {
            // The previous image is released before the new one replaces it.
            FreeImgChart();
            m_imgChart = m_ChartViewer.getImage();

            if (info_chartLayout.m_showToolTip) {
                String toolTip = "title='" + info_chartLayout.m_toolTip + "'";
                m_ChartViewer.setImageMap(polarChart.getHTMLImageMap("", "", toolTip));
            }
        }
    }

    public void SetSyncAxis(ChartDirector.XYChart pXYChart, Axis pAxis, XYChartAxis axisInfo, XYChart xyChartInfo, CustomArrayList<Axis> exAxes) {
        // Syncing applies only to scale type 0, or to type 3 when the automatic date scale is on.
        if (axisInfo.m_scaleType == 0 || (m_bSetAutoDateScale && axisInfo.m_scaleType == 3)) {
            // Only single flag values act; any combination of bits falls to default and syncs
            // nothing.
            switch (axisInfo.m_syncFlag) {
                case 1 :
                    pAxis.syncAxis(pXYChart.xAxis(), axisInfo.m_syncSlope);
                    break;
                case 2 :
                    pAxis.syncAxis(pXYChart.yAxis(), axisInfo.m_syncSlope);
                    break;
                case 4 :
                    // The secondary axes are synced only when the chart enables them.
                    if (xyChartInfo.m_useAxisX2) pAxis.syncAxis(pXYChart.xAxis2(), axisInfo.m_syncSlope);
                    break;
                case 8 :
                    if (xyChartInfo.m_useAxisY2) pAxis.syncAxis(pXYChart.yAxis2(), axisInfo.m_syncSlope);
                    break;
                case 16 : {
                    // exAxes is indexed in step with m_exAxes; a name that is not found (-1)
                    // leaves the axis unsynced.
                    int n = xyChartInfo.m_exAxes.GetAxisIndex(axisInfo.m_syncAxis);
                    if (n != -1) pAxis.syncAxis(exAxes.get(n), axisInfo.m_syncSlope);
                }
                    break;
                default :
                    break;
            }
        }
    }

    public double SetChartTime(int iYear, int iMonth, int iDay) {
        return Chart.chartTime(iYear, iMonth, iDay);
    }

    /**
     * Reapplies the stored image map. Returns null when the viewer has no image, otherwise the
     * cached m_imgChart rather than the viewer's current image.
     */
    public Image layoutCharts() {
        m_ChartViewer.setImageMap(m_ImageMap);
        if (m_ChartViewer.getImage() == null) return null;

        return m_imgChart;
    }

    /**
     * Dispatches on chart type; an unlisted type builds nothing.
     */
    public void SetChartLayout(String lpSVGFileName) {
        ChartLayout info_chartLayout = m_chartLayout;

        switch (info_chartLayout.m_chartType) {
            case 0 :
                PieChart info_pieChart = m_pieChart;
                SetPieChart(info_chartLayout, info_pieChart, lpSVGFileName);
                break;
            case 1 :
                XYChart info_xyChart = m_xyChart;
                SetXYChart(info_chartLayout, info_xyChart, lpSVGFileName);
                break;
            case 2 :
                FinanceChart info_financeChart = m_financeChart;
                SetFinanceChart(info_chartLayout, info_financeChart, lpSVGFileName);
                break;
            case 3 :
                PolarChart info_polarChart = m_polarChart;
                SetPolarChart(info_chartLayout, info_polarChart, lpSVGFileName);
                break;
            case 4 :
                AngularMeter info_angularMeter = m_angularMeter;
                SetAngularMeter(info_chartLayout, info_angularMeter, lpSVGFileName);
                break;
            case 5 :
                LinearMeter info_linearMeter = m_linearMeter;
                SetLinearMeter(info_chartLayout, info_linearMeter, lpSVGFileName);
                break;
            case 6 :
                // The pyramid chart is created on first use from the report's temporary file path.
                if (m_pyramidChart == null) m_pyramidChart = new PyramidChart(reportInfo.oleTmpFilePath);
                PyramidChart info_pyramidChart = m_pyramidChart;
                SetPyramidChart(info_chartLayout, info_pyramidChart, lpSVGFileName);
                break;
        }
    }

    boolean MakeCDChart() {
        return true;
    }

    /**
     * Does nothing unless the archive is storing. The chart is serialised into m first, then its
     * byte count and bytes are copied to the archive. The count is m.size(), so anything already
     * in m is copied too.
     */
    public void CDChart_SaveYou(CArchive ar, ByteArrayOutputStream m) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
        if (!ar.IsStoring()) return;

        DohStreamBuf os = new DohStreamBuf(0, reportInfo.outHouse);
        try {
            os.open(m);

            os.putB(S_CDCHART_ROOT); // Chart Director Root
            os.PutChar('{');

            // ChartLayout 
            m_chartLayout._SaveYou(os);

            // Only XY, polar and pyramid charts write their own section; other types save the
            // layout alone.
            switch (m_chartLayout.m_chartType) {
                case 0 :
                    break;
                case 1 :
                    m_xyChart._SaveYou(os);
                    break;
                case 2 :
                    break;
                case 3 :
                    m_polarChart._SaveYou(os);
                    break;
                case 4 :
                    break;
                case 5 :
                    break;
                case 6 :
                    m_pyramidChart._SaveYou(os);
                    break;
            }
            os.PutChar('}');
            int pdwSize = m.size();
            _Write(pdwSize, ar, "filesize");
            // A zero size writes only the size field.
            if (pdwSize > 0) {
                byte[] buf = m.toByteArray();
                _Write(buf, ar, "filedata", pdwSize);
            }
        } finally {
            os.close();
        }
    }

    /**
     * Reads exactly pdwSize bytes; a size of zero or less leaves every member unchanged.
     */
    public void CDChart_RestoreYou(CArchive ar, int pdwSize) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, java.lang.CloneNotSupportedException, java.lang.Exception {
        MrdHeader h = new MrdHeader();

        if (pdwSize > 0) {
            byte[] buf = new byte[pdwSize];
            ar.Read(buf, pdwSize);
            ByteArrayInputStream m = new ByteArrayInputStream(buf);
            DohStreamBuf is = new DohStreamBuf(0, reportInfo.outHouse);
            try {
                is.open(m);
                // A stream that fails to open returns quietly, leaving members as they were.
                if (is.bad()) return;

                // Reads sections until the stream ends or a zero type is met. Unknown types are
                // skipped by their length, so new sections do not break older readers.
                while (Global._Skip(is)) {
                    Global._GetHeader(is, h);
                    int itype = h.getHashType();
                    int len = h.getSize();

                    if (itype == 0) break;

                    switch (itype) {
                        case 1616 :    // Chart Director Root
                            break;
                        case 1617 : // m_chartLayout
                            m_chartLayout._RestoreYou(is);
                            break;

                        case 1623 :      // Chart Director Chart:XY
                            m_xyChart._RestoreYou(is);
                            break;

                        case 1622 :      // Chart Director Chart:Polar
                            m_polarChart._RestoreYou(is);
                            break;
                        case 1624 :
                            // m_pyramidChart must already exist here; it is otherwise created only
                            // in SetChartLayout.
                            m_pyramidChart._RestoreYou(is);
                            break;

                        default :
                            Global._GetToken(is, true, len);
                            break;
                    }
                }
            } finally {
                is.close();
            }
        }
    } // CDChart_RestoreYou

}
