/*
 * Saves the size-dependent numbers of a chart document and writes scaled copies back when the
 * chart gets a new size. These numbers are pixel positions, margins, tick lengths, font sizes,
 * line widths and panel heights. Backup copies the document into a tree of inner holders that
 * mirrors its structure, and Restore copies those saved values back unchanged. Resize reads only
 * from that tree and writes into the document, so every pass scales from the backed-up values and
 * rounding does not build up. The top-level Resize computes an X ratio, a Y ratio and a uniform
 * ratio, puts the zoom flag and a special ratio into outer fields that nested holders read, and
 * passes all three ratios down. Backup must run before Resize or Restore, and document lists are
 * matched to their snapshots by index.
 */
package m2soft.javard.chart;

import java.util.ArrayList;
import java.util.Vector;

import m2soft.javard.model.SIZE;

/**
 * The holders are inner, non-static classes, so each one reads m_isZoom and m_zoomRatioForSpecial
 * of the ChartResize instance that created it. This is how a single Resize call switches every
 * font and line holder between resize and zoom behaviour.
 */
public class ChartResize {
    /**
     * True only while a pass started through Zoom, or through Resize with isZoom set, is running.
     * When false, fonts and line widths are copied back at their backed-up size, and the
     * ChartLayout double position is not touched.
     */
    public boolean m_isZoom;
    /**
     * Used only by the zoom-mode branches for font sizes, line widths and the layout position.
     * Resize sets it to the uniform ratio, and in zoom mode replaces it with a ratio measured
     * against the old size.
     */
    public double m_zoomRatioForSpecial;

    public ChartResize() {
        m_isZoom = false;
        // A value of 1.0 means no scaling until Resize sets a real ratio; m_isZoom starts false,
        // so the zoom branches are not taken before then anyway.
        m_zoomRatioForSpecial = 1.0f;
    }

    /**
     * Shared rounding helpers; every holder extends this class to get GetZoomed, and the class
     * holds no state of its own.
     */
    public class Base_RS {
        /**
         * Integer scaling without the minimum-of-one rule, so a small nonzero value can round down
         * to 0.
         */
        public int GetZoomed(int val, double zoomRatio) {
            return GetZoomed(val, zoomRatio, false);
        }

        /**
         * Scales an int and rounds half away from zero. When keep1IfNoZero is set, a nonzero input
         * never comes out as 0. Used where something thin must stay visible, such as tick lengths,
         * zoomed line widths, font sizes and polar symbols.
         */
        public int GetZoomed(int val, double zoomRatio, boolean keep1IfNoZero) {
            double dResult = val * zoomRatio;
            // Adds half with the sign of the product, because the int cast truncates toward zero.
            // For example, 2.5 becomes 3.0 and then 3, and -2.5 becomes -3.0 and then -3. A
            // product of exactly 0 takes the -.5 branch and still truncates to 0.
            dResult += (dResult > 0 ? .5 : -.5);
            int zoomed = (int) dResult;

            // Keeps a nonzero input from vanishing. Val 1 at ratio 0.3 gives 0.3 + 0.5 = 0.8,
            // which truncates to 0 and is then forced to 1; val -1 would be forced to -1. A zero
            // input stays 0.
            if (keep1IfNoZero && val != 0 && zoomed == 0) {
                zoomed = ((val > 0) ? 1 : -1);
            }

            return zoomed;
        }

        /**
         * Double overload for values held as doubles; it does not round, so fractions survive, as
         * in the ChartLayout position pair.
         */
        public double GetZoomed(double val, double zoomRatio) {
            return val * zoomRatio;
        }
    }

    /**
     * Saved font size for one ChartFont; every title, axis, label, legend and text-box font in the
     * tree goes through this holder.
     */
    public class ChartFont_RS extends Base_RS {
        public double m_fontSize;

        public void Set(ChartFont src) {
            m_fontSize = src.m_fontSize;
        }    // 복사

        public void Get(ChartFont dst) {
            dst.m_fontSize = m_fontSize;
        }    // 복원

        /**
         * In zoom mode the saved size is first truncated to int, then scaled by the special ratio
         * with the minimum-of-one rule. For example, 10.6 at ratio 0.5 becomes 10, then 5.0 + 0.5
         * = 5.5, then 5. In plain resize mode the saved size is written back unchanged, so text
         * keeps its size when only the chart area changes.
         */
        public void Resize(double zoomRatio, ChartFont dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            if (m_isZoom) {
                dst.m_fontSize = GetZoomed((int) m_fontSize, m_zoomRatioForSpecial, true);
            } else {
                dst.m_fontSize = m_fontSize;
            }
        }
    }

    /**
     * Saved size of one raised effect; unlike fonts it is scaled in both resize and zoom mode.
     */
    public class ChartRaisedEffect_RS extends Base_RS {
        public int m_size;

        public void Set(ChartRaisedEffect src) {
            m_size = src.m_size;
        }    // 복사

        void Get(ChartRaisedEffect dst) {
            dst.m_size = m_size;
        }    // 복원

        public void Resize(double zoomRatio, ChartRaisedEffect dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            // Uses the uniform ratio without the minimum-of-one rule, so a size of 1 at ratio 0.4
            // (0.4 + 0.5 = 0.9, truncated) drops to 0.
            dst.m_size = GetZoomed(m_size, zoomRatio);
        }
    }

    /**
     * Saved state of one title: its font, its raised effect and its pixel position.
     */
    public class ChartTitle_RS extends Base_RS {
        public ChartFont_RS m_font;
        public ChartRaisedEffect_RS m_rasiedEffect;
        int m_posX;                // in pixels
        int m_posY;                // in pixels

        public ChartTitle_RS() {
            m_font = new ChartFont_RS();
            m_rasiedEffect = new ChartRaisedEffect_RS();
        }

        public void Set(ChartTitle src) {
            m_font.Set(src.m_font);
            m_rasiedEffect.Set(src.m_raisedEffect);
            m_posX = src.m_posX;
            m_posY = src.m_posY;
        }    // 복사

        public void Get(ChartTitle dst) {
            m_font.Get(dst.m_font);
            m_rasiedEffect.Get(dst.m_raisedEffect);
            dst.m_posX = m_posX;
            dst.m_posY = m_posY;
        }    // 복원

        /**
         * The position is scaled per axis, X by the horizontal ratio and Y by the vertical one. A
         * title therefore keeps its relative place when width and height change by different
         * amounts. The font and the effect follow their own holders' rules.
         */
        public void Resize(double zoomRatio, ChartTitle dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            m_font.Resize(zoomRatio, dst.m_font, zoomRatioX, zoomRatioY, newSize);
            m_rasiedEffect.Resize(zoomRatio, dst.m_raisedEffect, zoomRatioX, zoomRatioY, newSize);
            dst.m_posX = GetZoomed(m_posX, zoomRatioX);
            dst.m_posY = GetZoomed(m_posY, zoomRatioY);
        }
    }

    /**
     * Snapshot list for the document's titles, kept in the same order as the document list.
     */
    public class ChartTitles_RS extends Base_RS {
        public ArrayList<ChartTitle_RS> m_titles;

        public ChartTitles_RS() {
            m_titles = new ArrayList<ChartTitle_RS>();
        }

        /**
         * Clears and rebuilds the list, so a second Backup replaces the earlier snapshots instead
         * of appending to them. Each title gets a fresh holder at the same index as in src.
         */
        public void Set(ArrayList<ChartTitle> src) {
            m_titles.clear();

            int cnt = src.size();
            for (int i = 0; i < cnt; i++) {
                ChartTitle_RS titleRS = new ChartTitle_RS();
                titleRS.Set(src.get(i));
                m_titles.add(titleRS);
            }
        }    // 복사

        public void Get(ArrayList<ChartTitle> dst) {
            int cnt = m_titles.size();
            int cntDst = dst.size();
            // Pairs snapshots and titles by index and stops at the shorter list. Titles added
            // since Backup are left as they are, and snapshots for titles removed since then are
            // skipped.
            for (int i = 0; i < cnt && i < cntDst; i++) {
                ChartTitle title = dst.get(i);
                m_titles.get(i).Get(title);
            }
        }    // 복원

        public void Resize(double zoomRatio, ArrayList<ChartTitle> dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            int cnt = m_titles.size();
            int cntDst = dst.size();
            // Same index pairing as Get: only the first min(snapshot count, title count) titles
            // are scaled, and any others keep their current values.
            for (int i = 0; i < cnt && i < cntDst; i++) {
                ChartTitle title = dst.get(i);
                m_titles.get(i).Resize(zoomRatio, title, zoomRatioX, zoomRatioY, newSize);
            }
        }
    }

