/*
 * Describes a chart color as plain ARGB, an image pattern or a metal tint, and GetChartColor
 * resolves it to a ChartDirector color value. _SaveYou writes only fields that differ from the
 * constructor defaults to a DohStreamBuf, and a pattern path is followed by the image file's
 * bytes. _RestoreYou reads the tokens back. When the restored path does not exist locally, it
 * writes the embedded bytes to a temp file under tempFilePath and points m_imgPath at that copy.
 */
package m2soft.javard.chart;

import ChartDirector.BaseChart;
import ChartDirector.Chart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;

public class ChartColor 
				implements ChartConstants {
	public int m_colorType;
	public int m_argb;
	public int m_angle;
	public String m_imgPath;
	
	public final static int ARGB = 0;
	public final static int PATTERN = 1;
	public final static int METAL = 2;
	
	/**
	 * Directory for extracted images; the no-argument constructor leaves it null, which disables
	 * extraction.
	 */
	public String tempFilePath;
	
	public ChartColor() {
		m_colorType = 0;
		m_argb = 0x000000;
		m_angle = 0;
		m_imgPath = new String();
	}
	
	public ChartColor(String tempFilePath) {
		this();
		this.tempFilePath = tempFilePath;
	}
	
	/**
	 * A pattern needs a chart to register the image and yields 0 without one; an unknown type also
	 * yields 0.
	 */
	public int GetChartColor(BaseChart chartForPattern) {
		switch (m_colorType) {
			case ARGB:
				return m_argb;
			case PATTERN:
				if (chartForPattern == null)
					return 0;
				return chartForPattern.patternColor(m_imgPath);
			case METAL:
				return Chart.metalColor(m_argb, m_angle);
		}
		return 0x000000;
	}

	/**
	 * Omitted fields keep their defaults on restore. ARGB and the image path are framed by hand,
	 * with the path length counted in encoded bytes of the stream's charset.
	 */
	public void _SaveYou(DohStreamBuf os) 
				throws IOException, IllegalAccessException, 
					NoSuchFieldException, InstantiationException {
		if (m_colorType != 0)
			os.putToken(S_CDCHART_COLOR_COLORTYPE, m_colorType);
		if (m_argb != 0 ) {
			os.putB(S_CDCHART_COLOR_ARGB);
			os.PutChar('{');
			os.putSB(m_argb);
			os.PutChar('}');
		}
		if (m_angle != 0)
			os.putToken(S_CDCHART_COLOR_ANGLE, m_angle);
		if (!m_imgPath.isEmpty()) {
			byte[] tmpB = m_imgPath.getBytes(Global.getCharset(os.getCharset()));
			os.putB(S_CDCHART_COLOR_IMGPATH);
			os.putSB(tmpB.length);
			os.PutChar(')');
			os.PutChar('{');
			os.write(tmpB);
			os.PutChar('}');
			// Image data is written after the path, so a restore knows the path before the bytes
			// arrive.
			SaveImageBytes(os, m_imgPath);
		}
	}
	
	public void _RestoreYou(DohStreamBuf is) 
			throws IOException, IllegalAccessException,
			NoSuchFieldException, InstantiationException, 
			CloneNotSupportedException, Exception {
		MrdHeader h = new MrdHeader();
		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			int iType = h.getHashType();
			if (iType == 0)
				break;
			int lLen = h.getSize();
			// Value tokens are read directly; image data and unknown tokens are followed by a skip
			switch (iType) {
			case 1672:	// color type
				{
					MrdToken t = Global._GetToken( is, false, lLen );
					m_colorType = t.getInt();					
				}	continue;
			case 1678:	// argb
				{
					MrdToken t = Global._GetToken( is, false, lLen );
					m_argb = (int)t.getDouble();
				}	continue;
			case 1679:	// angle
				{
					MrdToken t = Global._GetToken( is, false, lLen );
					m_angle = t.getInt();
				}	continue;
			case 1680:	// image path
				{
					MrdToken t = Global._GetToken( is, false, lLen );
					m_imgPath = t.getString();
				}	continue;
			case 1689:	// image data
				{
					MrdToken t = Global._GetToken( is, false, lLen );
					RestoreImageBytes(is, t);
				}	break;
			}
			Global._GetToken( is, true, lLen );
		}
	}

	/**
	 * If a file already exists at the path, the embedded bytes are discarded and the existing file
	 * is used.
	 */
	private void RestoreImageBytes(DohStreamBuf is, MrdToken t) 
										throws IOException {
		byte[] buf = t.getData();
		File file = new File(m_imgPath);
		if (!file.exists()) {
			String ext = GetImageType();
			SaveImgTempFile(buf, ext);
		}
	}

	/**
	 * Returns the text from the last dot on, for example "c:/img/logo.png" gives ".png"; with no
	 * dot it returns an empty extension.
	 */
	private String GetImageType() {
		int index = m_imgPath.lastIndexOf(".");
		if (index > -1) { 
			return m_imgPath.substring(index);
		}
		return "";
	}

	/**
	 * If temp-file creation with the extension fails, it retries once without it. Because
	 * m_imgPath is replaced with the temp file's absolute path, later pattern lookups use the
	 * extracted copy.
	 */
	private void SaveImgTempFile(byte[] buf, String ext) 
											throws IOException {
		if (tempFilePath == null)
			return;
    	File file = null;
		try {
			file = File.createTempFile("IMG", ext, new File(
				tempFilePath));
		} catch (IOException e) {
			file = File.createTempFile("IMG", "", new File(
				tempFilePath));
		}
    	FileOutputStream fos = new FileOutputStream(file);
    	try {
    		fos.write(buf);
    		fos.flush();
    	} finally {
    		fos.close();
    	}
    	m_imgPath = file.getAbsolutePath();
	}

	/**
	 * A missing or unreadable file writes no image data, so only the path is saved.
	 */
	private void SaveImageBytes(DohStreamBuf os, String imgFile) 
									throws IOException {
		File file = new File(imgFile);
		if (file.exists() && file.canRead()) {
			int len = (int) file.length();
    		byte[] buf = new byte[len];
    		FileInputStream fis = new FileInputStream(file);
    		try {
    			fis.read(buf);
    		} finally {
    			fis.close();
    		}
    		SaveImageBytes(os, buf, len);
    		buf = null;
    	}
	}

	/**
	 * Uses the same framing as the path: tag, length, ')', then the raw bytes between braces.
	 */
	private void SaveImageBytes(DohStreamBuf os, byte[] buf, int len) 
											throws IOException {
		os.putB(S_CDCHART_COLOR_IMGDATA);
		os.putSB(len);
		os.PutChar(')');
		os.PutChar('{');
		os.write(buf, len);
		os.PutChar('}');
	}
}
