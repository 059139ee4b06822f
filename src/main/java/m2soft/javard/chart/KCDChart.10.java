package m2soft.javard.chart;

import java.io.IOException;
import m2soft.javard.util.CustomArrayList;

/**
 * Reads and writes chart settings to a CArchive. Reads take no field names, so each value is found
 * only by its position. Every writeX must emit exactly the fields, types and order that its readX
 * consumes, or every later field is misread.
 */
public class KCDChart implements ChartConstants {

	/**
	 * Field order here must match writePieChart one for one, including the sector list and the two
	 * trailing colors.
	 */
	void readPieChart(PieChart chart, CArchive ar) throws IOException {
		chart.m_startAngle = _ReadDouble(ar);
		chart.m_clockWise = _ReadBool(ar);
		chart.m_labelLayoutMethod = _ReadInt(ar);
		chart.m_labelPos = _ReadInt(ar);
		chart.m_labelAlign = _ReadInt(ar);
		chart.m_show3D = _ReadBool(ar);
		chart.m_shadow3D = _ReadBool(ar);
		chart.m_3dDepth = _ReadInt(ar);
		chart.m_3dAngle = _ReadDouble(ar);
		chart.m_useDonutType = _ReadBool(ar);
		chart.m_rateInnerRadius = _ReadInt(ar);
		// The sector count comes before the sectors. A count of zero reads no sectors and goes
		// straight to the edge color.
		int n = _ReadInt(ar);
		for (int i = 0; i < n; i++) {
			PieChartSector item = new PieChartSector();
			readPieChartSector(item, ar);
			// Sectors are appended, so any entries already in m_sectors are kept ahead of the ones
			// read here.
			chart.m_sectors.add(item);
		}
		// The edge and join-line colors come after the last sector, so their position depends on
		// the count read above.
		readChartColor(chart.m_edgeColor, ar);
		readChartColor(chart.m_joinLineColor, ar);
	}

	void writePieChart(PieChart chart, CArchive ar) throws IOException {
		_Write(chart.m_startAngle, ar, "startAngle");
		Write(chart.m_clockWise, ar);
		_Write(chart.m_labelLayoutMethod, ar, "labelLayoutMethod");
		_Write(chart.m_labelPos, ar, "labelPos");
		_Write(chart.m_labelAlign, ar, "labelAlign");
		Write(chart.m_show3D, ar);
		Write(chart.m_shadow3D, ar);
		_Write(chart.m_3dDepth, ar, "3dDepth");
		_Write(chart.m_3dAngle, ar, "3dAngle");
		Write(chart.m_useDonutType, ar);
		_Write(chart.m_rateInnerRadius, ar, "rateInnerRadius");
		// The count written here is what the reader uses to know how many sectors follow. It must
		// equal the number actually written by the loop.
		int n = chart.m_sectors.size();
		_WriteDword(n, ar, "sectorsSize");
		for (int i = 0; i < n; i++) {
			writePieChartSector(chart.m_sectors.get(i), ar);
		}
		writeChartColor(chart.m_edgeColor, ar);
		writeChartColor(chart.m_joinLineColor, ar);
	}

