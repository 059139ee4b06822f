package m2soft.javard.chart;
import java.io.IOException;
import m2soft.javard.mrd.Global;

/**
 * Holds one instance of every chart kind. Serialize reads and writes all of them in a fixed order,
 * whichever kind is in use.
 */
public class KCDChart implements ChartConstants {
    public ChartLayout m_chartLayout;
    public XYChart m_xyChart;
    public PieChart m_pieChart;
    public FinanceChart m_financeChart;
    public AngularMeter m_angularMeter;
    public LinearMeter m_linearMeter;
    public PolarChart m_polarChart;
    public int m_fileVersion;

    /**
     * Loads or stores the whole chart depending on ar.IsLoading(). The field order in both
     * branches is the file format and must match exactly.
     */
    public void Serialize(CArchive ar) throws IOException {
        int             n = 0, i = 0;
        int             j1 = 0, i1 = 0;
        int             size = 0;

        if (ar.IsLoading()) {
            // loading code
            ar.m_InStream.mark(0);
            // header: "CdChart" signature followed by a 4-digit version
            byte []szSig = new byte[7];
            ar.Read(szSig, 7);
            m_fileVersion = 0;		// very old file version (no header)

            String strSig = new String(szSig, Global.getCharset("ISO-8859-1"));
            if(strSig.equals("CdChart")) {
                byte []szVer = new byte[4];
                ar.Read(szVer, 4);
                String strVer = new String(szVer, Global.getCharset("ISO-8859-1"));
                // Integer.valueOf throws NumberFormatException if the four bytes are not a decimal
                // number. A header that parses to 0 is treated like a file with no header.
                m_fileVersion = Integer.valueOf(strVer);
            }
            // A file that starts without the "CdChart" signature is version 0, so the stream is
            // rewound to the mark and those first seven bytes are read again as chart data.
            // Version 0 also turns off the per-value name and type prefixes in _ReadPrefix and
            // _WritePrefix.
            if(m_fileVersion == 0)
            	ar.m_InStream.reset();

            ChartLayout pChartLayout = new ChartLayout();
            readChartLayout(pChartLayout, ar);
            m_chartLayout = pChartLayout;
            XYChart pXyChart = new XYChart();
            readXYChart(pXyChart, ar);
            m_xyChart = pXyChart;
            PieChart pPieChart = new PieChart();
            readPieChart(pPieChart, ar);
            m_pieChart = pPieChart;
            FinanceChart pFinanceChart = new FinanceChart();
            readFinanceChart(pFinanceChart, ar);
            m_financeChart = pFinanceChart;
            AngularMeter pAngularMeter = new AngularMeter();
            readAngularMeter(pAngularMeter, ar);
            m_angularMeter = pAngularMeter;
            LinearMeter pLinearMeter = new LinearMeter();
            readLinearMeter(pLinearMeter, ar);
            m_linearMeter = pLinearMeter;
            PolarChart pPolarChart = new PolarChart();
            readPolarChart(pPolarChart, ar);
            m_polarChart = pPolarChart;

            // Each trailing block below is optional and read only while data remains, so files
            // that end early still load. New fields must be appended after the last block, in the
            // same order on the store side, or every later value shifts.
            if(!ar.IsBufferEmpty())
            	m_chartLayout.m_labelAlignment = _ReadInt(ar);

            if(!ar.IsBufferEmpty())
            {
            	m_polarChart.m_startAngle = _ReadDouble(ar);
            	m_polarChart.m_clockWise = _ReadBool(ar);
            }

            if(!ar.IsBufferEmpty()) {
            	m_xyChart.m_DisplayOrderDescending = _ReadBool(ar);
            	m_xyChart.m_axisX.m_DesiredIncrement = _ReadDouble(ar);
            	m_xyChart.m_axisX.m_MaximumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisX.m_MinimumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisY.m_DesiredIncrement = _ReadDouble(ar);
            	m_xyChart.m_axisY.m_MaximumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisY.m_MinimumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisX2.m_DesiredIncrement = _ReadDouble(ar);
            	m_xyChart.m_axisX2.m_MaximumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisX2.m_MinimumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisY2.m_DesiredIncrement = _ReadDouble(ar);
            	m_xyChart.m_axisY2.m_MaximumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisY2.m_MinimumOffset = _ReadDouble(ar);

                // These loop counts come from the axes and layers loaded by readXYChart, so the
                // trailing blocks must be read after the main chart sections.
                n = m_xyChart.m_exAxes.GetAxisCount();
                for(i1 = 0; i1 < n; i1++) {
                	m_xyChart.m_exAxes.GetAxis(i1).m_DesiredIncrement = _ReadDouble(ar);
                	m_xyChart.m_exAxes.GetAxis(i1).m_MaximumOffset = _ReadDouble(ar);
                	m_xyChart.m_exAxes.GetAxis(i1).m_MinimumOffset = _ReadDouble(ar);
                }
            }
            
            if(!ar.IsBufferEmpty())
            {
                n = m_xyChart.m_layers.size();
                for(i1 = 0; i1 < n; i1++)
                {   
                	m_xyChart.m_layers.get(i1).m_showLabel = _ReadBool(ar);
                	m_xyChart.m_layers.get(i1).m_label = _ReadStr(ar);
                	readChartFont(m_xyChart.m_layers.get(i1).m_labelFont, ar);
                	readChartColor(m_xyChart.m_layers.get(i1).m_labelFontColor, ar);
                	readChartColor(m_xyChart.m_layers.get(i1).m_labelBackColor, ar);
                	readChartColor(m_xyChart.m_layers.get(i1).m_labelEdgeColor, ar);
                	readChartRaisedEffect(m_xyChart.m_layers.get(i1).m_labelRaisedEffect, ar);
                	m_xyChart.m_layers.get(i1).m_labelAngle = _ReadDouble(ar);
                	m_xyChart.m_layers.get(i1).m_labelAngleVertical = _ReadBool(ar);
                	m_xyChart.m_layers.get(i1).m_labelAlignment = _ReadInt(ar);
                }
            }
            
            if(!ar.IsBufferEmpty())
            {
            	m_pieChart.m_shading = _ReadInt(ar);;
            }
            
            if(!ar.IsBufferEmpty())
            {
            	m_chartLayout.m_positionX = _ReadDouble(ar);;
            	m_chartLayout.m_positionY = _ReadDouble(ar);;

            	n = m_xyChart.m_layers.size();
            	for(i1 = 0; i1 < n; i1++)
            	{
            		m_xyChart.m_layers.get(i1).m_positionX = _ReadDouble(ar);
            		m_xyChart.m_layers.get(i1).m_positionY = _ReadDouble(ar);
            		if(m_xyChart.m_layers.get(i1).GetType() == 0) // bar layer
            		{
        	            XYBarLayer pBarLayer = (XYBarLayer) m_xyChart.m_layers.get(i1);
        	            pBarLayer.m_AllLabelOnTop = _ReadBool(ar);
            		}
            	}
            }

            // an out-of-range shading means the label position data is not valid; reset it
            if(m_pieChart.m_shading < 0 || m_pieChart.m_shading > 8)
            {
            	// An out-of-range shading is replaced with 7, and all label positions and
            	// bar-label flags are cleared along with it.
            	m_pieChart.m_shading = 7;
            	m_chartLayout.m_positionX = 0.;
            	m_chartLayout.m_positionY = 0.;

            	n = m_xyChart.m_layers.size();
            	for(i1 = 0; i1 < n; i1++)
            	{
            		m_xyChart.m_layers.get(i1).m_positionX = 0.;
            		m_xyChart.m_layers.get(i1).m_positionY = 0.;
            		if(m_xyChart.m_layers.get(i1).GetType() == 0) // bar layer
            		{
        	            XYBarLayer pBarLayer = (XYBarLayer) m_xyChart.m_layers.get(i1);
            			pBarLayer.m_AllLabelOnTop = false;
            		}
            	}
            }

            if(!ar.IsBufferEmpty())
            {
            	m_chartLayout.m_legendPosition = _ReadInt(ar);;
            }
            
            if(!ar.IsBufferEmpty())
            {
            	m_xyChart.m_axisX.m_markShow = _ReadBool(ar);
            	m_xyChart.m_axisX.m_markValue = _ReadInt(ar);
            	readChartColor(m_xyChart.m_axisX.m_markColor, ar);
            	m_xyChart.m_axisX.m_markText = _ReadStr(ar);
            	m_xyChart.m_axisX.m_markWidth  = _ReadInt(ar);
            	m_xyChart.m_axisX.m_markAlign  = _ReadInt(ar);

            	m_xyChart.m_axisY.m_markShow = _ReadBool(ar);
            	m_xyChart.m_axisY.m_markValue = _ReadInt(ar);;
            	readChartColor(m_xyChart.m_axisY.m_markColor, ar);
            	m_xyChart.m_axisY.m_markText = _ReadStr(ar);
            	m_xyChart.m_axisY.m_markWidth  = _ReadInt(ar);
            	m_xyChart.m_axisY.m_markAlign  = _ReadInt(ar);

            	m_xyChart.m_axisX2.m_markShow = _ReadBool(ar);
            	m_xyChart.m_axisX2.m_markValue = _ReadInt(ar);
            	readChartColor(m_xyChart.m_axisX2.m_markColor, ar);
            	m_xyChart.m_axisX2.m_markText = _ReadStr(ar);
            	m_xyChart.m_axisX2.m_markWidth  = _ReadInt(ar);
            	m_xyChart.m_axisX2.m_markAlign  = _ReadInt(ar);

            	m_xyChart.m_axisY2.m_markShow = _ReadBool(ar);
            	m_xyChart.m_axisY2.m_markValue = _ReadInt(ar);
            	readChartColor(m_xyChart.m_axisY2.m_markColor, ar);
            	m_xyChart.m_axisY2.m_markText = _ReadStr(ar);
            	m_xyChart.m_axisY2.m_markWidth  = _ReadInt(ar);
            	m_xyChart.m_axisY2.m_markAlign  = _ReadInt(ar);

            	j1 = m_xyChart.m_exAxes.GetAxisCount();
            	for(i1 = 0; i1 < j1; i1++)
            	{
            		m_xyChart.m_exAxes.GetAxis(i1).m_markShow = _ReadBool(ar);
            		m_xyChart.m_exAxes.GetAxis(i1).m_markValue = _ReadInt(ar);
            		readChartColor(m_xyChart.m_exAxes.GetAxis(i1).m_markColor, ar);
            		m_xyChart.m_exAxes.GetAxis(i1).m_markText = _ReadStr(ar);
            		m_xyChart.m_exAxes.GetAxis(i1).m_markWidth  = _ReadInt(ar);
            		m_xyChart.m_exAxes.GetAxis(i1).m_markAlign  = _ReadInt(ar);
            	}
            }
            
            if(!ar.IsBufferEmpty())
            {               
                size = m_xyChart.m_layers.size();
                for(n = 0; n < size; n++) {
                    // Only line layers (type 1) store a line style. Other layer types write
                    // nothing here, and the store loop mirrors this switch.
                    switch (m_xyChart.m_layers.get(n).GetType()) {
                    case 1: // line layer
                        XYLineLayer pLineLayer = (XYLineLayer) m_xyChart.m_layers.get(n);
                        pLineLayer.m_lineStyle = _ReadInt(ar);
                        break;
                    }
                }
            }

            if(!ar.IsBufferEmpty())
            {
                size = m_polarChart.m_layers.GetLayerCount();
                for(n = 0; n < size; n++) {
                    PolarLayer pPolarLayer = m_polarChart.m_layers.GetLayer(n);
                    int nType = pPolarLayer.GetType();
                    // Polar layer types 0 and 1 each carry one line style. Other polar layer types
                    // contribute no bytes.
                    if(nType == 0 || nType == 1) { // line-type polar layers
                        PolarLineLayer layer = (PolarLineLayer) pPolarLayer;
                        layer.m_lineStyle = _ReadInt(ar);
                    }
                }                
            }
        } else {
            // storing code
            m_fileVersion = 100;
            // m_fileVersion is set to 100 before any write because _WritePrefix emits prefixes
            // only for a nonzero version. Stored files therefore always carry the header and
            // prefixed values.
            ar.Write("CdChart".getBytes(Global.getCharset("ISO-8859-1")), 7);
            // The loader reads exactly 4 version bytes, so this text must stay 4 ISO-8859-1
            // characters long.
            String szVer = Global.FORMATTER_INT4.get().format(100L);
            ar.Write(szVer.getBytes(Global.getCharset("ISO-8859-1")), 4);

            // store ChartLayout ...
            writeChartLayout(m_chartLayout, ar);
            writeXYChart(m_xyChart, ar);
            writePieChart(m_pieChart, ar);

			// store all chart data...
            writeFinanceChart(m_financeChart, ar);
            writeAngularMeter(m_angularMeter, ar);
            writeLinearMeter(m_linearMeter, ar);
            writePolarChart(m_polarChart, ar);
			
			// Every optional block is written unconditionally and in the loader's order. A file
			// stored here therefore satisfies every IsBufferEmpty check on load.
			_Write(m_chartLayout.m_labelAlignment, ar, "labelAlignment");
			
			_Write(m_polarChart.m_startAngle, ar, "PolarstartAngle");
			Write(m_polarChart.m_clockWise, ar);

            Write(m_xyChart.m_DisplayOrderDescending, ar);
            _Write(m_xyChart.m_axisX.m_DesiredIncrement, ar, "axisXDesiredIncrement");
            _Write(m_xyChart.m_axisX.m_MaximumOffset, ar, "axisXMaximumOffset");
            _Write(m_xyChart.m_axisX.m_MinimumOffset, ar, "axisXMinimumOffset");
            _Write(m_xyChart.m_axisY.m_DesiredIncrement, ar, "axisYDesiredIncrement");
            _Write(m_xyChart.m_axisY.m_MaximumOffset, ar, "axisYMaximumOffset");
            _Write(m_xyChart.m_axisY.m_MinimumOffset, ar, "axisYMinimumOffset");
            _Write(m_xyChart.m_axisX2.m_DesiredIncrement, ar, "axisX2DesiredIncrement");
            _Write(m_xyChart.m_axisX2.m_MaximumOffset, ar, "axisX2MaximumOffset");
            _Write(m_xyChart.m_axisX2.m_MinimumOffset, ar, "axisX2MinimumOffset");
            _Write(m_xyChart.m_axisY2.m_DesiredIncrement, ar, "axisY2DesiredIncrement");
            _Write(m_xyChart.m_axisY2.m_MaximumOffset, ar, "axisY2MaximumOffset");
            _Write(m_xyChart.m_axisY2.m_MinimumOffset, ar, "axisY2MinimumOffset");

            n = m_xyChart.m_exAxes.GetAxisCount();
            for(i = 0; i < n; i++) {
            	_Write(m_xyChart.m_exAxes.GetAxis(i).m_DesiredIncrement, ar, "axesDesiredIncrement");
            	_Write(m_xyChart.m_exAxes.GetAxis(i).m_MaximumOffset, ar, "axesMaximumOffset");
            	_Write(m_xyChart.m_exAxes.GetAxis(i).m_MinimumOffset, ar, "axesMinimumOffset");
            }

            n = m_xyChart.m_layers.size();
	        for(i = 0; i < n; i++) {
            	Write(m_xyChart.m_layers.get(i).m_showLabel, ar);
            	Write(m_xyChart.m_layers.get(i).m_label, ar);
            	writeChartFont(m_xyChart.m_layers.get(i).m_labelFont, ar);
            	writeChartColor(m_xyChart.m_layers.get(i).m_labelFontColor, ar);
            	writeChartColor(m_xyChart.m_layers.get(i).m_labelBackColor, ar);
            	writeChartColor(m_xyChart.m_layers.get(i).m_labelEdgeColor, ar);
            	writeChartRaisedEffect(m_xyChart.m_layers.get(i).m_labelRaisedEffect, ar);
            	_Write(m_xyChart.m_layers.get(i).m_labelAngle, ar, "labelAngle");
            	Write(m_xyChart.m_layers.get(i).m_labelAngleVertical, ar);
            	_Write(m_xyChart.m_layers.get(i).m_labelAlignment, ar, "labelAlignment");
            }

			_Write(m_pieChart.m_shading, ar, "");
			_Write(m_chartLayout.m_positionX, ar, "labelPositionX");
			_Write(m_chartLayout.m_positionY, ar, "labelPositionY");

            n = m_xyChart.m_layers.size();
			for(i = 0; i < n; i++)
			{
				_Write(m_xyChart.m_layers.get(i).m_positionX, ar, "labelPositionX");
				_Write(m_xyChart.m_layers.get(i).m_positionY, ar, "labelPositionY");
        		// Only bar layers carry the extra flag. Loader and writer must use the same
        		// GetType() test, or the per-layer records fall out of step.
        		if(m_xyChart.m_layers.get(i).GetType() == 0) // bar layer
        		{
                    XYBarLayer pBarLayer = (XYBarLayer) m_xyChart.m_layers.get(i);
                    Write(pBarLayer.m_AllLabelOnTop, ar);
        		}
            }

			_Write(m_chartLayout.m_legendPosition, ar, "legendPosition");

            Write(m_xyChart.m_axisX.m_markShow, ar);
            _Write(m_xyChart.m_axisX.m_markValue, ar, "markValue");
            writeChartColor(m_xyChart.m_axisX.m_markColor, ar);
            _Write(m_xyChart.m_axisX.m_markText, ar, "markText");
            _Write(m_xyChart.m_axisX.m_markWidth, ar, "markWidth");
            _Write(m_xyChart.m_axisX.m_markAlign, ar, "markAlign");

            Write(m_xyChart.m_axisY.m_markShow, ar);
            _Write(m_xyChart.m_axisY.m_markValue, ar, "markValue");
            writeChartColor(m_xyChart.m_axisY.m_markColor, ar);
            _Write(m_xyChart.m_axisY.m_markText, ar, "markText");
            _Write(m_xyChart.m_axisY.m_markWidth, ar, "markWidth");
            _Write(m_xyChart.m_axisY.m_markAlign, ar, "markAlign");

            Write(m_xyChart.m_axisX2.m_markShow, ar);
            _Write(m_xyChart.m_axisX2.m_markValue, ar, "markValue");
            writeChartColor(m_xyChart.m_axisX2.m_markColor, ar);
            _Write(m_xyChart.m_axisX2.m_markText, ar, "markText");
            _Write(m_xyChart.m_axisX2.m_markWidth, ar, "markWidth");
            _Write(m_xyChart.m_axisX2.m_markAlign, ar, "markAlign");

            Write(m_xyChart.m_axisY2.m_markShow, ar);
            _Write(m_xyChart.m_axisY2.m_markValue, ar, "markValue");
            writeChartColor(m_xyChart.m_axisY2.m_markColor, ar);
            _Write(m_xyChart.m_axisY2.m_markText, ar, "markText");
            _Write(m_xyChart.m_axisY2.m_markWidth, ar, "markWidth");
            _Write(m_xyChart.m_axisY2.m_markAlign, ar, "markAlign");

            n = m_xyChart.m_exAxes.GetAxisCount();
            for(i = 0; i < n; i++) {
                Write(m_xyChart.m_exAxes.GetAxis(i).m_markShow, ar);
                _Write(m_xyChart.m_exAxes.GetAxis(i).m_markValue, ar, "markValue");
                writeChartColor(m_xyChart.m_exAxes.GetAxis(i).m_markColor, ar);
                _Write(m_xyChart.m_exAxes.GetAxis(i).m_markText, ar, "markText");
                _Write(m_xyChart.m_exAxes.GetAxis(i).m_markWidth, ar, "markWidth");
                _Write(m_xyChart.m_exAxes.GetAxis(i).m_markAlign, ar, "markAlign");
            }
            
            size = m_xyChart.m_layers.size();
            for(n = 0; n < size; n++) {
                switch (m_xyChart.m_layers.get(n).GetType()) {
                case 1: // line layer
                    XYLineLayer pLineLayer = (XYLineLayer) m_xyChart.m_layers.get(n);
                    _Write(pLineLayer.m_lineStyle, ar, "lineStyle");
                    break;
                }
            }    

            size = m_polarChart.m_layers.GetLayerCount();
            for(n = 0; n < size; n++) {
                PolarLayer pPolarLayer = m_polarChart.m_layers.GetLayer(n);
                int nType = pPolarLayer.GetType();
                if(nType == 0 || nType == 1) { // line-type polar layers
                    PolarLineLayer layer = (PolarLineLayer) pPolarLayer;
                    _Write(layer.m_lineStyle, ar, "PolarlineStyle");
                }
            }            
        }
    }

