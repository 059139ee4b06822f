package m2soft.javard.object;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import m2soft.javard.chart.CArchive;
import m2soft.javard.chart.MARKMINMAXDATA;
import m2soft.javard.chart.SERIESMARK;
import m2soft.javard.model.CDEXTCOLINFO;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.KTChartProps;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SERIESCOLOR;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.util.CustomArrayList;
import m2soft.javard.util.MrrmlWriter;

public class KCDChart extends KFrame 
{
    
    public byte [] m_CDChartbuf = null;   
    KTChartProps cProperty = new KTChartProps();        
 	CDEXTCOLINFO [] pExtColInfo;
    int ExtColInfoNum;
	int SelectedNum;
	String [] _DataList;
    int _NumData;
    boolean _AllApply = false;
 	boolean bSumFlag;
 	int _NumSeriesColor = 0;
 	int _NumSeriesScript = 0;
 	SERIESCOLOR [] pSeriesColor = null;
 	SERIESCOLOR [] pSeriesScript = null;
 
  	boolean bParseTitle;
 	boolean _bUseRow;
 	int  _bNUseLabel;
    
 	CustomArrayList<String[]> m_pLabelArry;
 	CustomArrayList<int[]> m_pColorArry;
    public CustomArrayList<String[]> m_pDataSetNameArry;
    CustomArrayList<double[]> m_pDoubleArry;
    CustomArrayList<double[]> m_pExtArry1;
    CustomArrayList<double[]> m_pExtArry2;
    CustomArrayList<double[]> m_pExtArry3;
    CustomArrayList<double[]> m_pExtArry4;
    CustomArrayList<double[]> m_pExtArry5;
    
    public CustomArrayList<String[]> m_pChartRemark ;
    public CustomArrayList<String[]> m_pMarkArry;
    public int m_nMarkArry;
    
    public MARKMINMAXDATA [] m_pMinMaxData;
    
    int [] m_pDoubleArryAxis;
    public int m_nChartLayoutTitleArry;
    public CustomArrayList<String[]> m_pChartLayoutTitleArry;
    
    int m_nLabelArry;
    int m_nDoubleArry;
    int m_nMapCount;
     int m_nColorArry;
    int m_nDataSetNameArry; 
    boolean m_bColorArry;
    int m_nChartRemark; 
    
    // For Buffer Reader
    int[] colordata;
    String[] labeldata;
    double[] doubledata;
    double[] pExtData1;
    double[] pExtData2;
    double[] pExtData3;
    double[] pExtData4;
    double[] pExtData5;
    
    String[] markdata;
    
    boolean m_bMultiple;
    boolean m_bSetXVal;
    boolean m_bSetEachColor = false;
    boolean m_bUseXValue = false;
    boolean m_bIsValueZero = true;
    
    SERIESMARK [] pSMark	;			// 시리즈 MARK 
   
 	int MappingCount;
    
    public BufferedImage	bufferedImage;
    public int  m_nWrittenBytes;
    
    m2soft.javard.chart.KCDChart mChart;
 	
