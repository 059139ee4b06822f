package m2soft.javard.object;
import java.io.IOException;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

// This file shows one part of the HTE_Frame class. This part covers executing text
// commands, applying hyperlink text attributes, splitting a paragraph at a given
// height, and deleting a range of paragraphs. The members it relies on and that are
// declared elsewhere in the class are:
//   public abstract void _AdjustObjRect(boolean p0)
//   public int PARAGLASTCHAR(int i)
//   public int PARAGHEIGHT(int i)
//   public void _AdjustObjRect()
//   public boolean _CreateOneParag(HTE_Parag parag) throws CloneNotSupportedException
//   public boolean _DeleteOneParag(int iParag)
//   public void _AdjustOrignPoint(boolean flag)
//   public void _GetModifiedLines(int iParag, int lnStart, INT iStart, INT iEnd)
//   public void _ChangeFcommand(fcommand fcom)
//   public void _ExeParagCommand(int iCommand, TMessage Msg)
//   public boolean _SetString(String lpString, int iFront, int iRear, boolean bInvalidate) throws IOException, CloneNotSupportedException
//   public int _ExeMsg(int iCommand, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
//   public void _ChangeFcommandFromTo(fcommand fcom, int start, int end)
public abstract class HTE_Frame extends KFrame {
	public RECT rMargin= new RECT();

	// paraghraph & etc
	public int nParag;
	public int cParag;

	public format_inf fDefault = new format_inf();

	public HTE_Parag[] pParag;

	public POINT[] pOrign;

	public byte bCategory;
	public byte	nFixLineSize;
	public byte bDontChangeRect;
	public int m_bInTable ;
	public int m_dwBakColor;
	public byte m_bBakUnderline;
	public byte bNeedAdjust;