    /**
     * Reads the name/type prefix that precedes each value in files with a nonzero version. Returns
     * the name, or null when the name length is zero or the file has no prefixes.
     */
    String _ReadPrefix(CArchive ar) throws IOException {
        if(m_fileVersion == 0)
            return null;

        // len is a signed byte, so only lengths 1 to 127 are read as a name.
        byte len = 0;

        byte []bTmp = new byte[1];
        ar.Read(bTmp, 1);
        len = bTmp[0];
        byte []pszTmp = null;
        if(len > 0) {
            pszTmp = new byte[len];
            ar.Read(pszTmp, len);
        }
        
        // value type byte, read and discarded
        bTmp = new byte[1];
        ar.Read(bTmp, 1);

        if(pszTmp == null)
            return null;

        String str = new String(pszTmp, Global.getCharset("ISO-8859-1"));
        
        return str;
    }

    /**
     * Writes a one-byte name length, the name bytes, then a one-byte type code vt. Nothing is
     * written for version 0.
     */
    void _WritePrefix(CArchive ar, String pszName, int vt) throws IOException {
        if(m_fileVersion == 0)
            return;

        // Only bTmp[0] is ever used.
        byte []bTmp = new byte[10];

        byte len = (byte)pszName.getBytes(Global.getCharset("ISO-8859-1")).length;

        bTmp[0] = len;
	   	ar.Write(bTmp, 1);

        if(len > 0)
            ar.Write(pszName.getBytes(Global.getCharset("ISO-8859-1")), len);
        
        bTmp[0] = (byte)vt;
        ar.Write(bTmp, 1);
    }
    
