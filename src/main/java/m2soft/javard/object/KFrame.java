/*
 * Models a frame object on top of KGRectangle that adds four integer margins and a NoMargin flag,
 * and turns a pair of opposite margins into a size of (1 + both margins) * 14. Selection first
 * tests for a pointer near the top-left or bottom-right corner, within 48 units either way, and
 * falls back to the plain inside test. _EndOperation and the table-cell resize both use that
 * margin-based size to adjust _ObjRect. The margins and flag are saved and restored through the
 * binary stream, restored from an XML DOM, and written to MRRML. The binary and MRRML writers nest
 * the base-class output inside the frame's own block.
 */
package m2soft.javard.object;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.INT;
import m2soft.javard.model.POINT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.MrrmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 프레임 오브젝트, KGRectangle을 상속한다.
 * 
 * 
 */
public class KFrame extends KGRectangle {
	@Override
	public KFrame clone() throws CloneNotSupportedException {
		// No frame-specific fields get extra handling here; the result is whatever the base-class
		// clone produces, cast to KFrame.
		KFrame	clone = null;
		clone = (KFrame)super.clone();

		return clone ;
	}
	/**
	 * Margins share the units of _ObjRect; for example, a left and right margin of 2 each give a
	 * width of (1+2+2)*14 = 70.
	 */
	public int iMarginLeft = 0 ;  // オブジェクトのインデントを設定
	public int iMarginTop = 0 ;  
	public int iMarginRight = 0 ;
	public int iMarginBottom = 0 ;
	/**
	 * Set to 1 by the table-cell resize during HTML import; while it is positive, that resize
	 * skips the margin-based minimum, and _SaveYou writes it only then.
	 */
	public int NoMargin = 0 ;
	public KFrame(byte Name, int X1, int Y1, int X2, int Y2, ReportGenerator reportGenerator) {
		super(Name, X1, Y1, X2, Y2, reportGenerator);
	}

	@Override
	public int _SelectObject(TMessage Msg) throws CloneNotSupportedException,
													IOException,
													IllegalAccessException, 
													NoSuchFieldException, 
													InstantiationException,
													Exception 
	{
		POINT	Pt;
		int		Status;

		// Only objects whose _Name is 20, 21, 31 or a form-field kind get the corner handles
		// below; any other kind uses the generic KBASE selection.
		if	( _Name != 20
			&&_Name != 21
			&&_Name != 31
			&&! Global.OBJKIND_FORMFIELD(_Name)
			)
				return(KBASE_SelectObject(Msg));

		// The message's low and high parameters are used as the pointer's x and y; the corner test
		// that follows accepts a 97-unit square centred on the top-left corner.
		Pt = new POINT( Msg.LPLo, Msg.LPHi );

		/* 回転用点の確認 */
		if	(Pt.x >= _ObjRect.left -48)
			if	(Pt.x <= _ObjRect.left +48)
				if	(Pt.y >= _ObjRect.top -48)
					if	(Pt.y <= _ObjRect.top +48)
					{
						//保護有りの場合
						if(_bProtectMoveInView>0)return 1;

						// A protected frame has already returned 1, so it gets no undo copy and no
						// state change; otherwise the undo copy is taken before the state becomes
						// 2 and the frame is redrawn.
						_DuplicateObject(); // Undo用のObjectに制作す

						_SetOpState((byte) 2);
						_OutDraw();
						return 12;
			}

		// Same square test around the bottom-right corner; the only difference is that it sets
		// state 6.
		if	(Pt.x >= _ObjRect.right -48)
			if	(Pt.x <= _ObjRect.right +48)
				if	(Pt.y >= _ObjRect.bottom -48)
					if	(Pt.y <= _ObjRect.bottom +48)
					{
						//保護有りの場合
						if(_bProtectMoveInView>0)return 1;

						_DuplicateObject(); // Undo用のObjectに制作す
						_SetOpState((byte) 6);
						_OutDraw();
						return 12;
			}

		// Neither corner was hit: 1 when the point is inside the frame, 0 otherwise, so 12 comes
		// only from a corner hit.
		if	(_IsIn(Msg))
			Status = 1;
		else
			Status = 0;

		return(Status);
	} /*** _SelectObject ***/

	public int _endOperation(){
		return _EndOperation ();
	}

	@Override
	public int _EndOperation() {
		int		maxwidth, maxheight;

		// Taken from the current margins before the base operation runs; margins of 7 and 7 give
		// (1+7+7)*14 = 210, which exceeds 196, so the width becomes exactly 210, while margins of
		// 2 give 70 and the base-class size stands.
		maxwidth   = (1 +iMarginLeft +iMarginRight) * 14 ;
		maxheight  = (1 +iMarginTop +iMarginBottom) * 14 ;

		// The base call runs first, so the override below replaces whatever right and bottom it
		// leaves.
		super._EndOperation() ;

		//最小サイズ実装
		if(196<maxwidth)
			_ObjRect.right=_ObjRect.left+maxwidth;
		if(196<maxheight)
			_ObjRect.bottom=_ObjRect.top+maxheight;
		return 1;
	}

