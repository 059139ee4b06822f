/*
 * Holds one hyperlink of a report object, from its raw definition to the resolved values used on
 * output. Setters fill the raw fields: resource, tooltip, type, parameter list and new-window
 * options. _RealizeFieldValue then resolves them once, through the shared DocumentInfo lookups,
 * into the m_sz* STR fields and builds the final target, URL and parameter strings. _SaveYou and
 * the token-driven _RestoreYou carry raw and resolved values through a DohStreamBuf, while
 * saveMrrml and the DOM-based _RestoreYou carry the resolved values through XML.
 * getMmlHyperlinkAttr turns them into short attribute pairs, and some methods write back into the
 * shared ReportInfo state.
 */
package m2soft.javard.model;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.ExportInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

public class KHyperLink implements Cloneable {

	/**
	 * super.clone copies every field shallowly. Each non-null resolved STR and the window options
	 * then get new instances, so changing those values in one object does not reach the other.
	 * ParameterList, m_pArryParameter and reportInfo stay shared between copy and original.
	 */
	@Override
	public KHyperLink clone() throws CloneNotSupportedException {
		final KHyperLink clone = (KHyperLink) super.clone();
		clone.exportInfo = this.exportInfo;
		clone.documentInfo = this.documentInfo;
		if (this.pNewWinOpt != null)
			clone.pNewWinOpt = this.pNewWinOpt.clone();
		if (this.m_szTarget != null)
			clone.m_szTarget = new STR(this.m_szTarget.s);
		if (this.m_szToolTip != null)
			clone.m_szToolTip = new STR(this.m_szToolTip.s);
		if (this.m_szURL != null)
			clone.m_szURL = new STR(this.m_szURL.s);
		if (this.m_szParams != null)
			clone.m_szParams = new STR(this.m_szParams.s);
		if (this.m_szEtcParams != null)
			clone.m_szEtcParams = new STR(this.m_szEtcParams.s);
		if (this.m_szTargetFrame != null)
			clone.m_szTargetFrame = new STR(this.m_szTargetFrame.s);

		return clone;
	}

	/**
	 * Context taken from the ReportInfo given to the constructor; exportInfo and documentInfo are
	 * the same references the report holds, and several methods write into them.
	 */
	public ReportInfo reportInfo;
	public ExportInfo exportInfo;
	public DocumentInfo documentInfo;

	public String lpRemoteResource = null;
	public String lpToopTipText = null;
	/**
	 * Has a fixed 50 slots, and only the first nParameterListCnt entries count. _SetParameterList
	 * and the stream restore both clamp the count to this length.
	 */
	public String[] ParameterList = new String[50];
	public int nParameterListCnt;
	/**
	 * An int used as a flag. _Compare, _SetHyperLinkOpt, _RealizeFieldValue and _SaveYou act on
	 * the window options only when it is above zero, while the XML writers and the stream restore
	 * test only for non-zero.
	 */
	public int bNewWindow;
	public KHyperLinkOpt pNewWinOpt = null;
	public String lpEtcParams = null;

	public String lpTargetFrame = null;
	public boolean bEvent;
	public boolean bCurdocOpt;
	public String lpScript = null;
	public boolean bReload;

	/**
	 * Selects the link kind, which getMmlHyperlinkAttr labels 0 MRD, 1 FILE, 2 URL, 3 MAIL, 4
	 * PAGE, 5 SCRIPT and 6 DRILLDOWN. _RealizeFieldValue shapes m_szTarget differently for each.
	 */
	public int nType;
	public int m_bVisited;

	/**
	 * Resolved values, filled by _RealizeFieldValue or restored from a stream or XML; a non-null
	 * m_szTarget tells _RealizeFieldValue the link is already resolved.
	 */
	public STR m_szTarget = null;
	public STR m_szToolTip = null;
	public STR[] m_pArryParameter = null;
	public STR m_szURL = null;
	public STR m_szParams = null;
	public STR m_szEtcParams = null;
	public STR m_szTargetFrame = null;

	/**
	 * Identity parts combined by getHyperlinkId. A value of -1 in the three index fields means the
	 * part is absent, so _SaveYou does not write it and it is not appended to the id.
	 */
	public String hyperlinkId;	
	public String hyperlinkParentId;
	public int hyperlinkIdMainRec = -1;
	public int hyperlinkIdSubpageNo = -1;
	public int hyperlinkIdSubRec = -1;

	/**
	 * Needs a non-null ReportInfo, because its exportInfo and documentInfo are read at once.
	 */
	public KHyperLink(ReportInfo refReportInfo) {
		reportInfo = refReportInfo;
		exportInfo = refReportInfo.exportInfo;
		documentInfo = refReportInfo.documentInfo;
		nType = 0;
		nParameterListCnt = 0;
		bNewWindow = 0;
	}

