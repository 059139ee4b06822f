/*
 * Range built by Html4_Utils.MakeStrGaps, where Ed is also inclusive.
 */
package m2soft.javard.mrrml2html4;

public class SStrGap {
    
    int St; /* inclusive */
    int Ed;
}
