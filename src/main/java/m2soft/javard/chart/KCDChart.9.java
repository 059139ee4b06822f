package m2soft.javard.chart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CustomArrayList;

public class KCDChart implements ChartConstants{
	public static int fVTCD_BYTE = 0;
	public static int fVTCD_LONG = 2;
	public static int fVTCD_DWORD = 3;
	public static int fVTCD_FLOAT = 4;
	public static int fVTCD_DOUBLE = 5;
	public static int fVTCD_INT = 6;
	public static int fVTCD_SHORT = 7;
	public static int fVTCD_STRING = 10;
	
	public int m_fileVersion;

	
	int _ReadInt(CArchive ar) throws IOException {
		int iv = 0;
		_ReadPrefix(ar);
		byte []b = new byte[4];
		ar.Read(b, 4);
		iv |= ((int)b[0])&0xff;
		iv |= ((((int)b[1])&0xff) << 8);
		iv |= ((((int)b[2])&0xff) << 16);
		iv |= ((((int)b[3])&0xff) << 24);
		return iv;
	}
	
	int _ReadDword(CArchive ar) throws IOException {
		_ReadPrefix(ar);
		byte []b = new byte[4];
		ar.Read(b, 4);
		int iv = 0;
		iv |= ((int)b[0])&0xff;
		iv |= ((((int)b[1])&0xff) << 8);
		iv |= ((((int)b[2])&0xff) << 16);
		iv |= ((((int)b[3])&0xff) << 24);
		return iv;
	}
	
	// Reads a length prefix: one byte, or 0xFF followed by a 2-byte length,
	// or 0xFF 0xFFFF followed by a 4-byte length. 0xFF 0xFFFE marks a Unicode string (-1).
	int _GetCStrLen(CArchive ar) throws IOException {
		byte []b = new byte[4];
		ar.Read(b, 1);
		if(b[0]!= (byte)0xFF) {
			int len = 0;
			len |= ((int)b[0])&0xff;
			return len;
		}
		ar.Read(b, 2);
		int len = 0;
		if(b[0]==(byte)0xFE && b[1]==(byte)0xFF) {
			len = -1; //Unicode
		}else
		if(b[0]==(byte)0xFF && b[1]==(byte)0xFF) {
			ar.Read(b, 4);
			len |= ((int)b[0])&0xff;
			len |= ((((int)b[1])&0xff) << 8);
			len |= ((((int)b[2])&0xff) << 16);
			len |= ((((int)b[3])&0xff) << 24);
		}else {
			len |= ((int)b[0])&0xff;
			len |= ((((int)b[1])&0xff) << 8);
		}
		return len;
	}
	
	String _ReadStr(CArchive ar) throws IOException {
		String charset = "MS949";
		_ReadPrefix(ar);
		int len = _GetCStrLen(ar);
		if(len==-1) {
			len = _GetCStrLen(ar);
			if(len < 0 || len > Integer.MAX_VALUE / 2)
				throw new IOException("Invalid string length: " + len);
			len = len*2;
			charset = "UTF-16LE";
		}
		if(len < 0)
			throw new IOException("Invalid string length: " + len);
		byte []szStr = _ReadBytes(ar, len);
		String strStr = new String(szStr, Global.getCharset(charset));
		return strStr;
	}
	
	// Reads len bytes in blocks so the buffer only grows as data is read.
	private byte[] _ReadBytes(CArchive ar, int len) throws IOException {
		final int block = 8192;
		if(len <= block) {
			byte []b = new byte[len];
			ar.Read(b, len);
			return b;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(block);
		byte []buf = new byte[block];
		int remaining = len;
		while(remaining > 0) {
			int n = Math.min(remaining, block);
			ar.Read(buf, n);
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
	
	boolean _ReadBool(CArchive ar) throws IOException {
		boolean bf = false;
		_ReadPrefix(ar);
		byte []b = new byte[4];
		ar.Read(b, 4);
		int iv = 0;
		iv |= ((int)b[0])&0xff;
		iv |= ((((int)b[1])&0xff) << 8);
		iv |= ((((int)b[2])&0xff) << 16);
		iv |= ((((int)b[3])&0xff) << 24);
		bf = iv != 0;
		return bf;
	}

	CustomArrayList<String> _ReadStrs(CArchive ar) throws IOException {
		CustomArrayList<String> sv = new CustomArrayList<String>();
		int n = _ReadInt(ar);
		for(int i=0;i<n;i++) {
			String val = _ReadStr(ar);
			sv.add(val);
		}
		return sv;
	}
	
	void _Write(byte by, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_BYTE);
		byte []pTmp = new byte[1];
		pTmp[0] = (byte)by;
		ar.Write(pTmp, 1);
	}
	
	void _Write(byte []pszData, CArchive ar, String pszName, int len) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_BYTE);
		if(m_fileVersion!=0) {
			byte []pTmp = new byte[4];
			pTmp[0] = (byte)(0xff&len);
			pTmp[1] = (byte)(0xff&(len>>8));
			pTmp[2] = (byte)(0xff&(len>>16));
			pTmp[3] = (byte)(0xff&(len>>24));
			ar.Write(pTmp, 4);
		}
		if(len>0)
			ar.Write(pszData, len);
	}
	
