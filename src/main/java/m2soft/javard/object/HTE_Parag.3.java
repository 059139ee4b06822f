package m2soft.javard.object;
import java.util.ArrayList;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.INT;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressWarnings("all")
public class  HTE_Parag extends Global{
	public ReportGenerator reportGenerator;
	public ReportInfo reportInfo;
	public DocumentInfo documentInfo;
	public int	NextUniqueNb;
	public byte state;
	/* paragraph header */
	public parag_hder    buf = new parag_hder();
	public int 		[] SizeBuf;
	public int 		[] SizeBuf2;
	/* default format of paragraph */
	public format_inf	defaults;
	/* paragraph code */
	public  String objcode;
	/* total number of font commands */
	public  int				nbfcom;
	/* total number of special objects */
	public  int				nbspob;
	/* array of font commands applicable to this paragraph */
	public fcommand []				fcom = null;
	/* array of special object pointers */
	public ArrayList<special_object>	lstspecobj = null;
	/* array of line figures */
	public line_figure	[] lt;
	/* Calculated number of formatted rows */
	public int               ltsize;
	/* Horizontal alignment type */
	public byte 		HAlignType;
	public int 		LtSpace;
	/* Line space */
	public int 		LnSpace;
	/* indentation(dot) */
	public int 		Indent;
	public byte 		bTopDefault;    // HTML's document top space.
	public byte		bBottomDefault; // HTML's document bottom space.
	public int        PGSpaceTop;     // HTML's paragraph top space.
	public int        PGSpaceBottom;  // HTML's paragraph bottom space.

	public byte      m_bLastBrOK;
	
