/*
 * Describes a polar series: its values, color, drawing type, line style and width, whether the
 * line closes and fills an area, the point symbol with its color and size, and the legend flag.
 * Both constructors set the series type to "polar" on top of the base no-argument constructor.
 * That base constructor supplies a default label, a default tooltip and axis indexes of 0.
 */
package m2soft.javard.chart.cxchart;

public class Polar extends Series
{
	/**
	 * These initial values survive only with the empty constructor. The full constructor
	 * overwrites each of them, so a null passed for a boxed field such as lineWidth stays null.
	 */
	Double[] data;
	String color = null;
	String polarType = "line";
	String lineType = "";
	Integer lineWidth = 2;
	boolean closeLine = true;
	boolean area = true;
	String symbol = "circle";
	String symbolColor = null;
	Integer symbolSize= 4;
	boolean showLegend = true;
	
	public Polar()
	{
		super.setType("polar");
	}
	
	public Polar(String name, Tooltip tooltip, Double[] data, String color, String polarType, String lineType,
			Integer lineWidth, boolean closeLine, boolean area, String symbol, String symbolColor, Integer symbolSize, 
			boolean showLegend)
	{
		// The base constructor has already run, so name and tooltip replace its defaults while its
		// default DataLabel is kept.
		super.setType("polar");	
		super.setName(name);
		super.setTooltip(tooltip);
		
		// The data array is stored by reference, so it is shared with the caller.
		this.data = data;
		this.color = color;
		this.polarType = polarType;
		this.lineType = lineType;
		this.lineWidth = lineWidth;
		this.closeLine = closeLine;
		this.area = area;	
		this.symbol = symbol;
		this.symbolColor = symbolColor;
		this.symbolSize = symbolSize;
		this.showLegend = showLegend;
		
	}

	public Double[] getData() {
		return data;
	}

	public void setData(Double[] data) {
		this.data = data;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getPolarType() {
		return polarType;
	}

	public void setPolarType(String polarType) {
		this.polarType = polarType;
	}

	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}

	public Integer getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(Integer lineWidth) {
		this.lineWidth = lineWidth;
	}

	public boolean isCloseLine() {
		return closeLine;
	}

	public void setCloseLine(boolean closeLine) {
		this.closeLine = closeLine;
	}

	public boolean isArea() {
		return area;
	}

	public void setArea(boolean area) {
		this.area = area;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbolColor() {
		return symbolColor;
	}

	public void setSymbolColor(String symbolColor) {
		this.symbolColor = symbolColor;
	}

	public Integer getSymbolSize() {
		return symbolSize;
	}

	public void setSymbolSize(Integer symbolSize) {
		this.symbolSize = symbolSize;
	}

	public boolean isShowLegend() {
		return showLegend;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}
	
}
