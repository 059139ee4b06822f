/*
 * Holds one object's text style (size, colours, weight, alignment, pen, name, number format) with
 * defaults set at declaration, plus helpers that escape a font name and adjust the pen style.
 */
package m2soft.javard.model;

import m2soft.javard.mrd.Global;

public class FONT_PROPERTY {

    public float fontsize = 10;
    public int fontcolor = 0;    //rgb
    public int fontcoloreindex;
    public int AreaColor = 0xffffff;  //area color
    public int AreaColorindex;
    public int Boldfont = 0;
    public int Italicfont = 0;
    public int underline = 0;
    public int StrikeOut = 0; //취소선
    // HRF v2 정의에 맞는 멤버 사용을 위해... -- Stripeout, underline 포함
    public int fontStyle = 0;
    public int Halign = 1;
    public int Valign = 2;
    public int penstyle = 8;	//Color Line...
    public int penwidth = 0;		//Color Line...
    public String fontname = "";
    public String str = "";

    // 숫자 형식 문자열
    public String strFormat = "";
    public int indent = 0;
    public float paraLineGap = 0.0f;
    public int scripts = 0;
    public int fontIndex;

    /**
     * Encodes the name as ISO-8859-1 and rebuilds it: bytes below 0x80 stay as characters, others
     * become \' plus lowercase hex, e.g. byte 0xE9 becomes \'e9.
     */
    public String fontNametobyte(String fontname) {
      byte[] tmp = fontname.getBytes(Global.getCharset("ISO-8859-1"));
      StringBuilder tmpfontName = new StringBuilder(tmp.length + 1);
      int c;

        for (int i=0; i<tmp.length; i++) {
            c = tmp[i];
            // Java bytes are signed, so 0xE9 arrives as -23; adding 256 gives 233 before the 0x80
            // test.
            if (c < 0) {
                c += 256;
            }
            if (c < 0x80) {
                tmpfontName.append((char)c);
            } else {
                // 0x80 이상의 바이트는 \'hh 형식으로 기록
                tmpfontName.append("\\").append("'").append(Integer.toHexString(c));
            }
        }
        return tmpfontName.toString();
    }

    public FONT_PROPERTY FontPenToWw8(FONT_PROPERTY fontInfo) {
        // Changes and returns the same object: a nonzero penwidth sets penstyle to 0, and a zero
        // width sets it to 1.
        if (fontInfo.penwidth != 0) {
            int penstyle = fontInfo.penstyle;
            fontInfo.penstyle=(byte)0;
        } else {	// No Line
            fontInfo.penstyle=1;
        }
        return fontInfo;
    }
}
