/*
 * Static helpers for turning report XML attribute values into HTML output. They map pen style
 * codes to CSS style names and scale pen widths by 0.2, with separate defaults for empty input.
 * They also parse integers, build formatting-run entries from XML nodes, and keep a sorted list of
 * string indices that MakeStrGaps then turns into ranges. The rest escape text, pick an image
 * extension by number and decode hex text into bytes.
 */
package m2soft.javard.mrrml2html4;

import java.util.ArrayList;

import m2soft.javard.mrd.Global;

import org.w3c.dom.Node;

public class Html4_Utils {
    
    // image format string
    public static String[] lstImages = {
        
        "tif",
        "bmp",
        "pcx",
        "tga",
        "gif",
        "wpg",
        "wmf",
        "tif",
        "tif",
        "tif",
        "tif",
        "dcx",
        "bmp",
        "jpg",
        "eps",
        "pct",
        "tif",
        "tif",
        "cal",
        "las",
        "xbm",
        "mac",
        "gx2",
        "kof",
        "ioc",
        "msi",
        "iff",
        "cli",
        "img",
        "bt",
        "msp",
        "cut",
        "tga",
        "cct",
        "cct",
        "xpm",
        "xwd",
        "ras",
        "asc",
        "pho",
        "tif",
        "psd",
        "imnet",
        "tif",
        "ico",
        "png",
        "tga",
        "wbmp"
    };

    /**
     * An empty value gets the type default; any other value goes through the code table in
     * PenStyle2.
     */
    public static String PenStyle(String value, int type)  // type = 0 : Line, type=1 : Rect
    {
        if (value.equals(""))
        {
            if (type==0)    value = "solid";
            else            value = "none";
            return value;
        }
        return PenStyle2(value, type);
    }

    public static String PenStyle2(String value, int type)  // type = 0 : Line, type=1 : Rect
    {
        if (value.equals(""))
            return "";
        // Codes 1, 3 and 4 all give "dashed"; an unknown code such as "9" falls back to "solid"
        // for lines and "none" for rectangles.
        if(value.equals("0"))       value = "solid";
        else if(value.equals("1"))  value = "dashed";
        else if(value.equals("2"))  value = "dotted";
        else if(value.equals("3"))  value = "dashed";
        else if(value.equals("4"))  value = "dashed";
        else if(value.equals("5"))  value = "none";
        else
        {
            if (type==0)    value = "solid";
            else            value = "none";
        }
        return value;
    }

    /**
     * Empty input counts as 2.0, so "" gives 0.4 and "5" gives 1.0.
     */
    public static double PenWidth(String value)
    {
        double fv = 0.0;
        if (value.equals(""))
            fv = 2.0;
        else
            fv = Double.parseDouble(value);
        fv *= 0.2;
        return fv;
    }

    /**
     * Empty input returns -1.0 instead of a default; PenWidth2_s turns that marker back into an
     * empty string.
     */
    public static double PenWidth2(String value)
    {
        double fv = 0.0;
        if (value.equals(""))
            return -1.0;
        fv = Double.parseDouble(value);
        fv *= 0.2;
        return fv;
    }

    /**
     * Returns 0.0 when style is "none" and width otherwise; a width of 0.0 yields 0.0 either way.
     */
    public static double PenWidth3(String style, double width)
    {
        if (width==0.0)        style = "none";
        if (style.equals("none"))   width = 0.0;
        return width;
    }

    public static String PenWidth2_s(double f)
    {
        if (f == -1.0) return "";
        return String.valueOf(f);
    }

    public static String PenColor(String value)
    {
        if (value.equals(""))
            value = "black";
        return value;
    }

    public static int ConvIntValueFromXML(String value)
    {
        if (value.equals(""))
            return 0;
        // For "#" values longer than one character, the first space-separated token is passed
        // through Global.replace for '#' and then parsed as a decimal.
        if (value.charAt(0) == '#' && value.length() > 1)
        {
            String[] szToken = value.split(" ");
            int nRet = Integer.parseInt(Global.replace(szToken[0],'#', ""));
            return nRet;
        }
        // A lone "#" reaches this parse and throws NumberFormatException, as does any other
        // non-decimal text.
        return Integer.parseInt(value);
    }

    /**
     * Builds one SFCom per node from its Code, Op1, Op2, St and Ed attributes; St and Ed must be
     * decimal or parseInt throws.
     */
    public static void     MakeFComs       (ArrayList<SFCom> fcoms, int limit, ArrayList<Node> element) {
        int n = element.size();
        for (int i=0; i<n; i++)
        {
            XmlNodeWrapper fcom = new XmlNodeWrapper(element.get(i));
            SFCom sfcom = new SFCom();
            sfcom.Code   = fcom.GetValue("Code");
            sfcom.Op1    = fcom.GetValue("Op1");
            sfcom.Op2    = fcom.GetValue("Op2");
            sfcom.St     = Integer.parseInt(fcom.GetValue("St"));
            sfcom.Ed     = Integer.parseInt(fcom.GetValue("Ed"));
            // Only Ed is clamped: with limit 10, an Ed of 15 becomes 9, while St is kept as read.
            if (sfcom.Ed >= limit) sfcom.Ed = limit-1;
            fcoms.add(sfcom);
        }
    }

