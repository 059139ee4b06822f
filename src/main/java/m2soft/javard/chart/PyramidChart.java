/*
 * Holds the settings for a pyramid, cone or funnel chart plus an ordered list of layers, and
 * writes them to or reads them from the chart stream. _SaveYou writes each scalar setting only
 * when it differs from the constructor's default, and always writes the join line color. Layers
 * follow their count whenever at least one exists. _RestoreYou sets each field from its header
 * type and builds a new PyramidChartLayer for each layer entry. The temp file path given to the
 * constructor is passed to every ChartColor and layer it creates.
 */
package m2soft.javard.chart;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;

public class PyramidChart implements ChartConstants{
	final public static int CHARTTYPE_PYRAMID=0, CHARTTYPE_CONE=1, CHARTTYPE_FUNNEL=2;
	final public static int CHARTLABEL_CENTER=0, CHARTLABEL_LEFT=1, CHARTLABEL_RIGHT=2;

	public int m_chartType;
	double m_3dElevation, m_3dRotation;
	int m_labelPosition, m_joinlineWidth;
	double m_layerGap;
	ChartColor m_joinlineColor;
	ArrayList<PyramidChartLayer> m_layers = new ArrayList<PyramidChartLayer>();
	String tempFilePath ; 

	/**
	 * These defaults are exactly the values _SaveYou leaves out. A chart restored into a freshly
	 * constructed instance therefore gets them back whenever the stream lacks that entry.
	 */
	public PyramidChart(String tempFilePath) {
		m_joinlineColor = new ChartColor(tempFilePath);
		m_joinlineColor.m_argb = 0xffff0007;
		m_chartType = CHARTTYPE_PYRAMID;
		m_3dElevation = 15.0;
		m_3dRotation = 0.0;
		m_labelPosition = CHARTLABEL_CENTER;
		m_joinlineWidth = 1;
		m_layerGap = 0.0;
		this.tempFilePath=tempFilePath;
	}

	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		os.putB(S_CDCHART_CHARTPYRAMID);
		os.PutChar('{');

		if (m_chartType != CHARTTYPE_PYRAMID)os.putToken(S_CDCHART_CHARTPYRAMID_CHARTTYPE, m_chartType);

		// Example: an elevation of 15.0 writes nothing and comes back as 15.0 from the
		// constructor, while 20.0 is written as a number inside braces.
		if (m_3dElevation != 15.0) {
			os.putB(S_CDCHART_CHARTPYRAMID_3DELEVATION);
			os.PutChar('{');
			os.putSB(m_3dElevation);
			os.PutChar('}');
		}
		if (m_3dRotation != 0.0) {
			os.putB(S_CDCHART_CHARTPYRAMID_3DROTATION);
			os.PutChar('{');
			os.putSB(m_3dRotation);
			os.PutChar('}');
		}

		if (m_labelPosition != CHARTLABEL_CENTER)os.putToken(S_CDCHART_CHARTPYRAMID_LABELPOSITION, m_labelPosition);
		if (m_joinlineWidth != 1)os.putToken(S_CDCHART_CHARTPYRAMID_JOINLINEWIDTH, m_joinlineWidth);
		if (m_layerGap != 0.0) {
			os.putB(S_CDCHART_CHARTPYRAMID_LAYERGAP);
			os.PutChar('{');
			os.putSB(m_layerGap);
			os.PutChar('}');
		}
		// Written even when the color still has its default value.
		os.putB(S_CDCHART_CHARTPYRAMID_JOINLINECOLOR);
		os.PutChar('{');
		m_joinlineColor._SaveYou(os);
		os.PutChar('}');

		// The count is written in braces ahead of the layers, and each layer writes its own tag.
		// With no layers, neither the count nor any layer appears.
		int nLayerCnt = m_layers.size();
		if (nLayerCnt > 0) {
			os.putB(S_CDCHART_CHARTPYRAMID_LAYERCOUNT);
			os.PutChar('{');
			os.putSB(nLayerCnt);
			os.PutChar('}');
			for (int i = 0; i < nLayerCnt; i++) {
				m_layers.get(i)._SaveYou(os);
			}
		}

		os.PutChar('}');
		
	}
	
	/**
	 * Loops until the stream ends or a type-0 header closes the block. Unrecognised types are
	 * fetched with the flag true and dropped.
	 */
	public void _RestoreYou(DohStreamBuf is)
		throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
		MrdHeader h = new MrdHeader();

		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			int iType = h.getHashType();
			if (iType == 0)
				break;
			int lLen = h.getSize();
			switch (iType) {
				case 1661: { // chart type
					MrdToken t = Global._GetToken(is, false, lLen);
					m_chartType = t.getInt();
					break;
				}
				case 1662: { // 3D elevation
					MrdToken t = Global._GetToken(is, false, lLen);
					m_3dElevation = t.getDouble();
					break;
				}
				case 1663: { // 3D rotation
					MrdToken t = Global._GetToken(is, false, lLen);
					m_3dRotation = t.getDouble();
					break;
				}
				case 1664: { // label position
					MrdToken t = Global._GetToken(is, false, lLen);
					m_labelPosition = t.getInt();
					break;
				}
				case 1665: { // join line width
					MrdToken t = Global._GetToken(is, false, lLen);
					m_joinlineWidth = t.getInt();
					break;
				}
				case 1666: { // layer gap
					MrdToken t = Global._GetToken(is, false, lLen);
					m_layerGap = t.getDouble();
					break;
				}
				case 1667: // join line color
					// The color reads itself from the stream, so the header's size is not used
					// here.
					m_joinlineColor._RestoreYou(is);
					break;
				case 1668: { // layer count
					MrdToken t = Global._GetToken(is, false, lLen);
					int nLayerCnt = t.getInt();
					// Up to N layer headers follow the count, stopping early at end of input or a
					// type-0 header. Each type-1669 header yields a new layer appended to
					// m_layers, so restoring into a chart that already has layers adds to them.
					if (nLayerCnt > 0) {
						for (int i = 0; i < nLayerCnt; i++) {
							if (Global._Skip(is) == false)
								break;
							Global._GetHeader(is, h);
							iType = h.getHashType();
							if (iType == 0)
								break;
							if (iType == 1669) { // layer
								PyramidChartLayer pyramidchartlayer = new PyramidChartLayer(tempFilePath);
								pyramidchartlayer._RestoreYou(is);
								m_layers.add(pyramidchartlayer);
							}
						}
					}
					break;
				}
				default:
					Global._GetToken(is, true, lLen);
					break;
			}
		}

	}


}
