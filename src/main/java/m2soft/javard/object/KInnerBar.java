/*
 * Draws a bar inside a frame's rectangle, held as a child KGRectangle whose size is a percentage
 * of the frame's own size. _RemakePosition works out the child's rectangle. It runs from the
 * constructor, _SetPosition and TblCell_ChangeObjRect. Drawing, moving, undo copies and PDF, PPT
 * and MML output handle the frame first and then pass the same call to the child. Saving writes
 * the frame, the three layout values and the child in one braced block. Restoring reads them back
 * by hash type. _ExecCommand recolours the child and changes its hatch.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

public class KInnerBar extends KFrame
{
	/**
	 * The bar rectangle. It is null until the first layout, and again whenever nWidth is zero.
	 */
	private KGRectangle pObj;
	/**
	 * Anchor option from 0 to 3: left edge, right edge, top edge or bottom edge.
	 */
	private int 	bStart;
	/**
	 * Bar length as a percentage of the frame's extent along the bar.
	 */
	private int		nWidth;
	/**
	 * Bar thickness as a percentage of the frame's extent across the bar. The bar is centred on
	 * the frame's midline.
	 */
	private int		nHeight;
	
	/**
	 * Leaves width, height and option at zero and never lays out, so pObj stays null here.
	 */
	public KInnerBar(ReportGenerator reportGenerator) {
                super((byte)0x31, 0, 0, 0, 0, reportGenerator);
		_Attribute.pen_style = 0;
		pObj = null;
	}
	public KInnerBar(byte Name, int X1, int Y1, int X2, int Y2, int width, int height, int opt, ReportGenerator reportGenerator) 
	{
		super(Name, X1, Y1, X2, Y2, reportGenerator);
		pObj = null;
		nWidth = width;
		nHeight = height;
		bStart = opt;
		_Attribute.pen_style = 0;
		// A rectangle with zero X1 and X2 is not yet placed, so layout waits for a later
		// _SetPosition.
		if(X1 == 0 && X2 == 0)
			return;
		_RemakePosition();
	}
	/**
	 * Leaves nWidth at zero, so any later layout drops the bar.
	 */
	public KInnerBar(byte Name, int X1, int Y1, int X2, int Y2, ReportGenerator reportGenerator) {
            super(Name, X1, Y1, X2, Y2, reportGenerator);
    }
	
	public void _RemakePosition()
	{
		int left, right, top, bottom;
		left = right = top = bottom = 0;
		
		// A zero length means no bar, and a child that already exists is discarded.
		if(nWidth == 0)
		{
			pObj = null;
			return;
		}

		int X1 = _ObjRect.left;
		int X2 = _ObjRect.right;
		int Y1 = _ObjRect.top;
		int Y2 = _ObjRect.bottom;
		int mid;
		int height;
		int wid;	
		
		// options 0 and 1 are horizontal bars, centred vertically
		if(bStart != 0 && bStart != 1)
		{
			// Options 2 and 3 swap the axes. For these, mid is the horizontal centre and the
			// length is taken from the frame's height.
			mid = (X2+X1)/2;
			height = (int)((X2-X1)*((double)nHeight/100)/2.0);
			wid = (int)((Y2-Y1)*((double)nWidth/100));
		}
		else
		{
			// Example: frame 0..200 by 0..100 with nWidth 50, nHeight 40 and option 0. Then mid is
			// 50, the half-thickness is 100*0.4/2 = 20 and wid is 200*0.5 = 100, which gives the
			// bar 0,30 to 100,70.
			mid = (Y2+Y1)/2;
			height = (int)((Y2-Y1)*((double)nHeight/100)/2.0);
			wid = (int)((X2-X1)*((double)nWidth/100));
		}
		
		switch(bStart)
		{
		case 0:
			left = X1;
			right = X1+wid;
			top = mid-height;
			bottom = mid+height;
			break;
		case 1:
			right = X2;
			left = X2-wid;
			top = mid-height;
			bottom = mid+height;
			break;
		case 2:
			top = Y1;
			bottom = Y1+wid;
			left = mid-height;
			right = mid+height;
			break;
		case 3:
			bottom = Y2;
			top = Y2-wid;
			left = mid-height;
			right = mid+height;
			break;
		// An option outside 0 to 3 leaves every edge at zero.
		default:
			break;
		}
		
		// Later layouts move the existing child rather than replacing it, so colours set by
		// _ExecCommand are kept.
		if(pObj == null)
			this.pObj = new KGRectangle( (byte)13, left, top, right, bottom, reportGenerator);
		else
		{
			RECT newR = new RECT();
			newR.left = left;
			newR.right = right;
			newR.top = top;
			newR.bottom = bottom;
			pObj._SetPosition( newR );
		}
	}
	
    @Override
	public void _PrintObject(int iMode)
	{
		// Mode 1 prints nothing for this object.
		if(iMode==1)
			return;
		_Draw(null);
	}

    @Override
	protected void _Draw(RECT updateArea)
	{
		super._Draw(updateArea);
		if(pObj != null)
		{
			pObj.draw( updateArea );
		}
	}
	
    @Override
	public KObject _UndoObject() throws CloneNotSupportedException {
		// The clone still points at the live child, so the child gets its own undo copy here.
		KInnerBar Undo = (KInnerBar) this.clone();
		if(pObj != null)
			Undo.pObj = (KGRectangle) pObj._UndoObject();
		if(_MarkFlag == 0x01)
		{
			Undo._Duplicate = null;
			Undo._DuplicateObject( (byte)0x01);
		}
		return Undo;
			
	}

	/* ================================== Mrd Save & Load ==================================== */
    @Override
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException 
	{
		// Each of the three layout values is written as its own token. _RestoreYou finds them by
		// hash type, not by position.
		os.putB(S_INNERBAR);
		os.PutChar('{');
		super._SaveYou(os);
		os.putToken(S_INNERWIDTH, nWidth);
		os.putToken(S_INNERHEIGHT, nHeight);
		os.putToken(S_INNEROPTION, bStart);
		if(pObj != null)
			pObj._SaveYou(os);
		os.PutChar('}');
	}

    @Override
	public void _RestoreYou(DohStreamBuf is) throws IllegalAccessException, NoSuchFieldException, InstantiationException, Exception 
	{
		
		MrdHeader h = new MrdHeader();
		MrdToken t;
		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			int type = h.getHashType();
			long len = h.getSize();
			// A zero hash type ends the block. Types that match nothing here are skipped by
			// reading their tokens at the end of the loop.
			if (type == 0) {
				break;
			} else if (type == 2252) {
				super._RestoreYou(is);
				continue;
			} else if (type == 3525) {
				t = Global._GetToken(is, false, len);
				nWidth = t.getInt();
				continue;
			} else if (type == 3526) {
				t = Global._GetToken(is, false, len);
				nHeight = t.getInt();
				continue;
			} else if (type == 3527) {
				t = Global._GetToken(is, false, len);
				bStart = t.getInt();
				continue;
			} else if (type == 2626) {				
				// The child starts with an empty rectangle and takes its real bounds from its own
				// saved data, not from _RemakePosition.
				pObj = new KGRectangle((byte)13, 0, 0, 0, 0, reportGenerator);
				pObj._RestoreYou(is);
				continue;
			}			
			Global._GetToken(is, true, len);
		}
	}
    @Override
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		// do nothing
	}

	/* ======================== Window Message Map & Function ======================= */
    @Override
	public int _ExeMsg(int iCommand, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception 
	{
		// These commands are answered here without reaching the frame's handling. Each of them
		// returns 0, except 1187, 1188 and 1206, which return 1.
		switch (iCommand) {
			case 1040:
			case 1041:
			case 1042:
			case 1043:
			case 1044:
			case 1045:
			case 1046:
			case 1047:
			case 1048:
			case 1049:
			case 1050:
			case 1051:
			case 1055:
			case 1056:
			case 1057:
			case 1058:
			case 1060:
			case 1063:
			case 1078:
			case 1081:
			case 1102:
			case 1104:
			case 1127:
			case 1161:
			case 1244:
			case 1245:
				return 0;
				
			case 1187:
			case 1188:
				return 1;
			case 1206:
				return 1;
				
		}
		return super._ExeMsg(iCommand, Msg);
	}

    @Override
	public void _ExecCommand(EXObject exec) {
		String pCmd;
		String pVal;
		int loop;
		int i;
		
	// Commands only restyle the child bar, so nothing happens when there is none.
	if(exec == null || pObj == null)
		return;	 
	
	if(exec.length>0) return;
		
	pCmd  = exec.pCmd;
	pVal = exec.pVal;
	if(pCmd == null || pVal == null)	return;
	
	// Commands and values are split on '@' and paired by index, and any extra entries on the
	// longer side are ignored. For example, "BC@BP" with "255,0,0@1" sets red and then hatch 1.
	String [] val = pVal.split("@");
	loop= val.length;
	String [] cmd = pCmd.split("@");
	int cmdLen = cmd.length;

	for(int i_val=0, i_cmd=0; (i_val<loop) && (i_cmd<cmdLen); i_val++, i_cmd++) {
		
		if(cmd[i_cmd].equalsIgnoreCase("BC")) {
			
			int b=0, g=0, r=0;
			// Missing green or blue parts default to 0, so "255" gives pure red. Fill and outline
			// get the same colour.
			String [] rgb = val[i_val].split(",");
			if(rgb[0] != null) r = Global._ttoi(rgb[0]);
			if(rgb.length > 1 && rgb[1] != null) g = Global._ttoi(rgb[1]);
			if(rgb.length > 2 && rgb[2] != null) b = Global._ttoi(rgb[2]);

			pObj._Attribute.brush_color = Global.RGB(r, g, b);
			pObj._Attribute.pen_color = Global.RGB(r, g, b);
		}

		else if(cmd[i_cmd].equalsIgnoreCase("BP"))
		{
			i = Global._ttoi(val[i_val]);
			// Values 1 to 10 map to fixed hatch codes, and any other value falls through to 103.
			pObj._Attribute.brush_hatch = (byte)(i==0x01 ? 7 :
				i==0x02 ? 0 :
				i==0x03 ? 1 :
				i==0x04 ? 3 :
				i==0x05 ? 2 :
				i==0x06 ? 4 :
				i==0x07 ? 5 :
				i==0x08 ? 100 :
				i==0x09 ? 101 :
				i==0x0a ? 102 :
				103 );	

			// With hatch 7 and a brush style other than 1, the outline is hidden by matching it to
			// the fill. Otherwise it uses pen style 5 and turns black if it had the fill colour,
			// so it stays visible.
			if(pObj._Attribute.brush_hatch == 7
							&& pObj._Attribute.brush_style != 1) {		
				pObj._Attribute.pen_style = 0;
				pObj._Attribute.pen_color = pObj._Attribute.brush_color;
			} else {
				if(pObj._Attribute.pen_color == 
					pObj._Attribute.brush_color)
					pObj._Attribute.pen_color=Global.RGB(0, 0, 0);		/*black*/
				pObj._Attribute.pen_style = 5;
			}
		}
	}
	
}

    @Override
	public boolean TblCell_ChangeObjRect(int x1, int y1, int x2, int y2,	boolean _PushCell) {
		// The frame resizes first, so the bar is laid out against the new rectangle.
		boolean b = super.TblCell_ChangeObjRect(x1, y1, x2, y2, _PushCell);
		_RemakePosition();
		return b;
	}

	/**
	 * Returns the report's group-break flag, whatever the message.
	 */
	public boolean _GroupBreak(TMessage Msg) {
		return reportInfo.isGroupBreakReturn;
	}

    @Override
	public void _MovePosition(POINT Distance) {
		// The child is shifted by the same distance rather than laid out again.
		super._MovePosition(Distance);
		if(pObj != null)
			pObj._MovePosition(Distance);
	}
    @Override
	public void _SetPosition(RECT rect)
	{
		// Keeps the caller's RECT object itself and then lays out the bar inside it.
		_ObjRect = rect;
		_RemakePosition();
	}	
    @Override
	public void _SaveToPdf(PdfWriter writer, Document doc,byte _GaroSero){
		// The bar is exported after the frame, so it sits on top of it.
		super._SaveToPdf(writer, doc,_GaroSero);
		if (pObj != null) {
			pObj._SaveToPdf(writer, doc,_GaroSero);
		}	
	}
    @Override
	public void _SaveToPPT(PptApiGlobal global,PoiPptLib ppt, m2soft.javard.dynamic.lib.PoiPptLib.Sheet sheet,byte _GaroSero) {		
		super._SaveToPPT(global,ppt, sheet,_GaroSero);
		if (pObj != null) {		
			pObj._SaveToPPT(global,ppt, sheet,_GaroSero);								
		}
	}    
    @Override
	public void writeMml(MmlWriter mml, String groupName) throws Exception{		

		super.writeMml(mml, groupName);
		if(pObj != null){
			pObj.writeMml(mml, groupName);
		}		
	}
}
