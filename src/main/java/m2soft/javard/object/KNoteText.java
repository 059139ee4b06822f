/*
 * Defines a note text box built on HTE_Text. The createflag constructor seeds the first paragraph
 * and the frame attributes from AKGlobal._DefNoteTextbox, and the save and restore methods wrap
 * the superclass stream data. A set of string setters then adjusts the box: font setters build an
 * fcommand and send it through _ExeMsg with message 1050, while the alignment, line and fill
 * setters write pParag[0] or _Attribute directly. Every setter except setText ignores an empty
 * string, and a null argument fails with NullPointerException at isEmpty.
 */
package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.model.KObject;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.ReportGenerator;

public class KNoteText extends HTE_Text{
    
    /**
     * Only narrows the return type; KNoteText declares no fields of its own, so all copying is
     * left to the superclass clone.
     */
    @Override
    public KNoteText clone() throws CloneNotSupportedException{
        KNoteText clone=(KNoteText)super.clone();
        return clone;
    }
    /**
     * Leaves paragraph and frame attributes as HTE_Text sets them; use the createflag overload to
     * apply the note defaults.
     */
    public KNoteText(byte Name,int X1,int Y1,int X2,int Y2,ReportGenerator reportGenerator,boolean bUndo){
        super(Name,X1,Y1,X2,Y2,false,reportGenerator,bUndo,0);
    }
    public KNoteText(byte Name,int X1,int Y1,int X2,int Y2,ReportGenerator reportGenerator,boolean bUndo,boolean createflag){
        super(Name,X1,Y1,X2,Y2,false,reportGenerator,bUndo,0);
        // With createflag false this behaves like the six-argument constructor; only true copies
        // in the AKGlobal._DefNoteTextbox defaults.
        if(createflag){
            // Maps horAlign to the paragraph alignment code: 0 gives 1, 1 gives 3, 2 gives 2, 3
            // gives 4, 4 gives 5, and any other value falls back to 1, so a default of 1 stores
            // code 3.
            if(AKGlobal._DefNoteTextbox.horAlign==0) 
                this.pParag[0].SetHAlignType((byte)1);
            else if(AKGlobal._DefNoteTextbox.horAlign==1) 
                this.pParag[0].SetHAlignType((byte)3);
            else if(AKGlobal._DefNoteTextbox.horAlign==2) 
                this.pParag[0].SetHAlignType((byte)2);
            else if(AKGlobal._DefNoteTextbox.horAlign==3) 
                this.pParag[0].SetHAlignType((byte)4);
            else if(AKGlobal._DefNoteTextbox.horAlign==4) 
                this.pParag[0].SetHAlignType((byte)5);
            else 
                this.pParag[0].SetHAlignType((byte)1);
            
            // One fcommand is reused for every default, and each block resets comcode, both
            // operands, start and end before AdjustFCommand, so no value from the previous command
            // carries into the next.
            fcommand fcom = new fcommand();
            fcom.comcode=1;
            fcom.oprnd1=(short)AKGlobal._DefNoteTextbox.faceName;
            fcom.oprnd2=0;
            fcom.end=0;
            fcom.start=0;
            this.pParag[0].AdjustFCommand(fcom);

            // Font size is placed in both operands, unlike the other single-value commands, which
            // zero oprnd2.
            fcom.comcode=9;
            fcom.oprnd1=fcom.oprnd2=(short)AKGlobal._DefNoteTextbox.fontSize;
            fcom.end=0;
            fcom.start=0;
            this.pParag[0].AdjustFCommand(fcom);

            fcom.comcode=4;
            fcom.oprnd1=(short)AKGlobal._DefNoteTextbox.bold;
            fcom.oprnd2=0;
            fcom.end=0;
            fcom.start=0;
            this.pParag[0].AdjustFCommand(fcom);

            fcom.comcode=3;
            fcom.oprnd1=(short)AKGlobal._DefNoteTextbox.italic;
            fcom.oprnd2=0;
            fcom.end=0;
            fcom.start=0;
            this.pParag[0].AdjustFCommand(fcom);

            fcom.comcode=5;
            fcom.oprnd1=(short)AKGlobal._DefNoteTextbox.underline;
            fcom.oprnd2=0;
            fcom.end=0;
            fcom.start=0;
            this.pParag[0].AdjustFCommand(fcom);

            fcom.comcode=6;
            fcom.oprnd1=(short)AKGlobal._DefNoteTextbox.strikeout;
            fcom.oprnd2=0;
            fcom.end=0;
            fcom.start=0;
            this.pParag[0].AdjustFCommand(fcom);

            fcom.comcode=12;
            fcom.oprnd1=(short)AKGlobal._DefNoteTextbox.reverse;
            fcom.oprnd2=0;
            fcom.end=0;
            fcom.start=0;
            this.pParag[0].AdjustFCommand(fcom);

            fcom.comcode=10;
            fcom.oprnd1=(short)AKGlobal._DefNoteTextbox.jangpyeong;
            fcom.oprnd2=0;
            fcom.end=0;
            fcom.start=0;
            this.pParag[0].AdjustFCommand(fcom);

            // The color int is split across the two operands as low and high words, the same
            // encoding setFontColor uses.
            fcom.comcode=7;
            fcom.oprnd1=Global.LOWORD(AKGlobal._DefNoteTextbox.charColor);
            fcom.oprnd2=Global.HIWORD(AKGlobal._DefNoteTextbox.charColor);
            fcom.end=0;
            fcom.start=0;
            this.pParag[0].AdjustFCommand(fcom);
            // Border defaults: lineStyle 0, 1 and 2 map to pen styles 2, 3 and 4, while 3 and any
            // other value give 0.
            _Attribute.pen_width=AKGlobal._DefNoteTextbox.lineWidth;
            if(AKGlobal._DefNoteTextbox.lineStyle==0) _Attribute.pen_style=2;
            else if(AKGlobal._DefNoteTextbox.lineStyle==1) _Attribute.pen_style=3;
            else if(AKGlobal._DefNoteTextbox.lineStyle==2) _Attribute.pen_style=4;
            else if(AKGlobal._DefNoteTextbox.lineStyle==3) _Attribute.pen_style=0;
            else _Attribute.pen_style=0;
            _Attribute.pen_color=AKGlobal._DefNoteTextbox.lineColor;
            // A nonzero transparent flag gives brush style 1, otherwise 2; the brush color is set
            // to DEF_BRUSH_COLOR in both cases.
            if(AKGlobal._DefNoteTextbox.transparent!=0) _Attribute.brush_style=1;
            else _Attribute.brush_style=2;
            _Attribute.brush_color=DEF_BRUSH_COLOR;
            // Runs after the style mapping so a zero line width forces pen style 5 whatever
            // lineStyle chose; lineStyle 1 with width 0 ends as 5.
            if(_Attribute.pen_width==0) _Attribute.pen_style=5;
        }
    }
    /**
     * The undo snapshot is a clone of the current state; CloneNotSupportedException passes to the
     * caller.
     */
    @Override
    public KObject _UndoObject() throws CloneNotSupportedException{
        KNoteText pUndo;

        pUndo = this.clone();
        return pUndo;
    }
    @Override
    public void _SaveYou(DohStreamBuf os)throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException{
        // The S_NOTE_TEXT marker comes before the opening brace, and the superclass data sits
        // between the braces.
        os.putB(S_NOTE_TEXT);
        os.PutChar('{');

        super._SaveYou(os);
        
        os.PutChar('}');
    }
    @Override
    public void _RestoreYou(DohStreamBuf is)throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException,
	CloneNotSupportedException,Exception{
        MrdHeader h=new MrdHeader();
        // Reads headers until Global._Skip returns false or a header of type 0 appears; type 2316
        // hands the stream to the HTE_Text restore, and any other type is skipped by its header
        // size so unknown entries do not stop the load.
        while(Global._Skip(is)){
            Global._GetHeader(is,h);
            int iType=h.getHashType(),iLength=h.getSize();
            if(iType==0)
                break;
            switch(iType){
                case 2316 :
                    super._RestoreYou(is); 
                    break;
                default :
                    Global._GetToken(is,false,iLength);
                    break;
            }
        }
    }
    public void setText(String text) throws IOException, CloneNotSupportedException{
        // Passes the text to _SetString with 0, 0 and true; unlike the other setters it has no
        // empty-string check.
        this._SetString(text, 0, 0, true);
    }
    public void setFontColor(String fontColor) throws IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, IOException,
	Exception {
        if (!fontColor.isEmpty()) {
            fcommand fcom = new fcommand();
            TMessage tMsg = new TMessage();

            // hexToRgb turns the string into a color int, which is split into low and high words
            // for the two operands, matching the constructor's color encoding.
            int cFont = Global.hexToRgb(fontColor);

            fcom.comcode = 7;
            fcom.oprnd1 = Global.LOWORD(cFont);
            fcom.oprnd2 = Global.HIWORD(cFont);

            tMsg.OLParam = fcom;
            this._ExeMsg(1050, tMsg);
        }
    }
    public void setFontSize(String fontSize) throws IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, IOException,
	Exception {
        if (!fontSize.isEmpty()) {
            fcommand fcom = new fcommand();
            TMessage tMsg = new TMessage();

            // parseFloat throws NumberFormatException for non-numeric input. With
            // documentInfo._bDetailFontSize set, the size is scaled by 10, so "10.5" becomes 105;
            // otherwise the short cast truncates it to 10.
            float fFontSize = Float.parseFloat(fontSize);
            if (documentInfo._bDetailFontSize)
                fFontSize *= 10f;

            fcom.comcode = 9;
            fcom.oprnd1 = fcom.oprnd2 = (short) fFontSize;

            tMsg.OLParam = fcom;
            this._ExeMsg(1050, tMsg);
        }
    }
    public void setTextAnchor(String textAnchor){
        if(!textAnchor.isEmpty()){
            // Only "middle" and "end" change alignment, to codes 3 and 2, the codes the
            // constructor gives horAlign 1 and 2; "start" or any other value leaves it. The field
            // is written directly rather than through SetHAlignType.
            if(textAnchor.equals("middle")){
                pParag[0].HAlignType = 3;
            }else if(textAnchor.equals("end")){
                pParag[0].HAlignType = 2;
            }
        }
    }
    public void setFontWeight(String fontWeight)throws IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, IOException,
	Exception{
        if(!fontWeight.isEmpty()){
            // Only "bold" or "700" send bold with operand 1; "normal" and other weights send
            // nothing, so any current bold setting stays.
            if(fontWeight.equals("bold") || fontWeight.equals("700")){
                fcommand fcom = new fcommand();
                TMessage tMsg = new TMessage();

                fcom.comcode = 4;//start point of bold property	
                fcom.oprnd1 = 1;
                fcom.oprnd2 = 0;
                fcom.end = 0;
                fcom.start = 0;

                tMsg.OLParam = fcom;
                this._ExeMsg(1050, tMsg);
            }
        }
    }
    public void setFontStyle(String fontStyle)throws IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, IOException,
	Exception{
        if (!fontStyle.isEmpty()) {
            // Only the exact value "italic" sends a command; "oblique" and any other style are
            // ignored.
            if (fontStyle.equals("italic")) {
                fcommand fcom = new fcommand();
                TMessage tMsg = new TMessage();

                fcom.comcode = 3;//start point of italic property	
                fcom.oprnd1 = 1;
                fcom.oprnd2 = 0;
                fcom.end = 0;
                fcom.start = 0;

                tMsg.OLParam = fcom;
                this._ExeMsg(1050, tMsg);
            }
        }
    }
    public void setTextDecoration(String textDecoration) throws IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, IOException,
	Exception {
        if (!textDecoration.isEmpty()) {
            fcommand fcom = new fcommand();
            TMessage tMsg = new TMessage();

            // startsWith accepts extra tokens after the keyword, as in "underline dotted";
            // underline is tested first, so "underline line-through" applies underline only.
            if (textDecoration.startsWith("underline")) {
                fcom.comcode = 5;//underline
            } else if (textDecoration.startsWith("line-through")) {
                fcom.comcode = 6;//strikeout
            }

            fcom.oprnd1 = 1;
            fcom.oprnd2 = 0;
            fcom.end = 0;
            fcom.start = 0;

            tMsg.OLParam = fcom;
            this._ExeMsg(1050, tMsg);
        }
    }
    public void setLine(String line){
        if(!line.isEmpty()){
            // Only "true" sets pen style 0, color 0 and width 2; any other value keeps the current
            // border.
            if(line.equals("true")){
                _Attribute.pen_style = 0;
                _Attribute.pen_color = 0;
                _Attribute.pen_width = 2;
            }
        }
    }
    public void setFill(String fill){
        if(!fill.isEmpty()){
            // "transparent" sets brush style 1, as the constructor does for a transparent default;
            // any other string is parsed as a hex color into brush_color and leaves brush_style
            // unchanged.
            if(fill.equals("transparent")){
                _Attribute.brush_style = 1;
            }else{
                _Attribute.brush_color= Global.hexToRgb(fill);
            }
        }
    }
}