    /**
     * Reads the prefix, then one raw byte with no length field.
     */
    byte _ReadByte(CArchive ar) throws IOException {
        _ReadPrefix(ar);

        byte []b = new byte[1];
        ar.Read(b, 1);
        return b[0];
    }

    void _ReadBytes(CArchive ar, byte []pszData, int len) throws IOException {
        _ReadPrefix(ar);

        // Version-0 data has no length field. The caller's len is read raw, but only when len > 0
        // and a buffer is given; otherwise the length-prefixed path below is taken.
        if(m_fileVersion == 0 && len > 0 && pszData != null) {
            ar.Read(pszData, len);
            return;
        }

        byte []b = new byte[4];;
        
        // little-endian 4-byte length
        ar.Read(b, 4);
        int dwLen = 0;
        // & 0xFF stops sign extension of bytes at or above 0x80. For example, bytes 10 01 00 00
        // give 0x0110 = 272.
        dwLen |=  b[0] & 0xFF;
        dwLen |= (b[1] & 0xFF) << 8;
        dwLen |= (b[2] & 0xFF) << 16;
        dwLen |= (b[3] & 0xFF) << 24;
        
        // A length with the top bit set is negative as an int and is rejected before any
        // allocation.
        if(dwLen < 0)
            throw new IOException("Invalid data length: " + dwLen);

        if(pszData == null) {
            // data not requested: read it in chunks and discard it
            byte []buf = new byte[Math.min(dwLen, 4096)];
            int remaining = dwLen;
            while(remaining > 0) {
                int chunk = Math.min(remaining, buf.length);
                ar.Read(buf, chunk);
                remaining -= chunk;
            }
            return;
        }

        // The declared length must fit the caller's buffer. Bytes of the buffer past dwLen are
        // left untouched.
        if(dwLen > pszData.length)
            throw new IOException("Invalid data length: " + dwLen);
        ar.Read(pszData, dwLen);
    }

