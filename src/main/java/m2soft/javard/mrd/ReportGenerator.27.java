package m2soft.javard.mrd;

import java.io.File;
import java.io.IOException;
import m2soft.javard.dynamic.lib.drm.DrmLib;
import m2soft.javard.export.BRLExporter;
import m2soft.javard.export.CertPDFExporter;
import m2soft.javard.export.CertPDFExporter2;
import m2soft.javard.export.Exporter;
import m2soft.javard.export.HTML5Exporter;
import m2soft.javard.export.HTMLExporter;
import m2soft.javard.export.HWPExporter;
import m2soft.javard.export.ImageExporter;
import m2soft.javard.export.MRRExporter;
import m2soft.javard.export.MRRMLExporter;
import m2soft.javard.export.PDFDrawExporter;
import m2soft.javard.export.PDFExporter;
import m2soft.javard.export.PPTApiExporter;
import m2soft.javard.export.PPTExporter;
import m2soft.javard.export.SimpleSWFExporter;
import m2soft.javard.export.TextExporter;
import m2soft.javard.export.WW8Exporter;
import m2soft.javard.export.XLSExporter;
import m2soft.javard.export.XMLExporter;
import m2soft.javard.model.STR;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {

	private ReportInfo reportInfo = null;
	private Object nodeAllBodyPage = null;
	private boolean IsNewFile = true;

	/**
	 * Maps an export type code to its exporter and returns null for any code not listed, which
	 * makes saveExportFile return false.
	 */
	private Exporter getExporter(int exportType, String exportFilename, String formatExt, Object extraParameter) throws IOException {
		Exporter exporter = null;
		ExportInfo exportInfo = reportInfo.exportInfo;

		switch (exportType) {
		case 1:		
			exporter = new MRRExporter(this, exportFilename);
			break;
		case 2:		
		case 19:				
			exporter = new XLSExporter(this, exportFilename, "xslx".equals(formatExt));
			break;
		// Type 18 records itself in saveFileType and then falls through to case 3, so both codes
		// use TextExporter.
		case 18:
			reportInfo.exportInfo.saveFileType = 18;
		case 3:
			// A missing or non-Boolean extraParameter becomes false here and in the image and SWF
			// cases.
			if (!(extraParameter instanceof Boolean)) extraParameter = new Boolean(false);
			exporter = new TextExporter(this, exportFilename, (Boolean)extraParameter);
			break;
		case 4:
		case 22:
		case 23:
		case 24:
			exporter = new MRRMLExporter(this, exportFilename);
			break;
		case 5:
			if (exportInfo.isPdfExportApiType) {
				exporter = new PDFExporter(this, exportFilename);
			} else {
				exporter = new PDFDrawExporter(this, exportFilename);
			}
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 27:
			if (!(extraParameter instanceof Boolean)) extraParameter = new Boolean(false);
			exporter = new ImageExporter(this, exportFilename, exportType, formatExt, (Boolean)extraParameter);
			break;
		case 10:
			exporter = new XMLExporter(this, exportFilename);
			break;
		case 11: 
		case 17: 
			exporter = new HWPExporter(this, exportFilename);
			break;
		case 12: 
			exporter = new HTMLExporter(this, exportFilename);
			break;
		case 14: 
		case 16: 
			exporter = new WW8Exporter(this, exportFilename);
			break;
		case 15:
			if (exportInfo.isPptExportApiType) {
				exporter = new PPTApiExporter(this, exportFilename, false);
			} else {
				exporter = new PPTExporter(this, exportFilename);
			}
			break;
		case 26:
			if (!(extraParameter instanceof Boolean)) extraParameter = new Boolean(false);
			exporter = new SimpleSWFExporter(this, exportFilename, (Boolean)extraParameter);
			break;
		case 29: 
			exporter = new HTML5Exporter(this, exportFilename);
			break;
		case 32:
			exporter = new XLSExporter(this, exportFilename, true);		
			break;
		case 33:
			// For 33 and 34, extraParameter must be a String or null, or the cast throws
			// ClassCastException.
			exporter = new CertPDFExporter(this, exportFilename, (String)extraParameter);
			break;
		case 34:
			exporter = new CertPDFExporter2(this, exportFilename, (String)extraParameter);
			break;
		case 35:
			exporter = new PPTApiExporter(this, exportFilename, true);
			break;
		case 36:
			exporter = new BRLExporter(this, exportFilename);
			break;
		}
		return exporter;
	}

	public boolean saveExportFile(int exportType, String exportFilename) throws Exception {
		// -1 : NO_ARGUMENT
		return saveExportFile(exportType, exportFilename, -1, -1);
	}

	public boolean saveExportFile(int exportType, String exportFilename, int startPage, int endPage) throws Exception {
		return saveExportFile(exportType, exportFilename, startPage, endPage, null);
	}

	public boolean saveExportFile(int exportType, String exportFilename, int startPage, int endPage, String formatExt) throws Exception {
		return saveExportFile(exportType, exportFilename, startPage, endPage, formatExt, null);
	}

	public boolean saveExportFile(int exportType, String exportFilename, int startPage, int endPage, String formatExt, Object extraParameter) throws Exception {

		// refuse to overwrite an existing file when this flag is set
		if ((reportInfo.commonFlag2 & 0x100000) > 0) {
			File file = new File(exportFilename); 
			if (file.exists() && file.canRead()) {
				String msg = Global.loadString(13501)+"["+exportFilename+"]"; 
				CxLogger.getInstance().MessageBoxRD(msg, Global.msgTitle, 2, null);
				throw new IOException(msg);
			}
		}

		if (exportType == 0) exportType = getExportType(formatExt);
		ExportInfo exportInfo = reportInfo.exportInfo;

		// 페이지 지정된 pdf export/print
		if (exportType == 5 && (exportInfo.exportOpt == 4 || exportInfo.exportOpt==7)) {
			return savePDFSubPage(exportFilename, startPage, endPage);
		}

		String ssrServerAddr = null;
		boolean exportTypeFlag = false;
		switch (exportType) {
		case 1:		
			ssrServerAddr = exportInfo.ssrServerAddr_mrr;
			exportTypeFlag = exportInfo.exportType_mrr;
			formatExt = "mrr";
			break;
		case 2:		
			ssrServerAddr = exportInfo.ssrServerAddr_xls;
			exportTypeFlag = exportInfo.exportType_xls;
			formatExt = "xls";
			break;
		case 5:
			ssrServerAddr = exportInfo.ssrServerAddr_pdf;
			exportTypeFlag = exportInfo.exportType_pdf;
			formatExt = "pdf";
			break;
		case 14: 
			ssrServerAddr = exportInfo.ssrServerAddr_doc;
			exportTypeFlag = exportInfo.exportType_doc;
			formatExt = "rtf";
			break;
		case 15:
			ssrServerAddr = exportInfo.ssrServerAddr_ppt;
			exportTypeFlag = exportInfo.exportType_ppt;
			formatExt = "ppt";
			break;
		case 11: 
			ssrServerAddr = exportInfo.ssrServerAddr_hwp;
			exportTypeFlag = exportInfo.exportType_hwp;
			formatExt = "hwp";
			break;
		case 16: 
			ssrServerAddr = exportInfo.ssrServerAddr_doc;
			exportTypeFlag = exportInfo.exportType_doc;
			formatExt = "doc";
			break;
		case 36:
			formatExt = "brl";
			break;
		}

		// Saving goes remote only when the type sets an address and its flag is true. For those
		// types, the switch has already replaced the caller's formatExt.
		if (ssrServerAddr != null && exportTypeFlag) {
			return _SaveRemoteFile(exportFilename, formatExt);
		}

		Exporter exporter = getExporter(exportType, exportFilename, formatExt, extraParameter);
		if (exporter != null) {
			// Type 17 always exports page 1 only, whatever range was passed.
			if (exportType == 17) {
				startPage = 1; endPage = 1;
			}
			boolean ret = exporter.process(startPage, endPage);

			// Type 18 is reported as 3 from here on. The DRM type list contains 3 but not 18, so
			// without this remap DRM would be skipped for 18.
			if (exportType == 18) exportType = 3;

			// When DRM runs, its result replaces the exporter's result. A DRM failure deletes the
			// exported file.
			if (exportInfo.drmJarName != null && !exportInfo.bPdfPrintDialog) {
				ret = applyDRM2File(exportFilename, exportType);
			}

			reportInfo.fireEvent("rdsavefilefinished", new String[]{exportFilename, Integer.toString(exportType)});

			// 저장형식 지정시 
			if (exportInfo.saveDefinedFormat != 0) {
				// 이미지 저장
				STR lpDrive = new STR();
				STR lpDir = new STR();
				STR lpName = new STR();
				STR lpExt = new STR();
				// With no defined path, the image is written beside the export file with the same
				// base name, and the extension depends on the format. For example, out/rep.pdf
				// with format 9 gives out/rep.jpg. Otherwise, name and extension come from
				// saveDefinedPath and the directory from the export file.
				if ("".equals(exportInfo.saveDefinedPath)) {
					Global._tsplitpath(exportFilename, lpDrive, lpDir, lpName, null);
					if (exportInfo.saveDefinedFormat == 6) {
						lpExt.s = ".tif";
					} else if (exportInfo.saveDefinedFormat == 9) {
						lpExt.s = ".jpg";
					} else {
						lpExt.s = ".png";
					}
				} else {
					Global._tsplitpath(exportFilename, lpDrive, lpDir, null, null);
					Global._tsplitpath(exportInfo.saveDefinedPath, null, null, lpName, lpExt);
				}
				String defpath = lpDrive.s + lpDir.s + lpName.s + lpExt.s;
				ImageExporter iExp = new ImageExporter(this, defpath, exportInfo.saveDefinedFormat, null, false, true);
				// The result of this image save does not affect the return value.
				iExp.process(-1, -1);
			}

			return ret;
		} else {
			return false;
		}
	}


	private boolean applyDRM2File(String exportFilename, int exportType) {
		// Types outside this list get no DRM and count as success.
		if (exportType != 29 && exportType != 5 
				&& exportType != 15 && exportType != 16 
				&& exportType != 2 && exportType != 32 
				&& exportType != 3 && exportType != 11 
				&& exportType != 17 && exportType != 14 
				&& exportType != 21 && exportType != 6 
				&& exportType != 27 && exportType != 7 
				&& exportType != 8 && exportType != 9 
				&& exportType != 12) {
			return true;
		}
		boolean ret = false;
		// The extension is the text after the last dot, so a.b.pdf gives pdf. A name with no dot
		// yields the whole name.
		int length = exportFilename.split("\\.").length;
		String formatExt = exportFilename.split("\\.")[length-1];
		try {
			DrmLib drmLib = new DrmLib();
			ret = drmLib.checkDrmExportType(formatExt, exportType);
			// false means the file extension is wrong
			if (ret) {
				ret = drmLib.applyDrm(reportInfo.exportInfo.drmJarName, 
						              reportInfo.exportInfo.drmParameter, 
						              exportFilename, 
						              reportInfo.exportInfo.drmParameter2);
			} else {
				CxLogger.getInstance().MessageBoxRD("Wrong file extention. - "+formatExt, null, 2, null);
			}
		} catch (Exception ex) {
			ret = false;
			CxLogger.getInstance().MessageBoxRD("applyDrm["+reportInfo.exportInfo.drmJarName+"] fail : "+ex.getMessage(), null, 2, ex);
		}
		// Any failure deletes the exported file, including a wrong extension or an exception.
		if (ret == false) {
			File deleteFile = new File(exportFilename);
			if (deleteFile.exists()) {
				deleteFile.delete();
			}
		}
		return ret;
	}

	public void setNewFileFlag(boolean newFile) {
		this.IsNewFile = newFile;
	}

	public Object GetNodeAllBodyPageVar() {
		return nodeAllBodyPage;
	}

}
