package m2soft.javard.object;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import m2soft.javard.gui.KCaret;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWList2;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MrrmlWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Text frame holding a paragraph array. Restores from parsed XML, writes itself as MRRML, as a
 * binary stream or as exported XML, and parses its condition and summarizing scripts.
 */
public abstract class HTE_Frame extends KFrame{

	public int		nParag; /* number of paragraphs in this Frame */
	public int		cParag; /* current paragraph */
	public RECT		rMargin = new RECT();
	public HTE_Parag[]	pParag; /* paragraph pointers */
	public format_inf  fDefault = new format_inf(); /* Default Format */

	public byte  bCategory;
	public byte  bCheckZero;
	public byte  bJapYear;
	public byte  bProtect;
	public byte		bTableFetch; /* Use TABLEFETCH */
	public byte		bFieldQuery; /* Use FIELDQUERY */

	/** switches for scripts */
	public RdVisitor _AFHead;	/* scripts header */
	public RdVisitor _AFUserCondHead;	/* CONDITION*/
	public AFConditon lpAFCondList;
	public CondtionListStr[] lpCondListStr;
	public int numCondStr;

	public RWList2 _AFSumList2;
	public RWList2 _AFCondList2;


	public byte _bAutoLtSpace;
	
	/**
	 * restore you.
	 * @param pDOMTree the base pDOMTree
	 * @param pPEle the parent
	 */
	@Override
	public void _RestoreYou(final XMLQueryAttr pDOMTree,final Element pPEle) throws CloneNotSupportedException,Exception{
		ArrayList<Node> arryNodesEle = pDOMTree.selectNodes(pPEle,"*");
		ArrayList<Node> arryNodesAttr = pDOMTree.selectNodes(pPEle,"@*");
		// If either the child or the attribute selection is null, nothing is restored.
		if(arryNodesEle == null || arryNodesAttr == null)return;
		int size = arryNodesAttr.size();
		for(int i=0;i<size;i++){
			Node pNode =  arryNodesAttr.get(i);
			String bstr = pNode.getNodeName();
			String vVar = pNode.getNodeValue();
			if(bstr.equals("Category")){
				bCategory = Byte.valueOf(vVar).byteValue();
				// Default line length is the margin width or chsize[0], whichever is larger. Right
				// 500 and left 20 give 480; if chsize[0] is 600, it gives 600.
				fDefault.lnlen =rMargin.right - rMargin.left > fDefault.chsize[0]?rMargin.right - rMargin.left : fDefault.chsize[0];
			}else if(bstr.equals("ChkZero")){
				bCheckZero = Byte.valueOf(vVar).byteValue();
			}else if(bstr.equals("JapYear")){
				bJapYear = Byte.valueOf(vVar).byteValue();
			}else if(bstr.equals("WriteProtect")){
				bProtect = Byte.valueOf(vVar).byteValue();
			}else if(bstr.equals("InsideLnAutoLTSpace")){
				_bAutoLtSpace = Byte.valueOf(vVar).byteValue();
			}else if(bstr.equals("DefFont")){
				fDefault.typefc = documentInfo.getFaceNameIndex(vVar);
			}else if(bstr.equals("DefAlign")){
				int nValue = Integer.valueOf(vVar);
				fDefault.paraflag = nValue;
			}else if(bstr.equals("BkImage") && pBkImage == null){
				String szImagefile = (vVar);
				// A path starting with '/' is prefixed with pathHeader when one is set.
				if(reportInfo.pathHeader != null && szImagefile.charAt(0) == '/')
					szImagefile = reportInfo.pathHeader + szImagefile;
				pBkImage = new KBitmap((byte)23,0,0,0,0,
						szImagefile,0,null,reportGenerator,null,false,false);
				((KBitmap)pBkImage).bTile = 1;
			}
		}
		size = arryNodesEle.size();
		for(int i=0;i<size;i++){
			Node pNode = arryNodesEle.get(i);
			String bstr = pNode.getNodeName();
			Element pEle = (Element)pNode;
			if(bstr.equals("FRAME")){
				super._RestoreYou(pDOMTree,pEle);
				_GetMarginRect();
			}else if(bstr.equals("SUMCONDMEMORY")){
				String vVar = pEle.getAttribute("Sum");
				_AFSumList2 = documentInfo.parsedInfo.getRWList2(Long.valueOf(vVar));
				vVar = pEle.getAttribute("Cond");
				_AFCondList2 = documentInfo.parsedInfo.getRWList2(Long.valueOf(vVar));
			}else if(bstr.equals("PARAGS")){
				 /* 1:ON,0:OFF */
				short bMergeNeed = 0;
				final ArrayList<Node> arryNodesEleTmp = pDOMTree.selectNodes(pEle,"*");
				// With no children, PARAGS is skipped and _ChangeDefaultLnLen is not called.
				if(arryNodesEleTmp == null) continue;
				_ChangeDefaultLnLen();
				final int arryNodesEleTmpSize = arryNodesEleTmp.size();
				for(int j=0;j<arryNodesEleTmpSize;j++){
					Node pNodeTmp = arryNodesEleTmp.get(j);
					if(pNodeTmp instanceof  Element){
						final Element pEleTmp = (Element) pNodeTmp;
						cParag = nParag - 1;
						/**ensure has a new paragraph to submit the data */
						if(_CreateOneParag(null)){
							final KCaret kcaret = new KCaret();
							pParag[nParag - 1]._RestoreYou(pDOMTree,pEleTmp);
							final String vVar = pEleTmp.getAttribute("InLn");
							// getAttribute returns an empty string, not null, when InLn is absent.
							// So any paragraph read while bMergeNeed is 0 sets it to 1. The next
							// paragraph is merged into the previous one only if it has a non-empty
							// InLn; otherwise the flag drops back to 0.
							if(vVar != null && vVar.length() > 0&& bMergeNeed > 0){
								pParag[nParag - 2].Merge(pParag[nParag-1]);
								// The merged paragraph takes the absorbed paragraph's line-break
								// state, because its text now ends where that paragraph ended.
								pParag[nParag - 2].m_bLastBrOK = pParag[nParag-1].m_bLastBrOK;
								_DeleteOneParag(nParag - 1);
							}else if(vVar != null&& bMergeNeed == 0)
								bMergeNeed = 1;
							else
								bMergeNeed = 0;					
							// The character at nbchrs-2 is removed only if it is '\n' and one of
							// two things holds: the paragraph has no final break, or it is a
							// two-character paragraph with a break, there are more than 3
							// paragraphs, and the previous paragraph has nbspob > 0.
							if(pParag[nParag - 1].m_bLastBrOK == 0
									|| (nParag> 3 && pParag[nParag-1].m_bLastBrOK > 0
											&& pParag[nParag-1].buf.nbchrs == 2
											&& pParag[nParag-2].nbspob > 0)){
								if(pParag[nParag - 1].buf.nbchrs>=2){
									final int pos = pParag[nParag-1].buf.nbchrs - 2;
									if(pParag[nParag-1].objcode.charAt(pos) == '\n'){
										kcaret.curch = pos;
										int pi;
										// Finds the line holding curch. With line starts 0, 10, 20
										// and curch 15, pi stops at 2, so curln is 1.
										for(pi = 0; pi < pParag[nParag-1].forminf.nblines && pParag[nParag-1].lt[pi].first <= kcaret.curch;pi++);
										kcaret.curln = (pi == 0 ? 0 : (pi-1));
										pParag[nParag-1].FindFComSet(kcaret);
										pParag[nParag-1].DeleteChar(kcaret,null);
									}
								}
							}
							int pos;
							// Finds the first '\n' before the last character. If there is none,
							// pos ends at nbchrs-1 and no split happens.
							for(pos = 0;pos < pParag[nParag-1].buf.nbchrs-1 && pParag[nParag-1].objcode.charAt(pos) != '\n';pos++);
							// Each embedded '\n' is deleted and the paragraph is split at that
							// caret. The loop then rescans the new last paragraph, so a paragraph
							// with several breaks becomes several paragraphs.
							while(pos < pParag[nParag-1].buf.nbchrs-1){
								kcaret.curch = pos;
								int pi;
								for(pi = 0; pi < pParag[nParag-1].forminf.nblines && pParag[nParag-1].lt[pi].first <= kcaret.curch;pi++);
								kcaret.curln = (pi == 0 ? 0 : (pi-1));
								pParag[nParag-1].FindFComSet(kcaret);
								pParag[nParag-1].DeleteChar(kcaret,null);
								cParag = nParag - 1;
								if(_CreateOneParag(null)){
									pParag[cParag].InsertChar('\r',kcaret,1,pParag[cParag+1]);
									cParag++;
									// The upper part's bottom spacing moves to the new lower part,
									// and the new part's top spacing is zeroed. This keeps the
									// spacing only at the outer edges of the split.
									pParag[cParag].PGSpaceBottom = pParag[cParag-1].PGSpaceBottom;
									pParag[cParag].bBottomDefault = pParag[cParag-1].bBottomDefault;
									pParag[cParag-1].PGSpaceBottom = 0;
									pParag[cParag].PGSpaceTop = 0;
									for(pos = 0;pos < pParag[nParag-1].buf.nbchrs-1 && pParag[nParag-1].objcode.charAt(pos) != '\n';pos++);
								}else break;
							}
						}
					}
				}
			}else if(bstr.equals("BITMAP") && pBkImage == null){
				pBkImage = new KBitmap((byte)23,0,0,0,0,
						null,1,null,reportGenerator,null,false,false);
				pBkImage._RestoreYou(pDOMTree,pEle);
			}
		}
		// Paragraph 0 is dropped only when others exist, so the frame always keeps at least one.
		if(nParag > 1)
			_DeleteOneParag(0);
		//take effect to topspace and bottomspace immediately
		int j;
		for(j = 0;j<nParag;j++){
			if(pParag[j].bTopDefault > 0) pParag[j].PGSpaceTop = 0;
			if(pParag[j].bBottomDefault > 0) pParag[j].PGSpaceBottom = 0;
		}
		// Adjacent spacings collapse to the larger one. A bottom of 10 over a top of 6 zeroes the
		// top. A bottom of 4 over a top of 6, or an equal pair, zeroes the bottom.
		for(j = 0;j<nParag-1;j++){
			if(pParag[j].PGSpaceBottom > pParag[j+1].PGSpaceTop)
				pParag[j+1].PGSpaceTop = 0;
			else
				pParag[j].PGSpaceBottom = 0;
		}
		cParag = 0;
	}

	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception{
		writer.writeStartTag("HTEFRAME",false);
		// Attributes are written only when they differ from their defaults: Category 1, the others
		// 0. ChkZero, JapYear and the conditions are written only when isMrdSave is set.
		if(bCategory != 1) writer.writeAttribute("Category", bCategory);
		if(bProtect != 0) writer.writeAttribute("WriteProtect", bProtect);
		if(reportInfo.exportInfo.isMrdSave != 0 && bCheckZero != 0) writer.writeAttribute("ChkZero", bCheckZero);
		if(reportInfo.exportInfo.isMrdSave != 0 && bJapYear != 0) writer.writeAttribute("JapYear", bJapYear);
		if(_bAutoLtSpace != 0) writer.writeAttribute("InsideLnAutoLTSpace", _bAutoLtSpace);
		writer.write(">");
		if(reportInfo.exportInfo.isMrdSave != 0 && numCondStr != 0){
			writer.writeStartTag("CONDTIONS", false); writer.writeAttribute("Count",numCondStr); writer.write(">");
			for(int i=0;i<numCondStr;i++){
				writer.writeStartTag("CONDTION");
				if(lpCondListStr[i]._ConditionStr!=null) writer.writeAttribute("CondStr", lpCondListStr[i]._ConditionStr);
				writer.writeAttribute("Value", lpCondListStr[i]._ValueStr);
				writer.write("/>");
			}
			writer.writeEndTag("CONDTIONS");
		}
		super.saveMrrml(writer);
		// The background bitmap is written only when no _pBGImage is set.
		if(pBkImage!=null && _pBGImage==null) pBkImage.saveMrrml(writer);
		writer.writeStartTag("PARAGS",false); writer.writeAttribute("Count",nParag); writer.write(">");
		for(int i=0;i<nParag;i++)
			pParag[i].saveMrrml(writer);
		writer.writeEndTag("PARAGS");
		writer.writeEndTag("HTEFRAME");
	}