 	@Override
 	public void _RestoreYou(DohStreamBuf stream) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception  {
 		MrdHeader header = new MrdHeader();
 		int type, len;
 		int _InxSC = 0;
 		int _InxSS = 0;
 		int _bkIndex = 0;
 		int _spSeriesInx = 0;
 		int _SMarkInx = 0;
 		int _MarkbkInx = 0;
 		
 		m_bColorArry = false;
        
        FreeData();
 		while (true) {
 			if (!Global._Skip(stream)) break;
 			Global._GetHeader(stream, header);
 			type = header.getHashType();
 			len = header.getSize();
 			if (type == 0) break;
 			switch (type) {
 			case 0x8cc: {	
 				super._RestoreYou(stream);
 				break;
 			}
 			case 0xa53: {
 				MrdToken token = Global._GetToken(stream, false, len);
 				bSumFlag = (token.getInt() > 0);
 				if (bSumFlag)
 					reportInfo.isMetaDataSave = true;
 			} break;
 			case 0xb0a: { // 2826 
 				MrdToken token = Global._GetToken(stream, false, len);
 				if (inRange(pExtColInfo, _bkIndex))
 					pExtColInfo[_bkIndex].lpCol1 = token.getString();
 			} break;
 			case 0xb0b: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				if (inRange(pExtColInfo, _bkIndex))
 					pExtColInfo[_bkIndex].lpCol2 = token.getString();
 			} break;
 			case 0xb0d: { // 2829 
 				MrdToken token = Global._GetToken(stream, false, len);
 				if (inRange(pExtColInfo, _bkIndex))
 					pExtColInfo[_bkIndex].lpCol3 = token.getString();
 			} break;
 			case 0xb14: {                                                               
 				MrdToken token = Global._GetToken(stream, false, len);
 				if (inRange(pExtColInfo, _bkIndex))
 					pExtColInfo[_bkIndex].nChartType = token.getInt();
 			} break;
 			case 0xb15: { // 2837
 				MrdToken token = Global._GetToken(stream, false, len);
 				ExtColInfoNum = SelectedNum = token.getInt();
 				if (SelectedNum > 0) { 					
     					pExtColInfo = new CDEXTCOLINFO[SelectedNum];
     					Global.initArray(pExtColInfo);
 				}
 					
 			} break;
 			case 0xb1a: { // 2842 
 				MrdToken token = Global._GetToken(stream, false, len);
 				if (inRange(pExtColInfo, _spSeriesInx))
 					pExtColInfo[_spSeriesInx].s_Name = token.getString();
 				_bkIndex = _spSeriesInx;
 				_spSeriesInx++;
 			} break;
 			case 0xc48: { // 3144
 				MrdToken token = Global._GetToken(stream, false, len);
 				_AllApply = (token.getInt() > 0) ? true : false;
 			} break;
 			case 0xc49: {	
 				MrdToken token = Global._GetToken(stream, false, len);
 				_NumSeriesColor = token.getInt();
 				if(_NumSeriesColor > 0){
 					pSeriesColor = new SERIESCOLOR[_NumSeriesColor];
 					// 로직.
 					// for loop : 시리즈갯수만큼 루프.
 					for(int k=0;k<_NumSeriesColor;k++)
 					{
 						pSeriesColor[k] = new SERIESCOLOR();
 					}
 				}
 			} break;
 			case 0xc4a: {	
 				m_bColorArry = true;
 				MrdToken token = Global._GetToken(stream, false, len);
 				_InxSC = token.getInt();
 			} break;
 			case 0xc4b: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				if (inRange(pSeriesColor, _InxSC))
 					pSeriesColor[_InxSC].pSumScript = token.getString();
 			} break;
 			case 0xc4c: {
 				short numColor = (short) (len / 4);
 				int[] colors = new int[numColor];
 				stream.GetChar();
 				for (int i = 0; i < numColor; i++) {
 					colors[i] = (int)stream.readInt();
 				}
 				stream.GetChar();
 				if (inRange(pSeriesColor, _InxSC)) {
 					pSeriesColor[_InxSC].numpColor = numColor;
 					pSeriesColor[_InxSC].pColor = colors;
 				}
 			} break;
 			case 0xc4d: {	
 				MrdToken token = Global._GetToken(stream, false, len);
 				_NumSeriesScript = token.getInt();
 				if(_NumSeriesScript > 0){
 					pSeriesScript = new SERIESCOLOR[_NumSeriesScript];
 					// 로직.
 					// for loop : 시리즈갯수만큼 루프.
 					for(int k=0;k<_NumSeriesScript;k++)
 					{
 						pSeriesScript[k] = new SERIESCOLOR();
 					}
 				}
 			} break;
 			case 0xc4e: {	
 				MrdToken token = Global._GetToken(stream, false, len);
 				_InxSS = token.getInt();
 			} break;
 			case 0xc4f: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				if (inRange(pSeriesScript, _InxSS)) {
 					if(pSeriesScript[_InxSS] == null) pSeriesScript[_InxSS] = new SERIESCOLOR();
 					pSeriesScript[_InxSS].pSumScript = token.getString();
 				}
 			} break;
 			case 0xc93: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				if(inRange(pSMark, _MarkbkInx) && pSMark[_MarkbkInx] != null)
 					pSMark[_MarkbkInx]._nMarkPos = token.getInt();
 			} break;
 			case 0xc94: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				if(inRange(pSMark, _MarkbkInx) && pSMark[_MarkbkInx] != null)
 					pSMark[_MarkbkInx]._bOffset = (token.getInt() > 0) ? true : false;
 			} break;
 			case 0xc95: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				_bUseRow = (token.getInt() > 0) ? true : false;
 			} break;
 			case 0xc96: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				_bNUseLabel = token.getInt();
 			} break;
 			case 0xc9e: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				bParseTitle = (token.getInt() > 0) ? true : false;
 			} break;
 			case 0xcab: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				if(inRange(pSMark, _MarkbkInx) && pSMark[_MarkbkInx] != null){
 					pSMark[_MarkbkInx]._showmode = token.getInt();			
 					if(pSMark[_MarkbkInx]._showmode == 1){				
 						if(pSMark[_MarkbkInx]._showvalue == 0)
 							pSMark[_MarkbkInx]._showvalue = 3;
 					}
 				}
 			} break;
 			case 0xcac: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				if(inRange(pSMark, _MarkbkInx) && pSMark[_MarkbkInx] != null)
 					pSMark[_MarkbkInx]._MarkField = token.getString();
 			} break;
 			case 0xd18: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				int _num = token.getInt();
 				if(_num > 0){
 					pSMark = new SERIESMARK[_num];
 					// 로직.
 					// for loop : 시리즈갯수만큼 루프.
 					for(int count=0;count<_num;count++)
 					{
 						pSMark[count] = new SERIESMARK();
 					}
 					SelectedNum = _num;
 				}
 				
 			} break;
 			case 0xd19: {
 				MrdToken token = Global._GetToken(stream, false, len);
 				if(inRange(pSMark, _SMarkInx) && pSMark[_SMarkInx] != null)
 					pSMark[_SMarkInx].s_Name = token.getString();			
 				_MarkbkInx = _SMarkInx;
 				_SMarkInx++;
 			} break;
 			case 0xd5c: {
 				MrdToken token = Global._GetToken(stream, false, len);
 				cProperty.CrossAxisScript = token.getString();
 			} break;
 			case 0xd94: {
 				CStringArray arryTmp = new CStringArray();
 				MrdToken token = Global._GetToken(stream, false, len);
 				if (token.getString().length() > 0)
 					cProperty.chartZ = token.getString();

 				if (cProperty.chartZ.length() > 0) {
 					_NumData = 1;
 					arryTmp.RemoveAll();
 					Global._Tokenizer(cProperty.chartZ, "@", arryTmp);
 					_NumData = arryTmp.GetSize();
 					_DataList = new String[_NumData];
 					for (int i = 0; i < _NumData; i++)
 						_DataList[i] = arryTmp.GetAt(i);
 				}
 			} break;
 			case 0xd95: {	// CHART LIST
 				MrdToken token = Global._GetToken(stream, false, len);
 				cProperty.nAxisListCnt = token.getInt();
 				cProperty.chartAxisList = new String[cProperty.nAxisListCnt];
 				for(int i = 0; i< cProperty.nAxisListCnt;i++){
 					if(!Global._Skip(stream)) break;
 					Global._GetHeader(stream, header);
 					type = header.getHashType();
 					len = header.getSize();
 					if (type == 0) break;
 					if (type == 0xd96) {
 						token = Global._GetToken(stream, false, len);
 						if (token.getString().length() > 0)
 							cProperty.chartAxisList[i] = token.getString();
 					}
 				}
 			} break;
 			case 0xd97: {	// legend
 				MrdToken token = Global._GetToken(stream, false, len);
 				cProperty.chartLegend	= token.getString();		
 				mChart.m_bChartLegend = true;
 			} break;
 			case 0xd98: {
 				if (len == 0) {
 					stream.GetChar();
 					stream.GetChar();
 					break;
 				}
 				
 				MrdToken token = Global._GetToken(stream, false, len);                   
 				m_CDChartbuf = token.getData();
 				ByteArrayInputStream memStream =new  ByteArrayInputStream(m_CDChartbuf);	
                
 				CArchive archive = new CArchive(memStream);	
 				mChart.Serialize(archive);
 				archive.Close();
                
 				mChart.NewChartViewer();
 				mChart.SetRect(_ObjRect);				
 				RECT pRect = mChart.GetRect();
 				AKGlobal._ConvScr(pRect);
 				mChart.ShowChart(false);
 				SetChartLayout();
 			} break;
 			case 0xd99: { // TEXT ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pLabelArry = new CustomArrayList<String[]>();
 				}
 				
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					int nLen = 0;
 					boolean _bValidData = false;
 					labeldata = new String [cntMap];
 					for ( int count = 1 ; count <= cntMap ; ++count ) {
 						nLen = stream.readShort();
 						if(nLen > 0){
 							_bValidData = true;
 							byte [] buf = new byte[nLen];
 							stream.read(buf);
 							labeldata[count-1] = new String(buf,Global.getCharset("UTF-8"));
 						}
 					}			
 					if(!_bValidData){
 						labeldata = null;
 					}
 					m_pLabelArry.add(labeldata);			
 				}
 				
 				stream.GetChar();  
 				mChart.m_pLabelArry = m_pLabelArry;
 			} break;
 			case 0xd9a: { // DOUBLE ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pDoubleArry = new CustomArrayList<double[]>();
 					m_pDoubleArryAxis = new int[cntAry];
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					if(GetUseAxisY2(i))
 						m_pDoubleArryAxis[i] = 1;
 					else
 						m_pDoubleArryAxis[i] = 0;
 					boolean _bVaildData = true;
 					doubledata = new double [cntMap];
 					for ( int data_count = 0 ; data_count < cntMap ; ++data_count )
 						doubledata[data_count] = 1.7E308;
 					for ( int count = 1 ; count <= cntMap ; ++count ) {
 						doubledata[count-1] = stream.readDouble();
 						if(count == 1 && doubledata[count-1] == 1.5E308){
 							_bVaildData = false;
 							break;
 						}
 						SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[i]],doubledata[count-1]);
 					}
 					if(_bVaildData)
 						m_pDoubleArry.add(doubledata);
 					else
 						m_pDoubleArry.add(null);
 					doubledata = null;
 				}
 				
 				stream.GetChar();  
 				mChart.m_pDoubleArry = m_pDoubleArry;
 				mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
 				mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
 				mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
 				mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;
 			} break;
 			case 0xd9b: { 
 				MrdToken token = Global._GetToken(stream, false, len);
 				MappingCount = token.getInt();
 			} break;
 			case 0xd9c: {
 				MrdToken token = Global._GetToken(stream, false, len);
 				if(token.getString().length() > 0)
 					cProperty.chartRemark	= token.getString();
 				if(cProperty.chartRemark != null && cProperty.chartRemark.length() > 0)
 				{
 					m_nChartRemark = _NumData;
 					m_pChartRemark = new CustomArrayList<>();
 					labeldata = null;
 					String tmpBuf = cProperty.chartRemark;
 					String [] strArr = tmpBuf.split("@");
 					for(int j=0;j<strArr.length; j++)
 					{
 						tmpBuf = strArr[j];
 						if(tmpBuf == null || (tmpBuf.equals(" ") && tmpBuf.length() == 1))
 						{
 							m_pChartRemark.add(j, null);
 						}
 						else
 						{
 							labeldata = new String[1];
 							labeldata[0] = tmpBuf.trim();
 							m_pChartRemark.add(j, labeldata);
 						}
 					}
 					if(labeldata == null){
 						m_pChartRemark = null;
 						m_nChartRemark = 0;
 					}					
 				}
 			} break;
 			case 0xd9d: {
 				MrdToken token = Global._GetToken(stream, false, len);
 				m_nLabelArry = token.getInt();
 				mChart.m_nLabelArry = m_nLabelArry;
 			} break;
 			case 0xd9e: {
 				MrdToken token = Global._GetToken(stream, false, len);				
 				m_nDoubleArry = token.getInt();
 				mChart.m_nDoubleArry = m_nDoubleArry;
 			} break;
 			case 0xd9f: {
 				MrdToken token = Global._GetToken(stream, false, len);				
 				m_nMapCount = token.getInt();
 				mChart.m_nMapCount = m_nMapCount;
 			} break;
 			case 0xda0: { 
 				MrdToken token = Global._GetToken(stream, false, len);
 				m_bMultiple = (token.getInt() > 0)?true:false;
 			} break;
 			case 0xda1: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				if(inRange(pExtColInfo, _bkIndex))
 					pExtColInfo[_bkIndex].lpCol4 = token.getString();
 			} break;
 			case 0xda2: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				if(inRange(pExtColInfo, _bkIndex))
 					pExtColInfo[_bkIndex].lpCol5 = token.getString();
 			} break;
 			case 0xda3: { // EXT1 ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pExtArry1 = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					double dwTemp = stream.readDouble();
 					if(dwTemp == 1.5E308)
 						pExtData1 = new double[0];
 					else{
 						pExtData1 = new double [cntMap];
 						pExtData1[0] = dwTemp;
 						for ( int count = 1 ; count < cntMap ; ++count )
 							pExtData1[count] = stream.readDouble();
 					}					
 					m_pExtArry1.add(pExtData1); 
 				}
 				
 				stream.GetChar();  
 				mChart.m_pExtArry1 = m_pExtArry1;
 			} break;
 			case 0xda4: { // EXT2 ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pExtArry2 = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					double dwTemp = stream.readDouble();
 					if(dwTemp == 1.5E308)
 						pExtData2 = new double[0];
 					else{
 						pExtData2 = new double [cntMap];
 						pExtData2[0] = dwTemp;
 						for ( int count = 1 ; count < cntMap ; ++count )
 							pExtData2[count] = stream.readDouble();
 					}
 						
 					m_pExtArry2.add(pExtData2); 
 				}
 				
 				stream.GetChar();  
 				mChart.m_pExtArry2 = m_pExtArry2;
 			} break;
 			case 0xda5: { // EXT3 ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pExtArry3 = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					double dwTemp = stream.readDouble();
 					if(dwTemp == 1.5E308)
 						pExtData3 = new double[0];
 					else{
 						pExtData3 = new double [cntMap];
 						pExtData3[0] = dwTemp;
 						for ( int count = 1 ; count < cntMap ; ++count )
 							pExtData3[count] = stream.readDouble();
 					}			
 					m_pExtArry3.add(pExtData3); 
 				}
 				
 				stream.GetChar();  
 				mChart.m_pExtArry3 = m_pExtArry3;
 			} break;
 			case 0xda6: { // EXT4 ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pExtArry4 = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					double dwTemp = stream.readDouble();
 					if(dwTemp == 1.5E308)
 						pExtData4 = new double[0];
 					else{
 						pExtData4 = new double [cntMap];
 						pExtData4[0] = dwTemp;
 						for ( int count = 1 ; count < cntMap ; ++count )
 							pExtData4[count] = stream.readDouble();
 					}			
 					m_pExtArry4.add(pExtData4); 
 				}
 				
 				stream.GetChar();  
 				mChart.m_pExtArry4 = m_pExtArry4;
 			} break;
 			case 0xda7: { // EXT5 ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pExtArry5 = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					double dwTemp = stream.readDouble();
 					if(dwTemp == 1.5E308)
 						pExtData5 = new double[0];
 					else{
 						pExtData5 = new double [cntMap];
 						pExtData5[0] = dwTemp;
 						for ( int count = 1 ; count < cntMap ; ++count )
 							pExtData5[count] = stream.readDouble();
 					}			
 					m_pExtArry5.add(pExtData5); 
 				}
 				
 				stream.GetChar();  
 				mChart.m_pExtArry5 = m_pExtArry5;
 			} break;
 			case 0xdbe: {
 				if (len > 0) {
 					m_nWrittenBytes = len;
 					m_CDChartbuf = new byte[len];
 					stream.GetChar();
 					stream.read(m_CDChartbuf);
 					stream.GetChar();  
 					bufferedImage = Global.createBufferedImage(m_CDChartbuf);
 				}
 			} break;
 			case 0xdf1: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				m_bSetXVal = (token.getInt() > 0)?true:false;
 			} break;
 			case 0xdf2: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				m_bSetEachColor = (token.getInt() > 0)?true:false;
 			} break;
 			case 0xe04: {
 				stream.GetChar();
 				int cntAry = stream.readShort(); 
 				m_nColorArry =  cntAry;
 				int cntMap = stream.readShort();
 				if ( cntAry > 0) {
 					m_pColorArry = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					boolean _bValidData = true;
 					colordata = new int [cntMap];
 					for ( int count = 1 ; count <= cntMap ; ++count )
 					{
 						colordata[count - 1] = stream.readInt();
 						int color = (int)colordata[count - 1];
 						int r = Global.GetRValue(color);
 						if ( r < 0 ) r+=256;
 						int g = Global.GetGValue(color);
 						if ( g < 0 ) g+=256;
 						int b = Global.GetBValue(color);
 						if ( b < 0 ) b+=256;
 						color = ARGB2(r, g, b);
 						colordata[count - 1] = ((int)color);
 						if(count == 1 && colordata[count-1] == 1.5E308){
 							_bValidData = false;
 							break;
 						}
 					}		
 					if(_bValidData)
 						m_pColorArry.add(colordata);
 					else
 						colordata = null;
 				}
 				stream.GetChar();  
 				mChart.m_pColorArry = m_pColorArry;
 			} break;
 			case 0xe05: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				mChart.m_nColorArry = m_nColorArry = token.getInt();
 			} break;
 			case 0xe11: {
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pMarkArry = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					int nLen = 0;
 					boolean _bValidData = false;
 					markdata = new String [cntMap];
 					for ( int count = 1 ; count <= cntMap ; ++count ) {
 						nLen = stream.readShort();
 						if(nLen > 0){
 							_bValidData = true;
 							byte [] buf = new byte[nLen];
 							stream.read(buf);
 							markdata[count-1] = new String(buf,Global.getCharset("UTF-8"));
 						}
 					}			
 					if(_bValidData)
 						m_pMarkArry.add(markdata);
 					else{
 						m_pMarkArry.add(null);
 						m_nMarkArry = 0;
 					}
 				}
 				stream.GetChar();  
 				mChart.m_nMarkArry = m_nMarkArry;
 				mChart.m_pMarkArry = m_pMarkArry;
 			} break;
 			case 0xe12: {
 				MrdToken token = Global._GetToken(stream, false, len);
 				m_nMarkArry = token.getInt();
 			} break;
 			case 0xe13: {
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				if ( cntAry > 0) {
 					m_pDataSetNameArry = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					int nLen = 0;
 					boolean _bValidData = false;
 					labeldata = new String [1];
 					nLen = stream.readShort();
 					if ( nLen > 0) {
 						_bValidData = true;
 						byte [] buf = new byte[nLen];
 						stream.read(buf);
 						labeldata[0] = new String(buf,Global.getCharset("UTF-8"));
 					}
 					if(_bValidData)
 						m_pDataSetNameArry.add(labeldata);
 					else
 						m_pDataSetNameArry.add(null);
 				}			
 				
 				stream.GetChar();  
 				mChart.m_pDataSetNameArry = m_pDataSetNameArry;
 			} break;
 			case 0xe14: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				mChart.m_nDataSetNameArry = m_nDataSetNameArry = token.getInt();
 			} break;
 			case 0xe15: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				if(inRange(pSMark, _MarkbkInx) && pSMark[_MarkbkInx] != null)
 					pSMark[_MarkbkInx]._showvalue = token.getInt();			
 			} break;
 			case 0xe22: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				mChart.m_bUseXValue = m_bUseXValue = (token.getInt() >0)?true:false;
 			} break;
 			case 0xe23: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				mChart.m_bIsValueZero = m_bIsValueZero = (token.getInt() >0)?true:false;
 			} break;
 			case 0xe24: {
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				
 				if ( cntAry > 0) {
 					m_nChartLayoutTitleArry = cntAry; 
 					m_pChartLayoutTitleArry = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					int nLen = 0;
 					boolean _bValidData = false;
 					labeldata = new String [1];
 					nLen = stream.readShort();
 					if ( nLen > 0) {
 						_bValidData = true;
 						byte [] buf = new byte[nLen];
 						stream.read(buf);
 						labeldata[0] = new String(buf,Global.getCharset("UTF-8"));
 					}
 					if(_bValidData)
 						m_pChartLayoutTitleArry.add(labeldata);
 					else
 						m_pChartLayoutTitleArry.add(null);						
 				}			
 				
 				stream.GetChar();  
 				mChart.m_pChartLayoutTitleArry = m_pChartLayoutTitleArry;
 			} break;
 			case 0xe25: {
 				if (len == 0) {
         				stream.GetChar();
         				stream.GetChar();
         				break;
 				}
                    
         			MrdToken token = Global._GetToken(stream, false, len);                   
         			m_CDChartbuf = token.getData();
         			ByteArrayInputStream memStream =new  ByteArrayInputStream(m_CDChartbuf);		
         			CArchive archive = new CArchive(memStream);		
         			mChart.CDChart_RestoreYou(archive,m_CDChartbuf.length);
         			archive.Close();
 			} break;
 			case 0xe7d: {
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				
 				if ( cntAry > 0) {
 					m_nChartLayoutTitleArry = cntAry; 
 					m_pChartLayoutTitleArry = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					int nLen = 0;
 					boolean _bValidData = false;
 					int nTitleCnt = stream.readShort();
					if( nTitleCnt > 0)
					{
						labeldata = new String [nTitleCnt];
						for(int idx=0;idx<nTitleCnt;idx++){
							nLen = stream.readShort();
							if ( nLen > 0) {
								_bValidData = true;
								byte [] buf = new byte[nLen];
								stream.read(buf);
								labeldata[idx] = new String(buf,Global.getCharset("UTF-8"));
							}
						}
					}	
 					if(_bValidData)
 						m_pChartLayoutTitleArry.add(labeldata);
 					else
 						m_pChartLayoutTitleArry.add(null);						
 				}			
 				
 				stream.GetChar();  
 				mChart.m_pChartLayoutTitleArry = m_pChartLayoutTitleArry;
 			} break;
 			default:
 				Global._GetToken(stream, true,len);
 				break;
 			}
 		}
 	}
	
	private static boolean inRange(Object[] arr, int idx) {
		return arr != null && idx >= 0 && idx < arr.length;
	}

	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception {

		MakeChartImage();

		if (m_CDChartbuf == null) {
			loadImageFromChart(false);
		}

		if (m_CDChartbuf != null) {
			KBitmap.saveMrrml(writer, _ObjRect, m_CDChartbuf);
		}
	}
}
