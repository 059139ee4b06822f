/*
 * Adds a depth value to Bar, which is zero unless a bar depth is given.
 */
package m2soft.javard.chart.cxchart;

public class XYOptions3d extends Bar
{	
	int depth; 
	
	public XYOptions3d() {
		depth = 0;
	}
	
	public XYOptions3d(int barDepth) {
		depth = barDepth;
	}
	
}