    /**
     * Saves one line width as an int. Resize returns the scaled width instead of writing into a
     * target, so the owner assigns it to its own int field.
     */
    public class ChartLine_RS extends Base_RS {
        public int m_lineWidth;

        public void Set(int src) {
            m_lineWidth = src;
        }

        public int Get() {
            return m_lineWidth;
        }

        public int Resize(double zoomRatio, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            int dst;

            // Only zoom mode scales the width, using the special ratio with the minimum-of-one
            // rule, so a 1-pixel line at ratio 0.3 stays 1. In resize mode the saved width comes
            // back unchanged.
            if (m_isZoom) {
                dst = GetZoomed(m_lineWidth, m_zoomRatioForSpecial, true);
            } else {
                dst = m_lineWidth;
            }

            return dst;
        }
    }

    /**
     * Saved state of one axis title: its font, its raised effect and its gap to the axis.
     */
    public class XYChartAxisTitle_RS extends Base_RS {
        public ChartFont_RS m_font;
        public ChartRaisedEffect_RS m_rasiedEffect;
        public int m_posGap;        // in pixels

        public XYChartAxisTitle_RS() {
            m_font = new ChartFont_RS();
            m_rasiedEffect = new ChartRaisedEffect_RS();
        }

        public void Set(XYChartAxisTitle src) {
            m_font.Set(src.m_font);
            m_rasiedEffect.Set(src.m_raisedEffect);
            m_posGap = src.m_posGap;
        }    // 복사

        public void Get(XYChartAxisTitle dst) {
            m_font.Get(dst.m_font);
            m_rasiedEffect.Get(dst.m_raisedEffect);
            dst.m_posGap = m_posGap;
        }    // 복원

        public void Resize(double zoomRatio, XYChartAxisTitle dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            m_font.Resize(zoomRatio, dst.m_font, zoomRatioX, zoomRatioY, newSize);
            m_rasiedEffect.Resize(zoomRatio, dst.m_raisedEffect, zoomRatioX, zoomRatioY, newSize);
            // The gap uses the uniform ratio. This holder does not see the axis alignment, unlike
            // XYChartAxis_RS, which picks X or Y per field.
            dst.m_posGap = GetZoomed(m_posGap, zoomRatio);
        }
    }

    /**
     * Saved pixel measures of one axis. The line width goes through a ChartLine_RS so it follows
     * the zoom-only rule, while offset, margins and ticks scale in both modes.
     */
    public class XYChartAxis_RS extends Base_RS {
        public int m_offset;                    // in pixels
        public ChartLine_RS m_line;
        public int m_topMargin;                        // in pixels
        public int m_bottomMargin;                    // in pixels
        public int m_majorTickLength;                // in pixels
        public int m_minorTickLength;                // in pixels
        public int m_majorTickSpacing;                        // in pixels
        public int m_minorTickSpacing;                        // in pixels
        public XYChartAxisTitle_RS m_title;
        public ChartFont_RS m_labelFont;

        public XYChartAxis_RS() {
            m_line = new ChartLine_RS();
            m_title = new XYChartAxisTitle_RS();
            m_labelFont = new ChartFont_RS();
        }

        public void Set(XYChartAxis src) {
            m_offset = src.m_offset;
            // The document keeps the axis width in m_width; it goes through the line holder so
            // that Resize applies the zoom-only rule to it.
            m_line.Set(src.m_width);
            m_topMargin = src.m_topMargin;
            m_bottomMargin = src.m_bottomMargin;
            m_majorTickLength = src.m_majorTickLength;
            m_minorTickLength = src.m_minorTickLength;
            m_majorTickSpacing = src.m_majorTickSpacing;
            m_minorTickSpacing = src.m_minorTickSpacing;
            m_title.Set(src.m_title);
            m_labelFont.Set(src.m_labelFont);
        }    // 복사

        public void Get(XYChartAxis dst) {
            dst.m_offset = m_offset;
            dst.m_width = m_line.Get();
            dst.m_topMargin = m_topMargin;
            dst.m_bottomMargin = m_bottomMargin;
            dst.m_majorTickLength = m_majorTickLength;
            dst.m_minorTickLength = m_minorTickLength;
            dst.m_majorTickSpacing = m_majorTickSpacing;
            dst.m_minorTickSpacing = m_minorTickSpacing;
            m_title.Get(dst.m_title);
            m_labelFont.Get(dst.m_labelFont);
        }    // 복원

        // Axes aligned 4 or 6 scale by the X ratio, all others by the Y ratio
        public void Resize(double zoomRatio, XYChartAxis dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            // The alignment is read from dst, the live axis, not from the snapshot. For example,
            // with align 4, X ratio 0.5 and Y ratio 0.75, an offset of 20 becomes 20 * 0.5 + 0.5 =
            // 10.5, truncated to 10.
            dst.m_offset = GetZoomed(m_offset, (dst.m_align != 4 && dst.m_align != 6) ? zoomRatioY : zoomRatioX);
            dst.m_width = m_line.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            dst.m_topMargin = GetZoomed(m_topMargin, (dst.m_align != 4 && dst.m_align != 6) ? zoomRatioY : zoomRatioX);
            dst.m_bottomMargin = GetZoomed(m_bottomMargin, (dst.m_align != 4 && dst.m_align != 6) ? zoomRatioY : zoomRatioX);
            // Tick lengths use the minimum-of-one rule so that ticks stay visible on small charts;
            // spacings and margins may round to 0.
            dst.m_majorTickLength = GetZoomed(m_majorTickLength, (dst.m_align != 4 && dst.m_align != 6) ? zoomRatioY : zoomRatioX, true);
            dst.m_minorTickLength = GetZoomed(m_minorTickLength, (dst.m_align != 4 && dst.m_align != 6) ? zoomRatioY : zoomRatioX, true);
            dst.m_majorTickSpacing = GetZoomed(m_majorTickSpacing, (dst.m_align != 4 && dst.m_align != 6) ? zoomRatioY : zoomRatioX);
            // When the snapshot holds -1 for minor spacing, the step is skipped and dst keeps the
            // value it already has. Scaling it instead would give a different number; at ratio
            // 0.4, -0.4 - 0.5 = -0.9 truncates to 0.
            if (m_minorTickSpacing != -1) {
                dst.m_minorTickSpacing = GetZoomed(m_minorTickSpacing, (dst.m_align != 4 && dst.m_align != 6) ? zoomRatioY : zoomRatioX);
            }
            m_title.Resize(zoomRatio, dst.m_title, zoomRatioX, zoomRatioY, newSize);
            m_labelFont.Resize(zoomRatio, dst.m_labelFont, zoomRatioX, zoomRatioY, newSize);
        }
    }

    /**
     * Saved XY plot-area rectangle in document coordinates.
     */
    public class XYChartPA_RS extends Base_RS {
        public int x;
        public int y;
        public int width;
        public int height;

        public void Set(XYChartPA src) {
            x = src.x;
            y = src.y;
            width = src.width;
            height = src.height;
        }

        public void Get(XYChartPA dst) {
            dst.x = x;
            dst.y = y;
            dst.width = width;
            dst.height = height;
        }

        /**
         * x and width follow the X ratio, y and height the Y ratio, so the plot area stretches
         * with the chart on each axis independently.
         */
        public void Resize(double zoomRatio, XYChartPA dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.x = GetZoomed(x, zoomRatioX);
            dst.y = GetZoomed(y, zoomRatioY);
            dst.width = GetZoomed(width, zoomRatioX);
            dst.height = GetZoomed(height, zoomRatioY);
        }
    }

    /**
     * Saved pie plot area: a centre point and a radius.
     */
    public class PieChartPA_RS extends Base_RS {
        public int x;
        public int y;
        public int r;

        public void Set(PieChartPA src) {
            x = src.x;
            y = src.y;
            r = src.r;
        }

        public void Get(PieChartPA dst) {
            dst.x = x;
            dst.y = y;
            dst.r = r;
        }

        /**
         * The centre moves per axis, but the radius uses the uniform ratio so the pie stays round.
         * For example, radius 100 on an 800x400 original resized to 400x300 gets ratio 300 / 400 =
         * 0.75 and becomes 75.
         */
        public void Resize(double zoomRatio, PieChartPA dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.x = GetZoomed(x, zoomRatioX);
            dst.y = GetZoomed(y, zoomRatioY);
            dst.r = GetZoomed(r, zoomRatio);
        }
    }

    /**
     * Saved pyramid plot area: centre, radius and height.
     */
    public class PyramidChartPA_RS extends Base_RS {
        public int x;
        public int y;
        public int r;
        public int height;

        public void Set(PyramidChartPA src) {
            x = src.x;
            y = src.y;
            r = src.r;
            height = src.height;
        }

