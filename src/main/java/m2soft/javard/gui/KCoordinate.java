/*
 * Holds an origin, a multiplier and a per-axis divisor. The copy constructor copies _Div's x and y
 * into this object's own POINT, so the two instances never share it.
 */
package m2soft.javard.gui;

import m2soft.javard.model.POINT;

/**
 * Screen 좌표계와 출력 좌표계 변환정보
 * 
 *
 */
public class KCoordinate {

	public int _OrgX = 0;
	public int _OrgY = 0;
	public int _Mul = 0;
	public POINT _Div = new POINT();

	public KCoordinate() {
		
	}
	
	public KCoordinate(KCoordinate newCoord) {
		_OrgX = newCoord._OrgX;
		_OrgY = newCoord._OrgY;
		_Mul = newCoord._Mul;
		_Div.x = newCoord._Div.x;
		_Div.y = newCoord._Div.y;
	}
}