    /**
     * Keeps stridxs sorted by idx with one entry per idx. A new value is inserted before the first
     * larger idx; a repeated value with a different flag sets that entry's flag to 2, which then
     * never changes. Example: [3 flag 1, 7 flag 0] with 5 flag 1 inserts at position 1, and 3 flag
     * 0 turns the first entry into flag 2.
     */
    public static void MakeStrIdxs  (ArrayList<SStrIdx> stridxs, int value, int flag) {
        
        int n = stridxs.size();
        for (int i=0; i < n; i++) {
            
            SStrIdx stridx = stridxs.get(i);
            if (stridx.idx == value) {
                if (stridx.flag == 2) return;
                if (stridx.flag != flag)
                    stridx.flag = 2;
                return;
            }
            
            if (value<stridx.idx) {
                
                SStrIdx idx = new SStrIdx();
                idx.idx  = value;
                idx.flag = flag;
                stridxs.add(i, idx);
                return;
            }
        }
        
        SStrIdx idx = new SStrIdx();
        idx.idx = value;
        idx.flag = flag;
        stridxs.add(idx);
    }

    /**
     * Consumes stridxs from the front, so the list is empty on return, and appends inclusive
     * ranges starting from pointer 0. Example: [2 flag 0, 5 flag 1] gives 0..1 with pointer 2,
     * then 2..5 with pointer 6.
     */
    public static void MakeStrGaps  (ArrayList<SStrGap> gaps, ArrayList<SStrIdx> stridxs) {
        
        SStrGap gap = null;
        int pointer = 0;
        
        while (stridxs.size() > 0) {
            
            SStrIdx stridx = stridxs.get(0);
            
            if (pointer == stridx.idx) {
                
                // At the pointer, flags 1 and 2 give a one-element range and advance the pointer;
                // flag 0 adds nothing.
                if (stridx.flag == 2 || stridx.flag == 1) {
                    
                    gap = new SStrGap();
                    gap.St = pointer;
                    gap.Ed = stridx.idx;
                    gaps.add(gap);
                    pointer += 1;
                }
            } 
            else {
                
                // Flag 1 closes the range at idx itself; any other flag ends it just before idx
                // and leaves the pointer on idx.
                if (stridx.flag==1) {
                    gap = new SStrGap();
                    gap.St = pointer;
                    gap.Ed = stridx.idx;
                    gaps.add(gap);
                    pointer = stridx.idx+1;
                }
                else {
                    gap = new SStrGap();
                    gap.St = pointer;
                    gap.Ed = stridx.idx-1;
                    gaps.add(gap);
                    pointer = stridx.idx;
                }
            }
            
            stridxs.remove(0);
        }
        
    }

    /**
     * "&" is replaced before "<" and ">", so the "&" inside the added &lt; and &gt; is not escaped
     * again.
     */
    public static String HtmlText(String text) {
        
        // Markup characters are escaped, and spaces become &nbsp; so that HTML keeps runs of spaces.
        return Global.replace(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"), ' ', "&nbsp;");
    }

    public static String GetImageExt(int ext) {
        
        // Any out-of-range number, negatives included, falls back to index 1, "bmp"; e.g. 100
        // returns "bmp".
        if (ext >= 0 && lstImages.length > ext) {
            return lstImages[ext];
        }
        return lstImages[1];
    }

    /**
     * Decodes pairs of hex digits into at most bufLen bytes, in a buffer one byte longer. Bytes
     * not filled from szTarget stay 0; "4142" with bufLen 4 gives 41 42 00 00 00.
     */
    public static byte[] getBinTextNode(String szTarget, int bufLen) {
        
        byte[] szBuffer = new byte[bufLen+1];
        szBuffer[szBuffer.length-1] = 0;
        int idx = 0;
        int idxBuf = 0;
        
        int len = szTarget.length();
        
        while (idx < len && idxBuf < bufLen) {
            
            String sHex = "" + szTarget.charAt(idx) + szTarget.charAt(idx+1);            
            int ul = Integer.parseInt(sHex, 16);
                         
            szBuffer[idxBuf] = (byte)ul;
            
            idx+=2;
            idxBuf++;
        }
        
        return szBuffer;
    }

    /**
     * Takes the first two hex digits of every four-digit group, giving bufLen/2 bytes; "41004200"
     * with bufLen 4 gives 41 42.
     */
    public static byte[] getBinTextNodeSkipOneByte(String szTarget, int bufLen) {
        
        byte[] szBuffer = new byte[bufLen/2];
        int idx = 0; 
        int idxBuf = 0;
        
        int len = szTarget.length();
        
        while (idx < len && idxBuf < bufLen/2)  {
            
            String sHex = "" + szTarget.charAt(idx) + szTarget.charAt(idx+1);            
            int ul = Integer.parseInt(sHex, 16);
            
            szBuffer[idxBuf] = (byte)ul;
            
            idx += 4;
            idxBuf++;
        }
        
        return szBuffer;
    }
}
