/*
 * Holds a scatter layer's symbol settings and its fill and edge colors. Only the edge color is
 * persisted. _SaveYou nests the edge color's own serialized block inside the layer block, and
 * _RestoreYou hands the stream to m_edgeColor._RestoreYou when it meets hash type 1690, skipping
 * all other fields.
 */
package m2soft.javard.chart;

import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;

public class XYScatterLayer extends XYChartLayer {

	public int m_symbol = 1;
	public boolean m_useSymbolScale = false;
	public int m_size;
	public boolean m_useSymbolColor = false  ;
	
	public ChartColor m_fillColor = new ChartColor();
	public ChartColor m_edgeColor;


	public XYScatterLayer(String tempFilePath) {
		// The edge color is built from the path given to the constructor, while the fill color
		// uses the no-argument ChartColor. It is created first so that the default argb set below
		// can overwrite whatever it starts with.
		m_edgeColor= new ChartColor(tempFilePath);
		m_type = 2;		// SCATTER_TYPE
		m_symbol = 1;		//0, CircleSymbol, SquareSymbol, DiamondSymbol, TriangleSymbol, RightTriangleSymbol
		m_useSymbolScale = false;
		m_size = 9;
		m_useSymbolColor = false;    // No varying symbol WITH color.
		m_fillColor.m_argb = 0x00ff3333;		
		m_edgeColor.m_argb = 0x00000000;
	}

	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		os.putB(S_CDCHART_XYCHART_SCATTERLAYER);
		os.PutChar('{');

		os.putB(S_CDCHART_XYCHART_SCATTER_EDGECOLOR);
		os.PutChar('{');
		m_edgeColor._SaveYou(os);
		os.PutChar('}');
		os.PutChar('}');
	}
	
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception{
		MrdHeader h = new MrdHeader();
		while(Global._Skip(is)) {
			Global._GetHeader(is, h);
			int iType = h.getHashType();
			if(iType==0)	break;
				int lLen = h.getSize();
				switch(iType) {
				case 1690:	// edge color
					m_edgeColor._RestoreYou(is);
					break;
				default:
					Global._GetToken(is, true, lLen);
				}
		}
	}
}