        public void Get(PyramidChartPA dst) {
            dst.x = x;
            dst.y = y;
            dst.r = r;
            dst.height = height;
        }

        /**
         * The height is scaled by the uniform ratio like the radius, not by the Y ratio, so the
         * shape keeps its proportions while only the centre follows each axis separately.
         */
        public void Resize(double zoomRatio, PyramidChartPA dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.x = GetZoomed(x, zoomRatioX);
            dst.y = GetZoomed(y, zoomRatioY);
            dst.r = GetZoomed(r, zoomRatio);
            dst.height = GetZoomed(height, zoomRatio);
        }
    }

    /**
     * Saved polar plot area: centre and radius.
     */
    public class PolarChartPA_RS extends Base_RS {
        public int x;
        public int y;
        public int r;

        public void Set(PolarChartPA src) {
            x = src.x;
            y = src.y;
            r = src.r;
        }

        public void Get(PolarChartPA dst) {
            dst.x = x;
            dst.y = y;
            dst.r = r;
        }

        /**
         * Same rule as the pie area: the centre is scaled per axis and the radius uniformly.
         */
        public void Resize(double zoomRatio, PolarChartPA dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.x = GetZoomed(x, zoomRatioX);
            dst.y = GetZoomed(y, zoomRatioY);
            dst.r = GetZoomed(r, zoomRatio);
        }
    }

    /**
     * Keeps the document field value under the name width.
     */
    public class FinanceChartPA_RS extends Base_RS {
        public int width;

        public void Set(FinanceChartPA src) {
            width = src.value;
        }    // 복사

        public void Get(FinanceChartPA dst) {
            dst.value = width;
        }    // 복원

        public void Resize(double zoomRatio, FinanceChartPA dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            // The saved value plays no part here: the document gets newSize.cx directly, which is
            // the full new width in pixels, not a scaled copy of the backed-up number.
            dst.value = newSize.cx;
        }
    }

    /**
     * Saved angular-meter area: centre and radius.
     */
    public class AngularMeterPA_RS extends Base_RS {
        public int x;
        public int y;
        public int r;

        public void Set(AngularMeterPA src) {
            x = src.x;
            y = src.y;
            r = src.r;
        }

        public void Get(AngularMeterPA dst) {
            dst.x = x;
            dst.y = y;
            dst.r = r;
        }

        /**
         * Same pattern as the pie and polar areas: the centre is scaled per axis and the radius by
         * the uniform ratio.
         */
        public void Resize(double zoomRatio, AngularMeterPA dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.x = GetZoomed(x, zoomRatioX);
            dst.y = GetZoomed(y, zoomRatioY);
            dst.r = GetZoomed(r, zoomRatio);
        }
    }

    /**
     * Saved linear-meter rectangle.
     */
    public class LinearMeterPA_RS extends Base_RS {
        public int x;
        public int y;
        public int width;
        public int height;

        public void Set(LinearMeterPA src) {
            x = src.x;
            y = src.y;
            width = src.width;
            height = src.height;
        }

        public void Get(LinearMeterPA dst) {
            dst.x = x;
            dst.y = y;
            dst.width = width;
            dst.height = height;
        }

        /**
         * Scaled per axis like the XY plot area, so the meter stretches independently in width and
         * height.
         */
        public void Resize(double zoomRatio, LinearMeterPA dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.x = GetZoomed(x, zoomRatioX);
            dst.y = GetZoomed(y, zoomRatioY);
            dst.width = GetZoomed(width, zoomRatioX);
            dst.height = GetZoomed(height, zoomRatioY);
        }
    }

    /**
     * Top-level layout snapshot. It holds the overall size, one holder for every plot-area kind,
     * the shared fonts and titles, two raised effects, the legend position and a double position
     * pair.
     */
    public class ChartLayout_RS extends Base_RS {
        public int m_chartWidth;
        public int m_chartHeight;
        public XYChartPA_RS m_xyPA;
        public PieChartPA_RS m_piePA;
        public PyramidChartPA_RS m_pyramidPA;
        public PolarChartPA_RS m_polarPA;
        public AngularMeterPA_RS m_angularPA;
        public LinearMeterPA_RS m_linearPA;
        public FinanceChartPA_RS m_financePA;
        public ChartFont_RS m_defaultFont;
        public ChartTitles_RS m_titles;
        public ChartFont_RS m_labelFont;
        public ChartFont_RS m_legendFont;
        public ChartRaisedEffect_RS m_raisedEffect;
        public ChartRaisedEffect_RS m_labelRaisedEffect;
        public int m_legendX;                // in pixels
        public int m_legendY;                // in pixels
        public double m_positionX;    // in system metrics
        public double m_positionY;    // in system metrics

        public ChartLayout_RS() {
            m_xyPA = new XYChartPA_RS();
            m_piePA = new PieChartPA_RS();
            m_pyramidPA = new PyramidChartPA_RS();
            m_polarPA = new PolarChartPA_RS();
            m_angularPA = new AngularMeterPA_RS();
            m_linearPA = new LinearMeterPA_RS();
            m_financePA = new FinanceChartPA_RS();
            m_defaultFont = new ChartFont_RS();
            m_titles = new ChartTitles_RS();
            m_labelFont = new ChartFont_RS();
            m_legendFont = new ChartFont_RS();
            m_raisedEffect = new ChartRaisedEffect_RS();
            m_labelRaisedEffect = new ChartRaisedEffect_RS();
        }

        /**
         * Every plot-area kind is saved, whichever chart type the document uses, so Resize and
         * Restore treat them all alike.
         */
        public void Set(ChartLayout src) {
            m_chartWidth = src.m_chartWidth;
            m_chartHeight = src.m_chartHeight;
            m_xyPA.Set(src.m_xyPA);
            m_piePA.Set(src.m_piePA);
            m_pyramidPA.Set(src.m_pyramidPA);
            m_polarPA.Set(src.m_polarPA);
            m_angularPA.Set(src.m_angularPA);
            m_linearPA.Set(src.m_linearPA);
            m_financePA.Set(src.m_financePA);
            m_defaultFont.Set(src.m_defaultFont);
            m_titles.Set(src.m_titles);
            m_labelFont.Set(src.m_labelFont);
            m_legendFont.Set(src.m_legendFont);
            m_raisedEffect.Set(src.m_raisedEffect);
            m_labelRaisedEffect.Set(src.m_labelRaisedEffect);
            m_legendX = src.m_legendX;
            m_legendY = src.m_legendY;
            m_positionX = src.m_positionX;
            m_positionY = src.m_positionY;
        }    // 복사

        public void Get(ChartLayout dst) {
            dst.m_chartWidth = m_chartWidth;
            dst.m_chartHeight = m_chartHeight;
            m_xyPA.Get(dst.m_xyPA);
            m_piePA.Get(dst.m_piePA);
            m_pyramidPA.Get(dst.m_pyramidPA);
            m_polarPA.Get(dst.m_polarPA);
            m_angularPA.Get(dst.m_angularPA);
            m_linearPA.Get(dst.m_linearPA);
            m_financePA.Get(dst.m_financePA);
            m_defaultFont.Get(dst.m_defaultFont);
            m_titles.Get(dst.m_titles);
            m_labelFont.Get(dst.m_labelFont);
            m_legendFont.Get(dst.m_legendFont);
            m_raisedEffect.Get(dst.m_raisedEffect);
            m_labelRaisedEffect.Get(dst.m_labelRaisedEffect);
            dst.m_legendX = m_legendX;
            dst.m_legendY = m_legendY;
            dst.m_positionX = m_positionX;
            dst.m_positionY = m_positionY;
        }    // 복원