	/**
	 * The main price settings come first, then the indicator panels (RSI, momentum, slow
	 * stochastic, MACD). Each enable flag precedes its own height, periods and colors.
	 */
	void readFinanceChart(FinanceChart chart, CArchive ar) throws IOException {
		// Exactly five show-order entries are stored, with no count in the stream. m_showOrder
		// must hold at least five elements.
		for (int i = 0; i < 5; i++)
			chart.m_showOrder[i] = _ReadInt(ar);
		chart.m_mainHeight = _ReadInt(ar);
		chart.m_showSimpleMoveAverage = _ReadBool(ar);
		chart.m_smaPeriod = _ReadInt(ar);
		readChartColor(chart.m_smaColor, ar);
		chart.m_showHLOC = _ReadBool(ar);
		readChartColor(chart.m_hlocUpColor, ar);
		readChartColor(chart.m_hlocDownColor, ar);
		chart.m_showBollingerBand = _ReadBool(ar);
		chart.m_bbPeriod = _ReadInt(ar);
		chart.m_bbBandWidth = _ReadDouble(ar);
		readChartColor(chart.m_bbFillColor, ar);
		readChartColor(chart.m_bbLineColor, ar);
		chart.m_showVolBars = _ReadBool(ar);
		chart.m_vbHeight = _ReadInt(ar);
		readChartColor(chart.m_vbUpColor, ar);
		readChartColor(chart.m_vbDownColor, ar);
		readChartColor(chart.m_vbFlatColor, ar);
		chart.m_showCandleStick = _ReadBool(ar);
		readChartColor(chart.m_csUpColor, ar);
		readChartColor(chart.m_csDownColor, ar);
		chart.m_showDonchianChannel = _ReadBool(ar);
		chart.m_dcPeriod = _ReadInt(ar);
		readChartColor(chart.m_dcFillColor, ar);
		readChartColor(chart.m_dcLineColor, ar);

		// The indicator panel block starts here. Its order must match the second block of
		// writeFinanceChart.
		chart.m_showRSI = _ReadBool(ar);
		chart.m_rsiHeight = _ReadInt(ar);
		chart.m_rsiPeriod = _ReadInt(ar);
		chart.m_rsiRange = _ReadDouble(ar);
		readChartColor(chart.m_rsiColor, ar);
		readChartColor(chart.m_rsiUpColor, ar);
		readChartColor(chart.m_rsiDownColor, ar);
		chart.m_showMomentum = _ReadBool(ar);
		chart.m_mmHeight = _ReadInt(ar);
		chart.m_mmPeriod = _ReadInt(ar);
		readChartColor(chart.m_mmColor, ar);
		chart.m_showSlowStochastic = _ReadBool(ar);
		chart.m_ssHeight = _ReadInt(ar);
		chart.m_ssPeriod1 = _ReadInt(ar);
		chart.m_ssPeriod2 = _ReadInt(ar);
		readChartColor(chart.m_ssColor1, ar);
		readChartColor(chart.m_ssColor2, ar);
		chart.m_showMACD = _ReadBool(ar);
		chart.m_macdHeight = _ReadInt(ar);
		chart.m_macdPeriod1 = _ReadInt(ar);
		chart.m_macdPeriod2 = _ReadInt(ar);
		chart.m_macdPeriod3 = _ReadInt(ar);
		readChartColor(chart.m_macdColor, ar);
		readChartColor(chart.m_macdSignalColor, ar);
		readChartColor(chart.m_macdDivColor, ar);
	}

	void writeFinanceChart(FinanceChart chart, CArchive ar) throws IOException {
		// Always writes five entries, matching the fixed five the reader consumes.
		for (int i = 0; i < 5; i++)
			_Write(chart.m_showOrder[i], ar, "showOrder");
		_Write(chart.m_mainHeight, ar, "mainHeight");
		Write(chart.m_showSimpleMoveAverage, ar);
		_Write(chart.m_smaPeriod, ar, "smaPeriod");
		writeChartColor(chart.m_smaColor, ar);
		Write(chart.m_showHLOC, ar);
		writeChartColor(chart.m_hlocUpColor, ar);
		writeChartColor(chart.m_hlocDownColor, ar);
		Write(chart.m_showBollingerBand, ar);
		_Write(chart.m_bbPeriod, ar, "bbPeriod");
		_Write(chart.m_bbBandWidth, ar, "bbBandWidth");
		writeChartColor(chart.m_bbFillColor, ar);
		writeChartColor(chart.m_bbLineColor, ar);
		Write(chart.m_showVolBars, ar);
		_Write(chart.m_vbHeight, ar, "vbHeight");
		writeChartColor(chart.m_vbUpColor, ar);
		writeChartColor(chart.m_vbDownColor, ar);
		writeChartColor(chart.m_vbFlatColor, ar);
		Write(chart.m_showCandleStick, ar);
		writeChartColor(chart.m_csUpColor, ar);
		writeChartColor(chart.m_csDownColor, ar);
		Write(chart.m_showDonchianChannel, ar);
		_Write(chart.m_dcPeriod, ar, "dcPeriod");
		writeChartColor(chart.m_dcFillColor, ar);
		writeChartColor(chart.m_dcLineColor, ar);

		Write(chart.m_showRSI, ar);
		_Write(chart.m_rsiHeight, ar, "rsiHeight");
		_Write(chart.m_rsiPeriod, ar, "rsiPeriod");
		_Write(chart.m_rsiRange, ar, "rsiRange");
		writeChartColor(chart.m_rsiColor, ar);
		writeChartColor(chart.m_rsiUpColor, ar);
		writeChartColor(chart.m_rsiDownColor, ar);
		Write(chart.m_showMomentum, ar);
		_Write(chart.m_mmHeight, ar, "mmHeight");
		_Write(chart.m_mmPeriod, ar, "mmPeriod");
		writeChartColor(chart.m_mmColor, ar);
		Write(chart.m_showSlowStochastic, ar);
		_Write(chart.m_ssHeight, ar, "ssHeight");
		_Write(chart.m_ssPeriod1, ar, "ssPeriod1");
		_Write(chart.m_ssPeriod2, ar, "ssPeriod2");
		writeChartColor(chart.m_ssColor1, ar);
		writeChartColor(chart.m_ssColor2, ar);
		Write(chart.m_showMACD, ar);
		_Write(chart.m_macdHeight, ar, "macdHeight");
		_Write(chart.m_macdPeriod1, ar, "macdPeriod1");
		_Write(chart.m_macdPeriod2, ar, "macdPeriod2");
		_Write(chart.m_macdPeriod3, ar, "macdPeriod3");
		writeChartColor(chart.m_macdColor, ar);
		writeChartColor(chart.m_macdSignalColor, ar);
		writeChartColor(chart.m_macdDivColor, ar);
	}

