// Stand-in for ChartDirector's LinearMeter (commercial charting library): a bar scale with zones and pointers.
package ChartDirector;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class LinearMeter extends BaseMeter {
	int x, y, w, h, axisPos = Chart.Left;
	boolean reversed;
	final List<double[]> zones = new ArrayList<>();
	final List<TextBox> zoneLabels = new ArrayList<>();

	public LinearMeter(int width, int height) {
		super(width, height);
	}

	public TextBox addZone(double startValue, double endValue, int color, String label) {
		zones.add(new double[] {startValue, endValue, color});
		TextBox t = new TextBox(this, label, null, 0, Chart.TextColor, Chart.Center);
		zoneLabels.add(t);
		return t;
	}

	/** Kept; the stand-in puts the scale labels on the axis side. */
	public void setLabelPos(boolean labelInside, int labelOffset) {
	}

	public void setMeter(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		w = width;
		h = height;
	}

	public void setMeter(int x, int y, int width, int height, int axisPos, boolean isReversed) {
		setMeter(x, y, width, height);
		this.axisPos = axisPos;
		reversed = isReversed;
	}

	/**
	 * Here the orientation comes from the meter's shape: taller than wide means vertical. In
	 * ChartDirector it comes from axisPos instead: Left or Right makes a vertical meter, Top or
	 * Bottom a horizontal one.
	 */
	boolean vertical() {
		return h > w;
	}

	/** Pixel position along the scale. */
	double pos(double v) {
		double f = reversed ? 1 - frac(v) : frac(v);
		return vertical() ? y + h - f * h : x + f * w;
	}

	Rectangle2D band(double v0, double v1) {
		double a = pos(v0), b = pos(v1);
		return vertical() ? new Rectangle2D.Double(x, Math.min(a, b), w, Math.abs(a - b)) : new Rectangle2D.Double(Math.min(a, b), y, Math.abs(a - b), h);
	}

	@Override
	void drawContent(Graphics2D g) {
		for (int i = 0; i < zones.size(); i++) {
			double[] z = zones.get(i);
			Rectangle2D b = band(z[0], z[1]);
			fill(g, b, (int) z[2]);
			TextBox t = zoneLabels.get(i);
			fill(g, b, t.bgColor);
			stroke(g, b, t.edgeColor, 1);
			drawText(g, t, t.text, b.getCenterX(), b.getCenterY(), Chart.Center);
		}
		Rectangle2D box = new Rectangle2D.Double(x, y, w, h);
		if (axisWidth > 0)
			stroke(g, box, Chart.LineColor, axisWidth);
		boolean v = vertical();
		boolean before = v ? axisPos != Chart.Right : axisPos == Chart.TopCenter;
		double edge = v ? (before ? x : x + w) : (before ? y : y + h), out = before ? -1 : 1, thick = v ? w : h;
		double[][] levels = {ticks(micro), ticks(minor), ticks(major)};
		double[] lengths = {0.2, 0.35, 0.5};
		int[] widths = {microWidth, minorWidth, majorWidth};
		for (int k = 0; k < 3; k++)
			for (double t : levels[k]) {
				double p = pos(t), l = thick * lengths[k];
				stroke(g, v ? new Line2D.Double(edge, p, edge - out * l, p) : new Line2D.Double(p, edge, p, edge - out * l), Chart.LineColor, widths[k]);
			}
		for (double t : levels[2]) {
			double p = pos(t);
			int align = v ? (before ? Chart.Right : Chart.Left) : (before ? Chart.BottomCenter : Chart.TopCenter);
			drawText(g, labelStyle, formatNumber(t, null), v ? edge + out * 4 : p, v ? p : edge + out * 4, align);
		}
		// Every pointer is drawn here as the same triangle, sized by its length and width ratios,
		// and the shape stored by setShape is ignored; ChartDirector draws the chosen shape.
		for (MeterPointer p : pointers) {
			double at = pos(p.value), len = thick * 0.75 * p.lengthRatio, hw = Math.max(3, thick * 0.15 * p.widthRatio);
			double far = v ? (before ? x + w : x) : (before ? y + h : y), dir = before ? -1 : 1;
			Path2D s = new Path2D.Double();
			if (v) {
				s.moveTo(far + dir * len, at);
				s.lineTo(far, at - hw);
				s.lineTo(far, at + hw);
			} else {
				s.moveTo(at, far + dir * len);
				s.lineTo(at - hw, far);
				s.lineTo(at + hw, far);
			}
			s.closePath();
			fill(g, s, p.fillColor);
			stroke(g, s, p.edgeColor, 1);
		}
	}
}
