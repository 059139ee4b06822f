/*
 * Holds a page name, width and height, defaulting to empty and zero.
 */
package m2soft.javard.mrrml2html4;

public class SPageInfo {
    
    String szPageName = "";
    int    nWidth  = 0;
    int    nHeight = 0;
}