	/**
	 * Same leading fields as readLinearMeter, but with angular zones and an extra ring list after
	 * the pointers.
	 */
	void readAngularMeter(AngularMeter chart, CArchive ar) throws IOException {
		chart.m_axisWidth = _ReadInt(ar);
		chart.m_majorTickWidth = _ReadInt(ar);
		chart.m_minorTickWidth = _ReadInt(ar);
		chart.m_microTickWidth = _ReadInt(ar);
		chart.m_lowerLimit = _ReadDouble(ar);
		chart.m_upperLimit = _ReadDouble(ar);
		chart.m_majorTickInc = _ReadDouble(ar);
		chart.m_minorTickInc = _ReadDouble(ar);
		chart.m_microTickInc = _ReadDouble(ar);
		readMeterZoneAngulars(chart.m_zones, ar);
		readChartTextBoxs(chart.m_texts, ar);
		readMeterPointers(chart.m_pointers, ar);
		// Rings exist only for angular meters. The linear meter goes straight from pointers to the
		// label-style flag.
		readAngularRings(chart.m_rings, ar);
		chart.m_useLabelStyle = _ReadBool(ar);
		readMeterLabelStyle(chart.m_labelStyle, ar);
	}

	void writeAngularMeter(AngularMeter chart, CArchive ar) throws IOException {
		_Write(chart.m_axisWidth, ar, "axisWidth");
		_Write(chart.m_majorTickWidth, ar, "majorTickWidth");
		_Write(chart.m_minorTickWidth, ar, "minorTickWidth");
		_Write(chart.m_microTickWidth, ar, "microTickWidth");
		_Write(chart.m_lowerLimit, ar, "lowerLimit");
		_Write(chart.m_upperLimit, ar, "upperLimit");
		_Write(chart.m_majorTickInc, ar, "majorTickInc");
		_Write(chart.m_minorTickInc, ar, "minorTickInc");
		_Write(chart.m_microTickInc, ar, "microTickInc");
		writeMeterZoneAngulars(chart.m_zones, ar);
		writeChartTextBoxs(chart.m_texts, ar);
		writeMeterPointers(chart.m_pointers, ar);
		writeAngularRings(chart.m_rings, ar);
		Write(chart.m_useLabelStyle, ar);
		writeMeterLabelStyle(chart.m_labelStyle, ar);
	}

