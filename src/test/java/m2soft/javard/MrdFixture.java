package m2soft.javard;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Assumptions;

import m2soft.javard.gui.RDPanel;
import m2soft.javard.gui.RdCtrl;
import m2soft.javard.gui.ServerSideRD;
import m2soft.javard.model.KHyperLink;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.t_BarCode30;
import m2soft.javard.mrd.CFieldData;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.Select_Object;
import m2soft.javard.object.HTE_Field;
import m2soft.javard.object.HTE_Text;
import m2soft.javard.object.KBarCode;
import m2soft.javard.object.KGRectangle;
import m2soft.javard.object.KGroupBox;
import m2soft.javard.object.KMetaPict;
import m2soft.javard.object.Table;
import m2soft.javard.object.TblCell;
import m2soft.javard.object.TblLine;
import m2soft.javard.util.CxLogger;

/**
 * Test data: small report files written through the program's own page writer
 * (KPageMap._SaveObjects), and the server-side start that opens them.
 */
public class MrdFixture {

	/** A generator as ServerSideRD sets one up: no window, no message boxes. */
	public static ReportGenerator generator() {
		CxLogger.getInstance().setServerSide(true);
		RDPanel panel = new RDPanel(true);
		ServerSideRD out = new ServerSideRD();
		out.setMrdCharset("UTF-16LE"); // strings as a RU file holds them
		panel.setOutHouse(out);
		return panel.getReportGenerator();
	}

	public static KGRectangle rect(ReportGenerator rg, int l, int t, int r, int b, int rgb) throws Exception {
		KGRectangle o = (KGRectangle) rg.getReportInfo().documentInfo.CKGlobal._NewObject(13);
		o._SetPosition(new RECT(l, r, t, b));
		o._Attribute.brush_style = 1;
		o._Attribute.brush_hatch = 7;
		o._Attribute.brush_color = rgb;
		return o;
	}

	public static HTE_Text text(ReportGenerator rg, int l, int t, int r, int b, String s) throws Exception {
		HTE_Text o = new HTE_Text((byte) 20, l, t, r, b, true, rg, false, 0);
		o._SetString(s, 1, 1, false);
		return o;
	}

	/** A metafile picture (KMetaPict) holding the given WMF or EMF file. */
	public static KMetaPict metaPict(ReportGenerator rg, int l, int t, int r, int b, byte[] file) throws Exception {
		KMetaPict o = (KMetaPict) rg.getReportInfo().documentInfo.CKGlobal._NewObject(28);
		o._SetPosition(new RECT(l, r, t, b));
		o.setMeta_file(file);
		return o;
	}

	/** A text with a hyperlink of the given type (0 opens a report, 4 goes to a mark) to target. */
	public static HTE_Text link(ReportGenerator rg, int l, int t, int r, int b, String s, int type, String target) throws Exception {
		HTE_Text o = text(rg, l, t, r, b, s);
		o._Hyperlink = new KHyperLink(rg.getReportInfo());
		o._Hyperlink.nType = type;
		o._Hyperlink.lpRemoteResource = target;
		return o;
	}

	/** A field (kind 21) showing and named name, the mark a hyperlink of type 4 goes to. */
	public static HTE_Field mark(ReportGenerator rg, int l, int t, int r, int b, String name) throws Exception {
		HTE_Field o = (HTE_Field) rg.getReportInfo().documentInfo.CKGlobal._NewObject(21);
		o._SetPosition(new RECT(l, r, t, b));
		o._SetString(name, 1, 1, false);
		o.lpVariableOrg = name;
		return o;
	}

	/** A barcode of the given type (KBarCode's numbers: 25 is Code 93) showing a column. */
	public static KBarCode barcode(ReportGenerator rg, int l, int t, int r, int b, int type, String column) throws Exception {
		KBarCode o = (KBarCode) rg.getReportInfo().documentInfo.CKGlobal._NewObject(31);
		o._SetPosition(new RECT(l, r, t, b));
		t_BarCode30 bc = new t_BarCode30();
		bc.eBarCType = type;
		bc.LogFont = bc.nMaxi_SCMCountryCode = bc.nMaxi_SCMPostalCode = "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DohStreamBuf os = new DohStreamBuf(300, rg.getReportInfo().outHouse);
		os.open(out);
		try {
			os.writeStruct(bc);
		} finally {
			os.close();
		}
		// the settings block a design file carries, which only reading a file sets
		Field data = KBarCode.class.getDeclaredField("m_BarCodeData");
		data.setAccessible(true);
		data.set(o, out.toByteArray());
		o.lpVariable = column;
		return o;
	}

