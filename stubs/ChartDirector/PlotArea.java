// Stand-in for ChartDirector's PlotArea (commercial charting library): geometry, background and grid of an XY plot.
package ChartDirector;

public class PlotArea {
	int x, y, w, h;
	int bg = Chart.Transparent, altBg = -1, edge = Chart.Transparent;
	int hGrid = 0xC0C0C0, vGrid = Chart.Transparent, hMinorGrid = Chart.Transparent, vMinorGrid = Chart.Transparent;
	int hGridWidth = 1, vGridWidth = 1, hMinorWidth = 1, vMinorWidth = 1;
	int[] quadrants;

	public void set4QBgColor(int q1, int q2, int q3, int q4) {
		quadrants = new int[] {q1, q2, q3, q4};
	}

	public void setBackground(int bg, int altBg, int edge) {
		this.bg = bg;
		this.altBg = altBg;
		this.edge = edge;
	}

	public void setGridColor(int hGrid, int vGrid, int hMinorGrid, int vMinorGrid) {
		this.hGrid = hGrid;
		this.vGrid = vGrid;
		this.hMinorGrid = hMinorGrid;
		this.vMinorGrid = vMinorGrid;
	}

	public void setGridWidth(int hGridWidth, int vGridWidth, int hMinorWidth, int vMinorWidth) {
		this.hGridWidth = hGridWidth;
		this.vGridWidth = vGridWidth;
		this.hMinorWidth = hMinorWidth;
		this.vMinorWidth = vMinorWidth;
	}
}
