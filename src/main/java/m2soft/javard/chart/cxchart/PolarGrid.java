/*
 * Holds the settings of the round grid that polar series are drawn on: category labels, scale
 * type, value range and tick step, center and radius, and start angle and direction. It also
 * covers line colors and widths for the grid, sectors and outline, the background, alternating
 * band colors, font and zones. One constructor takes every value, and getters and setters expose
 * each field on its own; nothing checks one value against another. An instance is attached to the
 * chart options through Option.setPolarGrid rather than through the Option constructor.
 */
package m2soft.javard.chart.cxchart;

import java.util.Collection;

public class PolarGrid
{
	/**
	 * The initial values on these fields never reach a finished instance, because the constructor
	 * assigns all of them. A null passed for a boxed or object field, such as lineWidth or font,
	 * stays null instead of falling back to these values.
	 */
	String[] labels;
	String  type= "angular";
	String scale = "auto";
	/**
	 * Boxed types, so min, max and tickInterval may each hold null, and any code that unboxes them
	 * must check for null first.
	 */
	Double min = null;
	Double max = null;
	Double tickInterval = null;
	String[] center;
	String radius;
	boolean gridOnTop = true;
	/**
	 * An Integer here, where Pie uses a double, so the grid's start angle can only be a whole
	 * number.
	 */
	Integer startAngle = 0;
	boolean clockwise = true;
	String lineColor = "#999999";
	Float lineWidth = 0.5f;
	String sectorLineColor = "#333333";
	Float sectorLineWidth = 0.5f;
	String outlineColor = "#999999";
	Float outlineWidth = 1f;
	String backgroundColor = null;
	String altType = "none";
	String altOddColor = "#DDDDDD";
	String altEvenColor = "#EEEEEE";
	Font font = new Font("Arial",12,"#2e86c1","normal");
	/**
	 * Kept as whatever Collection the caller gives, null included; no order or uniqueness is
	 * imposed here.
	 */
	Collection<PolarGridZone> zone = null;
	
	public PolarGrid(String[] labels, String type, String scale, Double min, Double max, Double tickInterval,
			String[] center, String radius, boolean gridOnTop, Integer startAngle, boolean clockwise, String lineColor,
			Float lineWidth, String sectorLineColor, Float sectorLineWidth, 
			String outlineColor, Float outlineWidth,
			String backgroundColor, String altType, String altOddColor, String altEvenColor,
			Font font, Collection<PolarGridZone> zone)
	{
		// The arrays and the zone collection are stored by reference, so later changes the caller
		// makes to labels, center or zone appear in this grid.
		this.labels = labels;
		this.type = type;
		this.scale = scale;
		this.min = min;
		this.max = max;
		this.tickInterval = tickInterval;
		this.center = center;
		this.radius = radius;
		this.gridOnTop = gridOnTop;
		this.startAngle= startAngle;
		this.clockwise = clockwise;
		this.lineColor = lineColor;
		this.lineWidth= lineWidth;
		this.sectorLineColor = sectorLineColor;
		this.sectorLineWidth=sectorLineWidth;
		this.outlineColor=outlineColor;
		this.outlineWidth=outlineWidth;
		this.backgroundColor=backgroundColor;
		this.altType=altType;
		this.altOddColor=altOddColor;
		this.altEvenColor=altEvenColor;
		this.font = font;		
		this.zone = zone;
		
	}

	public String[] getLabels() {
		return labels;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public Double getMin() {
		return min;
	}

	public void setMin(Double min) {
		this.min = min;
	}

	public Double getMax() {
		return max;
	}

	public void setMax(Double max) {
		this.max = max;
	}

	public Double getTickInterval() {
		return tickInterval;
	}

	public void setTickInterval(Double tickInterval) {
		this.tickInterval = tickInterval;
	}

	public String[] getCenter() {
		return center;
	}

	public void setCenter(String[] center) {
		this.center = center;
	}

	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public boolean isGridOnTop() {
		return gridOnTop;
	}

	public void setGridOnTop(boolean gridOnTop) {
		this.gridOnTop = gridOnTop;
	}

	public Integer getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(Integer startAngle) {
		this.startAngle = startAngle;
	}

	public boolean isClockwise() {
		return clockwise;
	}

	public void setClockwise(boolean clockwise) {
		this.clockwise = clockwise;
	}

	public String getLineColor() {
		return lineColor;
	}

	public void setLineColor(String lineColor) {
		this.lineColor = lineColor;
	}

	public Float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(Float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public String getSectorLineColor() {
		return sectorLineColor;
	}

	public void setSectorLineColor(String sectorLineColor) {
		this.sectorLineColor = sectorLineColor;
	}

	public Float getSectorLineWidth() {
		return sectorLineWidth;
	}

	public void setSectorLineWidth(Float sectorLineWidth) {
		this.sectorLineWidth = sectorLineWidth;
	}

	public String getOutlineColor() {
		return outlineColor;
	}

	public void setOutlineColor(String outlineColor) {
		this.outlineColor = outlineColor;
	}

	public Float getOutlineWidth() {
		return outlineWidth;
	}

	public void setOutlineWidth(Float outlineWidth) {
		this.outlineWidth = outlineWidth;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getAltType() {
		return altType;
	}

	public void setAltType(String altType) {
		this.altType = altType;
	}

	public String getAltOddColor() {
		return altOddColor;
	}

	public void setAltOddColor(String altOddColor) {
		this.altOddColor = altOddColor;
	}

	public String getAltEvenColor() {
		return altEvenColor;
	}

	public void setAltEvenColor(String altEvenColor) {
		this.altEvenColor = altEvenColor;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Collection<PolarGridZone> getZone() {
		return zone;
	}

	public void setZone(Collection<PolarGridZone> zone) {
		this.zone = zone;
	}
	
}
