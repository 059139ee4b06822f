package m2soft.javard.object;
import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import m2soft.javard.chart.CArchive;
import m2soft.javard.chart.SERIESMARK;
import m2soft.javard.model.CDEXTCOLINFO;
import m2soft.javard.model.KTChartProps;
import m2soft.javard.model.SERIESCOLOR;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CustomArrayList;

public class KCDChart extends KFrame{
	m2soft.javard.chart.KCDChart mChart;
	KTChartProps	cProperty = new KTChartProps();
	
	CDEXTCOLINFO		[]pExtColInfo; 
	int ExtColInfoNum; //extended columns num
	int	 SelectedNum;
	boolean _AllApply = false;
	boolean	bSumFlag; //columns combined or not
	
	int _NumSeriesColor = 0;
	int _NumSeriesScript = 0;
	SERIESCOLOR	[]pSeriesColor = null;
	SERIESCOLOR	[]pSeriesScript = null;
	
	boolean			bParseTitle;
	boolean         _bUseRow;
	int 			_bNUseLabel;
	
	CustomArrayList <String[]> m_pLabelArry;
	CustomArrayList <int[]> m_pColorArry;
	public CustomArrayList <String[]> m_pDataSetNameArry;
	CustomArrayList <double[]> m_pDoubleArry;
	CustomArrayList <double[]> m_pExtArry1;
	CustomArrayList <double[]> m_pExtArry2;
	CustomArrayList <double[]> m_pExtArry3;
	CustomArrayList <double[]> m_pExtArry4;
	CustomArrayList <double[]> m_pExtArry5;

	
	public CustomArrayList <String[]> m_pMarkArry;
	public int m_nMarkArry;
	
	public int	m_nChartLayoutTitleArry;
	public CustomArrayList <String[]> m_pChartLayoutTitleArry;
	
	int  m_nLabelArry;
	int  m_nDoubleArry;
	int  m_nMapCount;
	int  m_nColorArry;
	int  m_nDataSetNameArry;
	
	boolean m_bColorArry;
	double [] doubledata;
	
	boolean m_bMultiple;
	boolean m_bSetXVal;
	boolean	m_bSetEachColor = false;
	boolean m_bUseXValue = false;
	boolean m_bIsValueZero = true;
	
