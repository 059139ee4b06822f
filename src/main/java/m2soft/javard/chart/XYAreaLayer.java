/*
 * Area-chart layer settings that are saved to and restored from a DohStreamBuf. Only the border
 * width, the border colour and the colour list are persisted, and each ChartColor writes and reads
 * its own nested block. Fill colour, combine method and the area-colour flag are not written, so
 * after a restore they keep their constructor values. tempFilePath goes to the border colour and
 * to every restored list colour.
 */
package m2soft.javard.chart;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;

public class XYAreaLayer extends XYChartLayer
{
     /**
      * Sets type 3 and the defaults. The border width of 1 matters because _SaveYou leaves out the
      * width token when it equals 1.
      */
     public XYAreaLayer(String tempFilePath)
     {
    	 m_type = 3;
         m_combineMethod = 1; 
         m_useAreaColor = false;
         m_fillColor = new ChartColor();
         m_fillColor.m_argb = 0xff3333; 
         m_BorderColor = new ChartColor(tempFilePath);
         m_BorderColor.m_argb = 0x00000000; 
         m_BorderWidth = 1; 
         m_colors = new ArrayList<ChartColor>(); 
         this.tempFilePath = tempFilePath;
     }
     
     public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
    	 //增加标记
		 os.putB(S_CDCHART_XYCHART_AREALAYER);
		 os.PutChar('{');
		 //保存边框宽度
		 if(m_BorderWidth!=1)
	 	 {
	 		 os.putToken( S_CDCHART_AREALAYER_BORDERWIDTH , m_BorderWidth);
	 	 }
		    
		 //保存边框颜色
		os.putB(S_CDCHART_AREALAYER_BORDERCOLOR);
		os.PutChar('{');
			m_BorderColor._SaveYou(os);
		os.PutChar('}');
    	
    	 //保存颜色之类的内容
    	 int nLayerCnt = m_colors.size();
    	 // The count token comes before the colour blocks so the reader knows how many to expect;
    	 // an empty list writes neither. For example, two colours give count 2, then two blocks.
    	 if(nLayerCnt>0)
    	 {
    		 os.putToken(S_CDCHART_AREALAYER_COLORSCOUNT, nLayerCnt);
    		 for (int i = 0; i < nLayerCnt; i++)
		     {
    			os.putB(S_CDCHART_AREALAYER_COLOR);
    			os.PutChar('{');
    			m_colors.get(i)._SaveYou(os);
    			os.PutChar('}');
		     }
    	 }
    	
		os.PutChar('}'); 
     }

     public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
    	 MrdHeader h = new MrdHeader();
		 // Restore does not clear m_colors, so restoring into an object that already has colours
		 // appends to them.
		 while(Global._Skip(is))
		 {
			 Global._GetHeader(is,h);
			 int iType=h.getHashType();
			 if(iType==0)
				 break;
			 int lLen=h.getSize();
			 switch(iType)
			 {
				 case 1653: // 边框宽度
	             {
	            	 MrdToken t=Global._GetToken(is, false, lLen);
	            	 m_BorderWidth = t.getInt();
	                 break;
	             }
				 case 1654: // 边框颜色
	             {
	                m_BorderColor._RestoreYou(is);
	                break;
	             }
				 case 1655: // 颜色数量
				 {
					 MrdToken t=Global._GetToken(is, false, lLen);
					 int nLayerCnt = t.getInt();
					 if (nLayerCnt > 0)
					 {
			             // Reads at most nLayerCnt headers and stops early when the stream ends or
			             // a type-0 header appears; h and iType are reused here.
			             for (int i = 0; i < nLayerCnt && Global._Skip(is); i++)
			             {				              
			                // 初始化并读入各项
		            		 Global._GetHeader(is,h);
							 iType=h.getHashType();
							 if(iType==0)
								 break;
							 // Only type 1656 headers produce a colour, and colours are added in
							 // stream order.
							 if(iType==1656)
							 {
	 		            		 ChartColor chartcolor=new ChartColor(tempFilePath);
	 		            		chartcolor._RestoreYou(is);
		            	        m_colors.add(chartcolor);
	 		            	 }
			             }
					 }
					 break;
				 }
				 default:
				 {
	    			 Global._GetToken(is, true, lLen);
				 }
			 }
		 }		 
     }

     public int m_combineMethod;
     public boolean m_useAreaColor;
     public ChartColor m_fillColor;

     public ChartColor m_BorderColor;
     public int m_BorderWidth;
     public ArrayList <ChartColor> m_colors ;
     public String tempFilePath;
}