	/**
	 * Mirrors readAngularMeter except for linear zones and no ring list.
	 */
	void readLinearMeter(LinearMeter chart, CArchive ar) throws IOException {
		chart.m_axisWidth = _ReadInt(ar);
		chart.m_majorTickWidth = _ReadInt(ar);
		chart.m_minorTickWidth = _ReadInt(ar);
		chart.m_microTickWidth = _ReadInt(ar);
		chart.m_lowerLimit = _ReadDouble(ar);
		chart.m_upperLimit = _ReadDouble(ar);
		chart.m_majorTickInc = _ReadDouble(ar);
		chart.m_minorTickInc = _ReadDouble(ar);
		chart.m_microTickInc = _ReadDouble(ar);
		readMeterZoneLinears(chart.m_zones, ar);
		readChartTextBoxs(chart.m_texts, ar);
		readMeterPointers(chart.m_pointers, ar);
		chart.m_useLabelStyle = _ReadBool(ar);
		readMeterLabelStyle(chart.m_labelStyle, ar);
	}

	void writeLinearMeter(LinearMeter chart, CArchive ar) throws IOException {
		_Write(chart.m_axisWidth, ar, "axisWidth");
		_Write(chart.m_majorTickWidth, ar, "majorTickWidth");
		_Write(chart.m_minorTickWidth, ar, "minorTickWidth");
		_Write(chart.m_microTickWidth, ar, "microTickWidth");
		_Write(chart.m_lowerLimit, ar, "lowerLimit");
		_Write(chart.m_upperLimit, ar, "upperLimit");
		_Write(chart.m_majorTickInc, ar, "majorTickInc");
		_Write(chart.m_minorTickInc, ar, "minorTickInc");
		_Write(chart.m_microTickInc, ar, "microTickInc");
		writeMeterZoneLinears(chart.m_zones, ar);
		writeChartTextBoxs(chart.m_texts, ar);
		writeMeterPointers(chart.m_pointers, ar);
		Write(chart.m_useLabelStyle, ar);
		writeMeterLabelStyle(chart.m_labelStyle, ar);
	}

	/**
	 * The grid, scale, background and label settings come first. The zone lists and layers come
	 * last, in the same order as writePolarChart.
	 */
	void readPolarChart(PolarChart chart, CArchive ar) throws IOException {
		chart.m_polygonGrid = _ReadBool(ar);
		chart.m_gridOnTop = _ReadBool(ar);
		chart.m_rGridWidth = _ReadInt(ar);
		readChartColor(chart.m_rGridColor, ar);
		chart.m_aGridWidth = _ReadInt(ar);
		readChartColor(chart.m_aGridColor, ar);
		chart.m_useLinearScale = _ReadBool(ar);
		chart.m_lowerLimit = _ReadDouble(ar);
		chart.m_upperLimit = _ReadDouble(ar);
		chart.m_majorTickInc = _ReadDouble(ar);
		chart.m_minorTickInc = _ReadDouble(ar);
		readChartColor(chart.m_bgColor, ar);
		chart.m_edgeWidth = _ReadInt(ar);
		readChartColor(chart.m_edgeColor, ar);
		chart.m_useAltBgColor = _ReadBool(ar);
		readChartColor(chart.m_altBgColor1, ar);
		readChartColor(chart.m_altBgColor2, ar);
		chart.m_altRings = _ReadBool(ar);
		chart.m_useLabelStyleAngular = _ReadBool(ar);
		readPolarLabelStyleAngular(chart.m_labelStyleAngular, ar);
		chart.m_showLabelAngulars = _ReadBool(ar);
		// The angular labels are a counted string list. The writer side is
		// Write(CustomArrayList<String>), which emits the count and then each string.
		chart.m_labelAngulars = _ReadStrs(ar);
		chart.m_useLabelStyleRadial = _ReadBool(ar);
		readMeterLabelStyle(chart.m_labelStyleRadial, ar);
		readPolarZoneAngulars(chart.m_zoneAngulars, ar);
		readPolarZoneRadials(chart.m_zoneRadials, ar);
		readPolarLayerMgr(chart.m_layers, ar);
	}

