/*
 * Bar-chart layer settings whose constructor fills many defaults, yet only the stack-group-start
 * and move-baseline flags take part in save and restore. _SaveYou writes a tag and a braced block
 * with a token for each flag that is true. _RestoreYou reads entries, sets the two flags from
 * recognised ones and discards the others.
 */
package m2soft.javard.chart;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;

public class XYBarLayer extends XYChartLayer
{
    // 构造函数
    public XYBarLayer() {
        // Type 0 marks bar layers. The gap, overlap, label and border settings set here are never
        // written, so a restored layer keeps these values.
        m_type = 0;
        m_shape = 0;
        m_combineMethod = 3;
        m_aggregateLabel = true;
        m_labelForEachSeg = true;
        m_useOvelapOrGap = true;
        m_overlapRatio = 0.5;
        m_firstOnTop = true;
        m_barGap = 0.2;
        m_subBarGap = 0;
        m_useBorderColor = false;
        m_AllLabelOnTop = false;
        m_stackgroupStart = false;
        m_MoveBaseline = false;
    }

	public int m_shape;
    public int m_combineMethod;
    public boolean m_aggregateLabel;
    public boolean m_labelForEachSeg;
    public boolean m_useOvelapOrGap;
    public double m_overlapRatio;
    public boolean m_firstOnTop;
    public double m_barGap;
    public double m_subBarGap;
    public boolean m_AllLabelOnTop;
    
 	public boolean m_useBorderColor;
 	public ChartColor m_borderColor = new ChartColor();
 	public ChartRaisedEffect m_borderEffect = new ChartRaisedEffect();
 	
 	public ArrayList<ChartColor> m_colors = new ArrayList<ChartColor>();
 	 
 	public boolean m_stackgroupStart;
 	public boolean m_MoveBaseline;
 	

    public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
    	//增加标记
	    os.putB(S_CDCHART_XYCHART_BARLAYER);
	    os.PutChar('{');
   	    
    	 //附加属性
   	     if(m_stackgroupStart)
   	     {
   	    	os.putToken(S_CDCHART_XYCHART_BARLAYER_STACKGROUPSTART, m_stackgroupStart?1:0);
   	     }
         if (m_MoveBaseline)
         {
             os.putToken(S_CDCHART_XYCHART_BARLAYER_MOVEBASELINE, m_MoveBaseline?1:0);
         }
    	 os.PutChar('}');
    }

    public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
    	 MrdHeader h = new MrdHeader();
		 while(Global._Skip(is))
		 {
			 Global._GetHeader(is, h);
			 int iType=h.getHashType();
			 if(iType==0)
				 break;
			 int lLen=h.getSize();
			 switch(iType)
			 {
			     case 1688: // stackgroupStart
		         {
		        	 MrdToken t1=Global._GetToken(is,false, lLen);
		             m_stackgroupStart=t1.getBoolean();
		          	 break;
		         }
				 case 1691: // MoveBaseline
		         {
		        	 MrdToken t1=Global._GetToken(is,false, lLen);
		        	 m_MoveBaseline = t1.getBoolean();
		             break;
		         }
				 // Every other entry, including any for the unsaved settings, is read with the
				 // skip flag and ignored.
				 default:
				 {
					Global._GetToken(is, true, lLen);
				 }
			 }
		 }
    }
}
