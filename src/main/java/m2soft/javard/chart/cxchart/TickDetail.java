/*
 * Holds tick settings for an axis: major, minor and sub-minor intervals, the line width for each,
 * and an axis line width. Getters return the stored values, and setters replace them one at a
 * time.
 */
package m2soft.javard.chart.cxchart;

public class TickDetail
{		
	double majorInterval = 10;   // Major interval
	double minorInterval = 5;    // Minor interval
	double microInterval = 1;   // Sub-minor interval
	Integer axisWidth = 0; 
	Integer majorWidth = 1;
	Integer minorWidth = 1; 
	Integer microWidth = 1; 
	
	public TickDetail(double majorInterval, double minorInterval, double microInterval,
		Integer axisWidth, 
		Integer majorWidth,
		Integer minorWidth,			
		Integer microWidth)
	{		
		// Nothing checks that major exceeds minor or that any interval is positive; the values are
		// stored as given.
		this.majorInterval= majorInterval;
		this.minorInterval= minorInterval;
		this.microInterval= microInterval;	

		this.axisWidth=axisWidth;
		this.majorWidth=majorWidth;
		this.minorWidth=minorWidth;
		this.microWidth=microWidth;
		
	}
	
	/**
	 * Leaves axisWidth at its initial value of 0, which is the only difference from the
	 * constructor above.
	 */
	public TickDetail(double majorInterval, double minorInterval, double microInterval, 
		Integer majorWidth,
		Integer minorWidth,			
		Integer microWidth)
	{		
		this.majorInterval= majorInterval;
		this.minorInterval= minorInterval;
		this.microInterval= microInterval;	

		this.majorWidth=majorWidth;
		this.minorWidth=minorWidth;
		this.microWidth=microWidth;
		
	}

	public double getMajorInterval() {
		return this.majorInterval;
	}

	/**
	 * Takes an Integer and widens it to double, so only whole intervals can be set here, and a
	 * null argument throws NullPointerException on unboxing. Fractional values can come only from
	 * a constructor. The same holds for the other two interval setters.
	 */
	public void setMajorInterval(Integer majorInterval) {
		this.majorInterval = majorInterval;
	}

	public double getMinorInterval() {
		return this.minorInterval;
	}

	public void setMinorInterval(Integer minorInterval) {
		this.minorInterval = minorInterval;
	}

	public double getMicroInterval() {
		return this.microInterval;
	}

	public void setMicroInterval(Integer microInterval) {
		this.microInterval = microInterval;
	}

	public Integer getAxisWidth() {
		return this.axisWidth;
	}

	public void setAxisWidth(Integer axisWidth) {
		this.axisWidth = axisWidth;
	}

	public Integer getMajorWidth() {
		return this.majorWidth;
	}

	public void setMajorWidth(Integer majorWidth) {
		this.majorWidth = majorWidth;
	}

	public Integer getMinorWidth() {
		return this.minorWidth;
	}

	public void setMinorWidth(Integer minorWidth) {
		this.minorWidth = minorWidth;
	}

	public Integer getMicroWidth() {
		return this.microWidth;
	}

	public void setMicroWidth(Integer microWidth) {
		this.microWidth = microWidth;
	}
}
