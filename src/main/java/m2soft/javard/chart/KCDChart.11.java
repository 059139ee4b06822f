package m2soft.javard.chart;
import java.io.IOException;
import java.util.ArrayList;
import m2soft.javard.mrd.ReportInfo;

/**
 * Reads and writes chart structures to a CArchive. Each read method consumes exactly the values
 * its write counterpart emits, in the same order.
 */
public class KCDChart implements ChartConstants {
	/**
	 * In this file only its oleTmpFilePath is used, and it is passed to each new XY layer.
	 */
	private final ReportInfo reportInfo;

	/**
	 * Reads one axis field by field. Each read takes the next value from the stream, so the order
	 * and read kind must match writeXYChartAxis exactly; one added, dropped or swapped field
	 * misaligns everything read after it.
	 */
	void readXYChartAxis(XYChartAxis chart, CArchive ar) throws IOException {
		chart.m_align = _ReadInt(ar);
		chart.m_offset = _ReadInt(ar);
		chart.m_reverse = _ReadBool(ar);
		chart.m_width = _ReadInt(ar);
		readChartColor(chart.m_color, ar);
		chart.m_topMargin = _ReadInt(ar);
		chart.m_bottomMargin = _ReadInt(ar);
		chart.m_majorTickStep = _ReadInt(ar);
		chart.m_minorTickStep = _ReadInt(ar);
		chart.m_majorTickOffset = _ReadInt(ar);
		chart.m_minorTickOffset = _ReadInt(ar);
		chart.m_majorTickLength = _ReadInt(ar);
		chart.m_minorTickLength = _ReadInt(ar);
		chart.m_majorTickSpacing = _ReadInt(ar);
		chart.m_minorTickSpacing = _ReadInt(ar);
		chart.m_scaleType = _ReadInt(ar);
		chart.m_topExtension = _ReadDouble(ar);
		chart.m_bottomExtension = _ReadDouble(ar);
		chart.m_zeroAffinity = _ReadDouble(ar);
		chart.m_linearLowerLimit = _ReadDouble(ar);
		chart.m_linearUpperLimit = _ReadDouble(ar);
		chart.m_linearMajorTickInc = _ReadDouble(ar);
		chart.m_linearMinorTickInc = _ReadDouble(ar);
		chart.m_dateLowerLimit = _ReadDouble(ar);
		chart.m_dateUpperLimit = _ReadDouble(ar);
		chart.m_dateMajorTickInc = _ReadDouble(ar);
		chart.m_dateMinorTickInc = _ReadDouble(ar);
		readXYChartAxisTitle(chart.m_title, ar);
		chart.m_labelFormat = _ReadStr(ar);
		readChartFont(chart.m_labelFont, ar);
		readChartColor(chart.m_labelColor, ar);
		readChartColor(chart.m_labelBackColor, ar);
		readChartColor(chart.m_labelEdgeColor, ar);
		readChartRaisedEffect(chart.m_labelRaisedEffect, ar);
		chart.m_labelAngle = _ReadDouble(ar);
		chart.m_labelAngleVertical = _ReadBool(ar);

		// Two filter and format pairs follow the main label settings. In each pair the int filter
		// comes before its format string.
		chart.m_labelFilter1 = _ReadInt(ar);
		chart.m_labelFormat1 = _ReadStr(ar);
		chart.m_labelFilter2 = _ReadInt(ar);
		chart.m_labelFormat2 = _ReadStr(ar);

		// The sync slope and flag close the axis record. Fields read after them in a caller depend
		// on both being consumed.
		chart.m_syncSlope = _ReadDouble(ar);
		chart.m_syncFlag = _ReadByte(ar);
	}