	void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle)throws Exception{	
		int		LnHtmlH = 0; // Line Height (dot)
		int 	tnbchrs = 0, tstrpos = 0;
		
		ArrayList<Node> arryNodesEle = pDOMTree.selectNodes(pPEle, "*");
		ArrayList<Node> arryNodesAttr = pDOMTree.selectNodes(pPEle, "@*");

		if (arryNodesEle == null || arryNodesAttr == null) return;
		
		byte fRawContent = 0;
		
		int size = arryNodesAttr.size();
		for (int i=0; i<size; i++){
			Node  pNode = arryNodesAttr.get(i);
			String bstr = pNode.getNodeName();
			String vVar = pNode.getNodeValue();
			if (bstr.equals("Version")) {
			}
			else if (bstr.equals("LtSpc")) {
				RECT rect = new RECT();
				rect.right = 0; rect.left = 0; rect.top = 0; rect.bottom = Math.round(Float.parseFloat(vVar));
				if (reportInfo.isHtmlImport)
				{
					documentInfo.CKGlobal.kdc._DPtoLP(rect);
				}
				LtSpace = rect.bottom-rect.top;
			}
			else if (bstr.equals("LnSpc")) {
				RECT rect = new RECT();
				rect.right = 0; rect.left = 0; rect.top = 0; rect.bottom = Math.round(Float.parseFloat(vVar));
				if (reportInfo.isHtmlImport)
				{
					documentInfo.CKGlobal.kdc._DPtoLP(rect);
				}
				LnSpace = rect.bottom-rect.top;
				if (LnSpace>0) {
					LnSpace = (int)(LnSpace*0.8333333f);  // 0.8333333f = 60/72
				}
			}
			else if (bstr.equals("LnSpcEx")) {
				RECT rect = new RECT();
				rect.right = 0; rect.left = 0; rect.top = 0; rect.bottom = Math.round(Float.parseFloat(vVar));
				if (reportInfo.isHtmlImport)
				{
					documentInfo.CKGlobal.kdc._DPtoLP(rect);
				}
				LnHtmlH = rect.bottom-rect.top;
			}
			else if (bstr.equals("Align")) {
				HAlignType = (byte)Byte.valueOf(vVar);
			}
			else if (bstr.equals("Indent")) {
				RECT rect = new RECT();
				rect.right = 0; rect.left = 0; rect.top = 0; rect.bottom = Math.round(Float.parseFloat(vVar));
				if (reportInfo.isHtmlImport)
				{
					documentInfo.CKGlobal.kdc._DPtoLP(rect);
				}
				Indent = rect.bottom-rect.top;
			}
			else if (bstr.equals("TopDefault")) {
				bTopDefault = (byte)Byte.valueOf(vVar);
			}
			else if (bstr.equals("BottomDefault")) {
				bBottomDefault = (byte)Byte.valueOf(vVar);
			}
			else if (bstr.equals("PGSpaceTop")) {
				RECT rect = new RECT();
				rect.right = 0; rect.left = 0; rect.top = 0; rect.bottom = Math.round(Float.parseFloat(vVar));
				if (reportInfo.isHtmlImport)
				{
					documentInfo.CKGlobal.kdc._DPtoLP(rect);
				}
				PGSpaceTop = rect.bottom-rect.top;
			}
			else if (bstr.equals("PGSpaceBottom")) {
				RECT rect = new RECT();
				rect.right = 0; rect.left = 0; rect.top = 0; rect.bottom = Math.round(Float.parseFloat(vVar));
				if (reportInfo.isHtmlImport)
				{
					documentInfo.CKGlobal.kdc._DPtoLP(rect);
				}
				PGSpaceBottom = rect.bottom-rect.top;
			}
			else if (bstr.equals("RawContent")) {
				fRawContent = (byte)Byte.valueOf(vVar);
			}
			else if (bstr.equals("LastBrOK")) {
				m_bLastBrOK = (byte)Byte.valueOf(vVar);
			}
		}
		
		size = arryNodesEle.size();
		for (int i=0; i<size; i++){
			Node  pNode = arryNodesEle.get(i);
			String bstr = pNode.getNodeName();
			Element pEle = (Element)pNode;
			if (bstr.equals("PARAGHDER")) {
				String vVar = pEle.getAttribute("StrPos");
				tstrpos = Integer.valueOf(vVar);
				vVar = pEle.getAttribute("NbChars");
				tnbchrs = Integer.valueOf(vVar);
				if (tnbchrs < 0 || tnbchrs > Short.MAX_VALUE)
					throw new NumberFormatException("Value out of range. Value:\"" + vVar + "\"");
				vVar = pEle.getAttribute("TNbFcom");
				int	tnbfcom = Integer.valueOf(vVar);
				vVar = pEle.getAttribute("TNbSpob");
				int	tnbspob = Integer.valueOf(vVar);
				
				// prepend placeholder spaces for all but the last character
				if ( tnbchrs > 1 ){
					StringBuilder tmpObjcode = new StringBuilder();
					for ( int oi = 0; oi < tnbchrs - 1; oi++ ){
						tmpObjcode.append(" ");
					}
					objcode = tmpObjcode.append(objcode).toString();
				}
				
				
				MakeCharSizeSpace( 0, tnbchrs - 1 );
				
				buf.strpos = (short)tstrpos;
				buf.nbchrs = (short)tnbchrs;
				nbfcom = tnbfcom;
				nbspob = tnbspob;
				if (nbfcom>0) UpdateNBFcom();
				if (nbspob>0) UpdateNBSpobj();
			}
			else if (bstr.equals("PARAGFCOM"))
			{
				ArrayList<Node> arryNodesEleTmp = pDOMTree.selectNodes(pEle, "*");
				if (arryNodesEleTmp!=null)
				{
					fcom = new fcommand[nbfcom];
					int arryNodesEleTmpSize = arryNodesEleTmp.size();
					for (int j=0; j<arryNodesEleTmpSize; j++)
					{
						Node arryNodesEleTmp1 = (Node)arryNodesEleTmp.get(j);
						Node pNodeTmp = (Node)(Node)arryNodesEleTmp1;
						Element pEleTmp = (Element)pNodeTmp;
						String vVar = pEleTmp.getAttribute("Code");
						fcommand tfcom = new fcommand();
						tfcom.comcode = Short.valueOf(vVar);
						vVar = pEleTmp.getAttribute("Op1");
						if ( tfcom.comcode == 7 ) // Color Code.
						{
							if (vVar!=null) // RGB Value.
							{
								String szColor = vVar;
								int cFont = _RGBFromString(szColor);
								tfcom.oprnd1 = LOWORD(cFont);
								tfcom.oprnd2 = HIWORD(cFont);
							}
						}
						else if ( tfcom.comcode == 9 ) // Font size.
						{
							if (vVar!=null && vVar.length()>0) tfcom.oprnd1 = (short)Float.parseFloat(vVar);
							vVar = pEleTmp.getAttribute("Op2");
							if (vVar!=null && vVar.length()>0) tfcom.oprnd2 = (short)Float.parseFloat(vVar);
							if (documentInfo._bDetailFontSize)
							{
								tfcom.oprnd1 *= 10;
								tfcom.oprnd2 *= 10;
							}
						}
						else
						{
							if (vVar!=null && vVar.length()>0) tfcom.oprnd1 = Short.valueOf(vVar);
							vVar = pEleTmp.getAttribute("Op2");
							if (vVar!=null && vVar.length()>0) tfcom.oprnd2 = Short.valueOf(vVar);
						}
						vVar = pEleTmp.getAttribute("St");
						tfcom.start = Short.valueOf(vVar);
						vVar = pEleTmp.getAttribute("Ed");
						tfcom.end = Short.valueOf(vVar);
						if (tfcom.comcode == 1) { // Font face.
							vVar = pEleTmp.getAttribute("FaceName");
							if (vVar != null && vVar.length()>0) {
								String szFacename = vVar;
								String Delimeter_comma = ","; // comma
								String[] arryTmp = szFacename.split(Delimeter_comma);
								for(int k = 0; k < arryTmp.length; k++) {
									String szTmp = arryTmp[k];
									if ((szTmp.startsWith("\"") && szTmp.endsWith("\"")) || ( szTmp.startsWith("'") && szTmp.endsWith("'") ) )
									{
										szTmp = szTmp.substring(1, szTmp.length()-1).trim();
									}
									if ( szTmp.startsWith("\\'") && szTmp.endsWith("\\'") )
									{
										szTmp = szTmp.substring(2, szTmp.length()-2).trim();
									}
									tfcom.oprnd1 = (short) documentInfo.getFaceNameIndexND(szTmp);
									if(tfcom.oprnd1 != -1){
										break;
									}
								}
								if (tfcom.oprnd1==-1) tfcom.oprnd1= (short)documentInfo.CKGlobal.kdc.bDefTypeface;
							}
						}
						fcom[j] = tfcom;
					}
					UpdateChStartEnd();
				}
			}
			else if (bstr.equals("PARAGSPOB"))
			{
				ArrayList<Node> arryNodesEleTmp = pDOMTree.selectNodes(pEle, "*");
				if (arryNodesEleTmp!=null)
				{
					int arryNodesEleTmpSize = arryNodesEleTmp.size();
					for (int j=0; j<arryNodesEleTmpSize; j++)
					{
						Node arryNodesEleTmp1 = (Node)arryNodesEleTmp.get(j);
						Node pNodeTmp = (Node)(Node)arryNodesEleTmp1;
						Element pEleTmp = (Element)pNodeTmp;
						ArrayList<Node> arryNodesEleTmp2 = pDOMTree.selectNodes(pEleTmp, "*");
						if (arryNodesEleTmp2!=null && arryNodesEleTmp2.size()>=1)
						{
							Element pEleTmp2 = (Element)arryNodesEleTmp2.get(0);
							if (lstspecobj == null)
							{
								 lstspecobj = new ArrayList<special_object>();
							}
							special_object	spcobj = new special_object();
							String vVar = pEleTmp.getAttribute("SId");
							spcobj._id = Integer.valueOf(vVar);
							spcobj._ty._comcode = 65533;
							spcobj._ty._unique = Integer.valueOf(vVar);
							if (NextUniqueNb < spcobj._ty._unique) NextUniqueNb = spcobj._ty._unique; 
							
							if (pEleTmp2.getNodeName().equals("img"))
							{
								spcobj.objectptr = reportGenerator._NewBitmapObject(pDOMTree, pEleTmp2);
							}
							else
							{
								
								spcobj.objectptr = CreateSpecObj(pEleTmp2);
								if (spcobj.objectptr==null) CxLogger.getInstance().MessageBoxRD(10102, Global.msgTitle, 0x20, null);
								if (spcobj.objectptr._YourName() == 19){ // table
									((Table)(spcobj.objectptr)).m_nFrameWidth = defaults.lnlen;
								}else if (spcobj.objectptr._YourName() == 1){ // line
									((KGLine)(spcobj.objectptr)).m_nFrameWidth = defaults.lnlen;
								}
								else if (spcobj.objectptr._YourName() == 20){ // text
									((HTE_Text)(spcobj.objectptr)).m_nFrameWidth = defaults.lnlen;
								}
								
								spcobj.objectptr._RestoreYou(pDOMTree, pEleTmp2);
							}
							lstspecobj.add(spcobj);
						}
					}
				}
			}
			else if (bstr.equals("PARAGCODE")) {
				String vVar = pEle.getAttribute("Size");
				long size2 = Long.valueOf(vVar);
				if (size2 < 0 || size2 > Short.MAX_VALUE)
					throw new NumberFormatException("Value out of range. Value:\"" + vVar + "\"");
				if( tnbchrs == 0 && tstrpos == 0 )
				MakeCharSizeSpace(0,(int)size2);

				if (nbspob > 0) {
					if (fRawContent>0)
					{
						ArrayList<Node> arryNodesEleTmp = pDOMTree.selectNodes(pEle, "*");
						if (arryNodesEleTmp!=null)
						{
							int idxch = 0, idspob = 1;
							int arryNodesEleTmpSize = arryNodesEleTmp.size();
							for (int j=0; j<arryNodesEleTmpSize; j++)
							{
								Node arryNodesEleTmp1 = (Node)arryNodesEleTmp.get(j);
								Node pNodeTmp = (Node)(Node)arryNodesEleTmp1;
								String bstrTmp = pNodeTmp.getNodeName();
								Element pEleTmp = (Element)pNodeTmp;
								if (bstrTmp.equals("CHARS"))
								{
									String vVarSize = pEleTmp.getAttribute("Size");
									int nSize = Integer.valueOf(vVarSize);
									String vVarValue = pEleTmp.getAttribute("Value");
									String pSrc = vVarValue;
									INT tmp = new INT(idxch+nSize-1);
									ReplaceString(idxch, tmp, pSrc);
									idxch += nSize;
								}
								else if (bstrTmp.equals("SPOB"))
								{
									byte[] szBuffer = new byte[1];
									String stmpHex = FORMATTER_INT2.get().format(idspob);
									int ul = Integer.parseInt(stmpHex,16);
									szBuffer[0] = (byte)ul;
									String	preObjcode = "";
									if( idxch > 0 ) preObjcode = objcode.substring(0, idxch);
									String	AfterObjcode = objcode.substring(idxch+1);
									objcode =  (preObjcode+(new String(szBuffer,getCharset("ISO-8859-1")))+AfterObjcode);
									idspob++;
									idxch+=1;
								}
							}
						}
					}
					else
					{
						objcode = new String(pDOMTree.getBinTextNodeSkipOneByte(pEle, buf.nbchrs*2),getCharset("ISO-8859-1"));
					}
				}
				else
				{
					if (fRawContent>0)
					{
						ArrayList<Node> arryNodesEleTmp = pDOMTree.selectNodes(pEle, "*");
						if (arryNodesEleTmp!=null && arryNodesEleTmp.size()>0)
						{
							Node pNodeTmp = (Node)arryNodesEleTmp.get(0);
							String bstrTmp = pNodeTmp.getNodeName();
							Element pEleTmp = (Element)pNodeTmp;
							if (bstrTmp.equals("CHARS"))
							{
								String vVarValue = pEleTmp.getAttribute("Value");
	                            // replace non-breaking spaces with plain spaces
	                            if ( vVarValue.indexOf((char)160)>-1 ) vVarValue = replace(vVarValue, (char)160, " ");
								_SetString(vVarValue);
							}
						}
					}
					else
					{
						Node pTextNode = pEle.getChildNodes().item(0);
						if (pTextNode!=null)
						{
							String vVarText = pTextNode.getNodeValue();
		                    _SetString(vVarText);
						}
					}
				}
			}
		}
		
		// drop font commands contained in an earlier one with the same code and operands
		int []DeleteList = new int[1];
		for (int i=nbfcom-1; i>=0; i--){
			int k = -1;
			for (int j=0; j<i; j++){
				if (fcom[i].comcode == fcom[j].comcode) {
					if (fcom[i].start >= fcom[j].start && fcom[i].end <= fcom[j].end) {
						if (k==-1) k = j;
						else if (fcom[k].start <= fcom[j].start && fcom[k].end >= fcom[j].end) k = j;
					}
				}
			}
			if (k >= 0 && fcom[i].oprnd1 == fcom[k].oprnd1 && fcom[i].oprnd2 == fcom[k].oprnd2) {
				DeleteList[0] = i;
				BulkDeleteFCommand(DeleteList,1);
			}
		}
		
		if ((reportInfo.copyFlag>0 && documentInfo.CKGlobal.CpFontTable!=null) ||
			(reportInfo.isHtmlImport && documentInfo.CKGlobal.CpDefaultFontIndex>0)) {
			ArrayList<POINT> pfcomFaceName = null;
			for (int i=0; i<nbfcom; i++){
				if (fcom[i].comcode==1) {
					if (documentInfo.CKGlobal.CpDefaultFontIndex != -1 ) {
						if (pfcomFaceName != null)	{
							int k = pfcomFaceName.size();
							for (int j=0; j<k; j++){
								if (pfcomFaceName.get(j).x>fcom[i].start)	{
									pfcomFaceName.add(j,new POINT(fcom[i].start, fcom[i].end));
									break;
								}
							}
							if (k==pfcomFaceName.size()) pfcomFaceName.add(new POINT(fcom[i].start, fcom[i].end));
						}
						else {
							pfcomFaceName = new ArrayList<POINT>();
							pfcomFaceName.add(new POINT(fcom[i].start, fcom[i].end));
						}
					}
					if (documentInfo.CKGlobal.CpFontTable != null) {
						for (int j=0; j<documentInfo.MaxFTSize; j++) {
							if (documentInfo.CKGlobal.CpFontTable[fcom[i].oprnd1].FontName.equals(documentInfo.FontTable[j].FontName)) {
								fcom[i].oprnd1 = (short)j;
								break;
							}
						}
					}
				}
			}
			if (documentInfo.CKGlobal.CpDefaultFontIndex != -1 ) {
				fcommand FCom = new fcommand();
				boolean bInsertFCommand = false;
				if (pfcomFaceName==null) {
					FCom.start = 0;
					FCom.end = (short)(buf.nbchrs-1);
					FCom.comcode = 1;
					FCom.oprnd1 = documentInfo.CKGlobal.CpDefaultFontIndex;
					InsertFCommand(FCom);
					bInsertFCommand = true;
				}
				else {
					int nLastFontIdx = 0;
					int pfcomFaceNameSize = pfcomFaceName.size();
					for (int i=0; i<pfcomFaceNameSize; i++)	{
						if (pfcomFaceName.get(i).x > nLastFontIdx) {
							FCom.start = (short)nLastFontIdx;
							FCom.end = (short)(pfcomFaceName.get(i).x-1);
							FCom.comcode = 1;
							FCom.oprnd1 = documentInfo.CKGlobal.CpDefaultFontIndex;
							InsertFCommand(FCom);
							bInsertFCommand = true;
						}
						nLastFontIdx = pfcomFaceName.get(i).y+1;
					}
					if (nLastFontIdx < buf.nbchrs) {
						FCom.start = (short)nLastFontIdx;
						FCom.end = (short)(buf.nbchrs-1);
						FCom.comcode = 1;
						FCom.oprnd1 = documentInfo.CKGlobal.CpDefaultFontIndex;
						InsertFCommand(FCom);
						bInsertFCommand = true;
					}
				}	
				if (bInsertFCommand)	{
					state = 1;
					for (int i=0; i<buf.nbchrs; i++) {
						SizeBuf[i]=0;
						SizeBuf2[i]=0;
					}
					FormatParag();
				}
			}
		}
		if (LnHtmlH > 0)
		{
			int MaxH = lt[0].rdispos;
			for (int i=1; i<ltsize; i++)
			{
				if (MaxH < lt[i].rdispos-lt[i-1].rdispos)	MaxH = lt[i].rdispos-lt[i-1].rdispos;
			}
			LnSpace = LnHtmlH - MaxH;
			FormatParag();
		}		
	}
	
	
}
