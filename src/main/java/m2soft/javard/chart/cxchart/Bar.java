/*
 * Bar series data: the values, a color string and optional 3D options. It passes type "bar" and
 * the shared label, tooltip, name and axis indexes up to Series.
 */
package m2soft.javard.chart.cxchart;

//Bar type  Series
public class Bar extends Series{
	Double[] data;	//array.
	String color =null;
	XYOptions3d options3d =null;
	
	public Bar(){}
	public Bar(DataLabel dataLabels,Tooltip tooltip,Double[] data,String name,Integer axisY, Integer axisX2, String color, XYOptions3d option3d){
		super("bar", dataLabels,tooltip,name,axisY,axisX2);
		this.data = data;
		this.color= color;
		this.options3d=option3d;
	}
	public Double[] getData() {
		return this.data;
	}
	public void setData(Double[] data) {
		this.data = data;
	}
	public String getColor() {
		return this.color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	/**
	 * The 3D options are read and written under the Bar3d accessor names.
	 */
	public XYOptions3d getBar3d() {
		return options3d;
	}
	public void setBar3d(XYOptions3d options3d) {
		this.options3d=options3d;
	}
	

}
