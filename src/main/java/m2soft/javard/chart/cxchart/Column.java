package m2soft.javard.chart.cxchart;

/**
 * Column settings; stacking is "stack" or null.
 */
public class Column
{
	String stacking;

	public Column(String stacking)
	{
		this.stacking = stacking;
	}
}
