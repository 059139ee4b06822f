/*
 * Renders report pages into image files through RdCtrl and reads them back with ImageIO. The tests
 * check size against dpi, pixel colours at computed positions, per-page file names, TIFF
 * compression and barcode decoding with ZXing. tiffPages() returns each TIFF page paired with its
 * compression tag value, and MrdFixture.count pixel counts are compared with the expected areas.
 */
package m2soft.javard.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.stream.ImageInputStream;

import org.freehep.graphicsio.emf.EMFGraphics2D;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code93Reader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import m2soft.javard.MrdFixture;
import m2soft.javard.gui.RdCtrl;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;

/** Page images through ImageExporter: PNG, JPEG and BMP, and fax TIFF through the JAI stand-in. */
class ImageExportTest {

	/**
	 * Each test writes into its own JUnit temporary directory.
	 */
	@TempDir
	File dir;

	/** A two-page report: a black rectangle and "one", then "two". */
	RdCtrl twoPages(String params) throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		return MrdFixture.open(MrdFixture.write(new File(dir, "two.mrd"), "",
				MrdFixture.page(rg, MrdFixture.rect(rg, 500, 1500, 3000, 2000, Global.RGB(0, 0, 0)), MrdFixture.text(rg, 500, 2000, 4000, 2600, "one")),
				MrdFixture.page(rg, MrdFixture.text(rg, 500, 2000, 4000, 2600, "two"))), params);
	}

	/** Every page of a TIFF file with its Compression tag. */
	static Object[][] tiffPages(File tif) throws Exception {
		try (ImageInputStream in = ImageIO.createImageInputStream(tif)) {
			// The first reader that accepts the stream is used, and it is set to read from that
			// same stream.
			ImageReader reader = ImageIO.getImageReaders(in).next();
			reader.setInput(in);
			// Passing true makes the reader scan the whole file, so the count includes every page.
			Object[][] pages = new Object[reader.getNumImages(true)][];
			for (int i = 0; i < pages.length; i++) {
				IIOMetadata meta = reader.getImageMetadata(i);
				// The compression is read from each page's own TIFF directory, so pages of one
				// file could differ.
				int compression = TIFFDirectory.createFromMetadata(meta).getTIFFField(BaselineTIFFTagSet.TAG_COMPRESSION).getAsInt(0);
				// The int is boxed to an Integer, so assertEquals against a tag constant compares
				// by value.
				pages[i] = new Object[] { reader.read(i), compression };
			}
			return pages;
		}
	}

	@Test
	void pngShowsThePageAt96Dpi() throws Exception {
		RdCtrl ctl = MrdFixture.open(MrdFixture.staticReport(dir, "Hello page"), "");
		File png = new File(dir, "o.png");
		assertTrue(ctl.SaveAsPngFile(png.getPath()));
		BufferedImage img = ImageIO.read(png);
		// 96 dpi is 0.096 pixels per thousandth of an inch: 8270 * 0.096 = 793.92, truncated to
		// 793.
		assertEquals((int) (8270 * 0.096f), img.getWidth()); // A4 in thousandths of an inch
		// the rectangle (500,1500)-(3000,2000), drawn 250/300 inside the paper
		assertEquals(0xFF0000, img.getRGB((int) ((1750 + 250) * 0.096), (int) ((1750 + 300) * 0.096)) & 0xFFFFFF);
		// The rectangle is 2500 by 500 thousandths, which is 240 by 48 = 11520 pixels. At least
		// 90%, more than 10368 pixels, must be red.
		assertTrue(MrdFixture.count(img, 0xFF0000) > 0.9 * 2500 * 500 * 0.096 * 0.096);
		// Pixel (600,1000) lies well right of and below both the rectangle and the text, so it
		// must show the white paper.
		assertEquals(0xFFFFFF, img.getRGB(600, 1000) & 0xFFFFFF);
	}

	@Test
	void emfPictureShowsInThePng() throws Exception {
		ByteArrayOutputStream emf = new ByteArrayOutputStream();
		// The picture is 120 by 80 and filled with RGB(0,160,0), which is the 0x00A000 counted
		// after export.
		EMFGraphics2D g = new EMFGraphics2D(emf, new Dimension(120, 80));
		g.setDeviceIndependent(true); // asks no screen size of the toolkit
		g.startExport();
		g.setColor(new Color(0, 160, 0));
		g.fillRect(0, 0, 120, 80);
		g.endExport();
		ReportGenerator rg = MrdFixture.generator();
		RdCtrl ctl = MrdFixture.open(MrdFixture.write(new File(dir, "pict.mrd"), "",
				MrdFixture.page(rg, MrdFixture.metaPict(rg, 500, 1500, 3000, 2000, emf.toByteArray()))), "");
		File png = new File(dir, "o.png");
		assertTrue(ctl.SaveAsPngFile(png.getPath()));
		// stretched over the frame (2500 x 500), as a picture is by default
		assertTrue(MrdFixture.count(ImageIO.read(png), 0x00A000) > 0.9 * 2500 * 500 * 0.096 * 0.096);
	}

	@Test
	void code93BoundToAColumnReadsBackAsTheRowValue() throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		rg.getReportInfo().exportInfo.isMrdSave = 1;
		// The data file holds one record, delimited by commas, and its path reaches the report
		// through /rfn.
		File data = MrdFixture.dataFile(new File(dir, "data.txt"), 1, ",");
		RdCtrl ctl = MrdFixture.open(MrdFixture.write(new File(dir, "bc.mrd"), MrdFixture.dataRecords(rg, "data.txt", ","),
				MrdFixture.page(rg, MrdFixture.barcode(rg, 500, 500, 4500, 1500, 25, "NAME"))), "/rfn [" + data + "]");
		File png = new File(dir, "o.png");
		assertTrue(ctl.SaveAsPngFile(png.getPath()));
		BufferedImage img = ImageIO.read(png);
		// ZXing takes a row-major ARGB pixel array of the whole page.
		int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)));
		// TRY_HARDER lets the reader search the full page for the barcode, which must decode to
		// the first record's NAME value.
		assertEquals("Name01", new Code93Reader().decode(bitmap, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText());
	}

	@Test
	void jpegTakesTheImageDpiAndGetsItsExtension() throws Exception {
		RdCtrl ctl = MrdFixture.open(MrdFixture.staticReport(dir, "Hello page"), "/rimagexdpi [150] /rimageydpi [150]");
		// The path has no extension, and type 3 writes a JPEG, so ".jpg" is appended.
		assertTrue(ctl.SaveAsImagefile(new File(dir, "page").getPath(), 3));
		File jpg = new File(dir, "page.jpg");
		try (ImageInputStream in = ImageIO.createImageInputStream(jpg)) {
			ImageReader reader = ImageIO.getImageReaders(in).next();
			reader.setInput(in);
			// 150 dpi is 0.15 pixels per thousandth: 8270 * 0.15 = 1240.5, truncated to 1240.
			assertEquals((int) (8270 * 0.15f), reader.getWidth(0));
			Element jfif = (Element) ((Element) reader.getImageMetadata(0).getAsTree("javax_imageio_jpeg_image_1.0"))
					.getElementsByTagName("app0JFIF").item(0);
			assertEquals("150", jfif.getAttribute("Xdensity"));
			// In JFIF, resUnits 1 means the density is in dots per inch.
			assertEquals("1", jfif.getAttribute("resUnits"));
		}
	}

	@Test
	void bmpOfSeveralPagesWritesOneNumberedFilePerPage() throws Exception {
		assertTrue(twoPages("").SaveAsImagefile(new File(dir, "img.bmp").getPath(), 1));
		// With two pages, the plain name is not written. Each page gets "_n" before the extension.
		assertFalse(new File(dir, "img.bmp").exists());
		BufferedImage one = ImageIO.read(new File(dir, "img_1.bmp"));
		BufferedImage two = ImageIO.read(new File(dir, "img_2.bmp"));
		// The black rectangle covers about 11520 pixels at 96 dpi, so page 1 passes 10000.
		assertTrue(MrdFixture.count(one, 0) > 10000, "the black rectangle");
		assertTrue(MrdFixture.count(two, 0) < 5000, "only the frame and text of page 2");
	}

	@Test
	void faxTiffHoldsEveryPageInOneT6File() throws Exception {
		// format 3: CCITT T.6; 0 for the fifth argument: one file for all pages
		assertTrue(twoPages("").SaveAsFaxFormat(new File(dir, "fax").getPath(), 3, 0, 0, 0, 0));
		Object[][] pages = tiffPages(new File(dir, "fax.tif"));
		assertEquals(2, pages.length);
		BufferedImage first = (BufferedImage) pages[0][0];
		assertEquals(1728, first.getWidth()); // the fax width, whatever the dpi
		assertEquals(BaselineTIFFTagSet.COMPRESSION_CCITT_T_6, pages[0][1]);
		assertEquals(BaselineTIFFTagSet.COMPRESSION_CCITT_T_6, pages[1][1]);
		// Page 1 must hold at least five times the black pixels of page 2, which only the
		// rectangle can give.
		assertTrue(MrdFixture.count(first, 0) > 5 * MrdFixture.count((BufferedImage) pages[1][0], 0), "the black rectangle of page 1");
	}

	@Test
	void faxTiffInSeveralFilesGetsOneNumberedRleFilePerPage() throws Exception {
		// Format 0 writes CCITT RLE, and a fifth argument of 1 splits the pages into numbered
		// files.
		assertTrue(twoPages("").SaveAsFaxFormat(new File(dir, "fax.tif").getPath(), 0, 0, 0, 1, 0));
		assertFalse(new File(dir, "fax.tif").exists());
		for (String name : new String[] { "fax_1.tif", "fax_2.tif" }) {
			Object[][] pages = tiffPages(new File(dir, name));
			assertEquals(1, pages.length);
			assertEquals(BaselineTIFFTagSet.COMPRESSION_CCITT_RLE, pages[0][1]);
		}
	}

	@Test
	void tifImageScaleOnAServerControlDrawsGrayPlainOrDithered() throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		RdCtrl ctl = MrdFixture.open(MrdFixture.write(new File(dir, "gray.mrd"), "",
				MrdFixture.page(rg, MrdFixture.rect(rg, 500, 1500, 3000, 2000, Global.RGB(96, 96, 96)))), "");
		int[] white = new int[2];
		for (int g = 0; g < 2; g++) {
			// The scale is set on the control before each save.
			ctl.SetTifImageScale(g);
			// 2 as the last argument keeps the scale set before
			assertTrue(ctl.SaveAsFaxFormat(new File(dir, "fax" + g).getPath(), 3, 0, 0, 0, 2));
			BufferedImage page = (BufferedImage) tiffPages(new File(dir, "fax" + g + ".tif"))[0][0];
			white[g] = MrdFixture.count(page.getSubimage(170, 340, 500, 80), 0xFFFFFF); // inside the gray rectangle
		}
		// With scale 0, the gray area holds no white pixel at all.
		assertEquals(0, white[0]);
		// With scale 1, more than 20% of the 500 by 80 = 40000 sampled pixels (over 8000) must be
		// white.
		assertTrue(white[1] > 0.2 * 500 * 80, "dithered");
	}
}