	/**
	 * Applies a linked list of text commands to this frame. Each node pairs "@"-separated command
	 * codes with "@"-separated values by position. A node is skipped when either string is null or
	 * the two lists differ in length.
	 */
	public void _ExecCommandtxt(EXObject exec)throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
	InstantiationException, Exception {
		TMessage tMsg = new TMessage();
		// This one fcommand is reused for every command, so a field that a branch does not set
		// keeps the value from an earlier command.
		fcommand fcom = new fcommand();
		int inx = 0;
		String pCmd;
		String pVal;
		String[] pCmdArray ;
		String[] pValArray ;
		EXObject execnode = exec;
		// Exec Commands to HTE_Frame/HTE_Parag/HTE_Line
		bNeedAdjust = 0;
		while (execnode!=null) {
			if (execnode.pCmd == null) {
				execnode = execnode.next;
				continue;
			}
			if (execnode.pVal == null) {
				execnode = execnode.next;
				continue;
			}
			pCmd = execnode.pCmd;
			pVal = execnode.pVal;
			pCmdArray = Global.split(pCmd, "@");
			pValArray = Global.split(pVal, "@");
			if (pCmdArray.length == 0 || pCmdArray.length != pValArray.length) {
				execnode = execnode.next;
				continue;
			}
			for (inx = 0; inx < pCmdArray.length; inx++) {
				if (pCmdArray[inx].equalsIgnoreCase("LS"))//Line Spacing
					nFixLineSize = (byte) Global._ttoi(pValArray[inx]);
				else if (pCmdArray[inx].equalsIgnoreCase("FS")) {//Font Size
					fcom.comcode = 9;
					if (documentInfo._bDetailFontSize)
						fcom.oprnd1 = fcom.oprnd2 = (short) (Global._ttoi(pValArray[inx])*10);
					else
						fcom.oprnd1 = fcom.oprnd2 = (short) Global._ttoi(pValArray[inx]);
					_ChangeFcommandFromTo( fcom, execnode.start,execnode.start + execnode.length);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("FC")) {//Font Color
					String[] pRGBArray =Global.split(pValArray[inx], ",");
					// Missing colour parts default to 0, so "255" gives RGB(255,0,0).
					int r = Global._ttoi(pRGBArray[0]), g = 0, b = 0;
					if (pRGBArray.length > 1) {
						g = Global._ttoi(pRGBArray[1]);
						if(pRGBArray.length>2){
							b = Global._ttoi(pRGBArray[2]);
						}
					}
					int cFont =Global.RGB(r, g, b);
					fcom.comcode = 7;
					// The packed colour is split across both operands: the low word goes in oprnd1
					// and the high word in oprnd2.
					fcom.oprnd1 =Global.LOWORD(cFont);
					fcom.oprnd2 =Global.HIWORD(cFont);
					_ChangeFcommandFromTo(fcom, execnode.start, execnode.start + execnode.length);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("FA")) { // Font Attribute
					// Plain codes switch an attribute on (1). "D" codes switch it off (0). T, P
					// and DTP use comcode 14 with values 2, 1 and 0.
					fcom.oprnd1 = 1;
					if(pValArray[inx].equalsIgnoreCase("B"))
						fcom.comcode = 4;
					else if(pValArray[inx].equalsIgnoreCase("I"))
						fcom.comcode = 3;
					else if(pValArray[inx].equalsIgnoreCase("U"))
						fcom.comcode = 5;
					else if(pValArray[inx].equalsIgnoreCase("S"))
						fcom.comcode = 6;
					else if(pValArray[inx].equalsIgnoreCase("R"))
						fcom.comcode = 12;
					else if(pValArray[inx].equalsIgnoreCase("DB")) {
						fcom.comcode = 4;
						fcom.oprnd1 = 0;
					}
					else if(pValArray[inx].equalsIgnoreCase("DI")) {
						fcom.comcode = 3;
						fcom.oprnd1 = 0;
					}
					else if(pValArray[inx].equalsIgnoreCase("DU")) {
						fcom.comcode = 5;
						fcom.oprnd1 = 0;
					}
					else if(pValArray[inx].equalsIgnoreCase("DS")) {
						fcom.comcode = 6;
						fcom.oprnd1 = 0;
					}
					else if(pValArray[inx].equalsIgnoreCase("DR")) {
						fcom.comcode = 12;
						fcom.oprnd1 = 0;
					}
					else if(pValArray[inx].equalsIgnoreCase("T")){
						fcom.comcode = 14;
						fcom.oprnd1 = 2;
					}
					else if(pValArray[inx].equalsIgnoreCase("P")){
						fcom.comcode = 14;
						fcom.oprnd1 = 1;
					}
					else if(pValArray[inx].equalsIgnoreCase("DTP")){
						fcom.comcode = 14;
						fcom.oprnd1 = 0;
					}
					else
						continue;
					_ChangeFcommandFromTo(fcom, execnode.start, execnode.start + execnode.length);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("JP")) { // Justified Percent
					fcom.comcode = 10;
					fcom.oprnd1 = (short) Global._ttoi(pValArray[inx]);
					// A value of 100 is stored as 0.
					if (fcom.oprnd1 == 100)
						fcom.oprnd1 = 0;
					fcom.oprnd2 = 0;
					_ChangeFcommandFromTo( fcom, execnode.start, execnode.start + execnode.length);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("FN")) { // Font Name
					if (pValArray[inx].length() > 0) {
						int i;
						fcom.comcode = 1;
						// A name that is not in the font table falls back to the default typeface.
						// An empty name leaves the font unchanged.
						fcom.oprnd1 = (short) AKGlobal.kdc.bDefTypeface;
						for (i = 0;i < documentInfo.MaxFTSize; i++)
							if (documentInfo.FontTable[i].FontName.equalsIgnoreCase(pValArray[inx])) {
								fcom.oprnd1 = (short) i;
								break;
							}
						_ChangeFcommandFromTo( fcom, execnode.start, execnode.start + execnode.length);
					}
				}
				else if (pCmdArray[inx].equalsIgnoreCase("BC")) { // BackGround Color
					int r, g = 0, b = 0;
					String[] pRGBArray =Global.split(pValArray[inx], ",");
					r = Global._ttoi(pRGBArray[0]);
					if (pRGBArray.length > 1) {
						g = Global._ttoi(pRGBArray[1]);
						if(pRGBArray.length>2){
							b = Global._ttoi(pRGBArray[2]);
						}
					}
					_Attribute.brush_color =Global.RGB(r, g, b);
					_Attribute.pen_color =Global.RGB(r, g, b);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("BP")) { // BackGround Pattern
					int i = Global._ttoi(pValArray[inx]);
					// Patterns 1 to 10 map to hatch codes. Any other value, including 0 or an
					// unparsable one, maps to 103.
					_Attribute.brush_hatch = i==1 ? (byte) 7 :(i==2 ? (byte) 0 :(i==3 ? (byte) 1:(i==4 ? (byte) 3 :(i==5 ? (byte) 2:(i==6 ? (byte) 4:(i==7 ? (byte) 5 :(i==8 ? (byte) 100 :(i==9 ? (byte) 101 :(i==10 ? (byte) 102:(byte) 103)))))))));
					if (m_bInTable>0) {
						// Inside a table, hatch 7 with a brush style other than 1 gets a pen of
						// the brush colour. Otherwise the pen uses style 8 and turns black when it
						// would match the brush.
						if (_Attribute.brush_hatch ==7&&_Attribute.brush_style != 1) {
							_Attribute.pen_style = 0;
							_Attribute.pen_color = _Attribute.brush_color;
						}
						else {
							if(_Attribute.pen_color ==_Attribute.brush_color) _Attribute.pen_color =Global.RGB(0, 0, 0);
							_Attribute.pen_style = 8;
						}
					}
				}
				else if (pCmdArray[inx].equalsIgnoreCase("HA")) { // Horizental Alignment
					tMsg.Message = Global._ttoi(pValArray[inx]);
					_ExeParagCommand(1055, tMsg);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("VA")) { // Vertical Alignment

					tMsg.Message = Global._ttoi(pValArray[inx]);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("MV")) {  // Move to (x,y) x,y=top-left coordinate
					int g = 0, r = 0;
					String[] pRGBArray =Global.split(pValArray[inx], ",");
					// Anything but exactly two values moves the frame to (0,0). The size is kept:
					// a 100x50 frame moved with "30,40" becomes 30,40 to 130,90.
					if (pRGBArray.length == 2) {
						r = Global._ttoi(pRGBArray[0]);
						g = Global._ttoi(pRGBArray[1]);
					}
					int width, height;
					RECT rObj = new RECT(_ObjRect);
					width = _ObjRect.right - _ObjRect.left;
					height = _ObjRect.bottom - _ObjRect.top;
					rObj.left = r;
					rObj.top = g;
					rObj.right = r + width;
					rObj.bottom = g + height;
					super._SetPosition(rObj);
					// The margin rect is reset to the new object rect, and bDontChangeRect marks
					// the position as set explicitly.
					rMargin= new RECT(_ObjRect);
					bDontChangeRect = 1;
					if(_Duplicate !=null)
						_Duplicate._SetPosition(rObj);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("RS")) { // Resizeing
					int g = 0, r = 0;
					int width, height;
					String[] pRGBArray =Global.split(pValArray[inx], ",");
					// The top-left corner is kept. Anything but exactly two values gives a zero
					// width and height.
					if (pRGBArray.length == 2) {
						r = Global._ttoi(pRGBArray[0]);
						g = Global._ttoi(pRGBArray[1]);
					}
					width = r;
					height = g;
					RECT rObj = new RECT(_ObjRect);
					rObj.right = rObj.left + width;
					rObj.bottom = rObj.top + height;
					super._SetPosition(rObj);
					rMargin= new RECT(_ObjRect);
					bDontChangeRect = 1;
					if(_Duplicate !=null)
						_Duplicate._SetPosition(rObj);
				}
			}
			execnode = execnode.next;
		}
		// The text is re-read through message 1106 and set again only when bNeedAdjust is 2 once
		// every node has run. It is cleared to 0 above before the loop.
		if (bNeedAdjust == 2) {
			TMessage tmpMsg = new TMessage();
			if (_ExeMsg(1106,tmpMsg) > 0) {
				String pStr = tmpMsg.SLParam;
				_SetString(pStr,1, 1,true);
			}
		}
	}


