/*
 * Holds the 3D settings of a chart: an on/off flag, an alpha angle, a depth and an axis depth.
 * Every constructor sets all four. The empty one gives a disabled setup with alpha 45 and depth
 * 50, and the three-argument one leaves axis depth at 0.
 */
package m2soft.javard.chart.cxchart;

public class Option3d
{
	boolean enable;
	double alpha;
	double depth;
	int axisDepth;


	public Option3d() {
		this.enable = false;
		this.alpha = 45;
		this.depth = 50;
		this.axisDepth = 0;
	}
	
	public Option3d(boolean enable, double alpha, double depth) {
		this.enable = enable;
		this.alpha = alpha;
		this.depth = depth;
		this.axisDepth = 0;
	}
	
	public Option3d(boolean enable, double alpha, double depth, int axisDepth) {
		this.enable = enable;
		this.alpha = alpha;
		this.depth = depth;
		this.axisDepth = axisDepth;
	}
	
	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public double getAlpha() {
		return alpha;
	}

	public void setAlpha(double alpha) {
		this.alpha = alpha;
	}

	public double getDepth() {
		return depth;
	}

	public void setDepth(double depth) {
		this.depth = depth;
	}

}