        public void Resize(double zoomRatio, ChartLayout dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            // These rounded sizes are later overwritten with siNew exactly by the outer Resize, so
            // the document ends at the requested size even when rounding would differ.
            dst.m_chartWidth = GetZoomed(m_chartWidth, zoomRatioX);
            dst.m_chartHeight = GetZoomed(m_chartHeight, zoomRatioY);
            m_xyPA.Resize(zoomRatio, dst.m_xyPA, zoomRatioX, zoomRatioY, newSize);
            m_piePA.Resize(zoomRatio, dst.m_piePA, zoomRatioX, zoomRatioY, newSize);
            m_pyramidPA.Resize(zoomRatio, dst.m_pyramidPA, zoomRatioX, zoomRatioY, newSize);
            m_polarPA.Resize(zoomRatio, dst.m_polarPA, zoomRatioX, zoomRatioY, newSize);
            m_angularPA.Resize(zoomRatio, dst.m_angularPA, zoomRatioX, zoomRatioY, newSize);
            m_linearPA.Resize(zoomRatio, dst.m_linearPA, zoomRatioX, zoomRatioY, newSize);
            m_financePA.Resize(zoomRatio, dst.m_financePA, zoomRatioX, zoomRatioY, newSize);
            m_defaultFont.Resize(zoomRatio, dst.m_defaultFont, zoomRatioX, zoomRatioY, newSize);
            m_titles.Resize(zoomRatio, dst.m_titles, zoomRatioX, zoomRatioY, newSize);
            m_labelFont.Resize(zoomRatio, dst.m_labelFont, zoomRatioX, zoomRatioY, newSize);
            m_legendFont.Resize(zoomRatio, dst.m_legendFont, zoomRatioX, zoomRatioY, newSize);
            m_raisedEffect.Resize(zoomRatio, dst.m_raisedEffect, zoomRatioX, zoomRatioY, newSize);
            m_labelRaisedEffect.Resize(zoomRatio, dst.m_labelRaisedEffect, zoomRatioX, zoomRatioY, newSize);
            // The legend position is scaled per axis, like titles and plot-area corners.
            dst.m_legendX = GetZoomed(m_legendX, zoomRatioX);
            dst.m_legendY = GetZoomed(m_legendY, zoomRatioY);

            // The double position changes only in zoom mode, scaled by the special ratio without
            // rounding. In plain resize mode the document keeps its current value, which can be
            // one written by an earlier zoom pass rather than the backed-up one.
            if (m_isZoom) {
                dst.m_positionX = GetZoomed(m_positionX, m_zoomRatioForSpecial);
                dst.m_positionY = GetZoomed(m_positionY, m_zoomRatioForSpecial);
            }

        }
    }

    /**
     * Snapshot of a variable-length axis collection, read through GetAxisCount and GetAxis and
     * held in the same order.
     */
    public class XYChartAxisMgr_RS extends Base_RS {
        public Vector<XYChartAxis_RS> m_Axes;

        public void Set(XYChartAxisMgr src) {
            // Clears first so that a repeated Backup replaces the old list instead of appending to
            // it.
            Clear();

            int cnt = src.GetAxisCount();
            for (int i = 0; i < cnt; i++) {
                XYChartAxis_RS axisRS = null;
                XYChartAxis axis = src.GetAxis(i);
                axisRS = new XYChartAxis_RS();
                axisRS.Set(axis);

                m_Axes.add(axisRS);
            }
        }    // 복사

        public void Get(XYChartAxisMgr dst) {
            int cnt = m_Axes.size();
            int cntDst = dst.GetAxisCount();
            // Index pairing, as in the other list holders: the loop stops at the shorter of the
            // snapshot list and the document's axis count.
            for (int i = 0; i < cnt && i < cntDst; i++) {
                XYChartAxis_RS axisRS = m_Axes.get(i);
                XYChartAxis axis = dst.GetAxis(i);
                axisRS.Get(axis);
            }
        }    // 복원

        public void Resize(double zoomRatio, XYChartAxisMgr dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            int cnt = m_Axes.size();
            int cntDst = dst.GetAxisCount();
            for (int i = 0; i < cnt && i < cntDst; i++) {
                XYChartAxis_RS axisRS = m_Axes.get(i);
                XYChartAxis axis = dst.GetAxis(i);
                // Each axis applies its own X-or-Y choice from its live alignment.
                axisRS.Resize(zoomRatio, axis, zoomRatioX, zoomRatioY, newSize);
            }
        }

        /**
         * The Vector is created here; Set calls Clear on it, so it has to exist before the first
         * Backup.
         */
        public XYChartAxisMgr_RS() {
            m_Axes = new Vector<XYChartAxis_RS>();
        }

        public void Clear() {
            m_Axes.clear();
        }
    }

    /**
     * Base layer snapshot holding only depth and z-gap, both scaled by the uniform ratio. m_type
     * records which holder class made the snapshot: -1 for this base class, 1 for line and 2 for
     * scatter.
     */
    public class XYChartLayer_RS extends Base_RS {
        public int m_type;
        public int m_layerDepth;
        public int m_layerZGap;

        public XYChartLayer_RS() {
            m_type = -1;
        }

        /**
         * m_type is not copied from src; the constructor of the class chosen in
         * XYChartLayerMgr_RS.Set fixes it.
         */
        public void Set(XYChartLayer src) {
            m_layerDepth = src.m_layerDepth;
            m_layerZGap = src.m_layerZGap;
        }

        public void Get(XYChartLayer dst) {
            dst.m_layerDepth = m_layerDepth;
            dst.m_layerZGap = m_layerZGap;
        }    // 복원

        public void Resize(double zoomRatio, XYChartLayer dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.m_layerDepth = GetZoomed(m_layerDepth, zoomRatio);
            dst.m_layerZGap = GetZoomed(m_layerZGap, zoomRatio);
        }
    }

    /**
     * Adds symbol size and line width for layers of type 1. Its overrides cast src and dst to
     * XYLineLayer, so they must only receive layers of that class; otherwise the cast throws
     * ClassCastException.
     */
    public class XYLineLayer_RS extends XYChartLayer_RS {
        public int m_size;
        public ChartLine_RS m_line;

        public XYLineLayer_RS() {
            super();
            m_type = 1;
            m_line = new ChartLine_RS();
        }

        @Override
        public void Set(XYChartLayer src) {
            m_layerDepth = src.m_layerDepth;
            m_layerZGap = src.m_layerZGap;
            m_size = ((XYLineLayer) src).m_size;
            m_line.Set(((XYLineLayer) src).m_lineWidth);
        }

        @Override
        public void Get(XYChartLayer dst) {
            dst.m_layerDepth = m_layerDepth;
            dst.m_layerZGap = m_layerZGap;
            ((XYLineLayer) dst).m_size = m_size;
            ((XYLineLayer) dst).m_lineWidth = m_line.Get();
        }    // 복원

        @Override
        public void Resize(double zoomRatio, XYChartLayer dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            // The symbol size uses the uniform ratio without the minimum-of-one rule, while the
            // line width follows the zoom-only ChartLine_RS rule, so in plain resize mode only the
            // size changes.
            dst.m_layerDepth = GetZoomed(m_layerDepth, zoomRatio);
            dst.m_layerZGap = GetZoomed(m_layerZGap, zoomRatio);
            ((XYLineLayer) dst).m_size = GetZoomed(m_size, zoomRatio);
            ((XYLineLayer) dst).m_lineWidth = m_line.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
        }
    }

    /**
     * Adds marker size for layers of type 2. Its overrides cast to XYScatterLayer, with the same
     * requirement on the layer class as the line holder.
     */
    public class XYScatterLayer_RS extends XYChartLayer_RS {
        public int m_size;

        public XYScatterLayer_RS() {
            super();
            m_type = 2;
        }

        @Override
        public void Set(XYChartLayer src) {
            m_layerDepth = src.m_layerDepth;
            m_layerZGap = src.m_layerZGap;
            m_size = ((XYScatterLayer) src).m_size;
        }

        @Override
        public void Get(XYChartLayer dst) {
            dst.m_layerDepth = m_layerDepth;
            dst.m_layerZGap = m_layerZGap;
            ((XYScatterLayer) dst).m_size = m_size;
        }    // 복원

        @Override
        public void Resize(double zoomRatio, XYChartLayer dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            // The marker size uses the mean of the two axis ratios rather than the uniform one.
            // For example, X 0.5 and Y 0.75 give 0.625, so size 8 becomes 5.0 + 0.5 = 5.5,
            // truncated to 5.
            dst.m_layerDepth = GetZoomed(m_layerDepth, zoomRatio);
            dst.m_layerZGap = GetZoomed(m_layerZGap, zoomRatio);
            ((XYScatterLayer) dst).m_size = GetZoomed(m_size, (zoomRatioX + zoomRatioY) / 2d);
        }

        public void Clear() {
        }
    }

    /**
     * Holds one snapshot per layer. Each snapshot is of the holder subclass that matched the
     * layer's type at Backup time.
     */
    public class XYChartLayerMgr_RS extends Base_RS {
        public Vector<XYChartLayer_RS> m_layers;

        // Layer type 1 is a line layer, 2 a scatter layer
        public void Set(ArrayList<XYChartLayer> src) {
            // Clears first so that a repeated Backup does not mix holders from two snapshots.
            Clear();

            int cnt = src.size();
            for (int i = 0; i < cnt; i++) {
                XYChartLayer_RS layerRS = null;
                XYChartLayer layer = src.get(i);
                // Any type other than 1 or 2 falls back to the base holder, which saves only depth
                // and z-gap.
                if (layer.GetType() == 1)
                    layerRS = new XYLineLayer_RS();
                else if (layer.GetType() == 2)
                    layerRS = new XYScatterLayer_RS();
                else
                    layerRS = new XYChartLayer_RS();

                // A virtual call, so the subclass override runs and performs its own cast on the
                // layer.
                layerRS.Set(layer);

                m_layers.add(layerRS);
            }
        }    // 복사