	public void _EnableScroll(boolean flag){}
	public void _GetCaretPos(POINT lppt){}
	public boolean _LocateCaret(POINT ppt) {
		return false;
	}
	/**
	 * Returns false and changes nothing when the rectangle already matches; otherwise it adopts
	 * the new corners, then enforces the margin minimum unless HTML import, a positive NoMargin or
	 * bit 4 of F_TiffileSave says to skip it.
	 */
	private boolean tblcell_ChangeObjRect_KFrame(int x1,int y1,int x2,int y2, boolean is_ForceRC){
		// 表演 セル領域 による領域の変更
		if (_ObjRect.left == x1 && _ObjRect.top == y1	&& _ObjRect.right == x2 && _ObjRect.bottom == y2) return false;
		_ObjRect.left = x1	; _ObjRect.top = y1			; _ObjRect.right = x2	; _ObjRect.bottom = y2;
		// Once NoMargin is set here, later resizes of this frame skip the minimum even when
		// isHtmlImport is false.
		if (reportInfo.isHtmlImport==true || NoMargin > 0){//html import
			NoMargin = 1;
			return true;
		}
		if( (documentInfo.F_TiffileSave & 4) != 0){//tiff file save
			return true;
		}
			// tiff 保存でない場合、iMarginLeft / iMarginRight / iMarginTop / iMarginBottom の影響を反映させる
		int minwidth = (1 + iMarginLeft+ iMarginRight)*14 ;
		int minheight= (1 + iMarginTop + iMarginBottom)*14 ;
		if (_ObjRect.right- _ObjRect.left < minwidth)
			_ObjRect.right = _ObjRect.left + minwidth;
		if (_ObjRect.bottom - _ObjRect.top < minheight)
			_ObjRect.bottom = _ObjRect.top + minheight;
		return true;
	}
	public boolean TblCell_ChangeObjRect(int x1,int y1,int x2,int y2, boolean is_ForceRC) {
		return tblcell_ChangeObjRect_KFrame(x1, y1, x2, y2, is_ForceRC);
	}
	/**
	 * Fixed size hint for a table cell: 1 when bit 4 of F_TiffileSave is set and 196 otherwise;
	 * TblCell_GetWidth follows the same rule.
	 */
	public int TblCell_GetHeight(){
		if( (documentInfo.F_TiffileSave & 4) != 0){//tiff file save
			return 1;
		}
		return 196;
	}
	public int TblCell_GetWidth(){
		if( (documentInfo.F_TiffileSave & 4) != 0){//tiff file save
			return 1;
		}
		return 196;
	}
	public byte TblCell_GetWriteDirection(){
		return 0;
	}
	@Override
	public void	_SaveYou(DohStreamBuf os) throws IOException,
														IllegalAccessException, 
														NoSuchFieldException, 
														InstantiationException
	{
		// Layout: the S_FRAME tag, an opening brace, the base-class data, the margin tokens, and
		// then the closing brace.
		os.putB(S_FRAME);
		os.PutChar('{');
			super._SaveYou(os);

		// Every margin is written: a frame that is not text reads an absent margin as 0, not 2.
		// NoMargin is written only when positive.
		os.putToken(S_MARGIN_LEFT, iMarginLeft );
		os.putToken(S_MARGIN_TOP, iMarginTop );
		os.putToken(S_MARGIN_RIGHT, iMarginRight );
		os.putToken(S_MARGIN_BOTTOM, iMarginBottom );
		if( NoMargin > 0 )os.putToken(S_NOMARGINFLAG, NoMargin );

		os.PutChar('}');
		return;
	} /*** _SaveYou ***/


