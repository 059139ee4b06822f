/*
 * Holds a Bézier curve's bounds, its end points, two control points and an array of computed
 * points.
 */
package m2soft.javard.model;

public class KGBCurveMember {

	public RECT ObjRect;
	public POINT Start;
	public POINT End;
	public POINT Cnt1;    // Controller Point1
	public POINT Cnt2;    // Controller Point2
	/**
	 * Room for 50 points, each slot null until filled; BezierCount is stored separately.
	 */
	public POINT[] BezierPoints = new POINT[50];
	public int BezierCount;

}
