/*
 * Holds the settings of one linear gauge series as plain data. A single constructor fills every
 * field, and the getters and setters then read or replace them one at a time, with no checks
 * between related values. The constructor first runs the base no-argument constructor, which makes
 * a default label and tooltip and sets the axis indexes to 0. It then overwrites the series type,
 * labels and name. The gauge kind and style are fixed by the constructor, so only the setters can
 * change them.
 */
package m2soft.javard.chart.cxchart;

public class LinearGauge extends Series
{
	/**
	 * The initial values here and on the numeric fields below are replaced by the only
	 * constructor, so each instance takes them from its arguments or from the fixed strings.
	 */
	String gaugeType = "linear";
	String gaugeStyle = "needle";
	String width = null;
	String height = null;
	String axisPosition = null;
	String[] center = null;		
	/**
	 * Stored as given: nothing checks that min is below max, or that the intervals fit inside the
	 * range or divide one another.
	 */
	double max = 100;
	double min = 0;
	boolean reverse = false;	
	double majorInterval = 10;   // Major interval
	double minorInterval = 5;    // Minor interval
	double microInterval = 1;   // Sub-minor interval
	Integer majorWidth = 1;
	Integer minorWidth = 1; 
	Integer microWidth = 1;
	TickLabel tickLabel;
	GaugeZone[] zone;
	Pointer[] pointer;
	Double[] data;
	String[] colors;
	
	public LinearGauge(DataLabel dataLabels, Double[] data, String name, String width, String height, String[] center,
			String axisPosition, 
			double max, 
			double min,
			GaugeZone[] zone,
			Pointer[] pointer,
			TickLabel tickLabel,					            
			double majorInterval,
			double minorInterval,
			double microInterval,
			Integer majorWidth,
			Integer minorWidth,
			Integer microWidth,
			boolean reverse, 
			String[] colors)
	{
		// Runs after the implicit base constructor. The type "gauge" replaces the base's null
		// type, and the given labels replace the default DataLabel it made, while the base's
		// default tooltip is kept.
		super.setType("gauge");
		super.setDataLabels(dataLabels);
		super.setName(name);
		
		// Set to the same values as the field initializers whatever the arguments are, so every
		// gauge built here is "linear" with style "needle".
		this.gaugeType = "linear";
		this.gaugeStyle = "needle";
		this.width = width;
		this.height = height;
		this.center = center;		
		this.max = max;
		this.min = min;
		this.reverse = reverse;		
		this.zone = zone;
		this.pointer = pointer;		
		this.majorInterval = majorInterval;
		this.minorInterval = minorInterval;
		this.microInterval = microInterval;		
		this.majorWidth = majorWidth;
		this.minorWidth = minorWidth;
		this.microWidth = microWidth;
		this.tickLabel = tickLabel;
		this.axisPosition = axisPosition;		
		// The data and colors arrays are stored by reference, so later changes by the caller show
		// through getData and getColors.
		this.data = data;	
		this.colors = colors;
	}
		
	public String getGaugeType() {
		return gaugeType;
	}

	public void setGaugeType(String gaugeType) {
		this.gaugeType = gaugeType;
	}

	public String getGaugeStyle() {
		return gaugeStyle;
	}

	public void setGaugeStyle(String gaugeStyle) {
		this.gaugeStyle = gaugeStyle;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String[] getCenter() {
		return center;
	}

	public void setCenter(String[] center) {
		this.center = center;
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public boolean isReverse() {
		return reverse;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public double getMajorInterval() {
		return majorInterval;
	}

	public void setMajorInterval(double majorInterval) {
		this.majorInterval = majorInterval;
	}

	public double getMinorInterval() {
		return minorInterval;
	}

	public void setMinorInterval(double minorInterval) {
		this.minorInterval = minorInterval;
	}

	public double getMicroInterval() {
		return microInterval;
	}

	public void setMicroInterval(double microInterval) {
		this.microInterval = microInterval;
	}

	public Integer getMajorWidth() {
		return majorWidth;
	}

	public void setMajorWidth(Integer majorWidth) {
		this.majorWidth = majorWidth;
	}

	public Integer getMinorWidth() {
		return minorWidth;
	}

	public void setMinorWidth(Integer minorWidth) {
		this.minorWidth = minorWidth;
	}
		
	public Integer getMicroWidth() {
		return microWidth;
	}

	public void setMicroWidth(Integer microWidth) {
		this.microWidth = microWidth;
	}

	public TickLabel getTickLabel() {
		return tickLabel;
	}

	public void setTickLabel(TickLabel tickLabel) {
		this.tickLabel = tickLabel;
	}

	public GaugeZone[] getZone() {
		return zone;
	}

	public void setZone(GaugeZone[] zone) {
		this.zone = zone;
	}
	
	public Pointer[] getPointer() {
		return pointer;
	}

	public void setPointer(Pointer[] pointer) {
		this.pointer = pointer;
	}

	public Double[] getData() {
		return data;
	}

	public void setData(Double[] data) {
		this.data = data;
	}

	public String getAxisPosition() {
		return axisPosition;
	}
	public void setAxisPosition(String axisPos) {
		this.axisPosition = axisPos;
	}

	public String[] getColors() {
		return colors;
	}

	public void setColors(String[] colors) {
		this.colors = colors;
	}
	

}
