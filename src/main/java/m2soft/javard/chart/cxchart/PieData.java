package m2soft.javard.chart.cxchart;

/**
 * One pie sector: name, value, colour and whether it is pulled out, by how far.
 */
public class PieData
{
	String name;
	Double value;
	String color;
	boolean sliced;
	Integer sliceOffset;

	public PieData(String name, Double value, String color, boolean sliced, Integer sliceOffset)
	{
		this.name = name;
		this.value = value;
		this.color = color;
		this.sliced = sliced;
		this.sliceOffset = sliceOffset;
	}
}
