// Stand-in for ChartDirector's AngularMeter (commercial charting library): a dial with scale, rings, zones and pointers.
package ChartDirector;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class AngularMeter extends BaseMeter {
	int cx, cy, r;
	double startAngle = -90, endAngle = 90;
	final List<int[]> rings = new ArrayList<>();
	final List<double[]> zones = new ArrayList<>();

	public AngularMeter(int width, int height) {
		super(width, height);
		cx = width / 2;
		cy = height / 2;
		r = Math.min(width, height) * 2 / 5;
	}

	public void addRing(int startRadius, int endRadius, int fillColor, int edgeColor) {
		rings.add(new int[] {startRadius, endRadius, fillColor, edgeColor});
	}

	public void addZone(double startValue, double endValue, int fillColor, int edgeColor) {
		zones.add(new double[] {startValue, endValue, fillColor, edgeColor});
	}

	/** Centre, radius and the scale's start and end angles (degrees clockwise from 12 o'clock). */
	public void setMeter(int x, int y, int r, double startAngle, double endAngle) {
		cx = x;
		cy = y;
		this.r = r;
		this.startAngle = startAngle;
		this.endAngle = endAngle;
	}

	double angle(double v) {
		return startAngle + frac(v) * (endAngle - startAngle);
	}

	Point2D at(double angleDeg, double radius) {
		double a = Math.toRadians(angleDeg);
		return new Point2D.Double(cx + Math.sin(a) * radius, cy - Math.cos(a) * radius);
	}

	Arc2D arc(double radius, double a0, double a1, int type) {
		return new Arc2D.Double(cx - radius, cy - radius, 2 * radius, 2 * radius, 90 - a0, -(a1 - a0), type);
	}

	@Override
	void drawContent(Graphics2D g) {
		for (int[] ring : rings) {
			Area a = new Area(new Ellipse2D.Double(cx - ring[1], cy - ring[1], 2 * ring[1], 2 * ring[1]));
			a.subtract(new Area(new Ellipse2D.Double(cx - ring[0], cy - ring[0], 2 * ring[0], 2 * ring[0])));
			fill(g, a, ring[2]);
			stroke(g, a, ring[3], 1);
		}
		for (double[] z : zones) {
			Area a = new Area(arc(r, angle(z[0]), angle(z[1]), Arc2D.PIE));
			a.subtract(new Area(new Ellipse2D.Double(cx - r * 0.7, cy - r * 0.7, r * 1.4, r * 1.4)));
			fill(g, a, (int) z[2]);
			stroke(g, a, (int) z[3], 1);
		}
		if (axisWidth > 0)
			stroke(g, arc(r, startAngle, endAngle, Arc2D.OPEN), Chart.LineColor, axisWidth);
		double[][] levels = {ticks(micro), ticks(minor), ticks(major)};
		double[] lengths = {0.04, 0.07, 0.1};
		int[] widths = {microWidth, minorWidth, majorWidth};
		for (int k = 0; k < 3; k++)
			for (double v : levels[k])
				stroke(g, new Line2D.Double(at(angle(v), r), at(angle(v), r * (1 - lengths[k]))), Chart.LineColor, widths[k]);
		for (double v : levels[2]) {
			Point2D q = at(angle(v), r * 0.8);
			drawText(g, labelStyle, formatNumber(v, null), q.getX(), q.getY(), Chart.Center);
		}
		for (MeterPointer p : pointers) {
			double a = Math.toRadians(angle(p.value)), len = r * 0.9 * p.lengthRatio, w = Math.max(2, r * 0.04 * p.widthRatio);
			double sx = Math.sin(a), sy = -Math.cos(a), nx = -sy, ny = sx;
			Path2D s = new Path2D.Double();
			if (p.shape == 4) {
				stroke(g, new Line2D.Double(cx, cy, cx + sx * len, cy + sy * len), p.fillColor, w / 2);
			} else {
				double back = p.shape == 0 ? w * 2 : 0;
				s.moveTo(cx + sx * len, cy + sy * len);
				s.lineTo(cx + nx * w, cy + ny * w);
				s.lineTo(cx - sx * back, cy - sy * back);
				s.lineTo(cx - nx * w, cy - ny * w);
				s.closePath();
				fill(g, s, p.fillColor);
				stroke(g, s, p.edgeColor, 1);
			}
			Ellipse2D cap = new Ellipse2D.Double(cx - w * 1.5, cy - w * 1.5, w * 3, w * 3);
			fill(g, cap, p.fillColor);
			stroke(g, cap, p.edgeColor, 1);
		}
	}
}