	/**
	 * Mirror of readXYChartAxis. A field added here needs a read of the same kind at the same
	 * position there.
	 */
	void writeXYChartAxis(XYChartAxis chart, CArchive ar) throws IOException {
		_Write(chart.m_align, ar, "align");
		_Write(chart.m_offset, ar, "offset");
		Write(chart.m_reverse, ar);
		_Write(chart.m_width, ar, "width");
		writeChartColor(chart.m_color, ar);
		_Write(chart.m_topMargin, ar, "topMargin");
		_Write(chart.m_bottomMargin, ar, "bottomMargin");
		_Write(chart.m_majorTickStep, ar, "majorTickStep");
		_Write(chart.m_minorTickStep, ar, "minorTickStep");
		_Write(chart.m_majorTickOffset, ar, "majorTickOffset");
		_Write(chart.m_minorTickOffset, ar, "minorTickOffset");
		_Write(chart.m_majorTickLength, ar, "majorTickLength");
		_Write(chart.m_minorTickLength, ar, "minorTickLength");
		_Write(chart.m_majorTickSpacing, ar, "majorTickSpacing");
		_Write(chart.m_minorTickSpacing, ar, "minorTickSpacing");
		_Write(chart.m_scaleType, ar, "scaleType");
		_Write(chart.m_topExtension, ar, "topExtension");
		_Write(chart.m_bottomExtension, ar, "bottomExtension");
		_Write(chart.m_zeroAffinity, ar, "zeroAffinity");
		_Write(chart.m_linearLowerLimit, ar, "linearLowerLimit");
		_Write(chart.m_linearUpperLimit, ar, "linearUpperLimit");
		_Write(chart.m_linearMajorTickInc, ar, "linearMajorTickInc");
		_Write(chart.m_linearMinorTickInc, ar, "linearMinorTickInc");
		_Write(chart.m_dateLowerLimit, ar, "dateLowerLimit");
		_Write(chart.m_dateUpperLimit, ar, "dateUpperLimit");
		_Write(chart.m_dateMajorTickInc, ar, "dateMajorTickInc");
		_Write(chart.m_dateMinorTickInc, ar, "dateMinorTickInc");
		writeXYChartAxisTitle(chart.m_title, ar);
		Write(chart.m_labelFormat, ar);
		writeChartFont(chart.m_labelFont, ar);
		writeChartColor(chart.m_labelColor, ar);
		writeChartColor(chart.m_labelBackColor, ar);
		writeChartColor(chart.m_labelEdgeColor, ar);
		writeChartRaisedEffect(chart.m_labelRaisedEffect, ar);
		_Write(chart.m_labelAngle, ar, "labelAngle");
		Write(chart.m_labelAngleVertical, ar);

		_Write(chart.m_labelFilter1, ar, "labelFilter1");
		Write(chart.m_labelFormat1, ar);
		_Write(chart.m_labelFilter2, ar, "labelFilter2");
		Write(chart.m_labelFormat2, ar);
		_Write(chart.m_syncSlope, ar, "syncSlope");
		_Write(chart.m_syncFlag, ar, "syncFlag");
	}

	void readXYChartAxisMgr(XYChartAxisMgr chart, CArchive ar) throws IOException {
		// writeXYChartAxisMgr writes this count with _WriteDword, and it is read back here with
		// _ReadInt. Both sides must keep the same width, or every later field shifts. A zero or
		// negative count reads no axes.
		int n = this._ReadInt(ar);
		for (int i = 0; i < n; i++) {
			XYChartAxis val = new XYChartAxis();
			readXYChartAxis(val, ar);
			chart.AddAxis(val);
		}
	}

	void writeXYChartAxisMgr(XYChartAxisMgr chart, CArchive ar) throws IOException {
		int n = chart.GetAxisCount();
		this._WriteDword(n, ar, "axisCount");
		for (int i = 0; i < n; i++)
			writeXYChartAxis(chart.GetAxis(i), ar);
	}

	/**
	 * Common prefix of every XY layer record: the name, then axisYFlag. Every layer reader calls
	 * this first and every layer writer calls writeBaseXYChartLayer first, so the two must stay in
	 * step.
	 */
	void readBaseXYChartLayer(XYChartLayer chart, CArchive ar) throws IOException {
		chart.m_name = _ReadStr(ar);
		chart.m_axisYFlag = _ReadByte(ar);
	}