	SERIESMARK[] pSMark;
	int MappingCount;
	
	
	public Image m_imgChart = null;
	
	
	@Override
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException{
		os.putB(S_CDCHART);
		os.PutChar('{');
		super._SaveYou(os);
		
		// Falls back to the image held by mChart, which must be non-null here; inside the block
		// below mChart is used without any null check.
		if(this.m_imgChart == null) {
			m_imgChart = mChart.m_imgChart;
		}
				
		// chart data is written only when an image exists or the chart param flag bit 8 is set
		if( this.m_imgChart != null || (reportInfo.m_nChartParamFlag&8)>0) {
		
			os.putB(S_CDCHART_UI);
		
			ByteArrayOutputStream infile = new ByteArrayOutputStream();
			CArchive ar = new CArchive(infile); 
			mChart.Serialize(ar);         
			ar.Close();
			byte[] buf = infile.toByteArray();
			// An empty archive gets no length prefix, only ")", "{" and "}"; otherwise the byte
			// count comes before ')' and the raw bytes follow '{'.
			if( buf.length <= 0) {
				os.PutChar(')');
				os.PutChar('{');
			}else {
				os.putSB(buf.length);
				os.PutChar(')');
				os.PutChar('{');
				os.write(buf);
			}
			os.PutChar('}');
			
			
			os.putTokenL(S_CDCHART_DATA, cProperty.chartZ);
			os.putTokenL(S_CDCHART_DATA_REMARK, cProperty.chartRemark);
			
			
			if(MappingCount > 0){
				// mapped에 대한 데이터인 경우
				os.putB(S_CDCHART_DATA_MAPPINGCOUNT);
				os.PutChar('{');
				os.putSB(MappingCount);
				os.PutChar('}');
			}
			
			os.putB(S_CDCHART_AXIS_NUM);
			os.PutChar('{');
			os.putSB(cProperty.nAxisListCnt);
			os.PutChar('}');
			
			// Exactly nAxisListCnt axis entries follow the count; null or empty entries are
			// written as "" so the entry count always matches.
			for(int i = 0; i < cProperty.nAxisListCnt; i++) {
				if(cProperty.chartAxisList[i] != null && cProperty.chartAxisList[i].length() > 0) {
					os.putTokenL(S_CDCHART_AXIS_DATA, cProperty.chartAxisList[i]);
				}
				else {
					os.putTokenL(S_CDCHART_AXIS_DATA, "");
				}
			}
			
			
			os.putB(S_CDCHART_SETMULTIPLE);
			os.PutChar('{');
			
			os.putSB(m_bMultiple?1:0);
			os.PutChar('}');
			
			if(m_nMapCount>0)
				os.putToken(S_CDCHART_ARRYMAPCOUNTNUM, m_nMapCount);
			
			if(m_pLabelArry != null && m_pLabelArry.size() > 0) {
				os.putToken(S_CDCHART_LABELARRYNUM, m_nLabelArry);
				os.putB(S_CDCHART_LABELDATA);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				// Counts and byte lengths are written as shorts, so values above 32767 wrap; rows,
				// map counts and UTF-8 lengths must stay within that range.
				short n = (short)m_nLabelArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				
				for(int i = 0; i < m_nLabelArry; i++) {
					String[] labels = m_pLabelArry.get(i);
					for(int k=0;k<m_nMapCount;k++){
						// A missing row still writes one zero length per mapped column, so every
						// row has m_nMapCount entries; a present row needs at least m_nMapCount
						// elements.
						if(labels != null && labels.length > 0) {
							String tmplabeldata = labels[k];
							if (tmplabeldata == null){ tmplabeldata = ""; }
							byte[] buf2 = tmplabeldata.getBytes(Global.getCharset("UTF-8"));
							os.writeShort((short) buf2.length);
							os.write(buf2);
						}
						else {
							n = 0;
							os.writeShort(n);
						}
					}
				}
				os.PutChar('}');
			}      	
			
			
			if(m_pDoubleArry != null && m_pDoubleArry.size() > 0) {
				os.putToken(S_CDCHART_DOUBLEARRYNUM, m_nDoubleArry);
				os.putB(S_CDCHART_DOUBLEDATA);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nDoubleArry;
				os.writeShort(n);
				
				n = (short)m_nMapCount;
				os.writeShort(n);
				
				for(int i = 0; i < m_nDoubleArry; i++) {
					doubledata = m_pDoubleArry.get(i);
					// Rows with no data write nothing here, so this block can hold fewer than
					// m_nDoubleArry times m_nMapCount values.
					if(doubledata != null && doubledata.length > 0) {
						for(int k=0;k<m_nMapCount;k++){
							double dv = doubledata[k];
							os.writeDouble(dv);
						}
					}	
				}
				os.PutChar('}');
			}
			// 扩展属性; rows without data are written as the single value 1.5E308
			if(m_pExtArry1!=null){
				os.putB(S_CDCHART_DOUBLEDATA1);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nDoubleArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				// Uses m_nDoubleArry as its row count, so each extension list needs at least that
				// many entries; a missing row writes one 1.5E308, not m_nMapCount values.
				for(int i = 0; i < m_nDoubleArry; i++) {
					doubledata = m_pExtArry1.get(i);
					if(doubledata != null && doubledata.length > 0) {
						for(int k=0;k<m_nMapCount;k++){
							double dv = doubledata[k];
							os.writeDouble(dv);
						}
						
					}else{
						os.writeDouble(1.5E308);
					}
				}
				os.PutChar('}');
			}
			if(m_pExtArry2!=null){
				os.putB(S_CDCHART_DOUBLEDATA2);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nDoubleArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				for(int i = 0; i < m_nDoubleArry; i++) {
					doubledata = m_pExtArry2.get(i);
					if(doubledata != null && doubledata.length > 0) {
						for(int k=0;k<m_nMapCount;k++){
							double dv = doubledata[k];
							os.writeDouble(dv);
						}
						
					}else{
						os.writeDouble(1.5E308);
					}
				}
				os.PutChar('}');
			}
			if(m_pExtArry3!=null){
				os.putB(S_CDCHART_DOUBLEDATA3);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nDoubleArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				for(int i = 0; i < m_nDoubleArry; i++) {
					doubledata = m_pExtArry3.get(i);
					if(doubledata != null && doubledata.length > 0) {
						for(int k=0;k<m_nMapCount;k++){
							double dv = doubledata[k];
							os.writeDouble(dv);
						}
						
					}else{
						os.writeDouble(1.5E308);
					}
				}
				os.PutChar('}');
			}
			if(m_pExtArry4!=null){
				os.putB(S_CDCHART_DOUBLEDATA4);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nDoubleArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				for(int i = 0; i < m_nDoubleArry; i++) {
					doubledata = m_pExtArry4.get(i);
					if(doubledata != null && doubledata.length > 0) {
						for(int k=0;k<m_nMapCount;k++){
							double dv = doubledata[k];
							os.writeDouble(dv);
						}
						
					}else{
						os.writeDouble(1.5E308);
					}
				}
				os.PutChar('}');
			}
			if(m_pExtArry5!=null){
				os.putB(S_CDCHART_DOUBLEDATA5);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nDoubleArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				for(int i = 0; i < m_nDoubleArry; i++) {
					doubledata = m_pExtArry5.get(i);
					if(doubledata != null && doubledata.length > 0) {
						for(int k=0;k<m_nMapCount;k++){
							double dv = doubledata[k];
							os.writeDouble(dv);
						}
					}else{
						os.writeDouble(1.5E308);
					}
				}
				os.PutChar('}');
			}
			
			if(cProperty.chartLegend != null && cProperty.chartLegend.length() > 0) {
				os.putTokenL(S_CDCHART_LEGEND_DATA, cProperty.chartLegend);
				
				// The cross axis script is written only when a legend is present; without a legend
				// it is dropped.
				if(cProperty.CrossAxisScript != null && cProperty.CrossAxisScript.length() > 0 ) {
					os.putTokenL(S_TCHART_CROSSAXISSCRIPT, cProperty.CrossAxisScript);
				}
			}
			
			// The series count is written even when pExtColInfo is null; in that case no series
			// entries follow.
			os.putToken(S_SERIESNUM, ExtColInfoNum);
			if(pExtColInfo != null &&  ExtColInfoNum > 0){
				for(int i = 0; i < ExtColInfoNum; i++){
					os.putTokenL(S_SERIES, pExtColInfo[i].s_Name);
					os.putTokenL(S_FCOL, pExtColInfo[i].lpCol1);
					os.putTokenL(S_SCOL, pExtColInfo[i].lpCol2);
					os.putTokenL(S_TCOL, pExtColInfo[i].lpCol3);

					os.putTokenL(S_CDCHART_FTCOL, pExtColInfo[i].lpCol4);
					os.putTokenL(S_CDCHART_FFCOL, pExtColInfo[i].lpCol5);

					os.putToken(S_SERIESKIND,pExtColInfo[i].nChartType);
				}
			}	
			os.putToken(S_CHARTSUMFLAG, bSumFlag?1:0);
			
			os.putB(S_CHARTSETXVAL);
			os.PutChar('{');
			os.putSB(m_bSetXVal?1:0);
			os.PutChar('}');
			
			os.putB(S_CHARTSETEACHCOLOR);
			os.PutChar('{');
			os.putSB(m_bSetEachColor?1:0);
			os.PutChar('}');
			
			if(_NumSeriesColor > 0 && pSeriesColor != null ) {
				if( _AllApply == true){
					os.putToken(S_SCOLORALLAPPLY, _AllApply?1:0);
				}
				os.putToken(S_SCOLORNUMBER, _NumSeriesColor);
				
				int count;
				// With _AllApply only entry 0 is written, and it applies to every series.
				if( _AllApply == true) count = 1;
				else                   count = _NumSeriesColor;
				for(int i = 0; i < count; i++) {
					
					// Entries with neither a script nor colors are skipped along with their index,
					// so the written indexes can have gaps.
					if(pSeriesColor[i].pSumScript == null && pSeriesColor[i].pColor == null ) continue;
					
					os.putToken(S_SCOLORINDEX, i);
					m_bColorArry = true;
					
					// A sum script takes precedence; colors are written only when there is no
					// script.
					if(pSeriesColor[i].pSumScript != null){
						os.putTokenL(S_SCOLSUMSTRING, pSeriesColor[i].pSumScript);
					}
					else if(pSeriesColor[i].pColor != null){
						os.putB(S_SCOLVALUE);
						// The length is in bytes, four per int color; for example, three colors
						// give 12.
						os.putSB(pSeriesColor[i].pColor.length * 4);
						os.PutChar(')');
						os.PutChar('{');
						for(int j = 0; j < pSeriesColor[i].pColor.length; j++){
							os.writeInt(pSeriesColor[i].pColor[j]);
						}
						os.PutChar('}');
					}
					
				}
			}
			
			if(_NumSeriesScript > 0 && pSeriesScript != null){
				os.putToken(S_SSCRIPTNUMBER, _NumSeriesScript);
				for(int i = 0; i < _NumSeriesScript; i++){
					if(pSeriesScript[i] != null &&  pSeriesScript[i].pSumScript != null){
						os.putToken(S_SSCRIPTINDEX, i);
						// Always true at this point, since the enclosing condition already
						// requires pSumScript.
						if(pSeriesScript[i].pSumScript != null){
							os.putTokenL(S_SSCRSUMSTRING, pSeriesScript[i].pSumScript);
						}
					}
				}
			}
			
			if(m_pColorArry != null && m_pColorArry.size() > 0) {
				os.putToken(S_CDCHART_COLORARRYNUM, m_nColorArry);
				os.putB(S_CDCHART_COLORARRY);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nColorArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				
				for(int i = 0; i < m_nColorArry; i++) {
					// Rows with no colors write nothing, so rows here need not all have
					// m_nMapCount values.
					if(m_pColorArry.get(i).length > 0){
						int[] intArr = m_pColorArry.get(i);
						for(int k=0;k<m_nMapCount;k++){
							int color = intArr[k];
							// Each color is rebuilt from its red, green and blue parts before it
							// is written.
							int r = GET_RED(color);
							int g = GET_GREEN(color);
							int b = GET_BLUE(color);
							color = RGB(r,g,b);
							os.writeInt(color);
						}	
					}
				}
				os.PutChar('}');
			}
			
			
			os.putB(S_CHARTPARSETITLE);
			os.PutChar('{');
			os.putSB(bParseTitle? 1:0);
			os.PutChar('}');
			if( _bUseRow){
				os.putB(S_CHART_ROWDATA);
				os.PutChar('{');
				os.putSB(1);
				os.PutChar('}');
				os.putToken(S_CHART_NUSELABEL, _bNUseLabel);
			}
			
			if (pSMark!=null && SelectedNum > 0)
			{
				os.putToken(S_SELECTEDNUM, SelectedNum);
				for(int i = 0; i < SelectedNum; i++){
					if (pSMark[i].s_Name!=null)
						os.putTokenL(S_CHART_MARKSNAME, pSMark[i].s_Name);

					// A show mode of 0 is omitted, and the show value is written only for show
					// mode 1.
					if( pSMark[i]._showmode!=0)
						os.putToken(S_CHART_SHOWMODE, pSMark[i]._showmode);
					if (pSMark[i]._MarkField!=null)
						os.putTokenL(S_CHART_MARKFIELD, pSMark[i]._MarkField); 
					if( pSMark[i]._showmode==1)
						os.putToken(S_CDCHART_SHOWVALUE, pSMark[i]._showvalue); 
				}

			}

			if(m_pMarkArry != null && m_pMarkArry.size() > 0) {
				os.putToken(S_CDCHART_MARKARRYNUM, m_nMarkArry);
				os.putB(S_CDCHART_MARKARRY);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				
				short n = (short)m_nMarkArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				
				for(int i = 0; i < m_nMarkArry; i++) {
					for(int k=0;k<m_nMapCount;k++){
						
						if(m_pMarkArry.get(i) != null && m_pMarkArry.get(i).length > 0) {
							String tmpMarkdata = m_pMarkArry.get(i)[k];
							if (tmpMarkdata == null){
								tmpMarkdata = "";
							}
							byte[] buf2 = tmpMarkdata.getBytes(Global.getCharset("UTF-8"));
							os.writeShort((short) buf2.length);
							os.write(buf2);
						}
						else {
							n = 0;
							os.writeShort(n);
						}
					}
				}
               
				os.PutChar('}');
			}
			// Written whenever the list is non-null, even when it is empty; in that case every one
			// of the m_nDataSetNameArry rows is a zero length.
			if(m_pDataSetNameArry != null) {
				os.putToken(S_CDCHART_DATASETNAMEARRYNUM, m_nDataSetNameArry);
				os.putB(S_CDCHART_DATASETNAMEARRY);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				
				short n = (short)m_nDataSetNameArry;
				os.writeShort(n);
				int m_pDataSetNameArrySize = m_pDataSetNameArry.size();
               
				for(int i = 0; i < m_nDataSetNameArry; i++) {
					if(m_pDataSetNameArrySize > 0 && m_pDataSetNameArry.get(i) != null && m_pDataSetNameArry.get(i).length > 0) {
						// Only the first name of each row is saved; any further elements are
						// ignored.
						String tmpDSNameArry = m_pDataSetNameArry.get(i)[0];
						if (tmpDSNameArry == null){
							tmpDSNameArry = "";
						}
						byte[] buf2 = tmpDSNameArry.getBytes(Global.getCharset("UTF-8"));
						os.writeShort((short) buf2.length);
						os.write(buf2);
					}
					else {
						n = 0;
						os.writeShort(n);
					}
				}
               
				os.PutChar('}');
			}
			
			// Written only when true, so the stored value is always 1; its absence means false.
			if(m_bUseXValue) {
				os.putB(S_CDCHART_USEVALUE);
				os.PutChar('{');
				os.putSB(m_bUseXValue?1:0);
				os.PutChar('}');
			}
				
			// 원형차트 값 0 여부
			if(!m_bIsValueZero){
				os.putB(S_CDCHART_PIEVALUEZERO);
				os.PutChar('{');
				os.putSB(m_bIsValueZero?1:0);
				os.PutChar('}');
			}
					
			
			// Chart 속성중 Title 정보
			if(m_pChartLayoutTitleArry != null ) {
				os.putB(S_CDCHART_CHARTLAYOUT_TITLEARRY_EX);
				os.PutChar('{');
				
				// Unlike the other arrays, each title row carries its own count, and a null or
				// empty row is saved as count 0 with no strings.
				short n = (short)m_nChartLayoutTitleArry;
				os.writeShort(n);
				int m_pChartLayoutTitleArrySize = m_pChartLayoutTitleArry.size();
               
				for(int i = 0; i < m_nChartLayoutTitleArry; i++) {	
						
					short nTitleCnt= 0;
					String[] titleArry = null;
					if(m_pChartLayoutTitleArrySize > 0){
						titleArry = m_pChartLayoutTitleArry.get(i);
					}
					if(titleArry != null && titleArry.length > 0){
						nTitleCnt = (short)titleArry.length;
					}
					
					os.writeShort(nTitleCnt);
					
					for(int k=0; k<nTitleCnt; k++){
						if(titleArry!=null && titleArry[k] != null) {
							byte[] buf2 = titleArry[k].getBytes(Global.getCharset("UTF-8"));
							os.writeShort((short) buf2.length);
							os.write(buf2);
						}
						else {
							n = 0;
							os.writeShort(n);
						}
					}
				}
               
				os.PutChar('}');
			}
			
			// Second archive with the extended chart settings; it uses the same framing as the
			// first, with a length prefix only when bytes exist.
			os.putB(S_CDCHART_UI_EX);
			ByteArrayOutputStream infile2 = new ByteArrayOutputStream();
			ByteArrayOutputStream m = new ByteArrayOutputStream();
			CArchive ar2 = new CArchive(infile2);
			mChart.CDChart_SaveYou(ar2,m);
			ar2.Close();
			byte[] buf2 = infile2.toByteArray();
			if( buf2.length <= 0) {
				os.PutChar(')');
				os.PutChar('{');
			}else {
				os.putSB(buf2.length);
				os.PutChar(')');
				os.PutChar('{');
				os.write(buf2);
			}
			os.PutChar('}');
		}
		
		os.PutChar('}');
	}
	

}