        public void Get(ArrayList<XYChartLayer> dst) {
            int cnt = m_layers.size();
            int cntDst = dst.size();
            for (int i = 0; i < cnt && i < cntDst; i++) {
                XYChartLayer_RS layerRS = m_layers.get(i);
                XYChartLayer layer = dst.get(i);
                // Each branch makes the same call, and the override that runs is chosen by the
                // snapshot's class. A type-1 snapshot paired with a layer that is not an
                // XYLineLayer throws ClassCastException from the cast inside the override.
                if (layer.GetType() == 1 && layerRS.m_type == 1)
                    layerRS.Get(layer);
                else if (layer.GetType() == 2 && layerRS.m_type == 2)
                    layerRS.Get(layer);
                else
                    layerRS.Get(layer);
            }
        }    // 복원

        public void Resize(double zoomRatio, ArrayList<XYChartLayer> dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            int cnt = m_layers.size();
            int cntDst = dst.size();
            // Same index pairing and dispatch as Get: the snapshot's class decides which fields
            // are scaled.
            for (int i = 0; i < cnt && i < cntDst; i++) {
                XYChartLayer_RS layerRS = m_layers.get(i);
                XYChartLayer layer = dst.get(i);
                if (layer.GetType() == 1 && layerRS.m_type == 1)
                    layerRS.Resize(zoomRatio, layer, zoomRatioX, zoomRatioY, newSize);
                else if (layer.GetType() == 2 && layerRS.m_type == 2)
                    layerRS.Resize(zoomRatio, layer, zoomRatioX, zoomRatioY, newSize);
                else
                    layerRS.Resize(zoomRatio, layer, zoomRatioX, zoomRatioY, newSize);
            }
        }

        public XYChartLayerMgr_RS() {
            m_layers = new Vector<XYChartLayer_RS>();
        }

        public void Clear() {
            m_layers.clear();
        }
    }

    /**
     * Snapshot of an XY chart: five grid and line widths, four axes, the axis and layer
     * collections, and the chart-level depth and z-gap.
     */
    public class XYChart_RS extends Base_RS {
        public ChartLine_RS m_hMajorLine;
        public ChartLine_RS m_vMajorLine;
        public ChartLine_RS m_hMinorLine;
        public ChartLine_RS m_vMinorLine;
        public ChartLine_RS m_line;

        public XYChartAxis_RS m_axisX;
        public XYChartAxis_RS m_axisY;
        public XYChartAxis_RS m_axisX2;
        public XYChartAxis_RS m_axisY2;
        public XYChartAxisMgr_RS m_exAxes;
        public XYChartLayerMgr_RS m_layers;

        public int m_layerDepth;                    // in pixels
        public int m_layerZGap;                    // in pixels

        public XYChart_RS() {
            m_hMajorLine = new ChartLine_RS();
            m_vMajorLine = new ChartLine_RS();
            m_hMinorLine = new ChartLine_RS();
            m_vMinorLine = new ChartLine_RS();
            m_line = new ChartLine_RS();

            m_axisX = new XYChartAxis_RS();
            m_axisY = new XYChartAxis_RS();
            m_axisX2 = new XYChartAxis_RS();
            m_axisY2 = new XYChartAxis_RS();
            m_exAxes = new XYChartAxisMgr_RS();
            m_layers = new XYChartLayerMgr_RS();
        }

        public void Set(XYChart src) {
            // The widths come from plain int fields of the document and are stored in ChartLine_RS
            // holders, so they scale only in zoom mode.
            m_hMajorLine.Set(src.m_hMajorWidth);
            m_vMajorLine.Set(src.m_vMajorWidth);
            m_hMinorLine.Set(src.m_hMinorWidth);
            m_vMinorLine.Set(src.m_vMinorWidth);
            m_line.Set(src.m_lineWidth);
            m_axisX.Set(src.m_axisX);
            m_axisY.Set(src.m_axisY);
            m_axisX2.Set(src.m_axisX2);
            m_axisY2.Set(src.m_axisY2);
            m_exAxes.Set(src.m_exAxes);
            m_layers.Set(src.m_layers);
            m_layerDepth = src.m_layerDepth;
            m_layerZGap = src.m_layerZGap;
        }    // 복사

        public void Get(XYChart dst) {
            dst.m_hMajorWidth = m_hMajorLine.Get();
            dst.m_vMajorWidth = m_vMajorLine.Get();
            dst.m_hMinorWidth = m_hMinorLine.Get();
            dst.m_vMinorWidth = m_vMinorLine.Get();
            dst.m_lineWidth = m_line.Get();
            m_axisX.Get(dst.m_axisX);
            m_axisY.Get(dst.m_axisY);
            m_axisX2.Get(dst.m_axisX2);
            m_axisY2.Get(dst.m_axisY2);
            m_exAxes.Get(dst.m_exAxes);
            m_layers.Get(dst.m_layers);
            dst.m_layerDepth = m_layerDepth;
            dst.m_layerZGap = m_layerZGap;
        }    // 복원

        /**
         * Each child reads only its own snapshot and writes only its own part of dst, so the order
         * of these calls does not change the result.
         */
        public void Resize(double zoomRatio, XYChart dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.m_hMajorWidth = m_hMajorLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            dst.m_vMajorWidth = m_vMajorLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            dst.m_hMinorWidth = m_hMinorLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            dst.m_vMinorWidth = m_vMinorLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            dst.m_lineWidth = m_line.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            m_axisX.Resize(zoomRatio, dst.m_axisX, zoomRatioX, zoomRatioY, newSize);
            m_axisY.Resize(zoomRatio, dst.m_axisY, zoomRatioX, zoomRatioY, newSize);
            m_axisX2.Resize(zoomRatio, dst.m_axisX2, zoomRatioX, zoomRatioY, newSize);
            m_axisY2.Resize(zoomRatio, dst.m_axisY2, zoomRatioX, zoomRatioY, newSize);
            m_exAxes.Resize(zoomRatio, dst.m_exAxes, zoomRatioX, zoomRatioY, newSize);
            m_layers.Resize(zoomRatio, dst.m_layers, zoomRatioX, zoomRatioY, newSize);
            // Chart-level depth and z-gap use the uniform ratio, the same as the per-layer values.
            dst.m_layerDepth = GetZoomed(m_layerDepth, zoomRatio);
            dst.m_layerZGap = GetZoomed(m_layerZGap, zoomRatio);
        }
    }

    /**
     * Saved explode distance of one pie sector.
     */
    public class PieChartSector_RS extends Base_RS {
        public int m_explodeDistance;            // in pixels

        public PieChartSector_RS() {
        }

        public void Set(PieChartSector src) {
            m_explodeDistance = src.m_explodeDistance;
        }

        public void Get(PieChartSector dst) {
            dst.m_explodeDistance = m_explodeDistance;
        }    // 복원

        public void Resize(double zoomRatio, PieChartSector dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            // The explode distance uses the uniform ratio, the same as the pie radius, so exploded
            // slices stay in proportion to the pie.
            dst.m_explodeDistance = GetZoomed(m_explodeDistance, zoomRatio);
        }
    }

    /**
     * Snapshot list for pie sectors, paired with the document's sectors by index.
     */
    public class PieChartSectors_RS extends Base_RS {
        public Vector<PieChartSector_RS> m_sectors;

        public PieChartSectors_RS() {
            m_sectors = new Vector<PieChartSector_RS>();
        }

        public void Set(ArrayList<PieChartSector> src) {
            // Clears first so that a repeated Backup replaces the old sector snapshots.
            m_sectors.clear();

            int cnt = src.size();
            for (int i = 0; i < cnt; i++) {
                PieChartSector_RS sectorRS = new PieChartSector_RS();
                sectorRS.Set(src.get(i));
                m_sectors.add(sectorRS);
            }
        }    // 복사

        public void Get(ArrayList<PieChartSector> dst) {
            int cnt = m_sectors.size();
            int cntDst = dst.size();
            for (int i = 0; i < cnt && i < cntDst; i++) {
                PieChartSector sector = dst.get(i);
                m_sectors.get(i).Get(sector);
            }
        }    // 복원

        public void Resize(double zoomRatio, ArrayList<PieChartSector> dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            int cnt = m_sectors.size();
            int cntDst = dst.size();
            // Scales only the first min(snapshot count, sector count) sectors; any extra sectors
            // keep their values.
            for (int i = 0; i < cnt && i < cntDst; i++) {
                PieChartSector sector = dst.get(i);
                m_sectors.get(i).Resize(zoomRatio, sector, zoomRatioX, zoomRatioY, newSize);
            }
        }
    }

