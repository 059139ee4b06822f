/*
 * Y axis counterpart of AxisX's scaled form. It maps the scale code to its name, keeps min and max
 * only for a linear scale, and stores the tick interval.
 */
package m2soft.javard.chart.cxchart;

public class AxisY extends Axis {
	String scale =null;
	Double min =null;
	Double max =null;
	double tickInterval;


	public AxisY(boolean opposite, String lineColor, int lineWidth, Label labels, Title title, int scale, Double min, Double max, double tickInterval){
		super(opposite,lineColor, lineWidth, labels, title);

		String[] SCALETYPE = {"none","auto","linear","date"}; 
		this.scale= SCALETYPE[scale];
		if(this.scale.equals("linear")){
			// An all-zero range becomes a default, so (0.0, 0.0) yields min 0 and max 100.
			// Non-linear scales leave both null.
			if(min==0.0 && max==0.0){
				this.min=0.0; this.max=100.0;
			} else{
				this.min=min; this.max=max;				
			}
		}
		
		this.tickInterval = tickInterval;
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
