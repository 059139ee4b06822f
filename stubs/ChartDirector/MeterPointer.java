// Stand-in for ChartDirector's MeterPointer (commercial charting library): a pointer at a value on a meter.
package ChartDirector;

public class MeterPointer {
	final double value;
	final int fillColor, edgeColor;
	int shape;
	double lengthRatio = 1, widthRatio = 1;

	MeterPointer(double value, int fillColor, int edgeColor) {
		this.value = value;
		this.fillColor = fillColor;
		this.edgeColor = edgeColor;
	}

	/** Shape 0 diamond, 1 triangle, 2 and 3 arrow, 4 line, others pencil. */
	public void setShape(int shape, double lengthRatio, double widthRatio) {
		this.shape = shape;
		this.lengthRatio = lengthRatio;
		this.widthRatio = widthRatio;
	}
}
