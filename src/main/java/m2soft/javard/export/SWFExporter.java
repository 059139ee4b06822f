/*
 * Opens an MRD report through the report controller, waits until it is done, and writes a header
 * and page data to a caller-supplied output stream. open() from StreamExporter runs preProcess,
 * then openDocument, then postProcess; postProcess writes the header and pages, resets the swf
 * fields shared in exportInfo (typeSwf, writeSwfPageNo, isSwfHeaderSaved) and closes the stream.
 */
package m2soft.javard.export;

import java.io.DataOutputStream;
import java.io.OutputStream;

import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.SaveSwfFile;

public class SWFExporter extends StreamExporter{
	private String mrdPath;
	private String mrdParam;
	/**
	 * Wraps the caller's stream; postProcess closes it.
	 */
	private DataOutputStream writer = null;

	public SWFExporter(final ReportGenerator reportGenerator, final String mrdPath, final String mrdParam, final OutputStream out, final int mode) throws Exception{
		setReportGenerator(reportGenerator);

		this.mrdPath = mrdPath;
		this.mrdParam = mrdParam;
		this.writer = new DataOutputStream(out);
		
		this.exportInfo.typeSwf = mode;
	}

	@Override
	public void writeDocStart() throws Exception{
		// do nothing
	}

	// synchronized: 동시에 호출되어도 한 번씩만 기록
	@Override
	public synchronized void writePage() throws Exception{
		// When the report is done the end page is the full page count; otherwise _bBody is
		// subtracted from it.
		int nEnPg;
		if (this.reportInfo.isReportDone) {
			nEnPg = this.documentInfo._NumPage;
		}else{
			nEnPg = this.documentInfo._NumPage - this.documentInfo._bBody;
		}
		// Data is written only when pages remain past writeSwfPageNo; after resetVar (-1) with
		// nEnPg 5, pages 0 to 5 are handed to SaveSwfFile, and the header goes out first if it is
		// still missing.
		if (this.exportInfo.writeSwfPageNo + 1 < nEnPg){
			if (!this.exportInfo.isSwfHeaderSaved){
				writeHeader();	
			}
			writeSwfStream(this.exportInfo.writeSwfPageNo + 1, nEnPg);
		}
	}

	@Override
	public void writeDocEnd() throws Exception{
		// do nothing
	}

	@Override
	public void updateGUIVariable() throws Exception{
		// do nothing
	}

	@Override
	protected void preProcess() throws Exception{
		Global.isSSRDFlash = true;
	}
	
	@Override
	protected void openDocument() throws Exception{
		// MRD 상태 로딩
		if (!this.reportController.openFile(this.mrdPath, this.mrdParam)){
			// A failed open resets the shared swf fields before throwing, so exportInfo is not
			// left in a half-set state.
			resetVar();
			throw new Exception("FileOpen Failed");
		}
		this.reportController.waitForReportDone();		
	}

	@Override
	protected void postProcess() throws Exception{
		writeSwf();
		resetVar();
		// Errors from closing the stream are ignored, so the export's result does not depend on
		// them.
		try{
			this.writer.close();
		}catch(Exception e){
			// do nothing
		}
	}

	private boolean writeSwfStream(final int nStPg, final int nEdPg) throws Exception{
		final SaveSwfFile saveSwfFile = new SaveSwfFile(this.reportGenerator);
		return saveSwfFile.writeSwfStream(nStPg, nEdPg, this.writer);
	}

	private void resetVar() throws Exception{
		this.exportInfo.typeSwf = 0;
		// -1 makes the next writePage start from page 0.
		this.exportInfo.writeSwfPageNo = -1;
		this.exportInfo.isSwfHeaderSaved = false;
	}

	private void writeSwf() throws Exception{
		writeHeader();
		// mrd file 입출력
		writePage();
	}

	private synchronized void writeHeader() throws Exception{
		if (!this.exportInfo.isSwfHeaderSaved){
			// The header is a 4-byte big-endian length from writeInt followed by the ISO-8859-1
			// bytes of "100"; the flag stops writeSwf and writePage from writing it twice.
			final byte[] b = "100".getBytes(Global.getCharset("ISO-8859-1"));
			this.writer.writeInt(b.length);
			this.writer.write(b);
			
			this.exportInfo.isSwfHeaderSaved = true;
		}
	}

}
