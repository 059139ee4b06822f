/*
 * Exporter that creates a fresh SaveSwfFile on each process call and passes it the file name, the
 * page range and the first flag, returning its result.
 */
package m2soft.javard.export;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.SaveSwfFile;

public class SimpleSWFExporter implements Exporter, Constants {
	private final ReportGenerator reportGenerator;
	private String exportFilename;
	/**
	 * Passed unchanged to _SaveSWFFile on every call.
	 */
	private boolean first;
	
	public SimpleSWFExporter(final ReportGenerator reportGenerator, final String exportFilename, final boolean first){
		this.reportGenerator = reportGenerator;
		setFilename(exportFilename);
		this.first = first;
	}
	
	@Override
	public void setFilename(final String exportFilename){
		this.exportFilename = exportFilename;
	}
	
	@Override
	public boolean process(final int startPage, final int endPage) throws Exception{
		final SaveSwfFile saveSwfFile = new SaveSwfFile(this.reportGenerator);
		return saveSwfFile._SaveSWFFile(this.exportFilename, startPage, endPage, this.first);
	}
	
}