	void writeBaseXYChartLayer(XYChartLayer chart, CArchive ar) throws IOException {
		Write(chart.m_name, ar);
		_Write(chart.m_axisYFlag, ar, "axisYFlag");
	}

	void readXYBarLayer(XYBarLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);

		chart.m_shape = _ReadInt(ar);
		chart.m_combineMethod = _ReadInt(ar);
		chart.m_aggregateLabel = _ReadBool(ar);
		chart.m_labelForEachSeg = _ReadBool(ar);
		chart.m_useOvelapOrGap = _ReadBool(ar);
		chart.m_overlapRatio = _ReadDouble(ar);
		chart.m_firstOnTop = _ReadBool(ar);
		chart.m_barGap = _ReadDouble(ar);
		chart.m_subBarGap = _ReadDouble(ar);

		chart.m_useBorderColor = _ReadBool(ar);
		readChartColor(chart.m_borderColor, ar);
		readChartRaisedEffect(chart.m_borderEffect, ar);

		// The colour list is prefixed by its count. Colours are appended with add, so any entries
		// already in m_colors stay ahead of the ones read here.
		int n = _ReadInt(ar);
		for (int i = 0; i < n; i++) {
			ChartColor val = new ChartColor();
			readChartColor(val, ar);
			chart.m_colors.add(val);
		}
	}

	void writeXYBarLayer(XYBarLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		_Write(chart.m_shape, ar, "shape");
		_Write(chart.m_combineMethod, ar, "combineMethod");
		Write(chart.m_aggregateLabel, ar);
		Write(chart.m_labelForEachSeg, ar);
		Write(chart.m_useOvelapOrGap, ar);
		_Write(chart.m_overlapRatio, ar, "overlapRatio");
		Write(chart.m_firstOnTop, ar);
		_Write(chart.m_barGap, ar, "barGap");
		_Write(chart.m_subBarGap, ar, "subBarGap");

		Write(chart.m_useBorderColor, ar);
		writeChartColor(chart.m_borderColor, ar);
		writeChartRaisedEffect(chart.m_borderEffect, ar);

		int n = chart.m_colors.size();
		_Write(n, ar, "colorsSize");
		for (int i = 0; i < n; i++) {
			ChartColor val = chart.m_colors.get(i);
			writeChartColor(val, ar);
		}
	}

	void readXYLineLayer(XYLineLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		chart.m_lineType = _ReadInt(ar);
		readChartColor(chart.m_color, ar);
		chart.m_lineWidth = _ReadInt(ar);
		chart.m_symbol = _ReadInt(ar);
		chart.m_size = _ReadInt(ar);
		readChartColor(chart.m_fillColor, ar);
		readChartColor(chart.m_edgeColor, ar);
	}

	void writeXYLineLayer(XYLineLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		_Write(chart.m_lineType, ar, "lineType");
		writeChartColor(chart.m_color, ar);
		_Write(chart.m_lineWidth, ar, "lineWidth");
		_Write(chart.m_symbol, ar, "symbol");
		_Write(chart.m_size, ar, "size");
		writeChartColor(chart.m_fillColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
	}

	void readXYScatterLayer(XYScatterLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		chart.m_symbol = _ReadInt(ar);
		chart.m_useSymbolScale = _ReadBool(ar);
		chart.m_size = _ReadInt(ar);
		chart.m_useSymbolColor = _ReadBool(ar);
		readChartColor(chart.m_fillColor, ar);
	}

	void writeXYScatterLayer(XYScatterLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		_Write(chart.m_symbol, ar, "symbol");
		Write(chart.m_useSymbolScale, ar);
		_Write(chart.m_size, ar, "size");
		Write(chart.m_useSymbolColor, ar);
		writeChartColor(chart.m_fillColor, ar);
	}

	void readXYAreaLayer(XYAreaLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		chart.m_combineMethod = _ReadInt(ar);
		chart.m_useAreaColor = _ReadBool(ar);
		readChartColor(chart.m_fillColor, ar);
	}

	void writeXYAreaLayer(XYAreaLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		_Write(chart.m_combineMethod, ar, "combineMethod");
		Write(chart.m_useAreaColor, ar);
		writeChartColor(chart.m_fillColor, ar);
	}

	void readXYBoxWhiskerLayer(XYBoxWhiskerLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		readChartColor(chart.m_fillColor, ar);
		readChartColor(chart.m_whiskerColor, ar);
	}

	void writeXYBoxWhiskerLayer(XYBoxWhiskerLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		writeChartColor(chart.m_fillColor, ar);
		writeChartColor(chart.m_whiskerColor, ar);
	}

	void readBoxGroup(BoxGroup chart, CArchive ar) throws IOException {
		chart.m_name = _ReadStr(ar);
		readChartColor(chart.m_color, ar);
	}

	void writeBoxGroup(BoxGroup chart, CArchive ar) throws IOException {
		Write(chart.m_name, ar);
		writeChartColor(chart.m_color, ar);
	}

	/**
	 * Groups are appended to the given list after any entries already in it. A zero or negative
	 * count adds none.
	 */
	void readBoxGroups(ArrayList<BoxGroup> chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		for (int i = 0; i < n; ++i) {
			BoxGroup val = new BoxGroup();
			readBoxGroup(val, ar);
			chart.add(val);
		}
	}

	void writeBoxGroups(ArrayList<BoxGroup> chart, CArchive ar) throws IOException {
		int n = chart.size();
		_Write(n, ar, "boxGroupsSize");
		for (int i = 0; i < n; i++) {
			BoxGroup val = chart.get(i);
			writeBoxGroup(val, ar);
		}
	}

	/**
	 * A box layer holds exactly one BoxGroup with no count in front, unlike the Gantt layer, whose
	 * groups form a count-prefixed list.
	 */
	void readXYBoxLayer(XYBoxLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		readBoxGroup(chart.m_info, ar);
	}

	void writeXYBoxLayer(XYBoxLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		writeBoxGroup(chart.m_info, ar);
	}

	void readXYGanttLayer(XYGanttLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		readBoxGroups(chart.m_groups, ar);
	}

	void writeXYGanttLayer(XYGanttLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		writeBoxGroups(chart.m_groups, ar);
	}

	void readXYCandleStickLayer(XYCandleStickLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		readChartColor(chart.m_riseColor, ar);
		readChartColor(chart.m_fallColor, ar);
	}

	void writeXYCandleStickLayer(XYCandleStickLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		writeChartColor(chart.m_riseColor, ar);
		writeChartColor(chart.m_fallColor, ar);
	}

	/**
	 * Same layout as the candlestick layer: the base fields, then the rise colour, then the fall
	 * colour.
	 */
	void readXYHLOCLayer(XYHLOCLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		readChartColor(chart.m_riseColor, ar);
		readChartColor(chart.m_fallColor, ar);
	}

	void writeXYHLOCLayer(XYHLOCLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		writeChartColor(chart.m_riseColor, ar);
		writeChartColor(chart.m_fallColor, ar);
	}

	/**
	 * Dispatch uses chart.GetType() rather than a code read here, so the layer must already be the
	 * subclass its type names, or the cast throws ClassCastException. A type outside 0 to 8 reads
	 * no bytes, so the layer's fields are left in the stream.
	 */
	void readXYChartLayer(XYChartLayer chart, CArchive ar) throws IOException {
		int type = chart.GetType();
		// dispatch on the layer type code to the matching layer reader
		switch (type) {
			case 0:
				readXYBarLayer((XYBarLayer) chart, ar);
				break;
			case 1:
				readXYLineLayer((XYLineLayer) chart, ar);
				break;
			case 2:
				readXYScatterLayer((XYScatterLayer) chart, ar);
				break;
			case 3:
				readXYAreaLayer((XYAreaLayer) chart, ar);
				break;
			case 4:
				readXYBoxWhiskerLayer((XYBoxWhiskerLayer) chart, ar);
				break;
			case 5:
				readXYBoxLayer((XYBoxLayer) chart, ar);
				break;
			case 6:
				readXYHLOCLayer((XYHLOCLayer) chart, ar);
				break;
			case 7:
				readXYGanttLayer((XYGanttLayer) chart, ar);
				break;
			case 8:
				readXYCandleStickLayer((XYCandleStickLayer) chart, ar);
				break;
		}
	}

	/**
	 * Mirrors the reader's dispatch. A type outside 0 to 8 writes no layer fields, so only the
	 * type code written by the caller reaches the archive.
	 */
	void writeXYChartLayer(XYChartLayer chart, CArchive ar) throws IOException {
		int type = chart.GetType();
		// dispatch on the layer type code to the matching layer writer
		switch (type) {
			case 0:
				writeXYBarLayer((XYBarLayer) chart, ar);
				break;
			case 1:
				writeXYLineLayer((XYLineLayer) chart, ar);
				break;
			case 2:
				writeXYScatterLayer((XYScatterLayer) chart, ar);
				break;
			case 3:
				writeXYAreaLayer((XYAreaLayer) chart, ar);
				break;
			case 4:
				writeXYBoxWhiskerLayer((XYBoxWhiskerLayer) chart, ar);
				break;
			case 5:
				writeXYBoxLayer((XYBoxLayer) chart, ar);
				break;
			case 6:
				writeXYHLOCLayer((XYHLOCLayer) chart, ar);
				break;
			case 7:
				writeXYGanttLayer((XYGanttLayer) chart, ar);
				break;
			case 8:
				writeXYCandleStickLayer((XYCandleStickLayer) chart, ar);
				break;
		}
	}

	void readXYChartLayerMgr(ArrayList<XYChartLayer> chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		for (int i = 0; i < n; i++) {
			// Each layer is preceded by its type code, which writeXYChartLayerMgr writes just
			// before the layer body. CreateLayer picks the class from that code, and
			// readXYChartLayer then dispatches on the created layer's own GetType, so the two must
			// agree.
			int type = _ReadInt(ar);
			XYChartLayer layer = XYChartLayer.CreateLayer(type, this.reportInfo.oleTmpFilePath);
			readXYChartLayer(layer, ar);
			chart.add(layer);
		}
	}

	void writeXYChartLayerMgr(ArrayList<XYChartLayer> chart, CArchive ar) throws IOException {
		int n = chart.size();
		_Write(n, ar, "layerCount");
		for (int i = 0; i < n; i++) {
			XYChartLayer layer = chart.get(i);
			int type = layer.GetType();
			_Write(type, ar, "type");
			writeXYChartLayer(layer, ar);
		}
	}

	/**
	 * Fields shared by all polar layers come first. The close-loop flag follows only for types 0
	 * and 1, so writePolarLayer must test the same type codes.
	 */
	void readPolarLayer(PolarLayer chart, CArchive ar) throws IOException {
		int layerType = chart.GetType();
		readChartColor(chart.m_color, ar);
		chart.m_name = _ReadStr(ar);
		chart.m_width = _ReadInt(ar);
		chart.m_symbol = _ReadInt(ar);
		chart.m_symbolSize = _ReadInt(ar);
		readChartColor(chart.m_symbolFillColor, ar);
		readChartColor(chart.m_symbolEdgeColor, ar);
		chart.m_useSymbolScale = _ReadBool(ar);
		// layer types 0 and 1 are PolarLineLayer instances with a close-loop flag
		if ((layerType == 0) || (layerType == 1)) {
			PolarLineLayer layer = ((PolarLineLayer) (chart));
			layer.m_closeLoop = _ReadBool(ar);
		}
	}

	void writePolarLayer(PolarLayer chart, CArchive ar) throws IOException {
		int layerType = chart.GetType();
		writeChartColor(chart.m_color, ar);
		Write(chart.m_name, ar);
		_Write(chart.m_width, ar, "width");
		_Write(chart.m_symbol, ar, "symbol");
		_Write(chart.m_symbolSize, ar, "symbolSize");
		writeChartColor(chart.m_symbolFillColor, ar);
		writeChartColor(chart.m_symbolEdgeColor, ar);
		Write(chart.m_useSymbolScale, ar);
		if ((layerType == 0) || (layerType == 1)) {
			PolarLineLayer layer = ((PolarLineLayer) (chart));
			Write(layer.m_closeLoop, ar);
		}
	}

	/**
	 * As with XY layers, each polar layer is preceded by its type code, which selects the class
	 * before its fields are read. A zero or negative count reads no layers.
	 */
	void readPolarLayerMgr(PolarLayerMgr chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		for (int i = 0; i < n; i++) {
			int type = _ReadInt(ar);
			PolarLayer layer = PolarLayerMgr.CreateLayer(type);
			readPolarLayer(layer, ar);
			chart.AddLayer(layer);
		}
	}

	void writePolarLayerMgr(PolarLayerMgr chart, CArchive ar) throws IOException {
		int n = chart.GetLayerCount();
		_Write(n, ar, "layerCount");
		for (int i = 0; i < n; i++) {
			PolarLayer layer = chart.GetLayer(i);
			int type = layer.GetType();
			_Write(type, ar, "type");
			writePolarLayer(layer, ar);
		}
	}

	/**
	 * Also used for PolarZoneAngular and PolarZoneRadial, which must be MeterZoneAngular subtypes
	 * for these calls to compile. All three share this layout: start value, end value, back
	 * colour, edge colour.
	 */
	void readMeterZoneAngular(MeterZoneAngular chart, CArchive ar) throws IOException {
		chart.m_startValue = _ReadDouble(ar);
		chart.m_endValue = _ReadDouble(ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
	}

	void writeMeterZoneAngular(MeterZoneAngular chart, CArchive ar) throws IOException {
		_Write(chart.m_startValue, ar, "startValue");
		_Write(chart.m_endValue, ar, "endValue");
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
	}

	void readMeterZoneAngulars(ArrayList<MeterZoneAngular> chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		for (int i = 0; i < n; ++i) {
			MeterZoneAngular val = new MeterZoneAngular();
			readMeterZoneAngular(val, ar);
			chart.add(val);
		}
	}

	void writeMeterZoneAngulars(ArrayList<MeterZoneAngular> chart, CArchive ar) throws IOException {
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for (int i = 0; i < n; i++) {
			MeterZoneAngular val = chart.get(i);
			writeMeterZoneAngular(val, ar);
		}
	}

	/**
	 * Reuses the meter zone reader, so a PolarZoneAngular record has the same layout as a
	 * MeterZoneAngular record. writePolarZoneAngulars writes the count with _WriteDword.
	 */
	void readPolarZoneAngulars(ArrayList<PolarZoneAngular> chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		for (int i = 0; i < n; ++i) {
			PolarZoneAngular val = new PolarZoneAngular();
			readMeterZoneAngular(val, ar);
			chart.add(val);
		}
	}

	void writePolarZoneAngulars(ArrayList<PolarZoneAngular> chart, CArchive ar) throws IOException {
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for (int i = 0; i < n; i++) {
			PolarZoneAngular val = chart.get(i);
			writeMeterZoneAngular(val, ar);
		}
	}

	/**
	 * Radial zones also reuse the meter zone layout. writePolarZoneRadials writes the count with
	 * _WriteDword.
	 */
	void readPolarZoneRadials(ArrayList<PolarZoneRadial> chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		for (int i = 0; i < n; ++i) {
			PolarZoneRadial val = new PolarZoneRadial();
			readMeterZoneAngular(val, ar);
			chart.add(val);
		}
	}

	void writePolarZoneRadials(ArrayList<PolarZoneRadial> chart, CArchive ar) throws IOException {
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for (int i = 0; i < n; i++) {
			PolarZoneRadial val = chart.get(i);
			writeMeterZoneAngular(val, ar);
		}
	}

}
