/*
 * Line segment: start and end position, pen style, width and color.
 */
package m2soft.javard.mrrml2html4;

public class TBLINESEG_INFO {
    
    public int startPos;
    public int endPos;
    public String penStyle;
    public double penWidth_f;
    public String penColor;
}
