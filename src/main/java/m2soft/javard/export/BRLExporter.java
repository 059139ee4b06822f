/*
 * Collects the objects on each page that carry braille data, writes them in reading order into an
 * in-memory page record, and passes that record to an eDotXPressServer, which closeDocument then
 * turns into the output file. The server is created on the first page that has braille objects and
 * is reused for later pages. isSuccess keeps the result of the last page, and file creation needs
 * it to be 0. hasBrailleObj records whether any page added objects at all.
 */
package m2soft.javard.export;

import com.atsoft.eDotXPressServer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import m2soft.javard.model.KObject;
import m2soft.javard.model.SQL2C;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.object.HTE_Frame;
import m2soft.javard.object.Table;
import m2soft.javard.object.TblCell;
import m2soft.javard.script.ParseException;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;

public class BRLExporter extends ExporterBase {

	private eDotXPressServer xpress = null;
	private boolean hasBrailleObj = false;
	private int isSuccess = 0;

	public BRLExporter(final ReportGenerator reportGenerator,
			final String fileName) {
		super(reportGenerator, fileName);
	}

	@Override
	protected void onProcessPage(final KPageMap page, final int pageNumber)
			throws Exception {
		final ArrayList<KObject> tmpObjList = new ArrayList<KObject>();
		for (final KObject obj : page) {
			// Skips null objects and objects flagged _bSkipSaveExcel when saveExceptionObj is set.
			// It also skips non-display objects when bit 0x40000000 of commonParamFlag is set, and
			// objects whose left edge lies right of the page or whose top lies below it.
			if (obj == null
				|| (exportInfo.saveExceptionObj != 0 && obj._bSkipSaveExcel != 0)
				|| (obj._bNoDisplayObj == 1 && (reportInfo.commonParamFlag & 0x40000000) > 0)
				|| documentInfo.PageRect.right < obj._ObjRect.left
				|| documentInfo.PageRect.bottom < obj._ObjRect.top)
				continue;

			// An object with its own braille flag is added whole. Otherwise an object whose _Name
			// is 19 is cast to Table, and each cell object along the chain from cheader through fw
			// is checked. A table that has its own braille data is therefore added once, without
			// its cells.
			if (obj.m_braille != null && obj.m_braille.brlFlag > 0)
				tmpObjList.add(obj);
			else if (obj._Name == 19) {
				final Table table = (Table) obj;
				for (TblCell cell = table.cheader; cell != null; cell = cell.fw) {
					if (cell.pObj.m_braille != null
						&& cell.pObj.m_braille.brlFlag > 0)
						tmpObjList.add(cell.pObj);
				}
			}
		}
		if (tmpObjList.size() == 0)
			return;

		hasBrailleObj = true;

		// Sort Objects
		Collections.sort(tmpObjList, new Comparator<KObject>() {
			@Override
			public int compare(final KObject o1, final KObject o2) {
				int ret = 0;
				// Sorts top to bottom, then left to right: objects at (top 10, left 50) and (top
				// 10, left 20) come out with left 20 first. Equal positions compare as 0, and the
				// stable sort keeps their page order.
				if (o1._ObjRect.top < o2._ObjRect.top)
					ret = -1;
				else if (o1._ObjRect.top > o2._ObjRect.top)
					ret = 1;
				else if (o1._ObjRect.left < o2._ObjRect.left)
					ret = -1;
				else if (o1._ObjRect.left > o2._ObjRect.left)
					ret = 1;
				else
					ret = 0;
				return ret;
			}
		});

		final ByteArrayOutputStream m = new ByteArrayOutputStream();
		final DohStreamBuf buf = new DohStreamBuf(200,
				reportInfo.outHouse);
		try {
			buf.open(m);
			if (xpress == null) {
				xpress = new eDotXPressServer();
				if (eDotXPressServer.loadJNIError)
					throw new Exception("[eDotXPress Error: Load JNI Library Error]");
			}
			// Record layout: a UTF-16LE header line, the tag PG, a short 4, the 1-based page
			// number, the total page count, then each sorted object's own _SaveToBrl output.
			buf.write(("EDOTXPRESS data exchange File V1.0\n")
					.getBytes(Global.getCharset("UTF-16LE")));
			buf.write(Global.getBytesFast("PG"));
			buf.writeShort((short) 4);
			buf.writeShort((short) (pageNumber + 1));
			buf.writeShort((short) documentInfo._NumPage);
			for (final KObject obj : tmpObjList) {
				obj._SaveToBrl(buf, false);
			}
		} finally {
			// The finally block closes both streams even when a write fails. toByteArray still
			// works after this because closing a ByteArrayOutputStream has no effect.
			buf.close();
			m.flush();
			m.close();
		}

		// Hand the page data over to eDotXPress
		final byte[] brlArray = m.toByteArray();

		// A nonzero code releases the server and aborts the export. Because isSuccess stays
		// nonzero, closeDocument then skips file creation.
		isSuccess = xpress.addPageDataArray(brlArray, brlArray.length);
		if (isSuccess != 0) {
			xpress.releaseXPress();
			throw new Exception("[eDotXPress Error: " + isSuccess + "]");
		}
	}

