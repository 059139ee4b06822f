package m2soft.javard.chart;
import ChartDirector.ChartViewer;
import com.google.gson.stream.JsonWriter;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import m2soft.javard.env.OSValidator;
import m2soft.javard.model.INT;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.MmlWriter;

public class KCDChart implements ChartConstants 
{
	ChartViewer 		m_ChartViewer;
	public XYChart 		m_xyChart;
	public PolarChart 	m_polarChart;
	public int			m_fileVersion;
	private final ReportInfo reportInfo;

	void readMeterZoneLinear(MeterZoneLinear chart, CArchive ar) throws IOException
	{
		chart.m_startValue 	= _ReadDouble(ar);
		chart.m_endValue 	= _ReadDouble(ar);
		chart.m_text 		= _ReadStr(ar);
		readChartFont(chart.m_font, ar);
		readChartColor(chart.m_fontColor, ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
		chart.m_align 		= _ReadInt(ar);
		chart.m_angle 		= _ReadDouble(ar);
		chart.m_angleVertical = _ReadBool(ar);
	}

	void writeMeterZoneLinear(MeterZoneLinear chart, CArchive ar) throws IOException
	{
		_Write(chart.m_startValue, ar, "startValue");
		_Write(chart.m_endValue, ar, "endValue");
		Write(chart.m_text, ar);
		writeChartFont(chart.m_font, ar);
		writeChartColor(chart.m_fontColor, ar);
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
		_Write(chart.m_align, ar, "align");
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_angleVertical, ar);
	}

	void readMeterZoneLinears(ArrayList<MeterZoneLinear> chart, CArchive ar) throws IOException
	{
		int n = _ReadInt(ar);
		for(int i = 0; i < n; i++)
		{
			MeterZoneLinear val = new MeterZoneLinear();
			readMeterZoneLinear(val, ar);
			chart.add(val);
		}
	}

	void writeMeterZoneLinears(ArrayList<MeterZoneLinear> chart, CArchive ar) throws IOException
	{
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for(int i = 0; i < n; i++)
		{
			writeMeterZoneLinear(chart.get(i), ar);
		}
	}

	void readChartTextBox(ChartTextBox chart, CArchive ar) throws IOException
	{
		chart.m_text 		= _ReadStr(ar);
		chart.m_x 			= _ReadInt(ar);
		chart.m_y 			= _ReadInt(ar);
		chart.m_angle 		= _ReadDouble(ar);
		chart.m_angleVertical = _ReadBool(ar);
		chart.m_align 		= _ReadInt(ar);
		readChartFont(chart.m_font, ar);
		readChartColor(chart.m_fontColor, ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
	}

	void writeChartTextBox(ChartTextBox chart, CArchive ar) throws IOException
	{
		Write(chart.m_text, ar);
		_Write(chart.m_x, ar, "x");
		_Write(chart.m_y, ar, "y");
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_angleVertical, ar);
		_Write(chart.m_align, ar, "align");
		writeChartFont(chart.m_font, ar);
		writeChartColor(chart.m_fontColor, ar);
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
	}

	void readChartTextBoxs(ArrayList<ChartTextBox> chart, CArchive ar) throws IOException
	{
		int n = _ReadInt(ar);
		for(int i = 0; i < n; i++)
		{
			ChartTextBox val = new ChartTextBox();
			readChartTextBox(val, ar);
			chart.add(val);
		}
	}

	void writeChartTextBoxs(ArrayList<ChartTextBox> chart, CArchive ar) throws IOException
	{
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for(int i = 0; i < n; i++)
		{
			writeChartTextBox(chart.get(i), ar);
		}
	}

	void readMeterLabelStyle(MeterLabelStyle chart, CArchive ar) throws IOException
	{
		readChartFont(chart.m_font, ar);
		readChartColor(chart.m_fontColor, ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
		chart.m_angle 		= _ReadDouble(ar);
		chart.m_angleVertical = _ReadBool(ar);
	}

	void writeMeterLabelStyle(MeterLabelStyle chart, CArchive ar) throws IOException
	{
		writeChartFont(chart.m_font, ar);
		writeChartColor(chart.m_fontColor, ar);
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_angleVertical, ar);
	}

	void readPolarLabelStyleAngular(PolarLabelStyleAngular chart, CArchive ar) throws IOException
	{
		readChartFont(chart.m_font, ar);
		readChartColor(chart.m_fontColor, ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
		chart.m_angle 		= _ReadDouble(ar);
		chart.m_angleVertical = _ReadBool(ar);
		chart.m_align 		= _ReadInt(ar);
	}

	void writePolarLabelStyleAngular(PolarLabelStyleAngular chart, CArchive ar) throws IOException
	{
		writeChartFont(chart.m_font, ar);
		writeChartColor(chart.m_fontColor, ar);
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_angleVertical, ar);
		_Write(chart.m_align, ar, "align");
	}