	/**
	 * Compares only the raw definition, not the resolved m_sz* values or the id fields. For each
	 * string, two nulls count as equal and null against non-null as different. Parameters are
	 * compared only up to the shared count, so slots beyond it are ignored.
	 */
	public boolean _Compare(KHyperLink pHyperlink) {

		if ((lpRemoteResource != null && pHyperlink.lpRemoteResource != null
				&& !lpRemoteResource
						.equals(pHyperlink.lpRemoteResource))
				|| (lpRemoteResource != null && pHyperlink.lpRemoteResource == null)
				|| (lpRemoteResource == null && pHyperlink.lpRemoteResource != null)) {
			return false;
		}
		if ((lpToopTipText != null && pHyperlink.lpToopTipText != null && !lpToopTipText
				.equals(pHyperlink.lpToopTipText))
				|| (lpToopTipText != null && pHyperlink.lpToopTipText == null)
				|| (lpToopTipText == null && pHyperlink.lpToopTipText != null)) {
			return false;
		}

		if (nType != pHyperlink.nType)
			return false;

		int i = 0;
		if (nParameterListCnt != pHyperlink.nParameterListCnt)
			return false;

		for (i = 0; i < nParameterListCnt; i++) {

			if ((ParameterList[i] != null && pHyperlink.ParameterList[i] != null
					&& !ParameterList[i].equals(pHyperlink.ParameterList[i]))
					|| (ParameterList[i] != null && pHyperlink.ParameterList[i] == null)
					|| (ParameterList[i] == null && pHyperlink.ParameterList[i] != null)) {
				return false;
			}
		}

		if (bNewWindow != pHyperlink.bNewWindow || bEvent != pHyperlink.bEvent
				|| bCurdocOpt != pHyperlink.bCurdocOpt
				|| bReload != pHyperlink.bReload)
			return false;

		// When the new-window branch applies, the window options must match as well.
		if (bNewWindow > 0
				&& (pNewWinOpt != null || pHyperlink.pNewWinOpt != null)) {
			if (pNewWinOpt != null && pHyperlink.pNewWinOpt != null) {
				if (!pNewWinOpt._Compare(pHyperlink.pNewWinOpt))
					return false;
			} else {
				return false;
			}
		}
		if ((lpEtcParams != null && pHyperlink.lpEtcParams != null
				&& !lpEtcParams.equals(pHyperlink.lpEtcParams))
				|| (lpEtcParams != null && pHyperlink.lpEtcParams == null)
				|| (lpEtcParams == null && pHyperlink.lpEtcParams != null)) {
			return false;
		}

		if ((lpTargetFrame != null && pHyperlink.lpTargetFrame != null && !lpTargetFrame
				.equals(pHyperlink.lpTargetFrame))
				|| (lpTargetFrame != null && pHyperlink.lpTargetFrame == null)
				|| (lpTargetFrame == null && pHyperlink.lpTargetFrame != null)) {
			return false;
		}
		if ((lpScript != null && pHyperlink.lpScript != null && !lpScript
				.equals(pHyperlink.lpScript))
				|| (lpScript != null && pHyperlink.lpScript == null)
				|| (lpScript == null && pHyperlink.lpScript != null)) {
			return false;
		}
		return true;
	}

	/**
	 * Nulls only the target and URL. Since _RealizeFieldValue returns early while m_szTarget is
	 * set, this lets the next call resolve again, and that call reuses the other resolved STR
	 * objects.
	 */
	public void _ClearValue() {

		m_szTarget = null;
		m_szURL = null;
	}

	/**
	 * Empty strings are stored as null, so later code needs only a null test. For example,
	 * _SetValue("", "tip", 2, 0) leaves lpRemoteResource null and lpToopTipText "tip".
	 */
	public void _SetValue(String szRemoteResource, String szToopTipText, int nSrcType,
			int bNewWin) {

		lpRemoteResource = null;
		lpToopTipText = null;
		if (!(szRemoteResource == null || szRemoteResource.length() <= 0)) {
			lpRemoteResource = szRemoteResource;
		}
		if (!(szToopTipText == null || szToopTipText.length() <= 0)) {
			lpToopTipText = szToopTipText;
		}
		bNewWindow = bNewWin;
		nType = nSrcType;
	}

	/**
	 * Old entries are cleared first so stale strings do not remain past the new count, then at
	 * most 50 references are copied. With nItemCnt 70, only the first 50 are taken and
	 * nParameterListCnt becomes 50. pSrcParameterList must hold at least the clamped count, and
	 * empty etc-params or target frame become null.
	 */
	public void _SetParameterList(String[] pSrcParameterList, int nItemCnt,
			String pEtcParams, String pTargetFrame, boolean bSrcEvent) {

		int i = 0;
		for (i = 0; i < nParameterListCnt; i++)
			ParameterList[i] = null;
		nParameterListCnt = 0;
		lpEtcParams = null;
		lpTargetFrame = null;
		if (nItemCnt > 50)
			nItemCnt = 50;
		for (i = 0; i < nItemCnt; i++)
			ParameterList[i] = pSrcParameterList[i];

		nParameterListCnt = nItemCnt;
		if (!(pEtcParams == null || pEtcParams.length() <= 0)) {
			lpEtcParams = pEtcParams;
		}
		if (!(pTargetFrame == null || pTargetFrame.length() <= 0)) {
			lpTargetFrame = pTargetFrame;
		}
		bEvent = bSrcEvent;
	}

	/**
	 * Always replaces the options object instead of editing it. The template name is written into
	 * the szTemplateFile STR that the new KHyperLinkOpt already holds, so this relies on that
	 * object creating it.
	 */
	public void _SetNewWinOpt(boolean bMaxSize, boolean bMenubar, boolean bStatusbar,
			boolean bToolbar, boolean bResizable, int nWidth, int nHeight,
			int nleft, int ntop, String szName, String szTemplateFile) {

		pNewWinOpt = null;
		pNewWinOpt = new KHyperLinkOpt();
		pNewWinOpt.bMaxSize = bMaxSize;

		pNewWinOpt.nWidth = nWidth;
		pNewWinOpt.nHeight = nHeight;
		pNewWinOpt.nleft = nleft;
		pNewWinOpt.ntop = ntop;

		pNewWinOpt.bMenubar = bMenubar;
		pNewWinOpt.bStatusbar = bStatusbar;
		pNewWinOpt.bToolbar = bToolbar;
		pNewWinOpt.bResizable = bResizable;

		pNewWinOpt.szName = szName;
		pNewWinOpt.szTemplateFile.s = szTemplateFile;

	}

