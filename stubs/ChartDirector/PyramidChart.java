// Stand-in for ChartDirector's PyramidChart (commercial charting library): flat pyramid, cone or funnel layers in java.awt.
package ChartDirector;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

public class PyramidChart extends BaseChart {
	double[] data = new double[0];
	String[] labels = new String[0];
	PyramidLayer[] layers = new PyramidLayer[0];
	int cx, cy, r, h, joinColor = Chart.SameAsMainColor, joinWidth = 1;
	boolean funnel;
	double gap, elevation, rotation;
	String centerFormat, leftFormat, rightFormat;
	TextBox centerStyle, leftStyle, rightStyle;

	public PyramidChart(int width, int height) {
		super(width, height);
		cx = width / 2;
		cy = height / 2;
		r = Math.min(width, height) * 2 / 5;
		h = height * 4 / 5;
	}

	public PyramidLayer getLayer(int i) {
		return i >= 0 && i < layers.length ? layers[i] : null;
	}

	public TextBox setCenterLabel(String format, String font, double fontSize, int fontColor) {
		centerFormat = format;
		centerStyle = new TextBox(this, null, font, fontSize, fontColor, Chart.Center);
		return centerStyle;
	}

	public TextBox setLeftLabel(String format, String font, double fontSize, int fontColor) {
		leftFormat = format;
		leftStyle = new TextBox(this, null, font, fontSize, fontColor, Chart.Right);
		return leftStyle;
	}

	public TextBox setRightLabel(String format, String font, double fontSize, int fontColor) {
		rightFormat = format;
		rightStyle = new TextBox(this, null, font, fontSize, fontColor, Chart.Left);
		return rightStyle;
	}

	private void size(int x, int y, int r, int h, boolean funnel) {
		cx = x;
		cy = y;
		this.r = r;
		this.h = h;
		this.funnel = funnel;
	}

	/**
	 * A cone is drawn here with the same flat outline as a pyramid, because both pass funnel
	 * false; in ChartDirector a cone has a round cross-section.
	 */
	public void setConeSize(int x, int y, int r, int h) {
		size(x, y, r, h, false);
	}

	public void setFunnelSize(int x, int y, int r, int h) {
		size(x, y, r, h, true);
	}

	public void setPyramidSize(int x, int y, int r, int h) {
		size(x, y, r, h, false);
	}

	public void setData(double[] data, String[] labels) {
		this.data = data == null ? new double[0] : data;
		this.labels = labels == null ? new String[0] : labels;
		layers = new PyramidLayer[this.data.length];
		for (int i = 0; i < layers.length; i++)
			layers[i] = new PyramidLayer();
	}

	public void setJoinLine(int color, int width) {
		joinColor = color;
		joinWidth = width;
	}

	public void setLayerGap(double gap) {
		this.gap = gap;
	}

	/** Kept; the stand-in draws the layers flat. */
	public void setViewAngle(double elevation, double rotation) {
		this.elevation = elevation;
		this.rotation = rotation;
	}

	int layerColor(int i) {
		return i < layers.length && layers[i].color != null ? layers[i].color : dataColor(i);
	}

	String label(int i) {
		return i < labels.length && labels[i] != null ? labels[i] : "";
	}

	@Override
	List<Key> legendKeys() {
		List<Key> keys = new ArrayList<>();
		for (int i = 0; i < data.length; i++)
			keys.add(new Key(label(i), layerColor(i), data[i]));
		return keys;
	}

	/** Half width at height t (0 bottom, 1 top) of the shape. */
	double halfWidth(double t) {
		return funnel ? r * (0.15 + 0.85 * t) : r * (1 - t);
	}

	@Override
	void drawContent(Graphics2D g) {
		double total = 0;
		int count = 0;
		for (double v : data)
			if (!noValue(v) && v > 0) {
				total += v;
				count++;
			}
		if (total <= 0 || h <= 0)
			return;
		double usable = 1 - gap * Math.max(0, count - 1), t = 0, bottom = cy + h / 2.0;
		for (int i = 0; i < data.length; i++) {
			double v = data[i];
			if (noValue(v) || v <= 0)
				continue;
			double t1 = t + v / total * usable;
			// the first layer sits at the bottom of a pyramid and at the top of a funnel
			double lo = funnel ? 1 - t1 : t, hi = funnel ? 1 - t : t1;
			double yLo = bottom - lo * h, yHi = bottom - hi * h, wLo = halfWidth(lo), wHi = halfWidth(hi);
			Path2D p = new Path2D.Double();
			p.moveTo(cx - wLo, yLo);
			p.lineTo(cx + wLo, yLo);
			p.lineTo(cx + wHi, yHi);
			p.lineTo(cx - wHi, yHi);
			p.closePath();
			fill(g, p, layerColor(i));
			stroke(g, p, Chart.LineColor, 0.5);
			final int k = i;
			final double tot = total;
			java.util.function.Function<String, Object> vars = key -> key.equals("percent") ? (Object) (v * 100 / tot)
					: key.equals("label") || key.equals("dataSetName") ? label(k) : field(fields, key, k);
			double ym = (yLo + yHi) / 2, wm = (wLo + wHi) / 2;
			if (centerFormat != null)
				drawText(g, centerStyle, format(centerFormat, v, vars), cx + centerStyle.x, ym + centerStyle.y, Chart.Center);
			int jc = joinColor == Chart.SameAsMainColor ? layerColor(i) : joinColor;
			if (leftFormat != null) {
				stroke(g, new Line2D.Double(cx - wm, ym, cx - r - 10, ym), jc, joinWidth);
				drawText(g, leftStyle, format(leftFormat, v, vars), cx - r - 12 + leftStyle.x, ym + leftStyle.y, Chart.Right);
			}
			if (rightFormat != null) {
				stroke(g, new Line2D.Double(cx + wm, ym, cx + r + 10, ym), jc, joinWidth);
				drawText(g, rightStyle, format(rightFormat, v, vars), cx + r + 12 + rightStyle.x, ym + rightStyle.y, Chart.Left);
			}
			t = t1 + gap;
		}
	}
}
