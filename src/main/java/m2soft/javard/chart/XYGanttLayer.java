/*
 * Holds a Gantt layer's box groups and writes or reads its chart-file block. Saving emits only the
 * layer tag and an empty brace pair, and restoring reads field headers until hash type 0 or until
 * _Skip returns false, discarding each field's payload, so m_groups is not filled from the stream.
 */
package m2soft.javard.chart;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;

public class XYGanttLayer extends XYChartLayer {
	public ArrayList<BoxGroup> m_groups = new ArrayList<BoxGroup>();
	
	public XYGanttLayer() {
		// Type code 7 is the value that cdchart_rt.CD_GetColor matches before casting a layer to
		// XYGanttLayer.
		m_type = 7;		// GANTT_TYPE
	}
	
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		os.putB(S_CDCHART_XYCHART_GANTTLAYER);
		os.PutChar('{');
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
				default:
					Global._GetToken(is, true, lLen);
				}
		}
	}
}