	/**
	 * Resolves the raw fields into the m_sz* values, and repeat calls return at once until
	 * _ClearValue runs. Most strings try up to three DocumentInfo lookups in turn: field value,
	 * value inside a string, value inside a script. A lookup returns 0 when it produced nothing,
	 * and the raw text is used when all three return 0.
	 */
	public void _RealizeFieldValue() throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {

		if (m_szTarget != null) {
			return;
		}

		m_szTarget = new STR();
		// Types 5 and 6 take their target from lpScript rather than lpRemoteResource. If neither
		// source applies, m_szTarget stays a fresh STR with nothing resolved into it.
		if(lpRemoteResource != null && (nType != 5) && (nType != 6)){
			// Type 4 keeps the raw resource with no lookup and, like the script types, sets
			// exportInfo.isMrdSave to 1.
			if (nType == 4) {
				m_szTarget.s = lpRemoteResource;
				exportInfo.isMrdSave = 1;
			} else if (documentInfo._GetFieldValString(lpRemoteResource,
					m_szTarget, false, null, reportInfo) == 0) {

				if (documentInfo._GetFieldValStringInStr(lpRemoteResource,
						m_szTarget, reportInfo) == 0) {

					if (documentInfo._GetFieldValStringInScript(
							lpRemoteResource, m_szTarget, reportInfo) == 0) {
						m_szTarget.s = lpRemoteResource;
					}
				}
			}

			// For types 1 and 3, a value starting with a single quote loses its first and last
			// characters, whatever the last one is. For example, 'a.txt' becomes a.txt.
			if ((nType == 1 || nType == 3) && m_szTarget != null && m_szTarget.s.length() > 1 && m_szTarget.s.charAt(0) == '\'') {
				m_szTarget.s = m_szTarget.s.substring(1, m_szTarget.s.length() -1);
			}
			// Type 3 gets a mailto: prefix unless one is already there in any letter case. So x@y
			// becomes mailto:x@y, while MAILTO:x@y is kept.
			if ((nType == 3) && m_szTarget != null && (m_szTarget.s.length() >= 0)
					&& !m_szTarget.s.toLowerCase().startsWith("mailto:") ) {
				m_szTarget.s = "mailto:" + m_szTarget.s;
			}

			// Type 0 targets longer than one character are wrapped in single quotes unless they
			// already start with either quote. For example, rep.mrd becomes 'rep.mrd';
			// getMmlHyperlinkAttr later passes these quote characters to Global.replace.
			if (nType == 0 && m_szTarget != null && m_szTarget.s.length() > 1 && (m_szTarget.s.charAt(0) != '\'' && m_szTarget.s.charAt(0) != '"'))
				m_szTarget.s = '\'' + m_szTarget.s + '\'';

		}else if ((nType == 5 || nType == 6) && lpScript != null) {
			// Script types try only the script lookup and fall back to the raw script text.
			if (documentInfo._GetFieldValStringInScript(lpScript, m_szTarget, reportInfo) == 0) {
				m_szTarget.s = lpScript;
			}
			exportInfo.isMrdSave = 1;
		}

		// The tooltip tries only the field lookup before falling back to its raw text.
		if (lpToopTipText != null) {
			if (m_szToolTip == null)
				m_szToolTip = new STR();
			if (documentInfo._GetFieldValString(lpToopTipText, m_szToolTip,
					false, null, reportInfo) == 0)
				m_szToolTip.s = lpToopTipText;
		}

		// Each parameter gets its own STR. A non-empty one is resolved by the field lookup and
		// wrapped in square brackets, so param1 with no field match becomes [param1], while a null
		// or empty slot keeps a bare STR.
		if (nParameterListCnt > 0) {
			m_pArryParameter = new STR[nParameterListCnt];
			for (int i = 0; i < nParameterListCnt; i++) {
				m_pArryParameter[i] = new STR();
				if (ParameterList[i] != null && ParameterList[i].length() > 0) {
					if (documentInfo._GetFieldValString(ParameterList[i],
							m_pArryParameter[i], false, null, reportInfo) == 0)
						m_pArryParameter[i].s = ParameterList[i];

					m_pArryParameter[i].s = "[" + m_pArryParameter[i].s + "]";
				}
			}
		}
		if (lpEtcParams != null) {
			if (m_szEtcParams == null)
				m_szEtcParams = new STR();
			if (documentInfo._GetFieldValString(lpEtcParams, m_szEtcParams,
					false, null, reportInfo) == 0) {
				if (documentInfo._GetFieldValStringInStr(lpEtcParams,
						m_szEtcParams, reportInfo) == 0) {
					if (documentInfo._GetFieldValStringInScript(lpEtcParams,
							m_szEtcParams, reportInfo) == 0) {
						m_szEtcParams.s = lpEtcParams;
					}
				}
			}
		}
		if (lpTargetFrame != null) {
			if (m_szTargetFrame == null)
				m_szTargetFrame = new STR();
			if (documentInfo._GetFieldValString(lpTargetFrame, m_szTargetFrame,
					false, null, reportInfo) == 0) {
				if (documentInfo._GetFieldValStringInStr(lpTargetFrame,
						m_szTargetFrame, reportInfo) == 0) {
					if (documentInfo._GetFieldValStringInScript(lpTargetFrame,
							m_szTargetFrame, reportInfo) == 0) {
						m_szTargetFrame.s = lpTargetFrame;
					}
				}
			}
		}

		if (m_szURL == null)
			m_szURL = new STR();
		if (m_szParams == null)
			m_szParams = new STR();
		if (m_szTarget == null)
			m_szTarget = new STR();

		// The URL is the resolved target before any parameters are appended, and the params string
		// starts empty for every type.
		m_szURL.s = m_szTarget.s;
		m_szParams.s = "";
		// For type 0, the target gets " /rp ", each bracketed parameter followed by a space, and
		// then a space and the etc-params. For example, 'r.mrd' with [a] and [b] becomes 'r.mrd'
		// /rp [a] [b] with a trailing space. m_szParams keeps only the part after the URL, which
		// is always a prefix because the builder starts from it.
		if (nType == 0) {
			StringBuilder  s = new StringBuilder(m_szTarget.s);
			if (m_pArryParameter != null && m_pArryParameter.length > 0) {

				s.append(" /rp ");
				for (int i = 0; i < m_pArryParameter.length; i++) {
					s.append(m_pArryParameter[i].s);
					s.append(" ");
				}
			}
			if (m_szEtcParams != null && m_szEtcParams.s != null)
				s.append(" ").append(m_szEtcParams.s);

			m_szTarget.s = s.toString();
			m_szParams.s = m_szTarget.s.substring(m_szURL.s.length());
		}

		// The template file is resolved in place. The raw name is saved first because the lookups
		// write into the same STR, and it is put back if none of them matched.
		if (bNewWindow > 0 && pNewWinOpt != null
				&& pNewWinOpt.szTemplateFile != null
				&& pNewWinOpt.szTemplateFile.s.length() > 0) {

			String pTemplateFile = pNewWinOpt.szTemplateFile.s;
			if (documentInfo._GetFieldValString(pTemplateFile,
					pNewWinOpt.szTemplateFile, false, null, reportInfo) == 0) {
				if (documentInfo._GetFieldValStringInStr(pTemplateFile,
						pNewWinOpt.szTemplateFile, reportInfo) == 0) {
					if (documentInfo._GetFieldValStringInScript(
							pTemplateFile, pNewWinOpt.szTemplateFile, reportInfo) == 0) {
						pNewWinOpt.szTemplateFile.s = pTemplateFile;
					}
				}
			}
		}
	}

