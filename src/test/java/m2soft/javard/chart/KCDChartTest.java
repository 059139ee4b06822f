package m2soft.javard.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import m2soft.javard.model.RECT;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CustomArrayList;

/**
 * A chart is restored from its saved settings, given two data series (the second one empty) and
 * drawn through SetChartLayout, the way the report object does it (DrawChart1 .. DrawChart3).
 */
class KCDChartTest {
	static final int BLUE = 0x3366CC, ORANGE = 0xFF9933, RED = 0xCC0000, GREEN = 0x00AA00;

	final ReportInfo reportInfo = new ReportInfo();

	/** Settings of a chart of the given type, saved with Serialize and loaded into a new chart. */
	KCDChart restored(int chartType, boolean bars) throws Exception {
		KCDChart src = new KCDChart(reportInfo);
		src.m_chartLayout = new ChartLayout();
		src.m_chartLayout.m_chartType = chartType;
		src.m_chartLayout.m_wallPaper = "";
		src.m_xyChart = new XYChart();
		src.m_xyChart.m_backImage = "";
		for (XYChartAxis axis : new XYChartAxis[] {src.m_xyChart.m_axisX, src.m_xyChart.m_axisY, src.m_xyChart.m_axisX2, src.m_xyChart.m_axisY2})
			axis.m_title.m_text = "";
		src.m_pieChart = new PieChart();
		src.m_financeChart = new FinanceChart();
		src.m_angularMeter = new AngularMeter();
		src.m_linearMeter = new LinearMeter();
		src.m_polarChart = new PolarChart();
		ChartTitle title = new ChartTitle();
		title.m_text = "Sales";
		src.m_chartLayout.m_titles.add(title);
		if (bars)
			for (int color : new int[] {BLUE, ORANGE}) {
				XYBarLayer layer = (XYBarLayer) src.m_xyChart.m_layers.get(src.AddXYChartLayer(0));
				layer.m_name = color == BLUE ? "2023" : "2024";
				ChartColor c = new ChartColor();
				c.m_argb = color;
				layer.m_colors.add(c);
			}
		for (int color : new int[] {RED, GREEN, BLUE}) {
			PieChartSector sector = new PieChartSector();
			sector.m_color.m_argb = color;
			src.m_pieChart.m_sectors.add(sector);
		}
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		src.Serialize(new CArchive(saved));
		KCDChart chart = new KCDChart(reportInfo);
		chart.Serialize(new CArchive(new ByteArrayInputStream(saved.toByteArray())));
		return chart;
	}

	static BufferedImage draw(KCDChart chart, String[] labels, double[]... series) {
		chart.m_nDoubleArry = series.length;
		chart.m_pDoubleArry = new CustomArrayList<>();
		for (double[] s : series)
			chart.m_pDoubleArry.add(s);
		chart.m_pLabelArry = new CustomArrayList<>();
		chart.m_pLabelArry.add(labels);
		chart.NewChartViewer();
		if (chart.DrawChart1(new RECT(0, 400, 0, 300)) == 1)
			chart.SetChartLayout(null);
		chart.DrawChart2();
		BufferedImage img = (BufferedImage) chart.layoutCharts();
		chart.DrawChart3();
		return img;
	}

	static int count(BufferedImage img, int rgb) {
		int n = 0;
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				if ((img.getRGB(x, y) & 0xFFFFFF) == rgb)
					n++;
		return n;
	}

	@Test
	void restoredBarChartDrawsItsBars() throws Exception {
		KCDChart chart = restored(1, true);
		assertEquals(2, chart.m_xyChart.m_layers.size());
		BufferedImage img = draw(chart, new String[] {"Q1", "Q2", "Q3", "Q4"}, new double[] {30, 50, 20, 40}, new double[0]);
		assertNotNull(img);
		assertEquals(400, img.getWidth());
		assertEquals(300, img.getHeight());
		assertTrue(count(img, BLUE) > 2000, "the bars of the first series are drawn");
	}

	@Test
	void emptySeriesDrawsNoBarsButKeepsItsLegendKey() throws Exception {
		BufferedImage img = draw(restored(1, true), new String[] {"Q1", "Q2"}, new double[] {30, 50}, new double[0]);
		int orange = count(img, ORANGE);
		assertTrue(orange > 0 && orange < 200, "only the legend key of the empty series: " + orange);
	}

	@Test
	void restoredPieSectorsTakeTheirColoursAndShares() throws Exception {
		KCDChart chart = restored(0, false);
		assertEquals(3, chart.m_pieChart.m_sectors.size());
		BufferedImage img = draw(chart, new String[] {"North", "South", "West"}, new double[] {50, 30, 20}, new double[0]);
		int red = count(img, RED), green = count(img, GREEN), blue = count(img, BLUE);
		assertTrue(red > green && green > blue && blue > 0, red + " " + green + " " + blue);
	}

	@Test
	void pieWithAnEmptyFirstSeriesDrawsNoSectors() throws Exception {
		BufferedImage img = draw(restored(0, false), new String[0], new double[0], new double[] {1, 2});
		assertNotNull(img);
		assertEquals(0, count(img, RED) + count(img, GREEN) + count(img, BLUE));
	}

	@Test
	void svgOutputWritesTheFileAndKeepsNoImage(@TempDir Path dir) throws Exception {
		KCDChart chart = restored(1, true);
		chart.m_nDoubleArry = 1;
		chart.m_pDoubleArry = new CustomArrayList<>();
		chart.m_pDoubleArry.add(new double[] {1, 2});
		chart.NewChartViewer();
		File svg = dir.resolve("chart.svg").toFile();
		chart.SetChartLayout(svg.getPath());
		assertNull(chart.m_imgChart);
		assertTrue(Files.readString(svg.toPath()).contains("<svg"));
	}
}
