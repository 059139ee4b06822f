/*
 * Holds paragraph formatting values: line length, line and character spacing, type and paragraph
 * flags, and a width/height character size pair.
 */
package m2soft.javard.object;

public class format_inf implements Cloneable {
    /* 段落整形情報 */

    public int lnlen;
    /* 行長（文字単位） */
    public int lnspc;
    /* 行間(メインパート)﹔0 = 1/2 タテ文字のサイズ */
    public int ltspc;
    /* 文字間隔 */
    public int typefc;
    /* 文字種フラグ（RSEは未サポート） */
    public int paraflag;
    /* 段落フラグ */
    public int chsize[] = new int[2];
    /* 文字サイズ */
    /* [0]:横幅  [1]:高さ */

    @Override
    public format_inf clone() throws CloneNotSupportedException {
        format_inf clone = (format_inf) super.clone();
        // The size array is copied, so changing a clone's character size does not change the
        // original's.
        clone.chsize = clone.chsize.clone();
        return clone;
    }
}
