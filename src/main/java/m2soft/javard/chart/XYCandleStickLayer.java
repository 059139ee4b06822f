/*
 * Candlestick layer, type 8, with rise and fall colours set in the constructor. Save writes just a
 * tag and empty braces. Restore reads and discards every entry until the stream ends or a type-0
 * header appears, so neither colour survives a round trip beyond its default.
 */
package m2soft.javard.chart;

import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;

public  class XYCandleStickLayer extends XYChartLayer {
    public ChartColor m_riseColor;
    public ChartColor m_fallColor;
 	
    public XYCandleStickLayer()
    {
        m_type=8;
    	m_riseColor=new ChartColor();
    	m_riseColor.m_argb = 0x00ff00;
    	m_fallColor=new ChartColor();
    	m_fallColor.m_argb = 0xff0000;
    }
    
    public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		 //增加标记
		 os.putB(S_CDCHART_XYCHART_CANDLESTICKLAYER);
		 os.PutChar('{');
	  	 os.PutChar('}');
    }

    public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
    	MrdHeader h = new MrdHeader();
   	 	while(Global._Skip(is))
   	 	{
   	    	Global._GetHeader(is,h);
   	 		int iType=h.getHashType();
   	 		// The size is read before the type check; for a type-0 header it goes unused.
   	 		int lLen=h.getSize();
   	 		if(iType==0)
   	 			break;	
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
