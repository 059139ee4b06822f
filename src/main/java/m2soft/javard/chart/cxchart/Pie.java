/*
 * Describes a pie series on top of the common series fields: radius, center, start angle,
 * direction, inner percent, slice offset, 3D settings and legend flag, plus the slice data. The
 * full constructor passes type "pie", labels, tooltip, name and axis numbers up to the base and
 * stores the rest as given. The empty constructor relies on the base for a default label and
 * tooltip and fills in its own defaults.
 */
package m2soft.javard.chart.cxchart;

public class Pie extends Series
{
	String radius;
	String[] center;
	double startAngle;
	boolean clockwise;
	int innerPercent;	
	int sliceOffset;
	Option3d options3d;
	boolean showLegend;
	PieData[] data;	
	
	public Pie()
	{
		// Leaves radius and data null. The 3D settings get a fresh Option3d, which starts disabled
		// with alpha 45 and depth 50.
		this.center =null;
		this.startAngle=0;
		this.clockwise=true;
		this.innerPercent=0;	
		this.sliceOffset=10;
		this.options3d= new Option3d();
		this.showLegend=false;
	}

	public Pie(DataLabel dataLabels, Tooltip tooltip, PieData[] data,
			String name, Integer axisY, Integer axisX, String radius, String[] center, double startAngle, 
			boolean clockwise, int innerPercent, int sliceOffset, Option3d options3d, boolean showLegend)
	{
		super("pie", dataLabels, tooltip, name, axisY, axisX);
		this.data=data;
		this.radius = radius;
		this.center = center;
		this.startAngle = startAngle;
		this.clockwise = clockwise;
		this.innerPercent = innerPercent;
		this.sliceOffset = sliceOffset;
		this.options3d = options3d;
		this.showLegend = showLegend;
	}
	
	//Getter & Setter
	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public String[] getCenter() {
		return center;
	}
	public void setCenter(String[] center) {
		this.center=center;
	}
	public double getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(double startAngle) {
		this.startAngle = startAngle;
	}

	public boolean isClockwise() {
		return clockwise;
	}

	public void setClockwise(boolean clockwise) {
		this.clockwise = clockwise;
	}

	public int getInnerPercent() {
		return innerPercent;
	}

	public void setInnerPercent(int innerPercent) {
		this.innerPercent = innerPercent;
	}

	public int getSliceOffset() {
		return sliceOffset;
	}

	public void setSliceOffset(int sliceOffset) {
		this.sliceOffset = sliceOffset;
	}

	/**
	 * Reads and writes the options3d field despite the singular name.
	 */
	public Option3d getOption3d() {
		return options3d;
	}

	public void setOption3d(Option3d option3d) {
		this.options3d = option3d;
	}

	public boolean isShowLegend() {
		return showLegend;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	
	
}
