/*
 * Holds layout values for one line of a paragraph part: line length in characters, continuation
 * and break counters, and printable widths.
 */
package m2soft.javard.object;

public class line_figure implements Cloneable {
    /* 行パート形取り情報 */

    public int first = 0;       /* 段落先頭継がどうか */
    public int lnlen = 0;       /* 行長文字数，バイト数ではない */
    public int lnmore = 0;      /* 行（段落）内に次の行が続くか */
    public int nbspc = 0;       /* 改行７バクサイズ（バイト数，1 or 2） */
    public int rdispos = 0;     /* この行の印刷可能行幅（バイト数） */
    public int cdispos = 0;     /* この段落の印刷可能幅（バイト数） */
    public byte cntnbspc = 0;   /* 改行連番（１～n） */
    public byte modif = 0;      /* 強制分違フラグ */

    @Override
    public line_figure clone() throws CloneNotSupportedException {
        // Every field is a primitive, so the field-by-field copy from super.clone already gives an
        // independent object.
        return (line_figure) super.clone();
    }
}
