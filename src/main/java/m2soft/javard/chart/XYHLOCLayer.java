package m2soft.javard.chart;

import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;

public class XYHLOCLayer extends XYChartLayer {
	public ChartColor m_riseColor = new ChartColor();    // 종가가 시가보다 높을 경우의 Box 색.
	public ChartColor m_fallColor = new ChartColor();	   // 종가가 시가보다 낮을 경우의 Box 색.
	
	/**
	 * Rise and fall colors get fixed defaults here, and _SaveYou writes neither of them.
	 */
	public XYHLOCLayer()  {
		m_type = 6;		// HLOC_TYPE
		m_riseColor.m_argb= 0x00008000;	
		m_fallColor.m_argb= 0x00ff0000;
	}
	
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		os.putB(S_CDCHART_XYCHART_HLOCLAYER);
		os.PutChar('{');
		os.PutChar('}');
	}
	/**
	 * Reads headers until hash type 0 or until _Skip returns false, skipping each field's payload;
	 * no value is applied to the layer.
	 */
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception{
		MrdHeader h = new MrdHeader();
		while(Global._Skip(is)) {
			Global._GetHeader(is, h);
			int iType = h.getHashType();
			if(iType==0)	break;
			Global._GetToken(is, true, h.getSize());
		}
	}
}