    /**
     * Saved pie label position, 3D depth and per-sector explode distances.
     */
    public class PieChart_RS extends Base_RS {
        public int m_labelPos;                // y coordinate of lowest label in pixels (only valid for 2D)
        public int m_3dDepth;                        // pie chart depth in pixels (only valid for 3D)
        public PieChartSectors_RS m_sectors;

        public PieChart_RS() {
            m_sectors = new PieChartSectors_RS();
        }

        public void Set(PieChart src) {
            m_labelPos = src.m_labelPos;
            m_3dDepth = src.m_3dDepth;
            m_sectors.Set(src.m_sectors);
        }    // 복사

        public void Get(PieChart dst) {
            dst.m_labelPos = m_labelPos;
            dst.m_3dDepth = m_3dDepth;
            m_sectors.Get(dst.m_sectors);
        }    // 복원

        public void Resize(double zoomRatio, PieChart dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            // When the snapshot holds -1, dst keeps its current label position. Any other value,
            // including 0, is scaled by the uniform ratio.
            if (m_labelPos != -1) dst.m_labelPos = GetZoomed(m_labelPos, zoomRatio);
            dst.m_3dDepth = GetZoomed(m_3dDepth, zoomRatio);
            m_sectors.Resize(zoomRatio, dst.m_sectors, zoomRatioX, zoomRatioY, newSize);
        }
    }

    /**
     * Saved panel heights of a finance chart. Resize rescales them so that the visible panels
     * share the new height.
     */
    public class FinanceChart_RS extends Base_RS {
        public int m_mainHeight;        // height of main price chart in pixels
        public int m_vbHeight;            // height of volume bars chart in pixels
        public int m_rsiHeight;            // height of RSI chart in pixels
        public int m_mmHeight;            // height of momentum chart in pixels
        public int m_ssHeight;            // height of slow stochastic chart in pixels
        public int m_macdHeight;        // height of MACD bars chart in pixels

        public void Set(FinanceChart src) {
            m_mainHeight = src.m_mainHeight;
            m_vbHeight = src.m_vbHeight;
            m_rsiHeight = src.m_rsiHeight;
            m_mmHeight = src.m_mmHeight;
            m_ssHeight = src.m_ssHeight;
            m_macdHeight = src.m_macdHeight;
        }    // 복사

        public void Get(FinanceChart dst) {
            dst.m_mainHeight = m_mainHeight;
            dst.m_vbHeight = m_vbHeight;
            dst.m_rsiHeight = m_rsiHeight;
            dst.m_mmHeight = m_mmHeight;
            dst.m_ssHeight = m_ssHeight;
            dst.m_macdHeight = m_macdHeight;
        }    // 복원

        public void Resize(double zoomRatio, FinanceChart dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            // Sums the saved main height and the saved height of each panel the document currently
            // shows. The show flags come from dst, so panels hidden since Backup do not count.
            int dstHeight = m_mainHeight + (dst.m_showVolBars ? m_vbHeight : 0) + (dst.m_showRSI ? m_rsiHeight : 0) +
                    (dst.m_showMomentum ? m_mmHeight : 0) + (dst.m_showSlowStochastic ? m_ssHeight : 0) + (dst.m_showMACD ? m_macdHeight : 0);
            // The incoming Y ratio is replaced by the new height over this sum. For example, main
            // 200, volume 100 shown, RSI 50 hidden and new height 450 give 450 / 300 = 1.5, so
            // main becomes 300 and volume 150. A sum of 0 makes the ratio infinite or NaN.
            zoomRatioY = (double) newSize.cy / (double) dstHeight;

            // The main panel is always scaled, whatever its flags, because it is always part of
            // the sum.
            dst.m_mainHeight = GetZoomed(m_mainHeight, zoomRatioY);
            // Hidden panels and panels saved with a height of 0 or less are skipped, so dst keeps
            // whatever value it currently holds for them.
            if (dst.m_showVolBars && m_vbHeight > 0) dst.m_vbHeight = GetZoomed(m_vbHeight, zoomRatioY);
            if (dst.m_showRSI && m_rsiHeight > 0) dst.m_rsiHeight = GetZoomed(m_rsiHeight, zoomRatioY);
            if (dst.m_showMomentum && m_mmHeight > 0) dst.m_mmHeight = GetZoomed(m_mmHeight, zoomRatioY);
            if (dst.m_showSlowStochastic && m_ssHeight > 0) dst.m_ssHeight = GetZoomed(m_ssHeight, zoomRatioY);
            if (dst.m_showMACD && m_macdHeight > 0) dst.m_macdHeight = GetZoomed(m_macdHeight, zoomRatioY);
        }
    }

    /**
     * Saved inner and outer radius of one angular-meter ring.
     */
    public class AngularRing_RS extends Base_RS {
        public int m_startRadius;        // in pixels
        public int m_endRadius;            // in pixels

        public void Set(AngularRing src) {
            m_startRadius = src.m_startRadius;
            m_endRadius = src.m_endRadius;
        }

        public void Get(AngularRing dst) {
            dst.m_startRadius = m_startRadius;
            dst.m_endRadius = m_endRadius;
        }    // 복원

        /**
         * Both radii use the uniform ratio, matching the meter radius, so ring thickness keeps its
         * proportion to the dial.
         */
        public void Resize(double zoomRatio, AngularRing dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.m_startRadius = GetZoomed(m_startRadius, zoomRatio);
            dst.m_endRadius = GetZoomed(m_endRadius, zoomRatio);
        }
    }

    /**
     * Snapshot list for meter rings, rebuilt by Set and paired by index in Get and Resize.
     */
    public class AngularRings_RS extends Base_RS {
        public ArrayList<AngularRing_RS> m_rings;

        public AngularRings_RS() {
            m_rings = new ArrayList<AngularRing_RS>();
        }

        public void Set(ArrayList<AngularRing> src) {
            m_rings.clear();

            int cnt = src.size();
            for (int i = 0; i < cnt; i++) {
                AngularRing_RS ringRS = new AngularRing_RS();
                ringRS.Set(src.get(i));
                m_rings.add(ringRS);
            }
        }

        public void Get(ArrayList<AngularRing> dst) {
            int cnt = m_rings.size();
            int cntDst = dst.size();
            for (int i = 0; i < cnt && i < cntDst; i++) {
                AngularRing ring = dst.get(i);
                m_rings.get(i).Get(ring);
            }
        }    // 복원

        public void Resize(double zoomRatio, ArrayList<AngularRing> dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            int cnt = m_rings.size();
            int cntDst = dst.size();
            for (int i = 0; i < cnt && i < cntDst; i++) {
                AngularRing ring = dst.get(i);
                m_rings.get(i).Resize(zoomRatio, ring, zoomRatioX, zoomRatioY, newSize);
            }
        }
    }

    /**
     * Saved position and font of one free text box.
     */
    public class ChartTextBox_RS extends Base_RS {
        public int m_x;                // horizontal text position in pixels or relative units
        public int m_y;                // vertical text position in pixels or relative units
        public ChartFont_RS m_font;        // font used to draw text

        public ChartTextBox_RS() {
            m_font = new ChartFont_RS();
        }

        public void Set(ChartTextBox src) {
            m_x = src.m_x;
            m_y = src.m_y;
            m_font.Set(src.m_font);
        }    // 복사

        public void Get(ChartTextBox dst) {
            dst.m_x = m_x;
            dst.m_y = m_y;
            m_font.Get(dst.m_font);
        }    // 복원

        public void Resize(double zoomRatio, ChartTextBox dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            // The position is scaled per axis, X by zoomRatioX and Y by zoomRatioY. The font
            // follows the zoom-only rule of ChartFont_RS.
            dst.m_x = GetZoomed(m_x, zoomRatioX);
            dst.m_y = GetZoomed(m_y, zoomRatioY);
            m_font.Resize(zoomRatio, dst.m_font, zoomRatioX, zoomRatioY, newSize);
        }
    }

    /**
     * Snapshot list for text boxes, shared by the angular and linear meter holders.
     */
    public class ChartTextBoxs_RS extends Base_RS {
        public ArrayList<ChartTextBox_RS> m_texts;

        public ChartTextBoxs_RS() {
            m_texts = new ArrayList<ChartTextBox_RS>();
        }

        public void Set(ArrayList<ChartTextBox> src) {
            // Clears first so that a repeated Backup replaces the earlier text-box snapshots.
            m_texts.clear();

            int cnt = src.size();
            for (int i = 0; i < cnt; i++) {
                ChartTextBox_RS textRS = new ChartTextBox_RS();
                textRS.Set(src.get(i));
                m_texts.add(textRS);
            }
        }