	/**
	 * Evaluates the object's brlScript with RdVisitor into an SQL2C value. HTE_Frame objects
	 * format the value with getFormattedString, and other objects use toString. A parse error
	 * shows loaded string 20099 and any other exception shows its own text; both return null.
	 */
	public static String EvaluateBrlScript(final KObject obj,
			final ReportGenerator reportGenerator) {
		String result = null;
		try {
			final RdVisitor visitor = new RdVisitor(obj.m_braille.brlScript,
					reportGenerator);
			final SQL2C tmpValue = new SQL2C();
			visitor.Evaluate(tmpValue, false);
			if (obj instanceof HTE_Frame) {
				result = ((HTE_Frame) obj).getFormattedString(tmpValue);
			} else
				result = tmpValue.toString();
		} catch (final ParseException e) {
			CxLogger.getInstance().MessageBoxRD(
					Global.loadString(20099), Global.msgTitle,
					2, null);
		} catch (final Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null,
					2, e);
		}
		return result;
	}

	@Override
	protected void closeDocument() {
		final int ret;
		// If no page had braille objects, a message is shown and no file is produced.
		if (hasBrailleObj == false) {
			CxLogger.getInstance().MessageBoxRD(
					Global.loadString(90914), null,
					2, null);
			return;
		}
		if (xpress != null && isSuccess == 0) {
			// A non-empty brlSecretKey selects the encrypted file call, while a null or empty key
			// writes a plain file in brlFormatType. The server is released whether creation
			// succeeds or fails.
			if (exportInfo.brlSecretKey != null
				&& exportInfo.brlSecretKey.length() > 0)
				ret = xpress.createEncryptedBrailleFile(getFilename(),
						exportInfo.brlFormatType, exportInfo.brlSecretKey);
			else
				ret = xpress.createBrailleFile(getFilename(),
						exportInfo.brlFormatType);
			if (ret != 0) {
				CxLogger.getInstance().MessageBoxRD(
						"[eDotXPress Error: " + ret + "]", null,
						2, null);
				xpress.releaseXPress();
				return;
			}
			xpress.releaseXPress();
		}
	}

	@Override
	protected void preProcessPage(KPageMap page, boolean startPage)
			throws Exception {
	}

	@Override
	protected void postProcessPage(KPageMap page) throws Exception {
	}

	@Override
	protected byte getWritingFormat() {
		return 0;
	}

	@Override
	protected String getExportFilename() {
		return getFilename();
	}

	@Override
	protected String getExportExtension() {
		return "brl";
	}

	@Override
	protected boolean checkLicense() {
		return canYouExport(131072);
	}

}