	/**
	 * Copies one group of settings, chosen by nKind, from the source into pNewWinOpt and creates
	 * that object on first use. Nothing happens unless bNewWindow is above zero. An unknown kind
	 * changes no setting, but a newly created object is kept.
	 */
	public void _SetHyperLinkOpt(int nKind, HLinkOpt pHlinkOpt) {

		HLinkOpt pSrcHlinkOpt = pHlinkOpt;

		if (bNewWindow <= 0)
			return;

		if (pNewWinOpt == null) {
			pNewWinOpt = new KHyperLinkOpt();
		}

		switch (nKind) {
		case 1: // size
			// An explicit size turns maximising off.
			pNewWinOpt.bMaxSize = false;
			pNewWinOpt.nWidth = pSrcHlinkOpt.nWidth;
			pNewWinOpt.nHeight = pSrcHlinkOpt.nHeight;
			break;

		case 2: // position
			pNewWinOpt.nleft = pSrcHlinkOpt.nleft;
			pNewWinOpt.ntop = pSrcHlinkOpt.ntop;
			break;
		case 3: // bars and resizing
			pNewWinOpt.bMenubar = pSrcHlinkOpt.bMenubar;
			pNewWinOpt.bToolbar = pSrcHlinkOpt.bToolbar;
			pNewWinOpt.bStatusbar = pSrcHlinkOpt.bStatusbar;
			pNewWinOpt.bResizable = pSrcHlinkOpt.bResizable;
			break;
		case 4: // template file
			pNewWinOpt.szTemplateFile.s = pSrcHlinkOpt.pTemplateFile;
			break;
		}
	}

	/**
	 * Writes the hyperlink as one brace-enclosed block of tokens and leaves out empty or unset
	 * values, so _RestoreYou keeps its defaults for them. Raw strings go through putTokenLEnc and
	 * resolved values through putTokenL. This matches _RestoreYou, which calls _ByteDecryption
	 * only for the raw tokens.
	 */
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException,
			NoSuchFieldException, InstantiationException {		
		os.putB(Constants.S_HL);
		os.PutChar('{');

		if(hyperlinkId != null && hyperlinkId.length() > 0)
			os.putTokenLEnc(Constants.S_HL_ID, hyperlinkId);
		if(hyperlinkParentId != null && hyperlinkParentId.length() > 0)
			os.putTokenLEnc(Constants.S_HL_PARENT_ID, hyperlinkParentId);
		
		// Integer ids are written as the token name followed by the value inside braces, and -1
		// means unset and is skipped.
		if(hyperlinkIdMainRec != -1){
			os.putB(Constants.S_HL_ID_MAINREC);
			os.PutChar('{');
			os.putSB(hyperlinkIdMainRec);
			os.PutChar('}');
		}		
		if(hyperlinkIdSubpageNo != -1){
			os.putB(Constants.S_HL_ID_SUBPAGENO);
			os.PutChar('{');
			os.putSB(hyperlinkIdSubpageNo);
			os.PutChar('}');
		}
		if(hyperlinkIdSubRec != -1){
			os.putB(Constants.S_HL_ID_SUBREC);
			os.PutChar('{');
			os.putSB(hyperlinkIdSubRec);
			os.PutChar('}');
		}

		if (lpRemoteResource != null && lpRemoteResource.length() > 0)
			os.putTokenLEnc(Constants.S_HL_REMOTERESOURCE, lpRemoteResource);

		if (lpToopTipText != null && lpToopTipText.length() > 0)
			os.putTokenLEnc(Constants.S_HL_TOOPTIPTEXT, lpToopTipText);
		
		// The type is always written, even when 0, and before the parameter tokens, whose reading
		// in _RestoreYou depends on nType.
		os.putToken(Constants.S_HL_REMOTERESOURCETYPE, nType);
		
		// Parameters and etc-params are written only for type 0. The count comes first so
		// _RestoreYou knows how many items to keep before it reads them.
		if (nType == 0 && nParameterListCnt > 0) {
			os.putB(Constants.S_HL_PLIST);
			os.PutChar('{');

			os.putToken(Constants.S_HL_PLIST_CNT, nParameterListCnt);
			for (int i = 0; i < nParameterListCnt; i++) {
				if (ParameterList != null && ParameterList[i] != null && ParameterList[i].length() > 0)
					os.putTokenLEnc(Constants.S_HL_PLIST_ITEM, ParameterList[i]);
				else {
					// An empty item is still written, with length 0 and empty braces, so the
					// number of items matches the count written before them.
					os.putB(Constants.S_HL_PLIST_ITEM);
					os.putSB(0);
					os.PutChar(')');
					os.PutChar('{');
					os.PutChar('}');
				}
			}
			os.PutChar('}');
		}
		if (nType == 0 && lpEtcParams != null && lpEtcParams.length() > 0) {
			os.putTokenLEnc(Constants.S_HL_ETCPARAMS, lpEtcParams);
		}

		// The target frame is written only in the event branch and after the EVENT token.
		// _RestoreYou reads TARGETFRAME only when bEvent is already true or nType is 0.
		if (bEvent) {
			os.putB(Constants.S_HL_EVENT);
			os.PutChar('{');
			os.putSB(bEvent);
			os.PutChar('}');

			if (lpTargetFrame != null && lpTargetFrame.length() > 0) {
				os.putTokenLEnc(Constants.S_HL_TARGETFRAME, lpTargetFrame);
			}
		}
		if (bCurdocOpt) {
			os.putB(Constants.S_HL_CURDOC_OPT);
			os.PutChar('{');
			os.putSB(bCurdocOpt);
			os.PutChar('}');
		}
		if (lpScript != null && lpScript.length() > 0) {
			os.putTokenLEnc(Constants.S_HL_SCRIPT, lpScript);
		}
		if (bReload) {
			os.putB(Constants.S_HL_AFTERRELOAD);
			os.PutChar('{');
			os.putSB(bReload);
			os.PutChar('}');
		}
		if (bNewWindow > 0)
			os.putToken(Constants.S_HL_WINDOW, bNewWindow);

		// The options follow the WINDOW token because _RestoreYou reads them only once bNewWindow
		// is non-zero.
		if (bNewWindow > 0 && pNewWinOpt != null)
			pNewWinOpt._SaveYou(os);

		// Resolved values come last, each only when non-empty.
		if (m_szTarget != null && m_szTarget.s.length() > 0) {
			os.putTokenL(Constants.S_HL_TARGET, m_szTarget.s);
		}
		if (m_szToolTip != null && m_szToolTip.s.length() > 0) {
			os.putTokenL(Constants.S_HL_TOOLTIP, m_szToolTip.s);
		}
		if (m_szURL != null && m_szURL.s.length() > 0) {
			os.putTokenL(Constants.S_HL_URL, m_szURL.s);
		}
		if (m_szParams != null && m_szParams.s.length() > 0) {
			os.putTokenL(Constants.S_HL_PARAMS, m_szParams.s);
		}
		if (m_szEtcParams != null && m_szEtcParams.s.length() > 0) {
			os.putTokenL(Constants.S_HL_ETCPARAMS2, m_szEtcParams.s);
		}
		if (m_szTargetFrame != null && m_szTargetFrame.s.length() > 0) {
			os.putTokenL(Constants.S_HL_TARGETFRAME2, m_szTargetFrame.s);
		}
		os.PutChar('}');
	}