	/**
	 * Save XML
	 * @param pDOMTree the base doc,save
	 * @param pPEle the parent,Files
	 */
	public void _SaveXML(Document pDOMTree,Element pPEle) throws CloneNotSupportedException,IOException,
	   IllegalAccessException, NoSuchFieldException, InstantiationException, Exception{
		final boolean RAW_XML = true;
		Element pEle;
		String pEleName;
		if(RAW_XML){
			/**save as raw XML */
			if(reportInfo.elementNameList != null){ /* there is specifications */
				// With a name list, only the first entry matching the variable or sum variable
				// name (ignoring case) is written. If nothing matches, nothing is written and
				// lpElementName is not used.
				for(int i = 0; i < reportInfo.elementNameListCount; i++){
					if((lpVariableOrg != null&& lpVariableOrg.equalsIgnoreCase(reportInfo.elementNameList[i].pVarName)) 
							|| (lpSumVariableOrg != null && lpSumVariableOrg.equalsIgnoreCase( reportInfo.elementNameList[i].pVarName	))){
						pEle = pDOMTree.createElement(reportInfo.elementNameList[i].pEleName);
						pPEle.appendChild(pEle);
						TMessage tMsg = new TMessage();
						// The text node is added only when message 1106 returns a positive result.
						if(_ExeMsg( 1106, tMsg)>0)
							pEle.appendChild(pDOMTree.createTextNode(tMsg.SLParam));
						return;
					}
				}
				return;
			}
			if(lpElementName != null){
				pEle = pDOMTree.createElement(lpElementName);
				pPEle.appendChild(pEle);
				TMessage tMsg = new TMessage();
				if(_ExeMsg( 1106, tMsg)>0)
					pEle.appendChild(pDOMTree.createTextNode(tMsg.SLParam));
			}
		}else{
			/** save as RDataSet simple XML*/
			pEleName = null;
			if(reportInfo.elementNameList != null){ /* there is specifications */
				for(int i = 0; i < reportInfo.elementNameListCount; i++){
					if((lpVariableOrg != null&& lpVariableOrg.equalsIgnoreCase(reportInfo.elementNameList[i].pVarName)) 
							|| (lpSumVariableOrg != null && lpSumVariableOrg.equalsIgnoreCase(reportInfo.elementNameList[i].pVarName))){
						pEleName = reportInfo.elementNameList[i].pEleName;
						break;
					}
				}
			}else if(lpElementName != null)
				pEleName = lpElementName;
			if(pEleName == null) return;
			/* Record for Main data */
			pEle = null;
			if(_rinfo.m_MRecNo != reportInfo.exportInfo.mainRecordNumCur){
				pEle = pDOMTree.createElement("Record");
				if(reportInfo.exportInfo.elementRDDataSetMain != null)
					reportInfo.exportInfo.elementRDDataSetMain.appendChild(pEle);
				reportInfo.exportInfo.elementRecordMain = pEle;
				reportInfo.exportInfo.mainRecordNumCur = _rinfo.m_MRecNo;
			}
			/* RdDataSet and Record Sub */
			if(documentInfo.bUseSubPage){
				/* create new record */
				if(_rinfo.m_SNo != reportInfo.exportInfo.subNumCur){
					pEle = pDOMTree.createElement("RdDataSet");
					if(reportInfo.exportInfo.elementRDDataSetMain != null)
						reportInfo.exportInfo.elementRDDataSetMain.appendChild(pEle);
					reportInfo.exportInfo.elementRDDataSetSub = pEle;
					reportInfo.exportInfo.subNumCur = _rinfo.m_SNo;
				}
				if(_rinfo.m_SRecNo != reportInfo.exportInfo.subRecordNumCur){
					pEle = pDOMTree.createElement("Record");
					if(reportInfo.exportInfo.elementRDDataSetSub != null)
						reportInfo.exportInfo.elementRDDataSetSub.appendChild(pEle);
					reportInfo.exportInfo.elementRecordSub = pEle;
					reportInfo.exportInfo.subRecordNumCur = _rinfo.m_SRecNo;
				}
			}
			if(documentInfo.bUseSubPage && bDataSrcType != 1) pEle = reportInfo.exportInfo.elementRecordSub;
			else pEle = reportInfo.exportInfo.elementRecordMain;
			if(pEle == null) return;
			TMessage tMsg = new TMessage();
			if(_ExeMsg( 1106, tMsg)>0)
				//Outputs text directly. No modifying("｜","<BR/>")
				pEle.setAttribute(pEleName, tMsg.SLParam);
		}
	}