	private int hyperlinkState=0;
	/**
	 * Recolours and underlines hyperlink text for the given state (1 to 4). Form fields are left
	 * alone.
	 */
	public void _SetHLinkTextAttr(int state) {
		if (Global.OBJKIND_FORMFIELD(_Name)) return;
		FComSet fcomset;
		fcommand fcom = new fcommand();
		byte OldMarkFlag;
		int color;
		OldMarkFlag = _MarkFlag;
		// _MarkFlag is forced to 1 while the changes are applied and restored afterwards.
		_MarkFlag = 1;
		fcomset = new FComSet();
		pParag[0].FindFComSet(0, fcomset);
		color = -1;
		fcom.comcode = 7;
		// State 1 applies the link colour only if the current font colour is 0, so an explicit
		// colour is kept.
		if ((state == 1) && fcomset.FontColor == 0)
			color = documentInfo._HLinkTextAttr.m_crLinkColor;
		else {
			if ((state == 4) && documentInfo._HLinkTextAttr.m_bUseActiveColor==1
					&& (_Hyperlink ==null||_Hyperlink.m_bVisited==0))
				color = documentInfo._HLinkTextAttr.m_crLinkColor;
			else {
				if (state == 2)
					color = documentInfo._HLinkTextAttr.m_crVisitedColor;
				else {
					if ((_Hyperlink == null|| _Hyperlink.m_bVisited==0) && state == 3 &&
							documentInfo._HLinkTextAttr.m_bUseActiveColor==1)
						color = documentInfo._HLinkTextAttr.m_crActiveColor;
				}
			}
		}
		if (color != -1) {
			fcom.oprnd1 =Global.LOWORD(color);
			fcom.oprnd2 =Global.HIWORD(color);
			_ChangeFcommand(fcom);
		}
		// Change Underline
		if (documentInfo._HLinkTextAttr.m_bUnderline == 0 ||
				documentInfo._HLinkTextAttr.m_bUnderline == 2 && (state == 3 || state == 4)) {
			fcom.comcode = 5;
			fcom.oprnd1 = (state == 4 && documentInfo._HLinkTextAttr.m_bUnderline == 2 ? m_bBakUnderline : (short) 1);
			fcom.oprnd2 = 0;
			_ChangeFcommand(fcom);
		}
		// The backup is read after the state 1 changes are applied.
		if(state==1){
			pParag[0].FindFComSet(0, fcomset);
			m_dwBakColor = fcomset.FontColor;
			m_bBakUnderline = fcomset.Underline;
		}
		_MarkFlag = OldMarkFlag;
		// The panel is repainted only when the state actually changes.
		if(state !=hyperlinkState){
			hyperlinkState =state;
			reportInfo.rdPanel.repaint();
		}
	}

