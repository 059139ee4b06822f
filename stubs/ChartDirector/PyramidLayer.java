// Stand-in for ChartDirector's PyramidLayer (commercial charting library): colour of one pyramid layer.
package ChartDirector;

public class PyramidLayer {
	Integer color;

	public void setColor(int color) {
		this.color = color;
	}
}