	void readMeterPointer(MeterPointer chart, CArchive ar) throws IOException
	{
		chart.m_value 		= _ReadDouble(ar);
		readChartColor(chart.m_fillColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		chart.m_shape 		= _ReadInt(ar);
		chart.m_lengthRatio = _ReadDouble(ar);
		chart.m_widthRatio  = _ReadDouble(ar);
	}

	void writeMeterPointer(MeterPointer chart, CArchive ar) throws IOException
	{
		_Write(chart.m_value, ar, "value");
		writeChartColor(chart.m_fillColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		_Write(chart.m_shape, ar, "shape");
		_Write(chart.m_lengthRatio, ar, "lengthRatio");
		_Write(chart.m_widthRatio, ar, "widthRatio");
	}

	void readMeterPointers(ArrayList<MeterPointer> chart, CArchive ar) throws IOException
	{
		int n = _ReadInt(ar);
		for(int i = 0; i < n; i++)
		{
			MeterPointer val = new MeterPointer();
			readMeterPointer(val, ar);
			chart.add(val);
		}
	}

	void writeMeterPointers(ArrayList<MeterPointer> chart, CArchive ar) throws IOException
	{
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for(int i = 0; i < n; i++)
		{
			writeMeterPointer(chart.get(i), ar);
		}
	}

	void readAngularRing(AngularRing chart, CArchive ar) throws IOException
	{
		chart.m_startRadius 	= _ReadInt(ar);
		chart.m_endRadius 	= _ReadInt(ar);
		readChartColor(chart.m_fillColor, ar);
		readChartColor(chart.m_edgeColor, ar);
	}

	void writeAngularRing(AngularRing chart, CArchive ar) throws IOException
	{
		_Write(chart.m_startRadius, ar, "startRadius");
		_Write(chart.m_endRadius, ar, "endRadius");
		writeChartColor(chart.m_fillColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
	}

	void readAngularRings(ArrayList<AngularRing> chart, CArchive ar) throws IOException
	{
		int n = _ReadInt(ar);
		for(int i = 0; i < n; i++)
		{
			AngularRing val = new AngularRing();
			readAngularRing(val, ar);
			chart.add(val);
		}
	}

	void writeAngularRings(ArrayList<AngularRing> chart, CArchive ar) throws IOException
	{
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for(int i = 0; i < n; i++)
		{
			writeAngularRing(chart.get(i), ar);
		}
	}

	/******************************************************************************
	 * KCDChart::GetRect_
	 * Get the rectangle of ChartViewer.
	 * @return Return the ChartViewer's rectangle.
	 ******************************************************************************/
	public RECT GetRect()
	{
		RECT rect = new RECT();
		java.awt.Point pt = m_ChartViewer.getLocation();
		java.awt.Dimension sz = m_ChartViewer.getSize();
		
		rect.left = pt.x;
		rect.top = pt.y;
		rect.right = pt.x + sz.width;
		rect.bottom = pt.y + sz.height;
		return rect;
	}		
	
	/******************************************************************************
	 * KCDChart::SetRect_
	 * Set the rectangle of ChartViewer.
	 * @param pRect Specify the ChartViewer's rectangle.
	 ******************************************************************************/
	public void SetRect(RECT pRect)
	{		
		m_ChartViewer.setLocation(pRect.left,pRect.top);
		m_ChartViewer.setSize(pRect.getWidth(), pRect.getHeight());
	}
	
	/******************************************************************************
	 * KCDChart::NewChartViewer_
	 * Create a new ChartViewer.
	 ******************************************************************************/
	public void NewChartViewer()
	{
		if ( m_ChartViewer != null )
		{
			m_ChartViewer = null;
		}
		m_ChartViewer = new ChartViewer();
	}
	
	
	/******************************************************************************
	 * KCDChart::ShowChart_
	 * @param isShow Whether to show the ChartViewer or not.
	 ******************************************************************************/	
	public void ShowChart(boolean isShow)
	{
		m_ChartViewer.setVisible(isShow);
	}

	
	public int AddXYChartLayer(int type)
	{
		XYChartLayer newLy = XYChartLayer.CreateLayer(type, reportInfo.oleTmpFilePath);
		m_xyChart.m_layers.add(newLy);
		return m_xyChart.m_layers.size()-1;

	}
	
	public int AddCloneXYChartLayer(int from_idx)
	{
		XYChartLayer from = m_xyChart.m_layers.get(from_idx);
		XYChartLayer to =  XYChartLayer.CloneLayer(from, reportInfo.oleTmpFilePath);
		m_xyChart.m_layers.add(to);
		return m_xyChart.m_layers.size()-1;
	}
	
	public int AddPolarChartLayer(int type)
	{
		PolarLayer newLy = PolarLayerMgr.CreateLayer(type);
		return m_polarChart.m_layers.AddLayer(newLy);
	}
	
	public int AddClonePolarChartLayer(int from_idx)
	{
		PolarLayer from = m_polarChart.m_layers.GetLayer(from_idx);
		PolarLayer to = PolarLayerMgr.CloneLayer(from);
		return m_polarChart.m_layers.AddLayer(to);
	}

	public String getFontNameForChart(String fontFileName, String fontFamilyName, boolean isDefaultFont)
	{
		int size = reportInfo.fontPathList.size();
		if( !reportInfo.isUseSystemFont && (size > 0) && (OSValidator.isSolaris() || OSValidator.isUnix()) )
		{
			String defaultFontFileName = reportInfo.fontPathList.get(0).FontPath;
			if( isDefaultFont || defaultFontFileName.equalsIgnoreCase(fontFileName) )
			{
				return reportInfo.pdfFontFilePath + defaultFontFileName;
			}
			for(int i =1; i < size; i++)
			{
				String tmpFontFileName = reportInfo.fontPathList.get(i).FontPath;
				String tmpFontFamilyName = reportInfo.fontPathList.get(i).FontName;
				if(tmpFontFamilyName.equalsIgnoreCase(fontFamilyName) || tmpFontFileName.equalsIgnoreCase(fontFileName))
				{
					fontFileName = reportInfo.pdfFontFilePath + tmpFontFileName;
					return fontFileName;
				}
			}
			return reportInfo.pdfFontFilePath + defaultFontFileName;
		}
		return fontFileName;
	}

	// Peeks at the next prefix name without consuming it from the stream.
	private boolean IsPrefixExist(CArchive ar, String pszName) throws IOException
	{
		boolean ret = false;
		if( m_fileVersion == 0 )
		{
			return ret;
		}

		ar.inputStreamMark(200);
		byte[] bTmp = new byte[1];
		ar.Read(bTmp, 1);
		byte len = bTmp[0];
		if( len > 0 )
		{
			byte[] pszTmp = new byte[len];
			ar.Read(pszTmp, len);
			String str = new String(pszTmp, Global.getCharset("ISO-8859-1"));
			if( pszName != null && pszName.equals(str) )
			{
				ret = true;
			}
		}
		ar.inputStreamReset();

		return ret;
	}

	void SkipImageData(CArchive ar, int len) throws IOException
	{
		_ReadPrefix(ar);
		if( m_fileVersion == 0 && len > 0 )
			ar.inputStreamSkip( len);
		else
			ar.inputStreamSkip( 4 + len);
		
	}

	private String ReadImageBytes(String imgFile, CArchive ar) throws IOException
	{
		String ret = imgFile;

		if ( IsPrefixExist(ar, "imgLength") )
		{
			INT len = new INT();
			ReadImageLength( len, ar);
			if ( len.i < 0 )
			{
				throw new IOException("Invalid image length: " + len.i);
			}
			File file = new File( imgFile);
			if ( !file.exists() )
			{
				byte[] buf = new byte[len.i];
				_ReadBytes(ar, buf, len.i);
				String ext = GetImageType(imgFile);
				ret = SaveImgTempFile(buf, ext);
			}
			else
			{
				SkipImageData(ar, len.i);
			}
		}

		return ret;
	}

	private String SaveImgTempFile(byte[] buf, String ext) throws IOException
	{
		File file = java.io.File.createTempFile("IMG", "." + ext, new File(reportInfo.oleTmpFilePath));
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(buf);
		fos.flush();
		fos.close();
		return file.getAbsolutePath();
	}

	private void ReadImageLength(INT len, CArchive ar) throws IOException
	{
		len.i       = _ReadInt(ar);
	}

	private String GetImageType(String imgFile)
	{
		return  imgFile.substring(imgFile.lastIndexOf(".") + 1);
	}

	private void WriteImageBytes(String imgFile, CArchive ar) throws IOException
	{
		File file = new File( imgFile);
		if ( !file.exists() || !file.canRead() ) return;
		int len = (int)file.length();
		byte[] buf = new byte[len];
		FileInputStream fis = new FileInputStream(file);
		fis.read(buf);
		fis.close();
		WriteImageLength(len, ar);
		_Write(buf, ar, "imgBytes", len);
	}

	private void WriteImageLength(int len, CArchive ar) throws IOException
	{
		_Write(len, ar, "imgLength");
	}

	public void writeMML(MmlWriter writer) throws IOException {
		JsonWriter jsonWriter = new JsonWriter(writer);
		writer.writeStartTag("CC");
			writer.writeStartTag("SR");
			writeSeriesJson(jsonWriter);
			writer.writeEndTag("SR");

			writer.writeStartTag("OP");
			writeOptionsJson(jsonWriter);
			writer.writeEndTag("OP");
		writer.writeEndTag("CC");
	}
}