    long _ReadLong(CArchive ar) throws IOException {
        _ReadPrefix(ar);
        
        byte []b = new byte[8];;
        ar.Read(b, 8);
        
        long lv = 0;
        // Each byte is widened to long before shifting. An int shift by 32 or more would wrap the
        // shift distance and corrupt the high bytes. Example: b[0] = 1 and b[4] = 1 give
        // 0x0000000100000001.
        lv |= (long) (b[0] & 0xFF);
        lv |= (long) (b[1] & 0xFF) << 8;
        lv |= (long) (b[2] & 0xFF) << 16;
        lv |= (long) (b[3] & 0xFF) << 24;
        lv |= (long) (b[4] & 0xFF) << 32;
        lv |= (long) (b[5] & 0xFF) << 40;
        lv |= (long) (b[6] & 0xFF) << 48;
        lv |= (long) (b[7] & 0xFF) << 56;

        return lv;
    }

    float _ReadFloat(CArchive ar) throws IOException {
        _ReadPrefix(ar);
        
        byte []b = new byte[4];;
        ar.Read(b, 4);
        
        int iv = 0;
        iv |=  b[0] & 0xff;
        iv |= (b[1] & 0xff) << 8;
        iv |= (b[2] & 0xff) << 16;
        iv |= (b[3] & 0xff) << 24;
        
        // The four bytes are little-endian IEEE 754 bits. For example, 00 00 80 3F gives
        // 0x3F800000 = 1.0f.
        float fv = Float.intBitsToFloat(iv);
        
        
        return fv;
    }

    double _ReadDouble(CArchive ar) throws IOException {
        _ReadPrefix(ar);

        
        byte []b = new byte[8];;
        ar.Read(b, 8);
        
        long lv = 0;
        lv |= (long) (b[0] & 0xFF);
        lv |= (long) (b[1] & 0xFF) << 8;
        lv |= (long) (b[2] & 0xFF) << 16;
        lv |= (long) (b[3] & 0xFF) << 24;
        lv |= (long) (b[4] & 0xFF) << 32;
        lv |= (long) (b[5] & 0xFF) << 40;
        lv |= (long) (b[6] & 0xFF) << 48;
        lv |= (long) (b[7] & 0xFF) << 56;
        
        // The eight bytes are little-endian IEEE 754 bits. For example, 00 00 00 00 00 00 F0 3F
        // gives 1.0.
        double dv = Double.longBitsToDouble(lv);
        
        return dv;
    }

}
