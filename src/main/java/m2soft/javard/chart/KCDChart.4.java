package m2soft.javard.chart;

import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.RanTable;
import ChartDirector.Sector;
import ChartDirector.TextBox;
import java.awt.Image;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CustomArrayList;

/**
 * Builds ChartDirector pie and finance charts from the layout settings and the public data lists.
 * Output is either an SVG file or m_imgChart, which is taken from m_ChartViewer.
 */
public class KCDChart implements ChartConstants {

  ChartViewer m_ChartViewer;

  public Image m_imgChart;

  /**
   * Only the first row, get(0), of each of these lists is read by the methods here.
   */
  public CustomArrayList<String[]> m_pMarkArry = null;
  public CustomArrayList<String[]> m_pLabelArry;
  public CustomArrayList<int[]> m_pColorArry;
  public CustomArrayList<double[]> m_pDoubleArry;
  public CustomArrayList<double[]> m_pExtArry1;
  public CustomArrayList<double[]> m_pExtArry2;
  public CustomArrayList<double[]> m_pExtArry3;
  public CustomArrayList<double[]> m_pExtArry4;
  public CustomArrayList<double[]> m_pExtArry5;

  public boolean m_bMakeChartImage = false;
  public boolean m_bIsValueZero = true;

  private final ReportInfo reportInfo;
  
