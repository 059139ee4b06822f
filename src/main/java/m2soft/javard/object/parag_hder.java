/*
 * Paragraph header with a start position in intermediate code, a character count and two data
 * values; a new header starts with both data values at 0.
 */
package m2soft.javard.object;

public class parag_hder implements Cloneable {
    /* <<段落情報>> 段落パートとしてのヘッダ部 */

    public short strpos;    /* 中間コードのどこから */
    public short nbchrs;    /* テキスト１番地より，何文字分 */
    public short[] p_data = new short[2]; /* 段落データ */
    /* [0] 段落種別から参照 */
    /* [1] 装飾コードから参照 */

    @Override
    public parag_hder clone() throws CloneNotSupportedException {
        parag_hder clone = (parag_hder) super.clone();
        // The data array is copied, so changing a clone does not change the original.
        clone.p_data = clone.p_data.clone();
        return clone;
    }

    public parag_hder() {
        p_data[0] = 0;
        p_data[1] = 0;
    }
}
