/*
 * Picks the DBService for the document's ServiceType code: 4 and 18 give a file service, 10 and 17
 * an XML file service, and 14, 12, 19 and 16 the net, agent and SAP ones. Any other code gets a
 * dummy whose methods return false.
 */
package m2soft.javard.mrd;

public class DBServiceFactory {
	public static DBService getDataSource(ReportGenerator reportGenerator)
			throws Exception {
		switch (reportGenerator.getDocumentInfo().ServiceType) {
		case 4:
		case 18:
			return new DBServiceFile(reportGenerator);
		case 10:
		case 17:
			return new DBServiceXmlFile(reportGenerator);
		case 14:
			return new DBServiceNet(reportGenerator);
		case 12:
			return new DBServiceRdAgent(reportGenerator);
		case 19:
			return new DBServiceSapAgent(reportGenerator);
		case 16:
			return new DBServiceSap(reportGenerator);
		default:
		}
		
		return new DBServiceDummy();
	}
}