	/**
	 * Reads header and token pairs until _Skip reports nothing more or a header of hash type 0
	 * ends the block. Each known hash type fills one field, and unknown ones are read and
	 * discarded with _GetToken(is, true, lLen). A case that tests nType, bEvent or bNewWindow sees
	 * only values from earlier tokens or the constructor defaults.
	 */
	public void _RestoreYou(DohStreamBuf is) throws IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, CloneNotSupportedException {

		MrdHeader h = new MrdHeader();
		int iType;
		int lLen;

		MrdToken t;
		while (Global._Skip(is)) {

			Global._GetHeader(is, h);

			iType = h.getHashType();
			lLen = h.getSize();

			if (iType == 0)
				break;

			// hash types of the tokens written by _SaveYou
			switch (iType) {

			case 2297: { // TARGETFRAME2
				t = Global._GetToken(is, false, lLen);
				if (m_szTargetFrame == null)
					m_szTargetFrame = new STR();
				m_szTargetFrame.s = t.getString();
				break;
			}
			case 2299: { // TARGETFRAME
				// The frame is taken only when bEvent is already true or the type is 0, and
				// reading it also turns bEvent on.
				if (!bEvent && nType != 0)
					break;
				t = Global._GetToken(is, false, lLen);
				// The raw string is decoded in the token's data before getString takes it, as for
				// every token written with putTokenLEnc.
				Global._ByteDecryption(t.getData(), lLen);
				lpTargetFrame = t.getString();
				bEvent = true;
				break;
			}
			case 2359: { // EVENT
				t = Global._GetToken(is, false, lLen);
				bEvent = t.getBoolean();
				break;
			}
			case 2300: { // ETCPARAMS2
				t = Global._GetToken(is, false, lLen);
				if (m_szEtcParams == null)
					m_szEtcParams = new STR();
				m_szEtcParams.s = t.getString();

				break;
			}
			case 2321: { // URL
				t = Global._GetToken(is, false, lLen);
				if (m_szURL == null)
					m_szURL = new STR();
				m_szURL.s = t.getString();

				break;
			}
			case 2298: { // PARAMS
				t = Global._GetToken(is, false, lLen);
				if (m_szParams == null)
					m_szParams = new STR();
				m_szParams.s = t.getString();
				break;
			}

			case 2301: { // TOOLTIP
				t = Global._GetToken(is, false, lLen);
				if (m_szToolTip == null)
					m_szToolTip = new STR();
				m_szToolTip.s = t.getString();
				break;
			}
			case 2303: { // WINDOW
				t = Global._GetToken(is, false, lLen);
				bNewWindow = t.getInt();
				break;
			}
			case 2340: { // new window options
				// Options are restored only after a WINDOW token has set bNewWindow.
				if (bNewWindow != 0) {
					pNewWinOpt = new KHyperLinkOpt();
					pNewWinOpt._RestoreYou(is);
				}
				break;
			}
			case 2318: { // TARGET
				t = Global._GetToken(is, false, lLen);
				if (m_szTarget == null)
					m_szTarget = new STR();
				m_szTarget.s = t.getString();
				break;
			}
			case 2319: { // ETCPARAMS
				if (nType == 0) {
					t = Global._GetToken(is, false, lLen);
					Global._ByteDecryption(t.getData(), lLen);
					lpEtcParams = new String(t.getString());
				}
				break;
			}
			case 2309: { // PLIST
				// A nested loop reads the list until a type 0 header closes it. The count is taken
				// only once and clamped to the 50 slots, and items past the count, or before it
				// arrives, are discarded. So a count of 3 followed by 5 items fills slots 0 to 2.
				if (nType == 0) {
					int idxItem = 0;
					while (Global._Skip(is)) {
						Global._GetHeader(is, h);
						iType = h.getHashType();
						lLen = h.getSize();
						if (iType == 0)
							break;

						switch (iType) {
						case 2310: { // PLIST_CNT
							if (nParameterListCnt == 0) {
								t = Global._GetToken(is, false, lLen);
								nParameterListCnt = t.getInt();
								if (nParameterListCnt > ParameterList.length)
									nParameterListCnt = ParameterList.length;
							} else {
								Global._GetToken(is, true, lLen);
							}
							break;
						}
						case 2311: { // PLIST_ITEM
							if (idxItem < nParameterListCnt) {
								t = Global._GetToken(is, false, lLen);
								Global._ByteDecryption(t.getData(), lLen);
								ParameterList[idxItem++] = new String(
										t.getString());
							} else {
								Global._GetToken(is, true, lLen);
							}
							break;
						}
						default: {
							Global._GetToken(is, true, lLen);
							break;
						}
						}
					}
				}
				break;
			}
			case 2307: { // TOOPTIPTEXT
				t = Global._GetToken(is, false, lLen);
				Global._ByteDecryption(t.getData(), lLen);
				lpToopTipText = new String(t.getString());
				break;
			}
			case 2308: { // REMOTERESOURCETYPE
				t = Global._GetToken(is, false, lLen);
				nType = t.getInt();
				break;
			}
			case 2306: { // REMOTERESOURCE
				t = Global._GetToken(is, false, lLen);
				Global._ByteDecryption(t.getData(), lLen);
				lpRemoteResource = new String(t.getString());
				break;
			}
			case 3160: { // CURDOC_OPT
				t = Global._GetToken(is, false, lLen);
				bCurdocOpt = t.getBoolean();
				break;
			}
			case 3168: { // SCRIPT
				t = Global._GetToken(is, false, lLen);
				Global._ByteDecryption(t.getData(), lLen);
				lpScript = new String(t.getString());
				break;
			}
			case 3170: { // AFTERRELOAD
				t = Global._GetToken(is, false, lLen);
				bReload = t.getBoolean();
				break;
			}
			case 3714: { // ID
				t = Global._GetToken(is, false, lLen);
				Global._ByteDecryption(t.getData(), lLen);
				hyperlinkId = t.getString();
				break;
			}
			case 3715: { // ID_MAINREC
				t = Global._GetToken(is, false, lLen);
				hyperlinkIdMainRec = t.getInt();				
				break;
			}
			case 3716: { // ID_SUBPAGENO
				t = Global._GetToken(is, false, lLen);
				hyperlinkIdSubpageNo = t.getInt();				
				break;
			}
			case 3717: { // ID_SUBREC
				t = Global._GetToken(is, false, lLen);
				hyperlinkIdSubRec = t.getInt();		
				break;
			}
			case 3726: { // PARENT_ID
				t = Global._GetToken(is, false, lLen);
				Global._ByteDecryption(t.getData(), lLen);
				hyperlinkParentId = t.getString();
				break;
			}
			default: {
				Global._GetToken(is, true, lLen);
				break;
			}
			}
		}
	}
	/**
	 * Restores from an XML element. The attributes Type, NewWindow, Visited and Event are read
	 * first, so bNewWindow and bEvent are known when the child elements are handled. Children set
	 * only the resolved values and window options, not the raw definition. A non-numeric attribute
	 * value makes Integer.valueOf throw, and if either node list is null nothing is read.
	 */
	void _RestoreYou(XMLQueryAttr pDOMTree, org.w3c.dom.Element pPEle) {
		String bstr;
		org.w3c.dom.Element pEle;
		org.w3c.dom.Node pNode;
		Object vVar;

		ArrayList<org.w3c.dom.Node> arryNodesEle = pDOMTree.selectNodes(pPEle, "*");
		ArrayList<org.w3c.dom.Node> arryNodesAttr = pDOMTree.selectNodes(pPEle, "@*");
		if (arryNodesEle == null || arryNodesAttr == null) {
			return;
		}

		int arryNodesAttrSize = arryNodesAttr.size();
		int i = 0;
		for (i = 0; i < arryNodesAttrSize; i++) {
			pNode = arryNodesAttr.get(i);
			bstr = pNode.getNodeName();
			vVar = pNode.getNodeValue();
			if (bstr.equals("Type")) {
				nType = Integer.valueOf(vVar.toString()).intValue();
			} else if (bstr.equals("NewWindow")) {
				bNewWindow = Integer.valueOf(vVar.toString()).intValue();
			} else if (bstr.equals("Visited")) {
				m_bVisited = Integer.valueOf(vVar.toString()).intValue();
			} else if (bstr.equals("Event")) {
				// Any value above zero counts as true, so 2 is true while 0 and -1 are false.
				bEvent = Integer.valueOf(vVar.toString()).intValue() > 0 ? true
						: false;
			}
		}

		int arryNodesEleSize = arryNodesEle.size();
		for (i = 0; i < arryNodesEleSize; i++) {
			pNode = arryNodesEle.get(i);
			bstr = pNode.getNodeName();
			pEle = (org.w3c.dom.Element) pNode;
			// Window options are taken only when NewWindow is above zero, and TARGETFRAME2 only
			// when Event is on, the same conditions saveMrrml writes under.
			if (bstr.equals("HYPERLINKOPT")
					&& bNewWindow > 0) {

				pNewWinOpt = new KHyperLinkOpt();
				pNewWinOpt._RestoreYou(pDOMTree, pEle);

			} else if (bstr.equals("TARGET")) {
				bstr = pEle.getTextContent();
				m_szTarget = new STR(bstr);
			} else if (bstr.equals("TOOLTIP")) {
				bstr = pEle.getTextContent();
				m_szToolTip = new STR(bstr);
			} else if (bstr.equals("URL")) {
				bstr = pEle.getTextContent();
				m_szURL = new STR(bstr);
			} else if (bstr.equals("PARAMS")) {
				bstr = pEle.getTextContent();
				m_szParams = new STR(bstr);
			} else if (bstr.equals("ETCPARAMS2")) {
				bstr = pEle.getTextContent();
				m_szEtcParams = new STR(bstr);
			} else if (bstr.equals("TARGETFRAME2") && bEvent) {
				bstr = pEle.getTextContent();
				m_szTargetFrame = new STR(bstr);
			}
		}
	}
	
