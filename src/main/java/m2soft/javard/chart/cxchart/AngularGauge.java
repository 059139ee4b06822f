/*
 * Holds every setting of an angular gauge series: its geometry (radius, center, angle span), value
 * range, three levels of tick interval with matching widths, the ring, zone, pointer, tick-label
 * and color arrays, and the data values. The constructor fixes the series type to "gauge", the
 * gauge type to "angular" and the style to "needle", and stores each argument as given. The rest
 * of the class is accessor pairs over those fields.
 */
package m2soft.javard.chart.cxchart;

public class AngularGauge extends Series{		//AngularGauge
	String gaugeType = "angular";
	String gaugeStyle = "needle"; //"radial" || "digi-digitial"
	/**
	 * Radius and center are kept as strings, so they can hold percentages such as "83%" or
	 * expressions rather than plain pixel numbers.
	 */
	String radius=null;
	String[] center=null;  
	/**
	 * The defaults span 180 from -90 to 90, and the constructor always replaces both with its
	 * arguments.
	 */
	double startAngle = -90;
	double endAngle = 90;
	double max=100;
	double min=0;      //min===rangeLow
	/**
	 * By default major ticks fall every 10, minor every 5 and micro every 1. Each interval pairs
	 * with the width field of the same level below.
	 */
	double majorInterval = 10;
	double minorInterval = 5;
	double microInterval =1;
	/**
	 * The widths are boxed Integer, so unlike the double fields they hold null when a caller
	 * passes null.
	 */
	Integer axisWidth = 0;
	Integer majorWidth = 1;
	Integer minorWidth = 1;
	Integer microWidth = 1;	
	TickLabel tickLabel;
	Ring[] ring;
	GaugeZone[] zone;
	Pointer[] pointer;
	Double[] data;
	String[] colors;
	
	/**
	 * Arrays are stored by reference, so later changes the caller makes to them show through in
	 * this gauge.
	 */
	public AngularGauge(DataLabel dataLabels,Double[] data,String name,String radius,String[] center,
							 double startAngle, double endAngle,Ring[] ring, double max, double min, GaugeZone[] zone,
							 double majorInterval, double minorInterval, double microInterval, Integer axisWidth, Integer majorWidth, Integer minorWidth, Integer microWidth,
							 Pointer[] pointer, TickLabel tickLabel, String[] colors){
		super.setType("gauge");
		super.setDataLabels(dataLabels);
		super.setName(name);
		// These reassign the field defaults, so every gauge built here starts as an angular
		// needle; change them afterwards with the setters.
		this.gaugeType = "angular";
		this.gaugeStyle = "needle";
		this.radius = radius;		//#PART_WIDTH-ScaleWidth-MARGIN/2           //날짜까지 여백
		this.center = center;		//[".455*#PART_WIDTH", "83%"] //여백/2; ["52%","75%"]
		this.startAngle=startAngle;
		this.endAngle=endAngle;

		this.max=max;
		this.min=min;

		this.majorInterval = majorInterval;
		this.minorInterval = minorInterval;
		this.microInterval =microInterval;

		this.axisWidth = axisWidth;
		this.majorWidth = majorWidth;
		this.minorWidth = minorWidth;
		this.microWidth = microWidth;		

		this.tickLabel = tickLabel;
		this.ring = ring;

		this.zone = zone;
		this.pointer = pointer;
		
		this.data = data;
		this.colors = colors;
	}
	
	public String getGaugeType() {
		return gaugeType;
	}
	public void setGaugeType(String gaugeType) {
		this.gaugeType = gaugeType;
	}
	public String getGaugeStyle() {
		return gaugeStyle;
	}
	public void setGaugeStyle(String gaugeStyle) {
		this.gaugeStyle = gaugeStyle;
	}
	public String getRadius() { return radius;}
	public void setRadius(String radius) {this.radius = radius; }
	public String[] getCenter() {return center;}
	public void setCenter(String[] center) {this.center = center;}
	public double getStartAngle() {return startAngle;}
	public void setStartAngle(double startAngle) {this.startAngle = startAngle;}
	public double getEndAngle() {return endAngle;}
	public void setEndAngle(double endAngle) {this.endAngle = endAngle;}
	
	public Ring[] getRing() {
		return ring;
	}
	public void setRing(Ring[] ring) {
		this.ring = ring;
	}
    public double getMax() {return max;};
    /**
     * setMax and setMin are overloaded for Integer and double. A plain int argument picks the
     * double form, because widening is preferred over boxing. The Integer form unboxes, so passing
     * null throws NullPointerException.
     */
    public void setMax(Integer max){this.max = max;}	
    public double getMin() {
    	return min;
    }
    public void setMin(Integer min) {this.min = min;	}
    public GaugeZone[] getZone() {return zone;    }
    public void setZone(GaugeZone[] zone) {this.zone = zone;    }
    public double getMajorInterval() { return majorInterval;    }
    public void setMajorInterval(double majorInterval){this.majorInterval = majorInterval;}
    public double getMinorInterval() {return minorInterval;}
    public void setMinorInterval(double minorInterval) {this.minorInterval = minorInterval;}
    public double getMicroInterval() {return microInterval; }
    public void setMicroInterval(double microInterval) {this.microInterval = microInterval;}
    public Integer getAxisWidth() {    	return axisWidth;    }
    public void setAxisWidth(Integer axisWidth) {this.axisWidth = axisWidth;	}
    public Integer getMajorWidth() {return majorWidth;}
    public void setMajorWidth(Integer majorWidth){this.majorWidth = majorWidth;}
    public Integer getMinorWidth() {return minorWidth;}
    public void setMinorWidth(Integer minorWidth){this.minorWidth = minorWidth;}
    public Integer getMicroWidth() {return microWidth;}
    public void setMicroWidth(Integer microWidth){this.microWidth = microWidth;}
    
    public void setMax(double max) {this.max = max;}
    public void setMin(double min) {this.min = min;    }
    public Pointer[] getPointer(){return pointer;	}
    public void setPointer(Pointer[] pointer){	this.pointer = pointer;    }
    public TickLabel getTickLabel() {    	return tickLabel;    }
    public void setTickLabel(TickLabel tickLabel) {this.tickLabel = tickLabel;    }
    public Double[] getData(){return data;    }
    public void setData(Double[] data){this.data = data;  }
    public String[] getColors() {return colors;    }
    public void setColors(String[] colors){this.colors = colors;    }
}
