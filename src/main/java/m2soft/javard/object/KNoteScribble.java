/*
 * A freehand note stroke built on KGScribble. It adds persistence of pen opacity and setters that
 * turn note text into colour, a point path, opacity and pen width. Clones get their own point list
 * and pen attributes. Duplicates record the object they were made from in _Parent.
 */
package m2soft.javard.object;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KGScribMember;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;

public class KNoteScribble extends KGScribble {
	/**
	 * Set on a duplicate to point back at the stroke that created it.
	 */
	KNoteScribble _Parent;

    @Override
	public KNoteScribble clone() throws CloneNotSupportedException {
		KNoteScribble clone = (KNoteScribble) super.clone();
		
		// Cloning follows the parent chain, so each ancestor is cloned too.
		if(_Parent != null)
			clone._Parent = _Parent.clone();
		
		// A new list means adding or removing points on the clone leaves the original alone. The
		// POINT objects themselves are still shared.
		clone._Points = new ArrayList<POINT>(_Points);
		clone._Attribute = new KAttrPen(_Attribute);
		return clone;
	}

	public KNoteScribble(byte Name, int AX1, int AY1, int AX2, int AY2, ReportGenerator reportGenerator) {
		super(Name, AX1, AY1, AX2, AY2, reportGenerator);
	}

    @Override
	public void _DuplicateObject(byte Flag) {
		// No duplicate is made while ButtonDown is nonzero.
		if(ButtonDown != 0)
			return;
		_Duplicate = new KNoteScribble(_YourName(), _ObjRect.left, _ObjRect.top, _ObjRect.right,_ObjRect.bottom, reportGenerator);
		KGScribMember tmpmem = new KGScribMember();
		_GetMember(tmpmem);
		_Duplicate._PutMember(tmpmem);
        ((KGScribble)_Duplicate)._Parent = this;
		// Flag 1 marks both the source and the duplicate.
		if(Flag==0x01)
		{
			_MarkFlag = Flag;
			_Duplicate._MarkFlag = Flag;
		}
	}
    @Override
	public KObject _UndoObject() throws CloneNotSupportedException {
		KNoteScribble Undo = this.clone();
		// The clone would otherwise share the original's duplicate. It is rebuilt only when the
		// original is marked.
		Undo._Duplicate = null;
		if(_MarkFlag == 0x01)
		{
			Undo._DuplicateObject();
			Undo._Duplicate._MarkFlag = 0x01;
		}
		return Undo;
	}
	/////////////////////////////////////////////////////
    @Override
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException 
    {
        os.putB(S_NOTE_SCRIBBLE);
        os.PutChar('{');
        super._SaveYou(os);

        // Opacity is written inside the same braces, after the base scribble block.
        if(_Attribute.pen_alpha != 0xff)
            os.putToken(S_PEN_ALPHA, (int) _Attribute.pen_alpha);
        os.PutChar('}');
    }

	/////////////////////////////////////////////////////////////////	
    @Override
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, CloneNotSupportedException,EOFException, Exception 
	{
            MrdHeader h = new MrdHeader();
            int xValue=0, yValue=0;
            while (Global._Skip(is)) {
                Global._GetHeader(is, h);
                int type = h.getHashType();
                int len = h.getSize();
                if (type == 0) break;
                switch(type)
                {
                    case 2640:
                        super._RestoreYou(is);
                        break;
                    case 3677:
                        MrdToken t = Global._GetToken(is, false, len);
                        _Attribute.pen_alpha = t.getByteFromHumanText();
                        break;
                    default:
                        Global._GetToken(is, true, len);
                        break;
                }
            }            
            // Runs once after every token is read, so it sees the restored points.
            _DecideBoundary();
        }

    public void setColor(String color) {
        _Attribute.pen_color = Global.hexToRgb(color);
    }
    
    public void setPosition(String pos) {
        // 'M', 'L' and commas all act as separators, so "M10,20L30,40" gives two points, each
        // passed through adjustCoordNoteData. An odd number of values throws
        // NoSuchElementException, and a non-numeric value throws NumberFormatException.
        StringTokenizer st = new StringTokenizer(pos, "ML,");
        _Points.clear();
        while(st.hasMoreElements()){
            POINT e = new POINT();
            e.x = Global.adjustCoordNoteData(Integer.parseInt((String) st.nextElement()));
            e.y = Global.adjustCoordNoteData(Integer.parseInt((String) st.nextElement()));
            
            _Points.add(e);            
        } 
        
        // _CurNum ends as the index of the last point, so two points give 1 and an empty path
        // gives 0. _MaxNum is raised to at least the point count.
        _CurNum = _Points.size();
        if (_CurNum >= _MaxNum)
            _MaxNum = _CurNum;
        if (_CurNum > 0)
            _CurNum--;
    }
    
    public void setOpacity(String opacity) {
        // The opacity is a fraction of 255; for example, "0.5" gives 127.5, which is cast to 127.
        _Attribute.pen_alpha = (byte)(Float.parseFloat(opacity)*255);
    }
    
    public void setWidth(String width) {
        int num = Global._ttoi(width);
        
        // The width is clamped to 1 to 18. It is then divided by 72 to give inches and stored in
        // thousandths of an inch, so 9 gives 125.
        if (num > 18) {
            num = 18;
        } else if(num < 1){
            num = 1;
        }
        
        double inch = (double)num/72;
        _Attribute.pen_width = (byte)(inch*1000);
    }
} /* end KNoteScribble */
