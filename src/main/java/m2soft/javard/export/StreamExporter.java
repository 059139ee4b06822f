/*
 * Base for exporters that write to a stream. setReportGenerator caches the report info, document
 * info, export info and controller reached from the generator, and open() runs preProcess,
 * openDocument and postProcess in that order. setReportGenerator has to be called before open,
 * because the hooks read the cached fields; SWFExporter does this in its constructor.
 */
package m2soft.javard.export;

import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.ExportInfo;
import m2soft.javard.mrd.ReportController;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;

public abstract class StreamExporter{

	protected ReportGenerator reportGenerator;
	protected ReportInfo reportInfo;
	protected DocumentInfo documentInfo;
	protected ExportInfo exportInfo;
	protected ReportController reportController;
	
	/**
	 * The cached objects are the generator's own, so a subclass that changes exportInfo changes
	 * what every other holder of that report info sees.
	 */
	public void setReportGenerator(final ReportGenerator reportGenerator){
		this.reportGenerator = reportGenerator;
		this.reportInfo = reportGenerator.getReportInfo();
		this.documentInfo = this.reportInfo.documentInfo;
		this.exportInfo = this.reportInfo.exportInfo;
		this.reportController = this.reportInfo.rdPanel.getReportController();
	}
	
	/**
	 * If a hook throws, the hooks after it do not run.
	 */
	public void open() throws Exception{
		preProcess();
		openDocument();
		postProcess();
	}

	public abstract void writeDocStart() throws Exception;
	public abstract void writePage() throws Exception;
	public abstract void writeDocEnd() throws Exception;
	public abstract void updateGUIVariable() throws Exception;
	protected abstract void preProcess() throws Exception;
	protected abstract void openDocument() throws Exception;
	protected abstract void postProcess() throws Exception;
}
