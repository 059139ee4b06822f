package m2soft.javard.chart.cxchart;

/**
 * Settings shared by all series: the column settings and the 3D view.
 */
public class Common
{
	Column column;
	Option3d options3d;

	public Common(Column column)
	{
		this.column = column;
	}

	public void setOption3d(Option3d options3d)
	{
		this.options3d = options3d;
	}
}
