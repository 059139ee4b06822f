package m2soft.javard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import m2soft.javard.gui.RDPanel;
import m2soft.javard.gui.RdCtrl;
import m2soft.javard.gui.ServerSideRD;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.object.HTE_Text;
import m2soft.javard.object.KGRectangle;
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
		panel.setOutHouse(new ServerSideRD());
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

	/** The page record (PG) of one page holding the given objects. */
	public static byte[] page(ReportGenerator rg, KObject... objs) throws Exception {
		KPageMap page = new KPageMap(rg);
		for (KObject o : objs) {
			page._InsertObject(o);
		}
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

	/** Opens a report as ServerSideRD.main does and returns its control, ready to save. */
	public static RdCtrl open(File mrd, String params) throws Exception {
		ServerSideRD rd = new ServerSideRD();
		rd.getRdControl().ApplyLicense("0.0.0.0");
		rd.getRdControl().FileOpen(mrd.getPath(), "/rwait /rmessageboxshow [0] " + params);
		return rd.getRdControl();
	}
}