	@Override
	public void	_RestoreYou(DohStreamBuf is) throws IOException,
														IllegalAccessException, 
														NoSuchFieldException, 
														InstantiationException,
														Exception
	{
		MrdHeader		h = new MrdHeader();
		int				iLen, iType;
		MrdToken		t = null;

		// Reads header and token pairs until _Skip reports no more input or a header of type 0
		// appears; tokens are applied in stream order, so a later one overwrites an earlier one,
		// e.g. 2458 sets all four margins and a following 2579 then changes only the left.
		for	(;;)
		{
			if	(!Global._Skip(is))
				return;
			Global._GetHeader(is, h);
			iType = h.getHashType();
			iLen = h.getSize();

			if (iType == 0) {
				return;
			}

			switch(iType)
			{
			case 2458:
					t = Global._GetToken( is, false, iLen );
					iMarginLeft = iMarginRight = iMarginTop = iMarginBottom = t.getInt();
					break;
			case 2469:
					t = Global._GetToken( is, false, iLen );
					iMarginLeft = iMarginRight = t.getInt();
					break;
			case 2471:
					t = Global._GetToken( is, false, iLen );
					iMarginTop = iMarginBottom = t.getInt();
					break;
			case 2495:
					t = Global._GetToken( is, false, iLen );
					NoMargin = t.getInt();
					break;
			case 2579:
					t = Global._GetToken( is, false, iLen );
					iMarginLeft = t.getInt();
					break;
			case 2580:
					t = Global._GetToken( is, false, iLen );
					iMarginTop = t.getInt();
					break;
			case 2581:
					t = Global._GetToken( is, false, iLen );
					iMarginRight = t.getInt();
					break;
			case 2582:
					t = Global._GetToken( is, false, iLen );
					iMarginBottom = t.getInt();
					break;
			// Type 2626 hands the stream to the base-class restore, after which this loop resumes
			// with the next header.
			case 2626:
					super._RestoreYou(is);
					break;
			default:
				{
					// An unrecognised type is still read, with the second argument true, and
					// dropped, so the loop moves on to the next header.
					Global._GetToken( is, true, iLen );
					break;
				}
			} // switch
		}/*** for ***/
	} /*** _RestoreYou ***/

	@Override
	public void _RestoreYou(final XMLQueryAttr pDOMTree,final Element pPEle) throws CloneNotSupportedException, Exception{
		String nodeName = null;
		String nodeValue = null;
		int		i, size;
		Element pEle = null;
		Node pNode=null;
		// Selects every child element and every attribute of pPEle; if either query returns null,
		// nothing is restored.
		final ArrayList<Node> arryNodesEle  = pDOMTree.selectNodes( pPEle, "*" );
		final ArrayList<Node> arryNodesAttr = pDOMTree.selectNodes( pPEle, "@*" );

		if( arryNodesEle==null || arryNodesAttr==null )
			return ;
		size=arryNodesAttr.size();
		//ATTRIBUTE型
		for( i=0;i<size;i++){
			pNode=arryNodesAttr.get(i);
			nodeName= pNode.getNodeName();
			nodeValue = pNode.getNodeValue();

			if(nodeName.equals("MarginLeft")){
				if (reportInfo.isHtmlImport==true)
					iMarginLeft = (int)Integer.valueOf(nodeValue);
				else
					iMarginLeft = (int)Integer.valueOf(nodeValue);
			}
			else if(nodeName.equals("MarginTop")){
				if (reportInfo.isHtmlImport==true)
					iMarginTop = (int)Integer.valueOf(nodeValue);
				else
					iMarginTop = (int)Integer.valueOf(nodeValue);
			}
			else if(nodeName.equals("MarginRight")){
				if (reportInfo.isHtmlImport==true)
					iMarginRight = (int)Integer.valueOf(nodeValue);
				else
					iMarginRight = (int)Integer.valueOf(nodeValue);
			}
			else if(nodeName.equals("MarginBottom")){
				if (reportInfo.isHtmlImport==true)
					iMarginBottom = (int)Integer.valueOf(nodeValue);
				else
					iMarginBottom = (int)Integer.valueOf(nodeValue);
			}
		}
		//NOTATTRIBUTE型
		size=arryNodesEle.size();
		// Only GRECTANGLE children are read, each passed to the base-class DOM restore; other
		// child elements are skipped.
		for( i=0; i<size; i++ ){
			pNode=arryNodesEle.get(i);
			nodeName=pNode.getNodeName();
			pEle=(Element)pNode;

			if(nodeName.equals("GRECTANGLE")){
				super._RestoreYou(pDOMTree, pEle);
			}
		}
	}

	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		// Margins equal to 2 are omitted.
		writer.writeStartTag("FRAME", false);
		// Margins become attributes of the start tag before '>' is written, and the base-class
		// content follows inside FRAME; NoMargin is not written in this format.
		if( iMarginLeft != 2 ){
			writer.writeAttribute("MarginLeft", iMarginLeft);
		}
		if( iMarginTop != 2 ){
			writer.writeAttribute("MarginTop", iMarginTop);
		}
		if( iMarginRight != 2 ){
			writer.writeAttribute("MarginRight", iMarginRight);
		}
		if( iMarginBottom != 2 ){
			writer.writeAttribute("MarginBottom", iMarginBottom);
		}
		writer.write(">");
		super.saveMrrml(writer);
		writer.writeEndTag("FRAME");
	}

	public void _SaveText(DohStreamBuf os,int cur_col, INT write_col) {
	}

}
