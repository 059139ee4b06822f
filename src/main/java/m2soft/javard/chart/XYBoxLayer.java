/*
 * Box layer with type 5 whose save writes only a tag and an empty braced block, so m_info is never
 * persisted. Restore reads every entry with the skip flag and keeps nothing, leaving the
 * constructor state.
 */
package m2soft.javard.chart;

import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;

public class XYBoxLayer extends XYChartLayer 
{
	public XYBoxLayer() {
        m_type = 5;
    }
	
	/**
	 * Created for each instance and neither saved nor restored here.
	 */
	public BoxGroup m_info= new BoxGroup();
	
 	 public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
	 	//增加标记
		 os.putB(S_CDCHART_XYCHART_BOXLAYER);
		 os.PutChar('{');
	  	 os.PutChar('}');
 	 }

     public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
	     MrdHeader h = new MrdHeader();
	     while(Global._Skip(is))
		 {
             Global._GetHeader(is, h);
		     int iType = h.getHashType();
		     if (iType == 0)
		         break;
		     int lLen = h.getSize();
		     switch (iType)
			 {
				default:
				{
		            Global._GetToken(is, true, lLen);
			    }
		     }
	    }
    }
}
