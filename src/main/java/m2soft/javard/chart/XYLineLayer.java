/*
 * Describes a line series layer: line type and dash style codes, width, symbol and colors, with
 * defaults set in the constructor. Only the dash style goes to the stream. _SaveYou writes it
 * inside the layer's braces just when it differs from SolidLine, and _RestoreYou reads it back
 * under hash type 1652 while skipping every other field, so a block with no style token leaves the
 * constructor's SolidLine in place.
 */
package m2soft.javard.chart;

import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;

public class XYLineLayer extends XYChartLayer {
	public static final int NormalLine = 0;
	public static final int SplineLine = 1;
	public static final int StepLine = 2;
	
	public static final int SolidLine = 0;
	public static final int DashLine = 1;
	public static final int DotLine = 2;
	public static final int DotDashLine = 3;
	public static final int AltDashLine = 4;

	public int m_lineType;	// NormalLine, SplineLine, StepLine
	public int m_lineStyle;	// SolidLine, DashLine, DotLine, DotDashLine, AltDashLine
	public ChartColor m_color = new ChartColor();		
	public int m_lineWidth;
	public int m_symbol;
	public int m_size;
	public ChartColor m_fillColor = new ChartColor();			
	public ChartColor m_edgeColor = new ChartColor();			
	
	public XYLineLayer() { 
		m_type = 1;		// LINE_TYPE
		m_lineType =  NormalLine;	// NormalLine, SplineLine, StepLine
		m_lineStyle = SolidLine;	// SolidLine, DashLine, DotLine, DotDashLine, AltDashLine
		m_lineWidth = 1;
		m_symbol = 0;		// NoSymbol
		m_size = 9;
		m_fillColor.m_argb = 0x00ff3333;
		m_edgeColor.m_argb = 0x00000000;
	}
	
	
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException { 
		os.putB(S_CDCHART_XYCHART_LINELAYER);
		os.PutChar('{');
		// Omitting the default keeps the block as bare braces, and restore then relies on the
		// constructor having already set SolidLine.
		if(m_lineStyle != SolidLine) 
			os.putToken(S_CDCHART_LINELAYER_LINESTYLE, m_lineStyle);
		os.PutChar('}');
	}
	
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception{
		MrdHeader h = new MrdHeader();
		while(Global._Skip(is)) {
			Global._GetHeader(is, h);
			int iType = h.getHashType();
			if(iType==0)	break;
				int lLen = h.getSize();
				MrdToken t;
				switch(iType) {
				case 1652:	// line style
					// Passing false, unlike the true in the default branch, gives back a token
					// whose int value becomes the dash style code.
					t = Global._GetToken(is, false, lLen);
					m_lineStyle = t.getInt();
					break;
				default:
					Global._GetToken(is, true, lLen);
				}
		}
	}
}
