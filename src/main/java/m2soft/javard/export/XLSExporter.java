/*
 * Passes the file name, page range and XSSF flag to a new SaveExcelFile and returns its result.
 * The JVM-wide security manager is cleared for the duration of the save and the previous one is
 * put back in finally, even when the save throws.
 */
package m2soft.javard.export;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.SaveExcelFile;

public class XLSExporter implements Constants, Exporter{
	private final ReportGenerator reportGenerator;
	private String exportFilename;
	/**
	 * Given to the SaveExcelFile constructor on every process call.
	 */
	private boolean isXSSF;
	
	public XLSExporter(final ReportGenerator reportGenerator, final String exportFilename, final boolean isXSSF){
		this.reportGenerator = reportGenerator;
		setFilename(exportFilename);
		this.isXSSF = isXSSF;
	}
	
	@Override
	public void setFilename(final String exportFilename){
		this.exportFilename = exportFilename;
	}
	
	@Override
	public boolean process(final int startPage, final int endPage) throws Exception{
		
		// 저장하는 동안 SecurityManager 해제
		SecurityManager oldSecurityManager = System.getSecurityManager();
	    System.setSecurityManager(null);
	    final boolean ret;
	    try {
	
		final SaveExcelFile saveExcelFile = new SaveExcelFile(this.reportGenerator, this.isXSSF);
		ret = saveExcelFile._SaveExcelFile(this.exportFilename, startPage, endPage);
		
	    } finally {
		// 원래 SecurityManager 복원
        System.setSecurityManager(oldSecurityManager);
	    }
		
		return ret;
	}
	
}
