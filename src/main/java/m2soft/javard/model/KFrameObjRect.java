/*
 * Pairs a KFrame with a new RECT built from its _ObjRect when constructed.
 */
package m2soft.javard.model;

import m2soft.javard.object.KFrame;

public class KFrameObjRect {

	public RECT objRect;
	public KFrame kFrame;
	
	public KFrameObjRect(KFrame kFrame){
		this.objRect = new RECT(kFrame._ObjRect);
		this.kFrame = kFrame;
	}	
}
