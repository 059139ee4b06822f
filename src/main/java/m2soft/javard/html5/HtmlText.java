package m2soft.javard.html5;

public class HtmlText {//MS의 <span> tag의 형식과 유사하다고 생각하면 될꺼 같아요.

    public int fontID;
    public int textID;
    public String str;

    public HtmlText() {
        fontID = 0;
        textID = 0;
        str = "";
    }

    public void setString(String str) {
        // Stores the escaped form, so pass raw text; markup passed here would show as literal
        // tags.
        this.str = parseSTR(str);
    }

    public void setFonttInfoID(int id) {
        fontID = id;
    }

    public void setTextInfoID(int id) {
        textID = id;
    }

    /**
     * Escapes each character so the text shows literally inside HTML. Spaces become &nbsp; so runs
     * of spaces are kept. For example "a b<" gives "a&nbsp;b&lt;". A null argument throws.
     */
    public String parseSTR(String str) {
        String tmpstr = new String();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == ' ') {
                tmpstr += "&nbsp;";
            } else if (c == '<') {
                tmpstr += "&lt;";
            } else if (c == '>') {
                tmpstr += "&gt;";
            } else if (c == '&') {
                tmpstr += "&amp;";
            }else if (c == '"') {
                    tmpstr += "&quot;";
            }else if (c == '#') {
                tmpstr += "&#35;";
            } 
            else if (c == '\'') {
                tmpstr += "&#39;";
            } else {
                tmpstr += c;
            }

        }
        return tmpstr;
    }
}