	void _Write(long l, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_LONG);
		byte []pTmp = new byte[8];
		pTmp[0] = (byte)(int)(0xff&l);
		pTmp[1] = (byte)(int)(0xff&(l>>8));
		pTmp[2] = (byte)(int)(0xff&(l>>16));
		pTmp[3] = (byte)(int)(0xff&(l>>24));
		pTmp[4] = (byte)(int)(0xff&(l>>32));
		pTmp[5] = (byte)(int)(0xff&(l>>40));
		pTmp[6] = (byte)(int)(0xff&(l>>48));
		pTmp[7] = (byte)(int)(0xff&(l>>56));
		ar.Write(pTmp, 8);
	}
	
	void _Write(float f, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_FLOAT);
		int n = Float.floatToIntBits(f);
		byte []pTmp = new byte[4];
		pTmp[0] = (byte)(0xff&n);
		pTmp[1] = (byte)(0xff&(n>>8));
		pTmp[2] = (byte)(0xff&(n>>16));
		pTmp[3] = (byte)(0xff&(n>>24));
		ar.Write(pTmp, 4);
	}
	
	void _Write(double d, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_DOUBLE);
		long n = Double.doubleToLongBits(d);
		byte []pTmp = new byte[8];
		pTmp[0] = (byte)(int)(0xff&n);
		pTmp[1] = (byte)(int)(0xff&(n>>8));
		pTmp[2] = (byte)(int)(0xff&(n>>16));
		pTmp[3] = (byte)(int)(0xff&(n>>24));
		pTmp[4] = (byte)(int)(0xff&(n>>32));
		pTmp[5] = (byte)(int)(0xff&(n>>40));
		pTmp[6] = (byte)(int)(0xff&(n>>48));
		pTmp[7] = (byte)(int)(0xff&(n>>56));
		ar.Write(pTmp, 8);
	}

	void _Write(int i, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_INT);
		byte []pTmp = new byte[4];
		pTmp[0] = (byte)(0xff&i);
		pTmp[1] = (byte)(0xff&(i>>8));
		pTmp[2] = (byte)(0xff&(i>>16));
		pTmp[3] = (byte)(0xff&(i>>24));
		ar.Write(pTmp, 4);
	}

	void _WriteDword(int i, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_DWORD);
		byte []pTmp = new byte[4];
		pTmp[0] = (byte)(0xff&i);
		pTmp[1] = (byte)(0xff&(i>>8));
		pTmp[2] = (byte)(0xff&(i>>16));
		pTmp[3] = (byte)(0xff&(i>>24));
		ar.Write(pTmp, 4);
	}
	
	
	void _Write(short w, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_SHORT);
		byte []pTmp = new byte[2];
		pTmp[0] = (byte)(0xff&w);
		pTmp[1] = (byte)(0xff&(w>>8));
		ar.Write(pTmp, 2);
	}
	
	// Writes the length prefix in the layout that _GetCStrLen reads.
	void _WriteCStrLen(CArchive ar, String rString) throws IOException {
		int len = rString.length();
		byte []b = new byte[4];
		if (len < 255) {
			b[0] = (byte)(len&0xff);
			ar.Write(b,1);
		}else {
			if (len < 65534) {
				ar.Write(new byte[] {(byte)0xFF}, 1);
				b[0] = (byte)(len&0xff);
				b[1] = (byte)((len&0xff00)>>8);
				ar.Write(b,2);
			}else {
				ar.Write(new byte[] {(byte)0xFF, (byte)0xFF, (byte)0xFF}, 3);
				b[0] = (byte)(len&0xff);
				b[1] = (byte)((len&0xff00)>>8);
				b[2] = (byte)((len&0xff0000)>>16);
				b[3] = (byte)((len&0xff000000)>>24);
				ar.Write(b,4);
			}
		}
	}

	
	void _Write(String rString, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_STRING);
		byte[] szStr =  rString.getBytes( Global.getCharset("UTF-16LE") );
		byte [] flagUnicode = new byte[3];
		flagUnicode[0] = (byte)0xFF;
		flagUnicode[1] = (byte)0xFE;
		flagUnicode[2] = (byte)0xFF;
		ar.Write(flagUnicode, 3);
		_WriteCStrLen(ar, rString);
		ar.Write(szStr, szStr.length);
	}

	void _Write(boolean bf, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_INT);
		byte[] b = new byte[4];
		if(bf) {
			b[0] = (byte)(int)(0xff&0x01);
			b[1] = (byte)(int)(0xff&(0x00));
			b[2] = (byte)(int)(0xff&(0x00));
			b[3] = (byte)(int)(0xff&(0x00));
		}else {
			b[0] = (byte)(int)(0xff&0x00);
			b[1] = (byte)(int)(0xff&(0x00));
			b[2] = (byte)(int)(0xff&(0x00));
			b[3] = (byte)(int)(0xff&(0x00));
		}
		ar.Write(b, 4);
	}
	
	
	void readChartLayout(ChartLayout chart, CArchive ar) throws IOException {
		chart.m_chartType = _ReadInt(ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		chart.m_showWallPaper = _ReadBool(ar);
		chart.m_wallPaper = _ReadStr(ar);
		if(chart.m_showWallPaper)
			chart.m_wallPaper = ReadImageBytes(chart.m_wallPaper, ar);
		chart.m_roundedFrame = _ReadBool(ar);
		readChartFont(chart.m_defaultFont, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
		chart.m_showToolTip = _ReadBool(ar);
		chart.m_toolTip = _ReadStr(ar);

		readXYChartPA(chart.m_xyPA, ar);
		readPieChartPA(chart.m_piePA, ar);
		readPieChartPA(chart.m_polarPA, ar);
		readAngularMeterPA(chart.m_angularPA, ar);
		readLinearMeterPA(chart.m_linearPA, ar);
		readFinanceChartPA(chart.m_financePA, ar);

		int n = _ReadInt(ar);
		for(int i=0;i<n;i++) {
			ChartTitle title = new ChartTitle();
			readChartTitle(title, ar);
			chart.m_titles.add(title);
		}

		chart.m_showLabel = _ReadBool(ar);
		chart.m_label = _ReadStr(ar);
		
		readChartFont(chart.m_labelFont, ar);
		readChartColor(chart.m_labelFontColor, ar);
		readChartColor(chart.m_labelBackColor, ar);
		readChartColor(chart.m_labelEdgeColor, ar);
		readChartRaisedEffect(chart.m_labelRaisedEffect, ar);
		
		chart.m_labelAngle = _ReadDouble(ar);
		chart.m_labelAngleVertical = _ReadBool(ar);
		
		chart.m_showLegend = _ReadBool(ar);
		chart.m_legend = _ReadStr(ar);
		
		readChartFont(chart.m_legendFont, ar);
		readChartColor(chart.m_legendFontColor, ar);
		readChartColor(chart.m_legendBackColor, ar);
		readChartColor(chart.m_legendEdgeColor, ar);
		readChartRaisedEffect(chart.m_legendRaisedEffect, ar);
		
		chart.m_legendVertical = _ReadBool(ar);
		
		chart.m_legendX = _ReadInt(ar);
		chart.m_legendY = _ReadInt(ar);
	}

	void writeChartLayout(ChartLayout chart, CArchive ar) throws IOException {
		_Write(chart.m_chartType, ar, "chartType");
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		Write(chart.m_showWallPaper, ar);
		Write(chart.m_wallPaper, ar);
		if(chart.m_showWallPaper)
			WriteImageBytes(chart.m_wallPaper, ar);
		Write(chart.m_roundedFrame, ar);
		writeChartFont(chart.m_defaultFont, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
		Write(chart.m_showToolTip, ar);
		Write(chart.m_toolTip, ar);

		writeXYChartPA(chart.m_xyPA, ar);
		writePieChartPA(chart.m_piePA, ar);
		writePieChartPA(chart.m_polarPA, ar);
		writeAngularMeterPA(chart.m_angularPA, ar);
		writeLinearMeterPA(chart.m_linearPA, ar);
		writeFinanceChartPA(chart.m_financePA, ar);

		int n = chart.m_titles.size();
		_WriteDword(n, ar, "titleCount");
		for(int i=0;i<n;i++) {
			writeChartTitle(chart.m_titles.get(i), ar);
		}

		Write(chart.m_showLabel, ar);
		Write(chart.m_label, ar);
		
		writeChartFont(chart.m_labelFont, ar);
		writeChartColor(chart.m_labelFontColor, ar);
		writeChartColor(chart.m_labelBackColor, ar);
		writeChartColor(chart.m_labelEdgeColor, ar);
		writeChartRaisedEffect(chart.m_labelRaisedEffect, ar);
		
		_Write(chart.m_labelAngle, ar, "labelAngle");
		Write(chart.m_labelAngleVertical,ar);
		
		Write(chart.m_showLegend, ar);
		Write(chart.m_legend, ar);
		
		writeChartFont(chart.m_legendFont, ar);
		writeChartColor(chart.m_legendFontColor, ar);
		writeChartColor(chart.m_legendBackColor, ar);
		writeChartColor(chart.m_legendEdgeColor, ar);
		writeChartRaisedEffect(chart.m_legendRaisedEffect, ar);
		
		Write(chart.m_legendVertical,ar);
		
		_Write(chart.m_legendX, ar, "legendX");
		_Write(chart.m_legendY, ar, "legendY");
	}
	
	void readChartTitle(ChartTitle chart, CArchive ar) throws IOException {
		chart.m_show = _ReadBool(ar);
		chart.m_align = _ReadInt(ar);
		chart.m_text = _ReadStr(ar);
		
		readChartFont(chart.m_font, ar);
		readChartColor(chart.m_fontColor, ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
		
		chart.m_angle = _ReadDouble(ar);
		chart.m_angleVertical = _ReadBool(ar);
		chart.m_posUse = _ReadBool(ar);
		chart.m_posX = _ReadInt(ar);
		chart.m_posY = _ReadInt(ar);
	}

	void writeChartTitle(ChartTitle chart, CArchive ar) throws IOException {
		Write(chart.m_show , ar);
		_Write(chart.m_align, ar, "align");
		Write(chart.m_text , ar);
		
		writeChartFont(chart.m_font, ar);
		writeChartColor(chart.m_fontColor, ar);
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
		
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_angleVertical , ar);
		Write(chart.m_posUse , ar);
		_Write(chart.m_posX, ar, "posX");
		_Write(chart.m_posY, ar, "posY");
	}
	
	void readXYChart(XYChart chart, CArchive ar) throws IOException {
		readChartColor(chart.m_gridColor_MajorHorz, ar);
		readChartColor(chart.m_gridColor_MajorVert, ar);
		readChartColor(chart.m_gridColor_MinorHorz, ar);
		readChartColor(chart.m_gridColor_MinorVert, ar);
		if(IsPrefixExist(ar, "colorType"))
			readChartColor(chart.m_lineColor, ar);
		chart.m_hMajorWidth = _ReadInt(ar);
		chart.m_vMajorWidth = _ReadInt(ar);
		chart.m_hMinorWidth = _ReadInt(ar);
		chart.m_vMinorWidth = _ReadInt(ar);

		chart.m_lineWidth = _ReadInt(ar);

		chart.m_useBackground = _ReadBool(ar);
		readChartColor(chart.m_edgeColor, ar);
		chart.m_backColorType = _ReadInt(ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_backAltColor, ar);
		chart.m_backImage = _ReadStr(ar);
		chart.m_backImage = ReadImageBytes(chart.m_backImage, ar);
		
		readChartColor(chart.m_backColor4Q1, ar);
		readChartColor(chart.m_backColor4Q2, ar);
		readChartColor(chart.m_backColor4Q3, ar);
		readChartColor(chart.m_backColor4Q4, ar);

		chart.m_swapXY = _ReadBool(ar);

		readXYChartAxis(chart.m_axisX, ar);
		readXYChartAxis(chart.m_axisY, ar);
		chart.m_useAxisX2 = _ReadBool(ar);
		readXYChartAxis(chart.m_axisX2, ar);
		chart.m_useAxisY2 = _ReadBool(ar);
		readXYChartAxis(chart.m_axisY2, ar);

		readXYChartAxisMgr(chart.m_exAxes, ar);
		readXYChartLayerMgr(chart.m_layers, ar);

		chart.m_layer3D = _ReadBool(ar);
		chart.m_layerDepth = _ReadInt(ar);
		chart.m_layerZGap = _ReadInt(ar);
		
		ReadRelation(chart, ar);
	}

	void writeXYChart(XYChart chart, CArchive ar) throws IOException {
		writeChartColor(chart.m_gridColor_MajorHorz, ar);
		writeChartColor(chart.m_gridColor_MajorVert, ar);
		writeChartColor(chart.m_gridColor_MinorHorz, ar);
		writeChartColor(chart.m_gridColor_MinorVert, ar);
		writeChartColor(chart.m_lineColor, ar);

		_Write(chart.m_hMajorWidth, ar, "hMajorWidth");
		_Write(chart.m_vMajorWidth, ar, "vMajorWidth");
		_Write(chart.m_hMinorWidth, ar, "hMinorWidth");
		_Write(chart.m_vMinorWidth, ar, "vMinorWidth");

		_Write(chart.m_lineWidth, ar, "lineWidth");

		Write(chart.m_useBackground , ar);
		writeChartColor(chart.m_edgeColor, ar);
		_Write(chart.m_backColorType, ar, "financeChartPA");
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_backAltColor, ar);
		Write(chart.m_backImage , ar);
		WriteImageBytes(chart.m_backImage, ar);

		writeChartColor(chart.m_backColor4Q1, ar);
		writeChartColor(chart.m_backColor4Q2, ar);
		writeChartColor(chart.m_backColor4Q3, ar);
		writeChartColor(chart.m_backColor4Q4, ar);
		Write(chart.m_swapXY , ar);

		writeXYChartAxis(chart.m_axisX, ar);
		writeXYChartAxis(chart.m_axisY, ar);
		Write(chart.m_useAxisX2 , ar);
		writeXYChartAxis(chart.m_axisX2, ar);
		Write(chart.m_useAxisY2 , ar);
		writeXYChartAxis(chart.m_axisY2, ar);

		writeXYChartAxisMgr(chart.m_exAxes, ar);
		writeXYChartLayerMgr(chart.m_layers, ar);

		Write(chart.m_layer3D , ar);
		_Write(chart.m_layerDepth, ar, "layerDepth");
		_Write(chart.m_layerZGap, ar, "layerZGap");
		
		WriteRelation(chart, ar);
	}

	// Restores the layer and axis links from the stored extra-axis indices.
	void ReadRelation(XYChart chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		int i;
		for(i=0;i<n;i++) {
			XYChartLayer layer = chart.m_layers.get(i);
			int idx = _ReadInt(ar);
			layer.m_axisY = chart.m_exAxes.GetSafeAxis(idx);
		}

		int idx = _ReadInt(ar);
		chart.m_axisX2.m_syncAxis = chart.m_exAxes.GetSafeAxis(idx);
		idx = _ReadInt(ar);
		chart.m_axisY2.m_syncAxis = chart.m_exAxes.GetSafeAxis(idx);

		n = _ReadInt(ar);
		for(i=0;i<n;i++) {
			XYChartAxis axis = chart.m_exAxes.GetAxis(i);
			idx = _ReadInt(ar);
			axis.m_syncAxis = chart.m_exAxes.GetSafeAxis(idx);
		}
	}
	
	void WriteRelation(XYChart chart, CArchive ar) throws IOException {
		int n = chart.m_layers.size();
		_WriteDword(n, ar, "layersCount");
		int i;
		for(i=0;i<n;i++) {
			XYChartLayer layer = chart.m_layers.get(i);
			int idx = chart.m_exAxes.GetAxisIndex(layer.m_axisY);
			_Write(idx, ar, "axisYIndex");
		}

		int idx = chart.m_exAxes.GetAxisIndex(chart.m_axisX2.m_syncAxis);
		_Write(idx, ar, "axisX2Index");
		idx = chart.m_exAxes.GetAxisIndex(chart.m_axisY2.m_syncAxis);
		_Write(idx, ar, "axisY2Index");

		n = chart.m_exAxes.GetAxisCount();
		_WriteDword(n, ar, "axisCount");
		for(i=0;i<n;i++) {
			XYChartAxis axis = chart.m_exAxes.GetAxis(i);
			idx = chart.m_exAxes.GetAxisIndex(axis.m_syncAxis);
			_Write(idx, ar, "axisIndex");
		}
	}
	
	void readPieChartSector(PieChartSector chart, CArchive ar) throws IOException {
		chart.m_showExplode = _ReadBool(ar);
		chart.m_useExplodeDistance = _ReadBool(ar);
		chart.m_explodeDistance = _ReadInt(ar);
		readChartColor(chart.m_color, ar);

		chart.m_text = _ReadStr(ar);
	}

	void writePieChartSector(PieChartSector chart, CArchive ar) throws IOException {
		Write(chart.m_showExplode , ar);
		Write(chart.m_useExplodeDistance , ar);
		_Write(chart.m_explodeDistance, ar, "explodeDistance");
		writeChartColor(chart.m_color, ar);
		Write(chart.m_text , ar);
	}
	
}
