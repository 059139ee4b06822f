// Stand-in for ChartDirector's BaseMeter (commercial charting library): scale, ticks and pointers shared by the meters.
package ChartDirector;

import java.util.ArrayList;
import java.util.List;

public class BaseMeter extends BaseChart {
	double lo = 0, hi = 100, major = 10, minor = 5, micro = 1;
	int axisWidth = 1, majorWidth = 1, minorWidth = 1, microWidth = 1;
	final List<MeterPointer> pointers = new ArrayList<>();
	final TextBox labelStyle = new TextBox(this, null, null, 0, Chart.TextColor, Chart.Center);

	BaseMeter(int width, int height) {
		super(width, height);
	}

	public MeterPointer addPointer(double value, int fillColor, int edgeColor) {
		MeterPointer p = new MeterPointer(value, fillColor, edgeColor);
		pointers.add(p);
		return p;
	}

	public TextBox setLabelStyle(String font, double fontSize, int fontColor) {
		labelStyle.fontName = font;
		labelStyle.fontSize = fontSize;
		labelStyle.fontColor = fontColor;
		return labelStyle;
	}

	public void setLineWidth(int axisWidth, int majorTickWidth, int minorTickWidth, int microTickWidth) {
		this.axisWidth = axisWidth;
		majorWidth = majorTickWidth;
		minorWidth = minorTickWidth;
		microWidth = microTickWidth;
	}

	public void setScale(double lowerLimit, double upperLimit, double majorTickInc, double minorTickInc, double microTickInc) {
		lo = lowerLimit;
		hi = upperLimit;
		major = majorTickInc;
		minor = minorTickInc;
		micro = microTickInc;
	}

	/** Position 0..1 of a value on the scale, clamped. */
	double frac(double v) {
		return hi == lo ? 0 : Math.max(0, Math.min(1, (v - lo) / (hi - lo)));
	}

	/** Tick values of one level (empty for a zero or too fine increment). */
	double[] ticks(double inc) {
		if (!(inc > 0) || (hi - lo) / inc > 500)
			return new double[0];
		return Axis.ticks(lo, hi, inc);
	}
}