	/** Writes this frame and every paragraph; the range parameters are not used. */
	public void _WriteParag(final DohStreamBuf os,final int sparag,final int eparag,final int sline,final int eline) throws IOException, IllegalAccessException,NoSuchFieldException,InstantiationException{
		os.putB(S_HTEFRAME);
		os.PutChar('{');
		super._SaveYou(os);
		// Category is written only when it is not 1, and protection only when it is positive.
		if(bCategory != 1){
			os.putB(S_TEXTCATEGORY);
			os.PutChar('{');
            os.putSB(bCategory);
			os.PutChar('}');
		}
		if(bProtect > 0){
			os.putB(S_WRITEPROTECT);
			os.PutChar('{');
            os.putSB(bProtect);
			os.PutChar('}');
		}
		for(int i = 0; i < nParag; i++){
			pParag[i]._SaveYou(os);
		}
		os.PutChar('}');
	}
	
	/** Parse Something (SUMMARIZING,USERCOND...etc) */
	public int _ParseContents(final String pParseString){
		RdVisitor visitor= null;
		if(pParseString != null){
			// The old user condition is cleared first, so a ParseException leaves it null and
			// returns 0.
			if(_AFUserCondHead != null) _AFUserCondHead = null;
			try{
				visitor = new RdVisitor(pParseString, reportGenerator);
			} catch(final ParseException e){
				CxLogger.getInstance().MessageBoxRD(Global.loadString(20099),Global.msgTitle,2,e);
				return 0;
			} catch(Exception e){
				CxLogger.getInstance().MessageBoxRD(e.toString(),null,32,e);
			}
			_AFUserCondHead = visitor;
		}else{ /* NULL means reanalyze the string resource */
			_AFHead = null;
			lpAFCondList = null;
			if(numCondStr > 0){
				// With TABLEFETCH or FIELDQUERY in use, the list is created and only the first
				// condition is cleared. No condition strings are parsed.
				if(bTableFetch>0){
					lpAFCondList = new AFConditon(numCondStr);
					lpAFCondList.CL[0]._AFCondition = null;
					return 1;
				}else if(bFieldQuery>0){
					lpAFCondList = new AFConditon(numCondStr);
					lpAFCondList.CL[0]._AFCondition = null;
					return 1;
				}
				// A ParseException on any entry returns 0, and entries parsed before it stay set.
				lpAFCondList = new AFConditon(numCondStr);
				for(int i=0;i<numCondStr;i++){
					/* Condition */
					if(lpCondListStr[i]._ConditionStr != null && lpCondListStr[i]._ConditionStr.length() > 0){
						try{
							visitor = new RdVisitor(lpCondListStr[i]._ConditionStr, reportGenerator);
						} catch(final ParseException e){
							lpAFCondList.CL[i]._AFCondition = null;
							CxLogger.getInstance().MessageBoxRD(Global.loadString(20099),Global.msgTitle,2,e);
							return 0;
						} catch(final Exception e){
							CxLogger.getInstance().MessageBoxRD(e.toString(),null,32,e);
						}
						lpAFCondList.CL[i]._AFCondition = visitor;
					}
					/* Condition value */
					if(lpCondListStr[i]._ValueStr != null && lpCondListStr[i]._ValueStr.length() > 0
							&& lpCondListStr[i]._ValueStr.charAt(0) != ' '){
						try{
							visitor = new RdVisitor(lpCondListStr[i]._ValueStr, reportGenerator);
						} catch(final ParseException e){
							lpAFCondList.CL[i]._AFValue = null;
							CxLogger.getInstance().MessageBoxRD(Global.loadString(20099),Global.msgTitle,2,e);
							return 0;
						} catch(final Exception e){
							CxLogger.getInstance().MessageBoxRD(e.toString(),null,32,e);
						}
						lpAFCondList.CL[i]._AFValue = visitor;
					}
				}
			}else if(lpSummarize!= null 
					&& lpSummarize.replaceAll("[\r\n]+", "").trim().length() > 0){
				/* The summarizing script is parsed only when no other script is in use */
				if(bUseOtherScr == 0){/* SUMMARIZING */
					try{
						visitor = new RdVisitor(lpSummarize, reportGenerator);
					} catch(final ParseException e){
						_AFHead = null;
						CxLogger.getInstance().MessageBoxRD(Global.loadString(20099),Global.msgTitle,2,e);
						return 0;
					} catch(final Exception e){
						CxLogger.getInstance().MessageBoxRD(e.toString(),null,32,e);
					}
					_AFHead = visitor;
				}
			}
		}
		// 1 means success. Errors other than ParseException are logged and still reach this point.
		return 1;
	}

}
