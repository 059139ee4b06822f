/*
 * Describes a scatter series: point data as a two-level array, plus color, symbol, outline and
 * symbol size on top of the common series fields. The full constructor hands type "scatter",
 * labels, tooltip, name and axis numbers to the base and stores the rest. The empty constructor is
 * covered by its own note.
 */
package m2soft.javard.chart.cxchart;

public class Scatter extends Series
{
	/**
	 * A two-level array kept by reference; neither level is checked for length or for null
	 * entries.
	 */
	Double [][]  data;
	String color;
	String  symbol;
	String  outline; 
	Double  symbolSize;
	
	/**
	 * Styling and data stay null. The type is set here, as the base's no-argument constructor
	 * leaves it null; the axis indexes stay at 0.
	 */
	public Scatter()
	{
		super.setType("scatter");
		this.color=null;
		this.outline=null;
		this.symbol=null;
		this.symbolSize=null;		
	}

	public Scatter(DataLabel dataLabels, Tooltip tooltip, Double[][] data,
			String name, Integer axisY, Integer axisX, String symbol, String color, String outline, Double symbolSize)
	{
		super("scatter", dataLabels, tooltip, name, axisY, axisX);
		this.data=data;		
		this.symbol = symbol;
		this.color = color;
		this.outline = outline;
		this.symbolSize = symbolSize;
	}
	
	//Getter & Setter
		
	public Double[][] getData()
	{
		return data;
	}

	public void setData(Double[][] data)
	{
		this.data=data;
	}


	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	
	
	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	
	
	public String getOutline() {
		return outline;
	}

	public void setOutline(String outline) {
		this.outline = outline;
	}

	
	
	public Double getSymbolSize() {
		return symbolSize;
	}

	public void setSymbolSize(Double symbolSize) {
		this.symbolSize = symbolSize;
	}
	
}