	void writePolarChart(PolarChart chart, CArchive ar) throws IOException {
		Write(chart.m_polygonGrid, ar);
		Write(chart.m_gridOnTop, ar);
		_Write(chart.m_rGridWidth, ar, "rGridWidth");
		writeChartColor(chart.m_rGridColor, ar);
		_Write(chart.m_aGridWidth, ar, "aGridWidth");
		writeChartColor(chart.m_aGridColor, ar);
		Write(chart.m_useLinearScale, ar);
		_Write(chart.m_lowerLimit, ar, "");
		_Write(chart.m_upperLimit, ar, "upperLimit");
		_Write(chart.m_majorTickInc, ar, "majorTickInc");
		_Write(chart.m_minorTickInc, ar, "minorTickInc");
		writeChartColor(chart.m_bgColor, ar);
		_Write(chart.m_edgeWidth, ar, "edgeWidth");
		writeChartColor(chart.m_edgeColor, ar);
		Write(chart.m_useAltBgColor, ar);
		writeChartColor(chart.m_altBgColor1, ar);
		writeChartColor(chart.m_altBgColor2, ar);
		Write(chart.m_altRings, ar);
		Write(chart.m_useLabelStyleAngular, ar);
		writePolarLabelStyleAngular(chart.m_labelStyleAngular, ar);
		Write(chart.m_showLabelAngulars, ar);
		// Resolves to the list overload, so the string count is written before the labels.
		Write(chart.m_labelAngulars, ar);
		Write(chart.m_useLabelStyleRadial, ar);
		writeMeterLabelStyle(chart.m_labelStyleRadial, ar);
		writePolarZoneAngulars(chart.m_zoneAngulars, ar);
		writePolarZoneRadials(chart.m_zoneRadials, ar);
		writePolarLayerMgr(chart.m_layers, ar);
	}

	/**
	 * Boolean overload used throughout the write methods, so every flag goes through the same
	 * _Write call with one shared name.
	 */
	void Write(boolean val, CArchive ar) throws IOException {
		_Write(val, ar, "bool");
	}

	/**
	 * A color is stored as type, ARGB value, angle, then an image path followed by the image data.
	 */
	void readChartColor(ChartColor chart, CArchive ar) throws IOException {
		chart.m_colorType = _ReadInt(ar);
		chart.m_argb = _ReadInt(ar);
		chart.m_angle = _ReadInt(ar);
		chart.m_imgPath = _ReadStr(ar);
		// The path string must be read before the image data. The value returned by ReadImageBytes
		// replaces the path just read.
		chart.m_imgPath = ReadImageBytes(chart.m_imgPath, ar);
	}

