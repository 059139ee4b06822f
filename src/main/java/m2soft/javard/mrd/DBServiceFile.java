/*
 * File data service whose prepareConnect links the shared _hrc object to the current report and
 * document info, marks the source unconnected and returns true.
 */
package m2soft.javard.mrd;

public class DBServiceFile extends AbstractDBServiceFile {

	public DBServiceFile(ReportGenerator reportGenerator) {
		super(reportGenerator);
	}

	@Override
	protected boolean prepareConnect() throws Exception {

		documentInfo._hrc.reportInfo = reportInfo;
		documentInfo._hrc.documentInfo = documentInfo;
		documentInfo._DSConnect = false;
		return true;
	}

}