        public void Get(ArrayList<ChartTextBox> dst) {
            int cnt = m_texts.size();
            int cntDst = dst.size();
            for (int i = 0; i < cnt && i < cntDst; i++) {
                ChartTextBox text = dst.get(i);
                m_texts.get(i).Get(text);
            }
        }    // 복원

        public void Resize(double zoomRatio, ArrayList<ChartTextBox> dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            int cnt = m_texts.size();
            int cntDst = dst.size();
            for (int i = 0; i < cnt && i < cntDst; i++) {
                ChartTextBox text = dst.get(i);
                m_texts.get(i).Resize(zoomRatio, text, zoomRatioX, zoomRatioY, newSize);
            }
        }
    }

    /**
     * Snapshot of an angular meter: four line widths, free text boxes, rings, and the label font
     * held inside the document's label style object.
     */
    public class AngularMeter_RS extends Base_RS {
        public ChartLine_RS m_axisLine;
        public ChartLine_RS m_majorTickLine;
        public ChartLine_RS m_minorTickLine;
        public ChartLine_RS m_microTickLine;
        public ChartTextBoxs_RS m_texts;
        public AngularRings_RS m_rings;
        public ChartFont_RS m_labelFont;

        public AngularMeter_RS() {
            m_axisLine = new ChartLine_RS();
            m_majorTickLine = new ChartLine_RS();
            m_minorTickLine = new ChartLine_RS();
            m_microTickLine = new ChartLine_RS();
            m_texts = new ChartTextBoxs_RS();
            m_rings = new AngularRings_RS();
            m_labelFont = new ChartFont_RS();
        }

        public void Set(AngularMeter src) {
            m_axisLine.Set(src.m_axisWidth);
            m_majorTickLine.Set(src.m_majorTickWidth);
            m_minorTickLine.Set(src.m_minorTickWidth);
            m_microTickLine.Set(src.m_microTickWidth);
            m_texts.Set(src.m_texts);
            m_rings.Set(src.m_rings);
            // The label font is reached through m_labelStyle, so that style object has to exist on
            // the document at Backup, Resize and Restore.
            m_labelFont.Set(src.m_labelStyle.m_font);
        }    // 복사

        public void Get(AngularMeter dst) {
            dst.m_axisWidth = m_axisLine.Get();
            dst.m_majorTickWidth = m_majorTickLine.Get();
            dst.m_minorTickWidth = m_minorTickLine.Get();
            dst.m_microTickWidth = m_microTickLine.Get();
            m_texts.Get(dst.m_texts);
            m_rings.Get(dst.m_rings);
            m_labelFont.Get(dst.m_labelStyle.m_font);
        }    // 복원

        /**
         * The four line widths scale only in zoom mode. Rings scale by the uniform ratio in both
         * modes, and text positions per axis.
         */
        public void Resize(double zoomRatio, AngularMeter dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.m_axisWidth = m_axisLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            dst.m_majorTickWidth = m_majorTickLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            dst.m_minorTickWidth = m_minorTickLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            dst.m_microTickWidth = m_microTickLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            m_texts.Resize(zoomRatio, dst.m_texts, zoomRatioX, zoomRatioY, newSize);
            m_rings.Resize(zoomRatio, dst.m_rings, zoomRatioX, zoomRatioY, newSize);
            m_labelFont.Resize(zoomRatio, dst.m_labelStyle.m_font, zoomRatioX, zoomRatioY, newSize);
        }
    }

    /**
     * Snapshot of a linear meter: the same widths, text boxes and label font as the angular meter,
     * without rings.
     */
    public class LinearMeter_RS extends Base_RS {
        public ChartLine_RS m_axisLine;
        public ChartLine_RS m_majorTickLine;
        public ChartLine_RS m_minorTickLine;
        public ChartLine_RS m_microTickLine;
        public ChartTextBoxs_RS m_texts;
        public ChartFont_RS m_labelFont;

        public LinearMeter_RS() {
            m_axisLine = new ChartLine_RS();
            m_majorTickLine = new ChartLine_RS();
            m_minorTickLine = new ChartLine_RS();
            m_microTickLine = new ChartLine_RS();
            m_texts = new ChartTextBoxs_RS();
            m_labelFont = new ChartFont_RS();
        }

        public void Set(LinearMeter src) {
            m_axisLine.Set(src.m_axisWidth);
            m_majorTickLine.Set(src.m_majorTickWidth);
            m_minorTickLine.Set(src.m_minorTickWidth);
            m_microTickLine.Set(src.m_microTickWidth);
            m_texts.Set(src.m_texts);
            m_labelFont.Set(src.m_labelStyle.m_font);
        }    // 복사

        public void Get(LinearMeter dst) {
            dst.m_axisWidth = m_axisLine.Get();
            dst.m_majorTickWidth = m_majorTickLine.Get();
            dst.m_minorTickWidth = m_minorTickLine.Get();
            dst.m_microTickWidth = m_microTickLine.Get();
            m_texts.Get(dst.m_texts);
            m_labelFont.Get(dst.m_labelStyle.m_font);
        }    // 복원

        /**
         * The widths scale only in zoom mode; text-box positions follow the X and Y ratios in both
         * modes.
         */
        public void Resize(double zoomRatio, LinearMeter dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.m_axisWidth = m_axisLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            dst.m_majorTickWidth = m_majorTickLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            dst.m_minorTickWidth = m_minorTickLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            dst.m_microTickWidth = m_microTickLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            m_texts.Resize(zoomRatio, dst.m_texts, zoomRatioX, zoomRatioY, newSize);
            m_labelFont.Resize(zoomRatio, dst.m_labelStyle.m_font, zoomRatioX, zoomRatioY, newSize);
        }
    }

    /**
     * Saved line width and symbol size of one polar layer.
     */
    public class PolarLayer_RS extends Base_RS {
        public ChartLine_RS m_line;
        public int m_symbolSize;

        public PolarLayer_RS() {
            m_line = new ChartLine_RS();
        }

        public void Set(PolarLayer src) {
            m_line.Set(src.m_width);
            m_symbolSize = src.m_symbolSize;
        }

        public void Get(PolarLayer dst) {
            dst.m_width = m_line.Get();
            dst.m_symbolSize = m_symbolSize;
        }    // 복원

        public void Resize(double zoomRatio, PolarLayer dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.m_width = m_line.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            // The symbol size scales by the uniform ratio in both modes, with the minimum-of-one
            // rule, so a symbol never shrinks to 0; the line width still waits for zoom mode.
            dst.m_symbolSize = GetZoomed(m_symbolSize, zoomRatio, true);
        }
    }

    /**
     * Snapshot of a polar layer collection, read through GetLayerCount and GetLayer in order.
     */
    public class PolarLayerMgr_RS extends Base_RS {
        public Vector<PolarLayer_RS> m_layers;

        public void Set(PolarLayerMgr src) {
            // Clears first so that a repeated Backup replaces the previous layer snapshots.
            Clear();

            int cnt = src.GetLayerCount();
            for (int i = 0; i < cnt; i++) {
                PolarLayer_RS layerRS = new PolarLayer_RS();
                PolarLayer layer = src.GetLayer(i);
                layerRS.Set(layer);
                m_layers.add(layerRS);
            }
        }    // 복사

        public void Get(PolarLayerMgr dst) {
            int cnt = m_layers.size();
            int cntDst = dst.GetLayerCount();
            for (int i = 0; i < cnt && i < cntDst; i++) {
                PolarLayer_RS layerRS = m_layers.get(i);
                PolarLayer layer = dst.GetLayer(i);
                layerRS.Get(layer);
            }
        }    // 복원

        public void Resize(double zoomRatio, PolarLayerMgr dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            int cnt = m_layers.size();
            int cntDst = dst.GetLayerCount();
            // Stops at the shorter of the snapshot list and the document's layer count.
            for (int i = 0; i < cnt && i < cntDst; i++) {
                PolarLayer_RS layerRS = m_layers.get(i);
                PolarLayer layer = dst.GetLayer(i);
                layerRS.Resize(zoomRatio, layer, zoomRatioX, zoomRatioY, newSize);
            }
        }

        public PolarLayerMgr_RS() {
            m_layers = new Vector<PolarLayer_RS>();
        }

        public void Clear() {
            m_layers.clear();
        }
    }

    /**
     * Snapshot of a polar chart: radial and angular grid widths, its layers, and two label fonts
     * held in separate label style objects.
     */
    public class PolarChart_RS extends Base_RS {
        public ChartLine_RS m_rGridLine;
        public ChartLine_RS m_aGridLine;
        public PolarLayerMgr_RS m_layers;
        public ChartFont_RS m_labelFontRadial;
        public ChartFont_RS m_labelFontAngular;