	/**
	 *
	 * @param dxspace :width of remainder space
	 * @param dyspace : height of remainder space
	 * @param ParagInx : paragraph number
	 * @param LineInx : linenumber - 1
	 */

	public void CheckSplitParag(int dxspace, int dyspace, INT ParagInx, INT LineInx)
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		// Finds where the frame must split to fit dyspace. ParagInx and LineInx receive -2/-2 when
		// everything fits with room to spare, and -1/-1 when even the first line does not fit.
		// Otherwise they receive the first paragraph and line that do not fit.
		int i;
		INT flag = new INT();
		int nSpecObjTotalWidth = 0;
		int paragW = 0;

		i = 0;
		// The count starts with the frame's non-text height, which is the object rect height minus
		// the margin rect height.
		int paragH = _ObjRect.bottom - _ObjRect.top - (rMargin.bottom - rMargin.top);
		for (ParagInx.i = 0; ParagInx.i < nParag && paragH + PARAGHEIGHT(ParagInx.i) <= dyspace; ParagInx.i++) {
			paragH += PARAGHEIGHT(ParagInx.i);
		}
		if (ParagInx.i == nParag) {
			// When every paragraph fits, -2 is returned only if the leftover space exceeds the
			// first line's offset. Otherwise the last line of the last paragraph is returned.
			if (dyspace - paragH > pParag[0].PGSpaceTop + pParag[0].lt[0].rdispos) {
				ParagInx.i = -2;
				LineInx.i = -2;
			}
			else {
				ParagInx.i -= 1;
				LineInx.i = pParag[ParagInx.i].ltsize-1;
			}
			return;
		}
		for (LineInx.i = 0; (LineInx.i < pParag[ParagInx.i].ltsize) &&
				(paragH + pParag[ParagInx.i].PGSpaceTop + pParag[ParagInx.i].lt[LineInx.i].rdispos <= dyspace); LineInx.i++) {
		}
		if (LineInx.i == pParag[ParagInx.i].ltsize) {
			if (ParagInx.i < nParag - 1) {
				ParagInx.i+=1;
				LineInx.i = 0;
			}
			else {
				LineInx.i = pParag[ParagInx.i].ltsize-1;
			}
		}
		if (LineInx.i < pParag[ParagInx.i].ltsize) {
			// 틈으로 스페셜 오브젝트를 잘라버린다
			if (pParag[ParagInx.i].nbspob == 1 && pParag[ParagInx.i].ltsize == 1 &&
					pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 19) {
				KObject pSplited = ((Table ) pParag[ParagInx.i].lstspecobj.get(i).objectptr).splitTableForHTMLData(dyspace - paragH);
				if (pSplited == null)
					return;
				pParag[ParagInx.i].state = 1;
				pParag[ParagInx.i].FormatParag();
				cParag = ParagInx.i;
				if (!_CreateOneParag(null))
					return;
				flag.i = bCategory == 3 ? 1 : 0;
				pParag[++ParagInx.i] = new HTE_Parag(pParag[cParag],fDefault,flag,reportGenerator,this);
				pParag[ParagInx.i].lstspecobj.get(i).objectptr = pSplited;
				pParag[ParagInx.i].state =1;
				pParag[ParagInx.i].FormatParag();
				_AdjustOrignPoint(true);
				cParag = 0;
			}
			else if (ParagInx.i == 0 && pParag[ParagInx.i].nbspob > 0 && reportInfo.curMemoObj > 0 && dxspace > 0) {
				// Margins are multiplied by 14 to convert them to the units of dxspace.
				paragW = dxspace - (iMarginLeft + iMarginRight) * 14;
				for (i = 0; i < pParag[ParagInx.i].nbspob; i++) {
					if (pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 23 ||
							pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 28 ||
							pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 29 ||
							pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 45 ||
							pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 44 ||
							pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 46 ||
							pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 47)
						nSpecObjTotalWidth += pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.right;
					else
						paragW -= pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.right;
				}
				boolean bCheck = false;
				double nZoomRatioX = 0, nZoomRatioY = 0;
				if (nSpecObjTotalWidth > 0 && paragW > 0) {
					// For example, 700 units of free width and 1400 units of object width give a
					// ratio of 0.5. Each object uses the smaller of this ratio and the height
					// ratio, so it fits both ways.
					nZoomRatioX = (double) paragW / nSpecObjTotalWidth ;
					for (i = 0; i < pParag[ParagInx.i].nbspob; i++) {
						if (pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 23 ||
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 28 ||
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 29 ||
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 45 ||
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 44 ||
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 46 ||
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 47) {
							nZoomRatioY = (double) dyspace / pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.bottom;
							if (nZoomRatioX < nZoomRatioY) {
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.right =
										(int) (pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.right * nZoomRatioX);
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.bottom =
										(int) (pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.bottom * nZoomRatioX);
							}
							else {
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.bottom = dyspace;
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.right =
										(int) (pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.right * nZoomRatioY);
							}
							bCheck = true;
						}
					}
				}
				if (bCheck) {
					_ObjRect.right = _ObjRect.left + dxspace;
					rMargin.right = _ObjRect.right - iMarginRight * 14;
					rMargin.bottom = rMargin.top + dyspace;
					_ObjRect.bottom = rMargin.bottom + iMarginBottom * 14;
					pParag[ParagInx.i].state = 1;
					pParag[ParagInx.i].FormatParag();
					_AdjustOrignPoint(true);

					cParag = 0;
					if (nParag > 1) {
						ParagInx.i+=1;
					}
					else {
						ParagInx.i = -2;
						LineInx.i = -2;
					}
				}
			}
			else if (ParagInx.i == 0 && LineInx.i == 0 &&
					paragH + pParag[ParagInx.i].lt[LineInx.i].rdispos > dyspace) {
				LineInx.i = -1;
				ParagInx.i = -1;
			}
		}
	}


	/**
	 * Clears text from start to end, given as paragraph (x) and line (y). A negative start.x means
	 * the frame's start, and a negative end.x means its end.
	 */
	public void DeleteParag(POINT start, POINT end) {
		int i, cnt = 0, oldHeight = 0, newHeight = 0, firstChar = 0, lastChar = 0;
		INT iStart = new INT(0), iEnd = new INT(-1);
		boolean bFirstDeleted = false;
		i = (start.x < 0) ? 0 : start.x;
		firstChar = (start.x < 0) ? 0 : pParag[start.x].lt[start.y].first;

		cParag = i;
		i = (end.x < 0) ? nParag - 1 : end.x;
		// The range ends at the character before the line after end.y, or at the paragraph's last
		// character when end.y is its last line.
		lastChar = (end.x < 0) ? PARAGLASTCHAR(i) : (end.y == pParag[end.x].ltsize - 1) ?
				PARAGLASTCHAR(end.x) : (pParag[end.x].lt[end.y + 1].first - 1);
		for (i = ((start.x < 0) ? 0 : start.x), cnt = 0; cnt <= (end.x < 0 ? nParag - 1 : end.x) - (start.x < 0 ? 0 : start.x); cnt++) {
			oldHeight += PARAGHEIGHT(i);
			// Only the first paragraph is cut from firstChar and only the last one up to lastChar.
			// Those in between are cleared whole.
			pParag[i].ClearParag((cnt == 0) ? firstChar : 0, (cnt == (end.x < 0 ? nParag - 1 : end.x) - (start.x < 0 ? 0 : start.x)) ? lastChar : PARAGLASTCHAR(i), 1);
			if (PARAGLASTCHAR(i) == 0) {
				if (i == nParag - 1 && cParag != 0 && firstChar == 0)
					cParag--;
				if (cnt == 0)
					bFirstDeleted = true;
				// A paragraph left empty is removed unless it is the only one. i is not advanced
				// in that case, since the following paragraphs shift down into its slot.
				if (nParag != 1)
					_DeleteOneParag(i);
				else {
					pParag[i].state = 1;
					pParag[i].FormatParag();
				}
			}
			else {
				if (cnt == 0) {
					(pParag[i]).StartFormatFrom((start.y<=0) ? 0 : start.y-1,0);
					if (start.y<=1)
						_GetModifiedLines(i,0,iStart, iEnd);
					else
						_GetModifiedLines(i,start.y-2,iStart, iEnd);
				}
				else
					pParag[i].StartFormatFrom(0, 0);
				newHeight = PARAGHEIGHT(i);
				// i advances only past paragraphs that are kept.
				i += 1;
			}
		}
		if (bFirstDeleted) {
			// With paraflag low bits 8 or 4, origins stack down in y. Otherwise they run leftward
			// in x from the right margin.
			if (((fDefault.paraflag & 15) == 8) || ((fDefault.paraflag & 15) == 4))
				pOrign[cParag].y = (cParag == 0) ? 0 : pOrign[cParag - 1].y + PARAGHEIGHT(cParag - 1);
			else
				pOrign[cParag].x = (cParag == 0) ? rMargin.right - rMargin.left : pOrign[cParag - 1].x - PARAGHEIGHT(cParag - 1);
		}
		// newHeight holds only the last kept paragraph's height, so this compares against the
		// total height that was cleared.
		if (oldHeight != newHeight)
			_AdjustOrignPoint(false);
		_AdjustObjRect();
	}

	public byte	_GetHAlignType(){
		return pParag[0].HAlignType;
	}

}