	/** The page record (PG) of one page holding the given objects. */
	public static byte[] page(ReportGenerator rg, KObject... objs) throws Exception {
		KPageMap page = new KPageMap(rg);
		for (KObject o : objs) {
			page._InsertObject(o);
		}
		return record(rg, page);
	}

	/** The page record (PG) of the page, as KPageMap._SaveObjects writes it. */
	public static byte[] record(ReportGenerator rg, KPageMap page) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DohStreamBuf os = new DohStreamBuf(300, rg.getReportInfo().outHouse);
		os.open(out);
		try {
			page._SaveObjects(os);
		} finally {
			os.close();
		}
		return out.toByteArray();
	}

	/** A design file (RU: UTF-16LE text) with the given document records and pages. */
	public static File write(File file, String records, byte[]... pages) throws Exception {
		try (OutputStream f = new FileOutputStream(file)) {
			byte[] ve = "RD6.0u(20240101)_2BC".getBytes("UTF-16LE");
			f.write(("(RU:){(VE:" + ve.length + "){").getBytes("ISO-8859-1"));
			f.write(ve);
			f.write(("}(RS:){4}(BO:){1}" + records).getBytes("ISO-8859-1"));
			for (byte[] p : pages) {
				f.write(p);
			}
			f.write('}');
		}
		return file;
	}

	/** A one-page static report: a red rectangle and a line of text. */
	public static File staticReport(File dir, String text) throws Exception {
		ReportGenerator rg = generator();
		return write(new File(dir, "static.mrd"), "",
				page(rg, rect(rg, 500, 1500, 3000, 2000, Global.RGB(255, 0, 0)), text(rg, 500, 2000, 4000, 2600, text)));
	}

	/** Columns of the data report (FZ/FD): name, type, length. */
	public static final String[][] COLUMNS = { { "NAME", "VARCHAR", "20" }, { "AMOUNT", "NUMERIC", "10" } };

	/**
	 * Document records of a delimited-text list report (RF): file service (FF, FU), data file (FN),
	 * separator (TS), the column layout (FZ, then the FD records written by CFieldData) and the
	 * dataset selecting those columns.
	 */
	public static String dataRecords(ReportGenerator rg, String dataFile, String sep) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DohStreamBuf os = new DohStreamBuf(300, rg.getReportInfo().outHouse);
		os.open(out);
		os.putToken(tag("(RF:)"), 1); // list form: records fill the table rows
		os.putToken(tag("(FF:)"), 1);
		os.putToken(tag("(FU:)"), 1);
		os.putTokenL(tag("(FN:"), dataFile);
		os.putTokenL(Constants.S_FIELDSPRT, sep);
		os.putToken(tag("(FZ:)"), COLUMNS.length);
		StringBuilder select = new StringBuilder();
		for (String[] c : COLUMNS) {
			CFieldData f = new CFieldData();
			f.m_Name = c[0];
			f.m_Type = c[1];
			f.m_Length = Integer.parseInt(c[2]);
			f._SaveYou(os);
			select.append(select.length() > 0 ? "@" : "").append(c[0]);
		}
		// the dataset (DA) with its select list: a report without one fetches nothing
		Select_Object ds = new Select_Object(rg.getReportInfo());
		ds._Select.SetContent(select.toString());
		ds._SaveYou(os);
		return new String(out.toByteArray(), "ISO-8859-1");
	}

	private static byte[] tag(String s) throws Exception {
		return s.getBytes("ISO-8859-1");
	}

	/** A text bound to a column (VR) or, for a script, a summary (SM) such as sum(AMOUNT). */
	public static HTE_Text field(ReportGenerator rg, int l, int t, int r, int b, String column, String script) throws Exception {
		HTE_Text o = text(rg, l, t, r, b, "");
		o.lpVariable = column;
		o.lpSummarize = script;
		return o;
	}

	/**
	 * A table of a header row and a body row, one column per header, each column 1500 wide; the
	 * body cells show the given fields.
	 */
	public static Table table(ReportGenerator rg, int l, int t, String[] heads, String[] fields) throws Exception {
		Table o = new Table((byte) 19, l, t, l + Global.MINFRAMEWIDTH() * heads.length, t + Global.MINFRAMEHEIGHT() * 2, 2,
				heads.length, rg);
		// widen the columns as the designer drags a column line (each move shifts the lines right of it)
		for (TblLine v = o.vheader.fw; v != null; v = v.fw) {
			o.Tbl_MoveRightOfCell(v, 1500 - Global.MINFRAMEWIDTH(), true, (byte) 8);
		}
		for (TblCell c = o.cheader; c != null; c = c.fw) {
			int col = c.left.bId;
			if (c.F_HBCell == 0) {
				((HTE_Text) c.pObj)._SetString(heads[col], 1, 1, false);
			} else {
				c.pObj.lpVariable = fields[col];
			}
		}
		return o;
	}

	/** A group (KGroupBox) holding the given objects, placed at their union. */
	public static KGroupBox group(ReportGenerator rg, KObject... objs) throws Exception {
		KGroupBox g = (KGroupBox) rg.getReportInfo().documentInfo.CKGlobal._NewObject(12);
		RECT r = new RECT(objs[0]._ObjRect);
		for (KObject o : objs) {
			g._AGroupMap._InsertObject(o);
			Global.UnionRect(r, r, o._ObjRect);
		}
		g._SetGroupRect(r);
		return g;
	}

	/** A data file of the given rows "NameNN" SEP NN, UTF-8 with its byte order mark. */
	public static File dataFile(File file, int rows, String sep) throws Exception {
		StringBuilder s = new StringBuilder("\uFEFF");
		for (int i = 1; i <= rows; i++) {
			s.append(String.format("Name%02d%s%d\r\n", i, sep, i));
		}
		Files.write(file.toPath(), s.toString().getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * A data report (report.mrd, one body page) on data.txt (separator ","), which is written with
	 * the given number of rows. Its page: the title "Sales"; a text showing NAME and one showing
	 * sum(AMOUNT); a group (5000,0)-(7000,700) of a blue rectangle and the text "Grouped"; a table
	 * at (500,1000) with the header row "Name | Amount" and a body row showing NAME and AMOUNT,
	 * repeated for each record (46 rows fit on the first page).
	 */
	public static File dataReport(File dir, int rows) throws Exception {
		ReportGenerator rg = generator();
		rg.getReportInfo().exportInfo.isMrdSave = 1; // objects write their VR and SM as a design does
		dataFile(new File(dir, "data.txt"), rows, ",");
		return write(new File(dir, "report.mrd"), dataRecords(rg, "data.txt", ","),
				page(rg, text(rg, 500, 0, 4000, 300, "Sales"),
						field(rg, 500, 400, 2500, 700, "NAME", null),
						field(rg, 2700, 400, 4000, 700, null, "sum(AMOUNT)"),
						group(rg, rect(rg, 5000, 0, 7000, 700, Global.RGB(0, 0, 255)), text(rg, 5000, 200, 7000, 500, "Grouped")),
						table(rg, 500, 1000, new String[] { "Name", "Amount" }, new String[] { "NAME", "AMOUNT" })));
	}

	/** Opens a report as ServerSideRD.main does and returns its control, ready to save. */
	public static RdCtrl open(File mrd, String params) throws Exception {
		ServerSideRD rd = new ServerSideRD();
		rd.getRdControl().ApplyLicense("0.0.0.0");
		rd.getRdControl().FileOpen(mrd.getPath(), "/rwait /rmessageboxshow [0] " + params);
		return rd.getRdControl();
	}

	/** Opens a report as open() does, in a control on the given generator (see generator()). */
	public static RdCtrl open(ReportGenerator rg, File mrd, String params) throws Exception {
		RdCtrl ctl = new RdCtrl(rg.getReportInfo().rdPanel);
		ctl.ApplyLicense("0.0.0.0");
		ctl.FileOpen(mrd.getPath(), "/rwait /rmessageboxshow [0] " + params);
		return ctl;
	}

	/** The pixels of the picture in the colour rgb. */
	public static int count(BufferedImage img, int rgb) {
		int n = 0;
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				if ((img.getRGB(x, y) & 0xFFFFFF) == rgb)
					n++;
		return n;
	}

	/**
	 * Runs main's class with the arguments in a JVM with a screen, as the print dialog (a window
	 * even when not shown) needs: this one's, or Xvfb on xvfbDisplay; skipped without either.
	 */
	public static void runWithScreen(Class<?> main, String xvfbDisplay, String... args) throws Exception {
		String display = System.getenv("DISPLAY");
		Process x = null;
		if (display == null) {
			Assumptions.assumeTrue(new File("/usr/bin/Xvfb").exists());
			x = new ProcessBuilder("Xvfb", display = xvfbDisplay).start();
			Thread.sleep(1000);
		}
		try {
			List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "--add-exports",
					"java.desktop/sun.print=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"), main.getName()));
			cmd.addAll(List.of(args));
			ProcessBuilder pb = new ProcessBuilder(cmd).inheritIO();
			pb.environment().put("DISPLAY", display);
			Assertions.assertEquals(0, pb.start().waitFor());
		} finally {
			if (x != null)
				x.destroy();
		}
	}
}
