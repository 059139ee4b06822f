/*
 * Table row and column counts with per-row and per-column integer lists, both starting empty.
 */
package m2soft.javard.model;

import java.util.ArrayList;

/**
 * HWPML로 작성된 Table관련 정보 클래스
 */
public class HWPMLTABLEINFO {

	public int rowlen;
	public int collen;
	public ArrayList<Integer> vrowlist = new ArrayList<Integer>();
	public ArrayList<Integer> vcollist = new ArrayList<Integer>();
	public int _UniqID;
}
