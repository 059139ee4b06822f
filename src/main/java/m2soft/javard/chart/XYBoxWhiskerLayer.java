/*
 * Box-whisker layer, type 4, holding fill and whisker colours with fixed defaults. Save writes an
 * empty tagged block and restore discards all entries, so both colours come back as the
 * constructor sets them.
 */
package m2soft.javard.chart;

import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;

public  class XYBoxWhiskerLayer extends XYChartLayer
{
 	public ChartColor m_fillColor;
 	public ChartColor m_whiskerColor;

    public XYBoxWhiskerLayer()
    {
    	m_type=4;
        // These ARGB defaults are the only source of the colours, since neither colour is written
        // or read.
        m_fillColor=new ChartColor();
        m_fillColor.m_argb=0x9999ff;
        m_whiskerColor=new ChartColor();
        m_whiskerColor.m_argb=0x0000cc;
    }
    
    public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
    	 //增加标记
		 os.putB(S_CDCHART_XYCHART_BOXWHISKERLAYER);
		 os.PutChar('{');
	  	 os.PutChar('}');
    }

    public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
    	 MrdHeader h = new MrdHeader();
		 while(Global._Skip(is))
		 {
			 Global._GetHeader(is,h);
			 int iType=h.getHashType();
			 if(iType==0)
				 break;
			 int lLen=h.getSize();
			 switch(iType)
			 {
				default:
				{
					Global._GetToken(is, true, lLen);
				}
			 }
		 }
    }
}
