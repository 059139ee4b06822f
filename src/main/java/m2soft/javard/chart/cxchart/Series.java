/*
 * Base class for series types such as pie, scatter, polar and linear gauge. It holds the series
 * type, data labels, tooltip, name and axis indexes, which subclasses inherit and fill through its
 * constructors or setters.
 */
package m2soft.javard.chart.cxchart;

public class Series
{
	String type;
	DataLabel dataLabels;
	Tooltip tooltip;	
	String name;
	Integer axisX;
	Integer axisY;
	Integer axisX2;

	/**
	 * Gives each instance its own default DataLabel and Tooltip and sets the axis indexes to 0.
	 * The type stays null until a subclass or caller sets it.
	 */
	public Series()
	{
		this.dataLabels= new DataLabel();
		this.tooltip= new Tooltip();
		this.name=null;
		this.axisX=0;	
		this.axisY=0;
		this.axisX2=0;
	}

	public Series(String type, DataLabel dataLabels, Tooltip tooltip, String name, Integer axisY, Integer axisX2)
	{
		this.type=type;
		this.dataLabels=dataLabels;
		this.tooltip=tooltip;
		this.name=name;	
		this.axisY=axisY;
		this.axisX2=axisX2;
	}
	
	//Getter & Setter
	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type=type;
	}
	
	public Integer getAxisX()
	{
		return axisX;
	}

	public void setAxisX(Integer n)
	{
		this.axisX=n;
	}
	
	public DataLabel getDataLabels()
	{
		return dataLabels;
	}

	public void setDataLabels(DataLabel dataLabels)
	{
		this.dataLabels=dataLabels;
	}

	public Tooltip getTooltip()
	{
		return tooltip;
	}

	public void setTooltip(Tooltip tooltip)
	{
		this.tooltip=tooltip;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name=name;
	}

	public Integer getAxisY()
	{
		return axisY;
	}

	public void setAxisY(Integer n)
	{
		this.axisY=n;
	}

	public Integer getAxisX2()
	{
		return axisX2;
	}

	public void setAxisX2(Integer n)
	{
		this.axisX2=n;
	}

}