	/**
	 * Order must match readChartColor: the three ints, then the path, then the image bytes.
	 */
	void writeChartColor(ChartColor chart, CArchive ar) throws IOException {
		_Write(chart.m_colorType, ar, "colorType");
		_Write(chart.m_argb, ar, "argb");
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_imgPath, ar);
		// Image bytes follow the path, mirroring ReadImageBytes on the read side.
		WriteImageBytes(chart.m_imgPath, ar);
	}

	void Write(String chart, CArchive ar) throws IOException {
		_Write(chart, ar, "chartString");
	}

	/**
	 * Writes the count and then each string in list order. An empty list writes only a count of 0.
	 */
	void Write(CustomArrayList<String> chart, CArchive ar) throws IOException {
		int n = chart.size();
		_WriteDword(n, ar, "chartStringCount");
		for (int i = 0; i < n; i++) {
			Write(chart.get(i), ar);
		}
	}

	/**
	 * Family name, font name, then size. The same order is used by writeChartFont.
	 */
	void readChartFont(ChartFont chart, CArchive ar) throws IOException {
		chart.m_familyName = _ReadStr(ar);
		chart.m_fontName = _ReadStr(ar);
		chart.m_fontSize = _ReadDouble(ar);
	}

	void writeChartFont(ChartFont chart, CArchive ar) throws IOException {
		Write(chart.m_familyName, ar);
		Write(chart.m_fontName, ar);
		_Write(chart.m_fontSize, ar, "fontSize");
	}

	void readChartRaisedEffect(ChartRaisedEffect chart, CArchive ar)
			throws IOException {
		chart.m_type = _ReadInt(ar);
		chart.m_size = _ReadInt(ar);
		chart.m_direction = _ReadInt(ar);
	}

	void writeChartRaisedEffect(ChartRaisedEffect chart, CArchive ar)
			throws IOException {
		_Write(chart.m_type, ar, "type");
		_Write(chart.m_size, ar, "size");
		_Write(chart.m_direction, ar, "direction");
	}

	/**
	 * Rectangle stored as x, y, width, height.
	 */
	void readXYChartPA(XYChartPA chart, CArchive ar) throws IOException {
		chart.x = _ReadInt(ar);
		chart.y = _ReadInt(ar);
		chart.width = _ReadInt(ar);
		chart.height = _ReadInt(ar);
	}

	void writeXYChartPA(XYChartPA chart, CArchive ar) throws IOException {
		_Write(chart.x, ar, "x");
		_Write(chart.y, ar, "y");
		_Write(chart.width, ar, "width");
		_Write(chart.height, ar, "height");
	}

	/**
	 * Center x, y and radius.
	 */
	void readPieChartPA(PieChartPA chart, CArchive ar) throws IOException {
		chart.x = _ReadInt(ar);
		chart.y = _ReadInt(ar);
		chart.r = _ReadInt(ar);
	}

	void writePieChartPA(PieChartPA chart, CArchive ar) throws IOException {
		_Write(chart.x, ar, "x");
		_Write(chart.y, ar, "y");
		_Write(chart.r, ar, "r");
	}

	/**
	 * Center and radius first, then the start and end angles as doubles.
	 */
	void readAngularMeterPA(AngularMeterPA chart, CArchive ar)
			throws IOException {
		chart.x = _ReadInt(ar);
		chart.y = _ReadInt(ar);
		chart.r = _ReadInt(ar);
		chart.startAngle = _ReadDouble(ar);
		chart.endAngle = _ReadDouble(ar);
	}

	void writeAngularMeterPA(AngularMeterPA chart, CArchive ar)
			throws IOException {
		_Write(chart.x, ar, "x");
		_Write(chart.y, ar, "y");
		_Write(chart.r, ar, "r");
		_Write(chart.startAngle, ar, "startAngle");
		_Write(chart.endAngle, ar, "endAngle");
	}

	/**
	 * Rectangle first, then the axis position and reversed flag.
	 */
	void readLinearMeterPA(LinearMeterPA chart, CArchive ar) throws IOException {
		chart.x = _ReadInt(ar);
		chart.y = _ReadInt(ar);
		chart.width = _ReadInt(ar);
		chart.height = _ReadInt(ar);
		chart.axisPos = _ReadInt(ar);
		chart.isReversed = _ReadBool(ar);
	}

	void writeLinearMeterPA(LinearMeterPA chart, CArchive ar)
			throws IOException {
		_Write(chart.x, ar, "x");
		_Write(chart.y, ar, "y");
		_Write(chart.width, ar, "width");
		_Write(chart.height, ar, "height");
		_Write(chart.axisPos, ar, "axisPos");
		Write(chart.isReversed, ar);
	}

	/**
	 * Holds a single int.
	 */
	void readFinanceChartPA(FinanceChartPA chart, CArchive ar)
			throws IOException {
		chart.value = _ReadInt(ar);
	}

	void writeFinanceChartPA(FinanceChartPA chart, CArchive ar)
			throws IOException {
		_Write(chart.value, ar, "financeChartPA");
	}

	/**
	 * Visibility and text come first, then font, three colors and the raised effect. The angle and
	 * position settings come last, matching writeXYChartAxisTitle.
	 */
	void readXYChartAxisTitle(XYChartAxisTitle chart, CArchive ar)
			throws IOException {
		chart.m_show = _ReadBool(ar);
		chart.m_text = _ReadStr(ar);
		readChartFont(chart.m_font, ar);
		readChartColor(chart.m_fontColor, ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
		// The angle-use flag precedes the angle value, and the vertical flag follows it.
		chart.m_angleUse = _ReadBool(ar);
		chart.m_angle = _ReadDouble(ar);
		chart.m_angleVertical = _ReadBool(ar);
		chart.m_posUse = _ReadBool(ar);
		chart.m_align = _ReadInt(ar);
		chart.m_posGap = _ReadInt(ar);
	}

	void writeXYChartAxisTitle(XYChartAxisTitle chart, CArchive ar)
			throws IOException {
		Write(chart.m_show, ar);
		Write(chart.m_text, ar);
		writeChartFont(chart.m_font, ar);
		writeChartColor(chart.m_fontColor, ar);
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
		Write(chart.m_angleUse, ar);
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_angleVertical, ar);
		Write(chart.m_posUse, ar);
		_Write(chart.m_align, ar, "align");
		_Write(chart.m_posGap, ar, "posGap");

	}
}