  public void SetPieChart(ChartLayout aInfoChartLayout, PieChart aInfoPieChart, String lpSVGFileName) {
    // When bit value 8 of m_nChartParamFlag is set, nothing is built unless m_bMakeChartImage is
    // true, and m_imgChart keeps its previous image.
    if ((reportInfo.m_nChartParamFlag & 8) > 0 && !m_bMakeChartImage)
      return;

    ChartDirector.PieChart tmp_Chart = new ChartDirector.PieChart(aInfoChartLayout.m_chartWidth, aInfoChartLayout.m_chartHeight);

    if (null != lpSVGFileName) {
      tmp_Chart.enableVectorOutput();
    }

    tmp_Chart.setPieSize(aInfoChartLayout.m_piePA.x, aInfoChartLayout.m_piePA.y, aInfoChartLayout.m_piePA.r);

    SetLayoutGeneral(tmp_Chart, aInfoChartLayout);
    SetLayoutTitle(tmp_Chart, aInfoChartLayout);

    int nPie = aInfoPieChart.m_sectors.size();

    // Without configured sectors, the slice count comes from the first data row, or 5 if there is
    // no data. A row of 3 values gives labels "Sector 1" to "Sector 3".
    if (nPie == 0) {
      if (m_pDoubleArry != null && m_pDoubleArry.size() > 0 && m_pDoubleArry.get(0) != null && m_pDoubleArry.get(0).length > 0)
        nPie = m_pDoubleArry.get(0).length;
      else
        nPie = 5;
    }

    RanTable rantable = new RanTable(0, 2, nPie);

    rantable.setCol(0, 10, 100);

    String[] labels = new String[nPie];
    for (int i = 0; i < nPie; ++i) {
      if (aInfoPieChart.m_sectors.isEmpty())
        labels[i] = "Sector " + (i + 1);
      else
        labels[i] = aInfoPieChart.m_sectors.get(i).m_text;
    }

    if (m_pDoubleArry != null) {
      // A non-null m_pDoubleArry must hold at least one row, because get(0) is called without a
      // size check here and at line 142.
      double dbData[] = m_pDoubleArry.get(0);
      if (m_pLabelArry != null && m_pLabelArry.size() > 0 && m_pLabelArry.get(0) != null && m_pLabelArry.get(0).length > 0)
        tmp_Chart.setData(dbData, m_pLabelArry.get(0));
      else
        tmp_Chart.setData(dbData, labels);

    }


    //Label Setting
    if (aInfoChartLayout.m_showLabel) {

      TextBox pLabel = tmp_Chart.setLabelStyle(getFontNameForChart(aInfoChartLayout.m_labelFont.m_fontName, aInfoChartLayout.m_labelFont.m_familyName, false),
          aInfoChartLayout.m_labelFont.m_fontSize, aInfoChartLayout.m_labelFontColor.GetChartColor(tmp_Chart));

      pLabel.setBackground(aInfoChartLayout.m_labelBackColor.GetChartColor(tmp_Chart), aInfoChartLayout.m_labelEdgeColor.GetChartColor(tmp_Chart),
          aInfoChartLayout.m_labelRaisedEffect.GetRaisedEffect()); //윤곽선 , 그림자

      pLabel.setFontAngle(aInfoChartLayout.m_labelAngle, aInfoChartLayout.m_labelAngleVertical);

      boolean bCanSetExtraField = false;

      // Use the mark array as labels only when it holds at least one non-blank entry
      if (m_pMarkArry != null && m_pMarkArry.size() > 0 && m_pMarkArry.get(0) != null) {
        for (int i = 0; i < m_pMarkArry.get(0).length; i++) {
          // Null, empty and a single space count as blank. Two spaces count as content.
          if (m_pMarkArry.get(0)[i] != null && !m_pMarkArry.get(0)[i].isEmpty()
              && !m_pMarkArry.get(0)[i].equals(" ")) {
              bCanSetExtraField = true;
              break;
          }
        }
      }

      // Mark text replaces the value as the label through {field0}. Otherwise m_bIsValueZero,
      // which starts as true, forces the plain value instead of the layout's own format.
      if (bCanSetExtraField && m_pMarkArry != null && m_pMarkArry.size() > 0 && m_pMarkArry.get(0) != null && m_pMarkArry.get(0).length > 0) {
        tmp_Chart.addExtraField(m_pMarkArry.get(0));
        tmp_Chart.setLabelFormat("{field0}");
      } else if (m_bIsValueZero) {
        tmp_Chart.setLabelFormat("{value}");
      } else
        tmp_Chart.setLabelFormat(aInfoChartLayout.m_label); //라벨 서식 , value, percent

      pLabel.setAlignment(aInfoPieChart.m_labelAlign);
      pLabel.setPos((int)aInfoChartLayout.m_positionX, (int)aInfoChartLayout.m_positionY);
    } else {
      // A single space format keeps every sector label blank when labels are turned off.
      tmp_Chart.setLabelFormat(" ");
    }
    //END Label Setting

    SetLegend(tmp_Chart, aInfoChartLayout);

    if (aInfoPieChart.m_show3D)
      tmp_Chart.set3D(aInfoPieChart.m_3dDepth, aInfoPieChart.m_3dAngle, aInfoPieChart.m_shadow3D);

    //Legend Position Setting
    LegendBox tmp_Legend = tmp_Chart.getLegend();
    if (aInfoChartLayout.m_showLegend && aInfoChartLayout.m_legendPosition != 0) {
      // Centers the legend over the pie's bounding square, with its top at the pie's top. With x
      // 200, r 100 and a legend 80 wide, left is 100 + (200 - 80) / 2 = 160.
      tmp_Legend.setPos(aInfoChartLayout.m_piePA.x - aInfoChartLayout.m_piePA.r + (aInfoChartLayout.m_piePA.r * 2 - tmp_Legend.getWidth()) / 2,
          aInfoChartLayout.m_piePA.y - aInfoChartLayout.m_piePA.r);
    }

    tmp_Chart.setLabelLayout(aInfoPieChart.m_labelLayoutMethod, aInfoPieChart.m_labelPos);
    tmp_Chart.setStartAngle(aInfoPieChart.m_startAngle, aInfoPieChart.m_clockWise);

    if (aInfoPieChart.m_useDonutType) {
      // m_rateInnerRadius is a percentage of the outer radius, so r 100 and rate 40 give an inner
      // radius of 40.
      tmp_Chart.setDonutSize(aInfoChartLayout.m_piePA.x, aInfoChartLayout.m_piePA.y, aInfoChartLayout.m_piePA.r * aInfoPieChart.m_rateInnerRadius / 100, aInfoChartLayout.m_piePA.r);
    }

    //Secter 공통 설정
    tmp_Chart.setSectorStyle(aInfoPieChart.m_shading);

    int nSetSector = aInfoPieChart.m_sectors.size();
    // Capped at the data length, so sector(i) and m_sectors.get(i) stay within both the data and
    // the configured sectors.
    if (m_pDoubleArry != null && m_pDoubleArry.get(0).length <= nSetSector)
      nSetSector = m_pDoubleArry.get(0).length;


    if (m_pDoubleArry != null) {

      if (null != m_pColorArry && m_pColorArry.get(0).length > 0){
        // -65528 is ChartDirector's SameAsMainColor
        tmp_Chart.setColors(-65528, m_pColorArry.get(0));
      }

      for (int i = 0; i < nSetSector; ++i) {
        Sector sec = tmp_Chart.sector(i);
        PieChartSector pSec = aInfoPieChart.m_sectors.get(i);
        // Per-sector colors apply only when no color row was given. A color row overrides them
        // through setColors above.
        if (null == m_pColorArry || m_pColorArry.get(0).length <= 0) {
          sec.setColor(pSec.m_color.GetChartColor(tmp_Chart));
        }

        if (pSec.m_showExplode) {
          // -1 lets ChartDirector use its default explode distance.
          sec.setExplode(pSec.m_useExplodeDistance ? pSec.m_explodeDistance : -1);
        }
      }
    }
    tmp_Chart.setLineColor(aInfoPieChart.m_edgeColor.GetChartColor(tmp_Chart), aInfoPieChart.m_joinLineColor.GetChartColor(tmp_Chart));

    if (aInfoChartLayout.m_showLegend) {
      // Positions 1 to 4 shrink the pie by half the legend size and shift it away from the
      // legend's side. For position 1 with x 200, r 100 and a legend 60 wide, the pie gets center
      // 230 and radius 70, and the legend's left edge is 70. Position 0 keeps the placement from
      // SetLegend, and 5 or more uses absolute coordinates.
      tmp_Chart.layoutLegend();

      if (aInfoChartLayout.m_legendPosition == 1) {
        tmp_Chart.setPieSize(aInfoChartLayout.m_piePA.x + tmp_Legend.getWidth() / 2, aInfoChartLayout.m_piePA.y, aInfoChartLayout.m_piePA.r - tmp_Legend.getWidth() / 2);
        tmp_Legend.setPos(aInfoChartLayout.m_piePA.x - aInfoChartLayout.m_piePA.r - tmp_Legend.getWidth() / 2,
            tmp_Legend.getTopY() + tmp_Legend.getWidth() / 2);
      } else if (aInfoChartLayout.m_legendPosition == 2) {
        tmp_Chart.setPieSize(aInfoChartLayout.m_piePA.x - tmp_Legend.getWidth() / 2, aInfoChartLayout.m_piePA.y, aInfoChartLayout.m_piePA.r - tmp_Legend.getWidth() / 2);
        tmp_Legend.setPos(aInfoChartLayout.m_piePA.x + aInfoChartLayout.m_piePA.r - tmp_Legend.getWidth() / 2,
            tmp_Legend.getTopY() + tmp_Legend.getWidth() / 2);
      } else if (aInfoChartLayout.m_legendPosition == 3) {
        tmp_Chart.setPieSize(aInfoChartLayout.m_piePA.x, aInfoChartLayout.m_piePA.y + tmp_Legend.getHeight() / 2, aInfoChartLayout.m_piePA.r - tmp_Legend.getHeight() / 2);
        tmp_Legend.setPos(tmp_Legend.getLeftX(), aInfoChartLayout.m_piePA.y - aInfoChartLayout.m_piePA.r - tmp_Legend.getHeight() / 2);
      } else if (aInfoChartLayout.m_legendPosition == 4) {
        tmp_Chart.setPieSize(aInfoChartLayout.m_piePA.x, aInfoChartLayout.m_piePA.y - tmp_Legend.getHeight() / 2, aInfoChartLayout.m_piePA.r - tmp_Legend.getHeight() / 2);
        tmp_Legend.setPos(tmp_Legend.getLeftX(), aInfoChartLayout.m_piePA.y + aInfoChartLayout.m_piePA.r - tmp_Legend.getHeight() / 2);
      } else if (aInfoChartLayout.m_legendPosition >= 5) {
        tmp_Legend.setPos(aInfoChartLayout.m_legendX, aInfoChartLayout.m_legendY);
      }
    }

    // Must run before the viewer takes the chart and before the draw area is written out.
    tmp_Chart.makeChart();

    m_ChartViewer.setChart(tmp_Chart);

    // The SVG path only writes the file. m_imgChart and the image map are left unchanged.
    if (null != lpSVGFileName) {
      tmp_Chart.getDrawArea().outSVG(lpSVGFileName);
    } else {
      // Releases the previous image before it is replaced.
      FreeImgChart();
      m_imgChart = m_ChartViewer.getImage();

      if (aInfoChartLayout.m_showToolTip) {
        String tempToolTip = "title='" + aInfoChartLayout.m_toolTip + "'";
        m_ChartViewer.setImageMap(tmp_Chart.getHTMLImageMap("", "", tempToolTip));
      }
    }
  }

