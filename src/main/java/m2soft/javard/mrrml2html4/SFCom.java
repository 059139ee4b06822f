/*
 * One entry from Html4_Utils.MakeFComs: code, two operands, St..Ed range.
 */
package m2soft.javard.mrrml2html4;

public class SFCom {
    
    String Code;
    String Op1;
    String Op2;
    int St;
    int Ed;
}
