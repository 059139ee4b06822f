/*
 * Holds a paragraph part's line count, height and width; clone gives an independent copy because
 * all fields are primitives.
 */
package m2soft.javard.object;

public class parag_figure implements Cloneable {
    /* 段落パート形取り情報 */
    public int nblines = 0; /* 分散段落パート行数 */
    public int height = 0;  /* 段落高さ */
    public int width = 0;   /* 段落幅 */

    @Override
    public parag_figure clone() throws CloneNotSupportedException {
        return (parag_figure) super.clone();
    }
}
