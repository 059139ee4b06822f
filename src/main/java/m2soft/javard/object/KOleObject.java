/*
 * Frame object whose MRRML output is wrapped in an OLEOBJECT element, with the superclass content
 * written between the start and end tags.
 */
package m2soft.javard.object;

import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.MrrmlWriter;

public class KOleObject extends KFrame{
    public KOleObject(byte Name,int X1,int Y1,int X2,int Y2,Object pItem,String ServerName,ReportGenerator reportGenerator){
        super(Name,X1,Y1,X2,Y2,reportGenerator);
    }
    @Override
    public void saveMrrml(MrrmlWriter writer) throws Exception {
        writer.writeStartTag("OLEOBJECT");
        super.saveMrrml(writer);
        writer.writeEndTag("OLEOBJECT");
    }
}