  public void SetFinanceChart(ChartLayout aInfoChartLayout, FinanceChart aInfoFinanceChart, String lpSVGFileName) {
    // Same bit-8 guard as in SetPieChart.
    if ((reportInfo.m_nChartParamFlag & 8) > 0 && !m_bMakeChartImage)
      return;


    ChartDirector.FinanceChart tmp_Chart = new ChartDirector.FinanceChart(aInfoChartLayout.m_financePA.value);

    if (null != lpSVGFileName) {
      tmp_Chart.enableVectorOutput();
    }

    // Any missing series becomes an empty array, so setData never receives null. Timestamps come
    // from m_pDoubleArry, the four price series from m_pExtArry1 to 4, and volume from
    // m_pExtArry5.
    double[] timeStamps;
    double[] dataSeriesA;
    double[] dataSeriesB;
    double[] dataSeriesC;
    double[] dataSeriesD;
    double[] volData;
    int extraDays = 1;

    if (m_pDoubleArry != null)
      timeStamps = m_pDoubleArry.get(0);
    else
      timeStamps = new double[0];

    if (m_pExtArry1 != null && m_pExtArry1.size() > 0)
      dataSeriesA = m_pExtArry1.get(0);
    else
      dataSeriesA = new double[0];


    if (m_pExtArry2 != null && m_pExtArry2.size() > 0)
      dataSeriesB = m_pExtArry2.get(0);
    else
      dataSeriesB = new double[0];

    if (m_pExtArry3 != null && m_pExtArry3.size() > 0)
      dataSeriesC = m_pExtArry3.get(0);
    else
      dataSeriesC = new double[0];

    if (m_pExtArry4 != null && m_pExtArry4.size() > 0)
      dataSeriesD = m_pExtArry4.get(0);
    else
      dataSeriesD = new double[0];

    if (m_pExtArry5 != null && m_pExtArry5.size() > 0)
      volData = m_pExtArry5.get(0);
    else
      volData = new double[0];


    tmp_Chart.setData(timeStamps, dataSeriesA, dataSeriesB, dataSeriesC, dataSeriesD, volData, extraDays);

    // Arguments follow setDateLabelFormat's order. The first label of each month, day and hour is
    // bold.
    String yearFormat = "{value|yyyy-mm-dd}";
    String firstMonthFormat = "<*font=bold*>{value|yyyy-mm-dd}" ;
    String monthFormat = "{value|yyyy-mm-dd}";
    String firstDayFormat = "<*font=bold*>{value|yyyy-mm-dd}";
    String dayFormat = "{value|yyyy-mm-dd}";
    String firstHourFormat = "<*font=bold*>{value|d mmm\nh:nna}";
    String hourFormat = "{value|h:nna}";

    tmp_Chart.setDateLabelFormat(yearFormat, firstMonthFormat, monthFormat, firstDayFormat, dayFormat, firstHourFormat, hourFormat);

    SetLayoutGeneral(tmp_Chart, aInfoChartLayout);
    SetLayoutTitle(tmp_Chart, aInfoChartLayout);

    SetLegend(tmp_Chart, aInfoChartLayout, true);

    //
    // Now we add the indicators according to the order specified by parameters
    //
    for (int id = 0; id < 5; ++id) {
      switch (aInfoFinanceChart.m_showOrder[id]) {
        case 0:
        {
		// The main chart must be added before the overlays below, because they draw onto it.
		tmp_Chart.addMainChart(aInfoFinanceChart.m_mainHeight);

		if (aInfoFinanceChart.m_showSimpleMoveAverage)
		  tmp_Chart.addSimpleMovingAvg(aInfoFinanceChart.m_smaPeriod, aInfoFinanceChart.m_smaColor.GetChartColor(tmp_Chart));

		if (aInfoFinanceChart.m_showHLOC)
		  tmp_Chart.addHLOC(aInfoFinanceChart.m_hlocUpColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_hlocDownColor.GetChartColor(tmp_Chart));

		if (aInfoFinanceChart.m_showBollingerBand)
		  tmp_Chart.addBollingerBand(aInfoFinanceChart.m_bbPeriod, aInfoFinanceChart.m_bbBandWidth, aInfoFinanceChart.m_bbLineColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_bbFillColor.GetChartColor(tmp_Chart));

		if (aInfoFinanceChart.m_showVolBars)
		  tmp_Chart.addVolBars(aInfoFinanceChart.m_vbHeight, aInfoFinanceChart.m_vbUpColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_vbDownColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_vbFlatColor.GetChartColor(tmp_Chart));

		if (aInfoFinanceChart.m_showCandleStick)
		  tmp_Chart.addCandleStick(aInfoFinanceChart.m_csUpColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_csDownColor.GetChartColor(tmp_Chart));

		if (aInfoFinanceChart.m_showDonchianChannel)
		  tmp_Chart.addDonchianChannel(aInfoFinanceChart.m_dcPeriod, aInfoFinanceChart.m_dcLineColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_dcFillColor.GetChartColor(tmp_Chart));
		break;
        }
        case 1:
        // If a panel's show flag is off, its slot adds nothing.
        if (aInfoFinanceChart.m_showRSI)
          tmp_Chart.addRSI(aInfoFinanceChart.m_rsiHeight, aInfoFinanceChart.m_rsiPeriod, aInfoFinanceChart.m_rsiColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_rsiRange, aInfoFinanceChart.m_rsiUpColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_rsiDownColor.GetChartColor(tmp_Chart));
        break;
        case 2:
        if (aInfoFinanceChart.m_showMomentum)
          tmp_Chart.addMomentum(aInfoFinanceChart.m_mmHeight, aInfoFinanceChart.m_mmPeriod, aInfoFinanceChart.m_mmColor.GetChartColor(tmp_Chart));
        break;
        case 3:
        if (aInfoFinanceChart.m_showSlowStochastic)
          tmp_Chart.addSlowStochastic(aInfoFinanceChart.m_ssHeight, aInfoFinanceChart.m_ssPeriod1, aInfoFinanceChart.m_ssPeriod2, aInfoFinanceChart.m_ssColor1.GetChartColor(tmp_Chart), aInfoFinanceChart.m_ssColor2.GetChartColor(tmp_Chart));
        break;
        case 4:
        if (aInfoFinanceChart.m_showMACD)
          tmp_Chart.addMACD(aInfoFinanceChart.m_macdHeight, aInfoFinanceChart.m_macdPeriod1, aInfoFinanceChart.m_macdPeriod2, aInfoFinanceChart.m_macdPeriod3, aInfoFinanceChart.m_macdColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_macdSignalColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_macdDivColor.GetChartColor(tmp_Chart));
        break;
        default:
        break;
      }
    }

    tmp_Chart.makeChart();

    m_ChartViewer.setChart(tmp_Chart);

    if (null != lpSVGFileName) {
      tmp_Chart.getDrawArea().outSVG(lpSVGFileName);
    } else {
      FreeImgChart();
      m_imgChart = m_ChartViewer.getImage();

      if (aInfoChartLayout.m_showToolTip) {
        String tempToolTip = "title='" + aInfoChartLayout.m_toolTip + "'";
        m_ChartViewer.setImageMap(tmp_Chart.getHTMLImageMap("", "", tempToolTip));
      }
    }

  }


}
