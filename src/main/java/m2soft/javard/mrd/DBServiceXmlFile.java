/*
 * Prepares an XML data service and turns it into a file service: prepareConnect links _hrc back to
 * the report and rejects setups where F_FConnect is positive but m_szXSLT is empty, and
 * convertServiceType_XmlToFile clears subqueries, disconnects, loads the file module and switches
 * ServiceType to 4.
 */
package m2soft.javard.mrd;

import m2soft.javard.model.STR;

public class DBServiceXmlFile extends AbstractDBServiceFile {

    public DBServiceXmlFile(ReportGenerator aRg){
        super(aRg);
    }

    /**
     * R/D Service에 대한 PreparedConnect처리
     * @return true 성공
     * @return false 실패
     */
    protected boolean prepareConnect() throws Exception{
		
        documentInfo._hrc.reportInfo = reportInfo;
        documentInfo._hrc.documentInfo = documentInfo;
        documentInfo._DSConnect = false;

        // m_szXSLT must be non-null here, since length() is called on it whenever F_FConnect is
        // above 0.
        if (documentInfo.F_FConnect > 0 && documentInfo.m_szXSLT.length() == 0)
        {
            reportInfo.closeInformDlg();
            return false;
        }

        return true;
    }

    /**
     * XML 서비스를 파일 서비스 타입으로 전환한다.
     */
    protected void convertServiceType_XmlToFile() throws Exception{

        // Marking _DSConnect true in this branch makes the Disconnect call below run even if no
        // connect had happened.
        if (isFieldDefine && (documentInfo._XmlagentType == 10)) {
            //XML Agent 서비스타입을 파일서비스 타입으로 Converting 시킨다.
            STR szLocalFile = new STR();
            String szFullPath = documentInfo.DataFileName;
            reportInfo._GetLocalFile(szFullPath, szLocalFile);
            documentInfo.DataFileName = szLocalFile.s;
            documentInfo._DSConnect = true;
        }

        documentInfo._ClearFileSubQuery();
        documentInfo._hrq = null;
        if (documentInfo._DSConnect == true && documentInfo._hrc != null)
        {
            documentInfo._hrc.Disconnect();
        }

        // The previous ServiceType is kept before being overwritten, so field handling can still
        // tell what the source was.
        datasourceInfo.oldServiceType = documentInfo.ServiceType;
        documentInfo._hrc.hrcLoadDLL(10);
        documentInfo._hrc.LoadDLLinx = 4;
        documentInfo.ServiceType = 4;
        documentInfo.F_FConnect = 1;
    }

}