	/**
	 * Writes the counterpart of the DOM _RestoreYou: attributes for type, window flag, visited and
	 * event, then the resolved values as child elements. The start tag is left open and closed
	 * later by writing ">" directly, so every attribute must be added before that point.
	 */
	public void saveMrrml(MrrmlWriter writer) throws Exception
	{		
		writer.writeStartTag("HYPERLINK", false);	
		
		writer.writeAttribute("Type", nType);
		// With no new window set, bit 1 of exportInfo.html4opt still writes NewWindow 1. For
		// example, html4opt 3 gives NewWindow 1, while html4opt 2 leaves the attribute out.
		if(bNewWindow != 0)
			writer.writeAttribute("NewWindow", bNewWindow);
		else{
			if((exportInfo.html4opt & 1) > 0)
				writer.writeAttribute("NewWindow", 1);
		}	
		
		writer.writeAttribute("Visited", m_bVisited);
	
		if(bEvent){
			writer.writeAttribute("Event", 1);
			
			writer.write(">");
		
			// The frame element sits inside the event branch because the DOM restore reads
			// TARGETFRAME2 only when Event is set.
			if(m_szTargetFrame != null){
				writer.writeStartTag("TARGETFRAME2");
				writer.writeTextNode(m_szTargetFrame.s);
				writer.writeEndTag("TARGETFRAME2");
			}
		}else
			writer.write(">");	
		
		
		if(bNewWindow != 0 && pNewWinOpt != null){
			
			pNewWinOpt.saveMrrml(writer);
		}
		
		if(m_szTarget != null){
			writer.writeStartTag("TARGET");
			writer.writeTextNode(m_szTarget.s);
			writer.writeEndTag("TARGET");
		}
		
		if(m_szToolTip != null){
			writer.writeStartTag("TOOLTIP");
			writer.writeTextNode(m_szToolTip.s);
			writer.writeEndTag("TOOLTIP");
		}

		if(m_szURL != null){
			writer.writeStartTag("URL");
			writer.writeTextNode(m_szURL.s);
			writer.writeEndTag("URL");
		}
		
		if(m_szParams != null){
			writer.writeStartTag("PARAMS");
			writer.writeTextNode(m_szParams.s);
			writer.writeEndTag("PARAMS");
		}

		if(m_szEtcParams != null){
			writer.writeStartTag("ETCPARAMS2");
			writer.writeTextNode(m_szEtcParams.s);
			writer.writeEndTag("ETCPARAMS2");
		}
		 
		writer.writeEndTag("HYPERLINK");
	}