        public PolarChart_RS() {
            m_rGridLine = new ChartLine_RS();
            m_aGridLine = new ChartLine_RS();
            m_layers = new PolarLayerMgr_RS();
            m_labelFontRadial = new ChartFont_RS();
            m_labelFontAngular = new ChartFont_RS();
        }

        public void Set(PolarChart src) {
            m_rGridLine.Set(src.m_rGridWidth);
            m_aGridLine.Set(src.m_aGridWidth);
            m_layers.Set(src.m_layers);
            m_labelFontRadial.Set(src.m_labelStyleRadial.m_font);
            m_labelFontAngular.Set(src.m_labelStyleAngular.m_font);
        }    // 복사

        public void Get(PolarChart dst) {
            dst.m_rGridWidth = m_rGridLine.Get();
            dst.m_aGridWidth = m_aGridLine.Get();
            m_layers.Get(dst.m_layers);
            m_labelFontRadial.Get(dst.m_labelStyleRadial.m_font);
            m_labelFontAngular.Get(dst.m_labelStyleAngular.m_font);
        }    // 복원

        /**
         * Grid widths follow the zoom-only line rule, and the layers apply their own mix of rules.
         */
        public void Resize(double zoomRatio, PolarChart dst, double zoomRatioX, double zoomRatioY, SIZE newSize) {
            dst.m_rGridWidth = m_rGridLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            dst.m_aGridWidth = m_aGridLine.Resize(zoomRatio, zoomRatioX, zoomRatioY, newSize);
            m_layers.Resize(zoomRatio, dst.m_layers, zoomRatioX, zoomRatioY, newSize);
            m_labelFontRadial.Resize(zoomRatio, dst.m_labelStyleRadial.m_font, zoomRatioX, zoomRatioY, newSize);
            m_labelFontAngular.Resize(zoomRatio, dst.m_labelStyleAngular.m_font, zoomRatioX, zoomRatioY, newSize);
        }
    }

    /**
     * One snapshot per document part, created eagerly; Backup recreates any that has been set to
     * null.
     */
    public ChartLayout_RS m_chartLayout = new ChartLayout_RS();
    public XYChart_RS m_xyChart = new XYChart_RS();
    public PieChart_RS m_pieChart = new PieChart_RS();
    public FinanceChart_RS m_financeChart = new FinanceChart_RS();
    public AngularMeter_RS m_angularMeter = new AngularMeter_RS();
    public LinearMeter_RS m_linearMeter = new LinearMeter_RS();
    public PolarChart_RS m_polarChart = new PolarChart_RS();

    /**
     * Copies the current document into the snapshots. Call it while the chart is at its base size,
     * because every later Resize or Zoom scales from what is saved here. Calling it again after a
     * resize makes the resized values the new base.
     */
    public void Backup(KCDChart pDoc) {
        if (m_chartLayout == null) m_chartLayout = new ChartLayout_RS();
        if (m_xyChart == null) m_xyChart = new XYChart_RS();
        if (m_pieChart == null) m_pieChart = new PieChart_RS();
        if (m_financeChart == null) m_financeChart = new FinanceChart_RS();
        if (m_angularMeter == null) m_angularMeter = new AngularMeter_RS();
        if (m_linearMeter == null) m_linearMeter = new LinearMeter_RS();
        if (m_polarChart == null) m_polarChart = new PolarChart_RS();

        // Each Set clears and refills its own lists, so a repeated Backup does not mix old and new
        // entries.
        m_chartLayout.Set(pDoc.m_chartLayout);
        m_xyChart.Set(pDoc.m_xyChart);
        m_pieChart.Set(pDoc.m_pieChart);
        m_financeChart.Set(pDoc.m_financeChart);
        m_angularMeter.Set(pDoc.m_angularMeter);
        m_linearMeter.Set(pDoc.m_linearMeter);
        m_polarChart.Set(pDoc.m_polarChart);
    }

    /**
     * Plain resize: geometry scales, while fonts, line widths and the layout position keep their
     * saved values.
     */
    public double Resize(KCDChart pDoc, SIZE siNew, SIZE siOld) {
        return Resize(pDoc, siNew, siOld, false);
    }

    /**
     * Returns the uniform ratio. siOld matters only in zoom mode, where it sets the special ratio
     * used for fonts, line widths and the layout position.
     */
    public double Resize(KCDChart pDoc, SIZE siNew, SIZE siOld, boolean isZoom) {
        // The original size is read from the snapshot taken by Backup, not from the document,
        // which an earlier pass may already have resized. All three ratios are measured against
        // this size.
        SIZE siOrg = new SIZE(m_chartLayout.m_chartWidth, m_chartLayout.m_chartHeight);

        // The uniform ratio follows the shorter side of the new size
        int newShortLen = siNew.cx < siNew.cy ? siNew.cx : siNew.cy;
        // The side of the original size is chosen by the new size's shorter side, not by the
        // original's own. For example, new 400x300 and original 800x400 give newShortLen 300
        // against siOrg.cy 400, so zoomRatio is 0.75, zoomRatioX 0.5 and zoomRatioY 0.75.
        int orgDestLen = siNew.cx < siNew.cy ? siOrg.cx : siOrg.cy;

        // A saved side of 0, as before any Backup, gives an infinite or NaN ratio; GetZoomed then
        // casts products to extreme int values or to 0.
        double zoomRatioX = (double) siNew.cx / (double) siOrg.cx;
        double zoomRatioY = (double) siNew.cy / (double) siOrg.cy;
        double zoomRatio = (double) newShortLen / (double) orgDestLen;

        // Both shared fields are set before any holder runs, because ChartFont_RS, ChartLine_RS
        // and ChartLayout_RS read them during their Resize.
        m_zoomRatioForSpecial = zoomRatio;
        m_isZoom = isZoom;

        // In zoom mode the special ratio is measured against the matching side of siOld. For
        // example, a shorter new side of 300 against siOld.cy 600 gives 0.5, so a saved 12-point
        // font becomes 6. The other ratios still use the saved original size.
        if (isZoom && siOrg != siOld) {
            int oldDestLen = siNew.cx < siNew.cy ? siOld.cx : siOld.cy;

            double zoomRatio2 = (double) newShortLen / (double) oldDestLen;

            m_zoomRatioForSpecial = zoomRatio2;
        }

        // Each snapshot writes into the matching part of the document. siNew is passed on so that
        // the finance holders can use the absolute new size.
        m_chartLayout.Resize(zoomRatio, pDoc.m_chartLayout, zoomRatioX, zoomRatioY, siNew);
        m_xyChart.Resize(zoomRatio, pDoc.m_xyChart, zoomRatioX, zoomRatioY, siNew);
        m_pieChart.Resize(zoomRatio, pDoc.m_pieChart, zoomRatioX, zoomRatioY, siNew);
        m_financeChart.Resize(zoomRatio, pDoc.m_financeChart, zoomRatioX, zoomRatioY, siNew);
        m_angularMeter.Resize(zoomRatio, pDoc.m_angularMeter, zoomRatioX, zoomRatioY, siNew);
        m_linearMeter.Resize(zoomRatio, pDoc.m_linearMeter, zoomRatioX, zoomRatioY, siNew);
        m_polarChart.Resize(zoomRatio, pDoc.m_polarChart, zoomRatioX, zoomRatioY, siNew);

        // Replaces the rounded sizes written by ChartLayout_RS, so the stored chart size is
        // exactly siNew.
        pDoc.m_chartLayout.m_chartWidth = siNew.cx;
        pDoc.m_chartLayout.m_chartHeight = siNew.cy;

        return zoomRatio;
    }

    /**
     * Resize with zoom mode on, so fonts, line widths and the layout position are scaled as well.
     */
    public double Zoom(KCDChart pDoc, SIZE siNew, SIZE siOld) {
        return Resize(pDoc, siNew, siOld, true);
    }

    /**
     * Writes every saved value back unscaled for the parts each holder covers, undoing earlier
     * resize and zoom passes. m_isZoom and m_zoomRatioForSpecial keep the values the last Resize
     * set.
     */
    public void Restore(KCDChart pDoc) {
        m_chartLayout.Get(pDoc.m_chartLayout);
        m_xyChart.Get(pDoc.m_xyChart);
        m_pieChart.Get(pDoc.m_pieChart);
        m_financeChart.Get(pDoc.m_financeChart);
        m_angularMeter.Get(pDoc.m_angularMeter);
        m_linearMeter.Get(pDoc.m_linearMeter);
        m_polarChart.Get(pDoc.m_polarChart);
    }
}
