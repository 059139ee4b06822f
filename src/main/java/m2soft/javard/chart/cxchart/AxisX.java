/*
 * X axis settings layered on the shared Axis fields, in one of two forms: a category axis holding
 * label strings, or a scaled axis whose scale code maps to a name and whose range is filled only
 * for linear scales.
 */
package m2soft.javard.chart.cxchart;

public class AxisX extends Axis {
	String[] data;
	String scale =null;
	Double min =null;
	Double max =null;
	double tickInterval;

	public AxisX(boolean opposite, String lineColor, int lineWidth, Label labels, Title title, String[] data){
		super(opposite,lineColor, lineWidth, labels, title);
		
		this.data = data;	//categories	
	}	
	
	public AxisX(boolean opposite, String lineColor, int lineWidth, Label labels, Title title, int scale, Double min, Double max, double tickInterval){
		super(opposite,lineColor, lineWidth, labels, title);

		// The scale code indexes this table, so 2 gives "linear". A code outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException.
		String[] SCALETYPE = {"none","auto","linear","date"}; 
		this.scale= SCALETYPE[scale];
		
		if(this.scale.equals("linear")){
			// A 0-to-0 range becomes 0 to 100, and other scales leave min and max null. Comparing
			// the Doubles with 0.0 unboxes them, so null arguments throw here.
			if(min==0.0 && max==0.0){
				this.min=0.0; this.max=100.0;
			} else{
				this.min=min; this.max=max;				
			}
		}
		
		this.tickInterval = tickInterval;
	}			
	
	public String[] getData() {
		return data;
	}

	public void setData(String[] data) {
		this.data = data;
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
	
	public double getTickInterval() {
		return tickInterval;
	}

	public void setTickInterval(double tickInterval) {
		this.tickInterval = tickInterval;
	}
}
