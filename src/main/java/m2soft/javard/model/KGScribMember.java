package m2soft.javard.model;

import java.util.ArrayList;

public class KGScribMember {
	public RECT               ObjRect;
	/**
	 * Starts as an empty list rather than null.
	 */
	public ArrayList<POINT>   _Points = new ArrayList<POINT>();       // Points of scribbled line
	public int                _CurNum;               // Current number of scribbled points
	public int                _MaxNum;
}
