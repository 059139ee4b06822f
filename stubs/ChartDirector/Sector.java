// Stand-in for ChartDirector's Sector (commercial charting library): colour and explode distance of one pie sector.
package ChartDirector;

public class Sector {
	Integer color;
	int explode;

	public void setColor(int color) {
		this.color = color;
	}

	/** Pulls the sector out by the distance in pixels; -1 takes a tenth of the radius. */
	public void setExplode(int distance) {
		explode = distance;
	}
}
