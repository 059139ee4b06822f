/*
 * Groups four border segments, width, height and background; borders start null, others zero or
 * empty.
 */
package m2soft.javard.mrrml2html4;

public class SPARM {
    
    public TBLINESEG_INFO border_left   = null;
    public TBLINESEG_INFO border_top    = null;
    public TBLINESEG_INFO border_right  = null;
    public TBLINESEG_INFO border_bottom = null;
    public double width             = 0.0;
    public double height            = 0.0;
    public String ret_background   = "";
}