	/**
	 * Builds attribute pairs for one link. It starts with the optional id, then hl with hr or hp,
	 * then tooltip hb, the new-window hn with window options, and event target he. hl is nType
	 * plus one for types 0 to 4 and 7 for drill-down. Type 0 rewrites m_szTarget in place, and
	 * type 6 resets and reads drill-down state on reportInfo through obj.
	 */
	public String getMmlHyperlinkAttr(MmlWriter writer, int pageno, KObject obj) throws Exception
	{
		StringBuilder retStr = new StringBuilder();
		retStr.append(getMmlHyperlinkId(writer, obj));

		if(m_szTarget != null && m_szTarget.s.length() > 0){
			String repStr = null;
			switch(nType){
			case 0: //MRD
			{
				retStr.append(writer.getAttribute("hl", 1));
				String remoteResource = "";
				String param = "";
				// The target is trimmed and each CRLF pair becomes %0D%0A. The result is stored
				// back in m_szTarget, so later calls see the rewritten value.
				m_szTarget.s = m_szTarget.s.trim().replaceAll("\r\n", "%0D%0A");
				// With parameters, the path is the text before the first " /r" and the parameters
				// start after the space. For 'r.mrd' /rp [a], the path part is 'r.mrd' before the
				// quote characters go to Global.replace, and the parameters are /rp [a]. Without "
				// /r", the path stays empty.
				if(nParameterListCnt > 0 || (lpEtcParams != null && lpEtcParams.length() > 0)){
					int inx = m_szTarget.s.indexOf(" /r");
					if(inx > -1) {
						remoteResource = Global.replace(m_szTarget.s.substring(0,inx).trim(), "\'\"".toCharArray(), "");
						param = m_szTarget.s.substring(inx + 1);
					}
				}else{
					remoteResource = Global.replace(m_szTarget.s.trim(), "\'\"".toCharArray(), "");
				}
				// MRD path
				String tmpSrcFile = remoteResource;
				// A relative path is joined to the folder of an http or https report name only
				// when an RdControl is present. The folder ends at the last slash, or at the last
				// backslash when there is no slash, so a report .../rep/a.mrd with path b.mrd
				// gives .../rep/b.mrd.
				if(Global.IsRelativePath(remoteResource) && reportInfo.outHouse.getRdControl() != null){
					// Web viewer
					if(reportInfo.mrdFileName != null && (reportInfo.mrdFileName.startsWith("http://") || reportInfo.mrdFileName.startsWith("https://"))){
						tmpSrcFile = reportInfo.mrdFileName;
			    		int idx = tmpSrcFile.lastIndexOf("/");
			    		if(idx == -1)
			    			idx = tmpSrcFile.lastIndexOf("\\");
			    		tmpSrcFile = tmpSrcFile.substring(0, idx + 1);
						tmpSrcFile = tmpSrcFile + remoteResource;
					}
				}
				remoteResource = tmpSrcFile;
								
				retStr.append(writer.getAttribute("hr", remoteResource));
				retStr.append(writer.getAttribute("hp", reportInfo.MakeHlinkParams(param, true)));
				
			}
				break;
			case 1: //FILE
				retStr.append(writer.getAttribute("hl", 2));
				retStr.append(writer.getAttribute("hr", m_szTarget.s));
				break;
			case 2: //URL
				retStr.append(writer.getAttribute("hl", 3));
				retStr.append(writer.getAttribute("hr", m_szTarget.s));
				break;
			case 3: //MAIL
				retStr.append(writer.getAttribute("hl", 4));
				// Every occurrence of the mailto: prefix that _RealizeFieldValue adds is removed.
				if(m_szTarget.s.contains("mailto:"))
					repStr = m_szTarget.s.replace("mailto:", "");
				else
					repStr = m_szTarget.s;
				retStr.append(writer.getAttribute("hr", repStr));
				break;
			case 4: //PAGE
				retStr.append(writer.getAttribute("hl", 5));
				// The zero-based page number is written one-based, so 0 becomes 1, and a negative
				// pageno leaves hr out.
				if(pageno >= 0)
					retStr.append(writer.getAttribute("hr", pageno + 1));
				break;
			case 5: //SCRIPT
				// Script links return only the id part, with no tooltip, window or event
				// attributes.
				return retStr.toString();
			case 6: //DRILLDOWN
				// Initialize
				reportInfo.drillDownMrd = "";
				reportInfo.drillDownParam = "";
				reportInfo.drillDownType = 0;
				obj.hlinkDrillDown();
				
				if(reportInfo.drillDownMrd != null && reportInfo.drillDownMrd.length() > 0){
					retStr.append(writer.getAttribute("hl", 7));
					retStr.append(writer.getAttribute("hdm", reportInfo.drillDownMrd));
					retStr.append(writer.getAttribute("hdp", reportInfo.drillDownParam));
					retStr.append(writer.getAttribute("hdt", reportInfo.drillDownType));
				}else
					return "";
				break;
			}			
			
		}else{
			// A link with no target is still written as kind 1 with empty hp and hr.
			retStr.append(writer.getAttribute("hl", 1));
			retStr.append(writer.getAttribute("hp", ""));
			retStr.append(writer.getAttribute("hr", ""));			
		}
		
		if(m_szToolTip != null && m_szToolTip.s != null)
			retStr.append(writer.getAttribute("hb", m_szToolTip.s));
		
		if(bNewWindow != 0){
			retStr.append(writer.getAttribute("hn", 1));
			if(pNewWinOpt != null)
				retStr.append(pNewWinOpt.getMmlHyperlinkAttr(writer));
		}
		
		// he is written whenever the event flag is on, and is empty when no resolved frame exists.
		if(bEvent){
			if(m_szTargetFrame != null && m_szTargetFrame.s.length() > 0)
				retStr.append(writer.getAttribute("he", m_szTargetFrame.s));
			else
				retStr.append(writer.getAttribute("he", ""));
		}
		return retStr.toString();		
	}
	
	
	/**
	 * Writes hi only when this link has its own id, but takes the value from obj.getHyperlinkId()
	 * rather than from this object.
	 */
	public String getMmlHyperlinkId(MmlWriter writer, KObject obj) throws Exception
	{		
		if(hyperlinkId == null || hyperlinkId.isEmpty())
			return "";
		
		return writer.getAttribute("hi", obj.getHyperlinkId());		 
	}
	
	
	/**
	 * Builds the parent, "_s_", the id, then one-based record numbers. For example, parent P, id
	 * L, main record 0, subpage 2 and sub record 4 give P_s_L_1_3_5. The sub record is added only
	 * with a subpage number. With no parent set, a non-empty reportInfo.hyperlinkKey is stored as
	 * the parent, so this call can change state.
	 */
	public String getHyperlinkId(){
		if(hyperlinkId == null || hyperlinkId.isEmpty())
			return "";
		
		if((hyperlinkParentId == null || hyperlinkParentId.isEmpty()) && reportInfo.hyperlinkKey != null && !reportInfo.hyperlinkKey.isEmpty()){
			hyperlinkParentId = reportInfo.hyperlinkKey;
		}
		
		String hid = null;
		if(hyperlinkParentId != null && !hyperlinkParentId.isEmpty()){
			hid = hyperlinkParentId + "_s_" + hyperlinkId;
		}else{
			hid = hyperlinkId;
		}
		
		if(hyperlinkIdMainRec != -1){
			hid += "_" + (hyperlinkIdMainRec+1);
		}
		if(hyperlinkIdSubpageNo != -1){
			hid += "_" + (hyperlinkIdSubpageNo+1);
			if(hyperlinkIdSubRec != -1)
				hid += "_" + (hyperlinkIdSubRec+1);
		}
		
		return hid;
	}
	
     /**
      * Returns a copy made by clone for undo use, or null when cloning throws.
      */
     public KHyperLink _UndoObject() {
         try {
             return this.clone();
         } catch (final CloneNotSupportedException e) {
             return null;
         }
     }
     /**
      * Takes the id position from the document's current state. Parent id, display record and
      * sub-record are copied directly, while the subpage number is stored only when the document
      * has subpages and is otherwise -1, which getHyperlinkId and _SaveYou treat as absent.
      */
     public void changeHyperlinkId() {
    	 hyperlinkParentId = documentInfo.hyperlinkParentId;
    	 hyperlinkIdMainRec = documentInfo._DisplayRecNo;
    	 if(documentInfo._NumSubPage == 0)
    		 hyperlinkIdSubpageNo = -1;
    	 else
    		 hyperlinkIdSubpageNo = documentInfo._SubPageNo;
   	
    	 hyperlinkIdSubRec = documentInfo._SubDisplayRecNo;
	}
}
