/*
 * Window size, position and bar options for a link; the fields are visible only inside this
 * package.
 */
package m2soft.javard.model;

/**
 * 하이퍼링크 옵션정보 클래스
 */
public class HLinkOpt {

    int nWidth;
    int nHeight;
    int nleft;
    int ntop;
    boolean bMenubar;
    boolean bStatusbar;
    boolean bToolbar;
    boolean bResizable;
	String pTemplateFile;
}
