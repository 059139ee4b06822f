package m2soft.javard.chart;

import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.TextBox;
import java.awt.Image;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CustomArrayList;

public class KCDChart implements ChartConstants
{
	ChartViewer m_ChartViewer;
	public Image m_imgChart;

	private final ReportInfo reportInfo;

	// MeterPointer 값
	public int m_nDoubleArry = 0;
	public CustomArrayList<double[]> m_pDoubleArry;

	/**
	 * 이미지나 SVG를 생성하기위한 flag
	 */
	public boolean m_bMakeChartImage = false;

	/**
	 * Builds a linear meter chart from the layout and meter settings, then writes it as SVG when a
	 * file name is given, otherwise stores it as a raster image in m_imgChart.
	 */
	public void SetLinearMeter(ChartLayout info_chartLayout, LinearMeter info_linearMeter, String lpSVGFileName)
	{
		// disable chart unless an image is to be made
		if ((reportInfo.m_nChartParamFlag & 8) > 0 && !m_bMakeChartImage) {
			return;
		}

		//
		// Create a LinearMeter object
		//
		ChartDirector.LinearMeter m = new ChartDirector.LinearMeter(info_chartLayout.m_chartWidth, info_chartLayout.m_chartHeight);
		// Vector output has to be switched on before drawing, or outSVG below has no vector data
		// to write.
		if (lpSVGFileName != null) {
			m.enableVectorOutput();
		}

		// Set position and size of the linear meter
		m.setMeter(info_chartLayout.m_linearPA.x, info_chartLayout.m_linearPA.y,
			info_chartLayout.m_linearPA.width, info_chartLayout.m_linearPA.height,
			info_chartLayout.m_linearPA.axisPos, info_chartLayout.m_linearPA.isReversed);

		SetLayoutGeneral(m, info_chartLayout);

		SetLayoutTitle(m, info_chartLayout);

		SetLegend(m, info_chartLayout, false);
		LegendBox tmp_Legend = m.getLegend();
		if (info_chartLayout.m_showLegend) {
			// Centres the legend horizontally on the meter area, e.g. x=50, width=200, legend
			// width 60 gives 50+(200-60)/2 = 120.
			if (info_chartLayout.m_legendPosition != 0)
				tmp_Legend.setPos(info_chartLayout.m_linearPA.x + (info_chartLayout.m_linearPA.width - tmp_Legend.getWidth()) / 2, tmp_Legend.getTopY());
		}

		// Set line width
		m.setLineWidth(info_linearMeter.m_axisWidth, info_linearMeter.m_majorTickWidth,
			info_linearMeter.m_minorTickWidth, info_linearMeter.m_microTickWidth);

		// Set the scale range of the linear meter
		m.setScale(info_linearMeter.m_lowerLimit, info_linearMeter.m_upperLimit,
			info_linearMeter.m_majorTickInc, info_linearMeter.m_minorTickInc, info_linearMeter.m_microTickInc);

		int i;
		int n;

		// User defined zones
		n = info_linearMeter.m_zones.size();
		for (i = 0; i < n; i++) {
			MeterZoneLinear pZone = info_linearMeter.m_zones.get(i);
			TextBox pTextBox = m.addZone(pZone.m_startValue, pZone.m_endValue,
				pZone.m_backColor.GetChartColor(m), pZone.m_text);
			pTextBox.setBackground(pZone.m_backColor.GetChartColor(m),
				pZone.m_edgeColor.GetChartColor(m), pZone.m_raisedEffect.GetRaisedEffect());
			pTextBox.setFontAngle(pZone.m_angle, pZone.m_angleVertical);
			pTextBox.setFontStyle(getFontNameForChart(pZone.m_font.m_fontName, pZone.m_font.m_familyName, false));
			pTextBox.setFontSize(pZone.m_font.m_fontSize);
			pTextBox.setFontColor(pZone.m_fontColor.GetChartColor(m));
		}

		//
		// An arbitrary number of user defined texts
		//
		// Add user defined texts
		n = info_linearMeter.m_texts.size();
		for (i = 0; i < n; i++) {
			ChartTextBox pText = info_linearMeter.m_texts.get(i);
			TextBox pTextBox = m.addText(pText.m_x, pText.m_y, pText.m_text,
				getFontNameForChart(pText.m_font.m_fontName, pText.m_font.m_familyName, false), pText.m_font.m_fontSize,
				pText.m_fontColor.GetChartColor(m), pText.m_align);
			pTextBox.setBackground(pText.m_backColor.GetChartColor(m),
				pText.m_edgeColor.GetChartColor(m), pText.m_raisedEffect.GetRaisedEffect());
			pTextBox.setFontAngle(pText.m_angle, pText.m_angleVertical);
		}

		// Add pointers (the value indicators) to the meter
		n = info_linearMeter.m_pointers.size();
		// Pads the pointer list with default pointers so every index below m_nDoubleArry exists;
		// this grows info_linearMeter.m_pointers itself, so the added entries stay for later
		// calls.
		if (n < m_nDoubleArry) {
			for (i = n; i < m_nDoubleArry; i++) {
				MeterPointer pNewItem = new MeterPointer();
				info_linearMeter.m_pointers.add(pNewItem);
			}
		}
		for (i = 0; i < m_nDoubleArry; i++) {
			MeterPointer pPointer = info_linearMeter.m_pointers.get(i);
			// Only the first element of each array is used. When m_pDoubleArry is null, the stored
			// pointer value is kept. Otherwise m_pDoubleArry must hold at least m_nDoubleArry
			// entries.
			if (m_pDoubleArry != null) {
				double[] tmpInputData = m_pDoubleArry.get(i);
				pPointer.m_value = tmpInputData[0];
			}

			ChartDirector.MeterPointer pPointerObj = m.addPointer(pPointer.m_value,
				pPointer.m_fillColor.GetChartColor(m), pPointer.m_edgeColor.GetChartColor(m));
			pPointerObj.setShape(pPointer.m_shape, pPointer.m_lengthRatio, pPointer.m_widthRatio);
		}

		// Set the position of the scale labels
		if (info_chartLayout.m_showLabel) {
			m.setLabelPos(false, info_chartLayout.m_labelAlignment);
		}

		if (info_linearMeter.m_useLabelStyle) {
			MeterLabelStyle pLabelStyle = info_linearMeter.m_labelStyle;
			TextBox pLabel = m.setLabelStyle(getFontNameForChart(pLabelStyle.m_font.m_fontName, pLabelStyle.m_font.m_familyName, false),
				pLabelStyle.m_font.m_fontSize, pLabelStyle.m_fontColor.GetChartColor(m));
			pLabel.setBackground(pLabelStyle.m_backColor.GetChartColor(m),
				pLabelStyle.m_edgeColor.GetChartColor(m), pLabelStyle.m_raisedEffect.GetRaisedEffect());
			pLabel.setFontAngle(pLabelStyle.m_angle, pLabelStyle.m_angleVertical);
		}

		if (info_chartLayout.m_showLegend) {
			// add legend box
			m.layoutLegend();
			if (info_chartLayout.m_legendPosition == 1) {
				m.setMeter(info_chartLayout.m_linearPA.x + tmp_Legend.getWidth(), info_chartLayout.m_linearPA.y,
					info_chartLayout.m_linearPA.width - tmp_Legend.getWidth(), info_chartLayout.m_linearPA.height);
				tmp_Legend.setPos(info_chartLayout.m_linearPA.x - tmp_Legend.getWidth() / 2, info_chartLayout.m_linearPA.y);
			} else if (info_chartLayout.m_legendPosition == 2) {
				m.setMeter(info_chartLayout.m_linearPA.x, info_chartLayout.m_linearPA.y,
					info_chartLayout.m_linearPA.width - tmp_Legend.getWidth(), info_chartLayout.m_linearPA.height);
				tmp_Legend.setPos(info_chartLayout.m_linearPA.x + info_chartLayout.m_linearPA.width - tmp_Legend.getWidth() / 2, info_chartLayout.m_linearPA.y);
			} else if (info_chartLayout.m_legendPosition == 3) {
				m.setMeter(info_chartLayout.m_linearPA.x, info_chartLayout.m_linearPA.y + tmp_Legend.getHeight(),
					info_chartLayout.m_linearPA.width, info_chartLayout.m_linearPA.height - tmp_Legend.getHeight());
				tmp_Legend.setPos(tmp_Legend.getLeftX(), info_chartLayout.m_linearPA.y - tmp_Legend.getHeight() / 2);
			} else if (info_chartLayout.m_legendPosition == 4) {
				m.setMeter(info_chartLayout.m_linearPA.x, info_chartLayout.m_linearPA.y,
					info_chartLayout.m_linearPA.width, info_chartLayout.m_linearPA.height - tmp_Legend.getHeight());
				tmp_Legend.setPos(tmp_Legend.getLeftX(), info_chartLayout.m_linearPA.y + info_chartLayout.m_linearPA.height - tmp_Legend.getHeight() / 2);
			} else if (info_chartLayout.m_legendPosition >= 5) {
				tmp_Legend.setPos(info_chartLayout.m_legendX, info_chartLayout.m_legendY);
			}
		}

		// makeChart must run before the draw area, image or image map is read.
		m.makeChart();
		m_ChartViewer.setChart(m);

		if (lpSVGFileName != null) {
			m.getDrawArea().outSVG(lpSVGFileName);
		} else {
			// Releases the previous image before it is replaced.
			FreeImgChart();
			m_imgChart = m_ChartViewer.getImage();

			if (info_chartLayout.m_showToolTip) {
				// Include tool tip for the chart
				String tooltipStr = "title='" + info_chartLayout.m_toolTip + "'";
				String tmp = m.getHTMLImageMap("", "", tooltipStr);
				m_ChartViewer.setImageMap(tmp);
			}
		}
	}
}
