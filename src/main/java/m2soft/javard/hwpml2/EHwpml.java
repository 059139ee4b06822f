/*
 * Root of the document model: a head, the body as a list of sections and the tail as a list of
 * binary data, all created by the constructor so none starts null.
 */
package m2soft.javard.hwpml2;

import java.util.ArrayList;

public class EHwpml implements HmlDefine {
    public CHmlHead m_pHead;
    public ArrayList<CHmlSection> m_pBody;
    public ArrayList<CHmlBinData> m_pTail;

    public EHwpml() {
        m_pHead = new CHmlHead();
        m_pBody = new ArrayList<CHmlSection>();
        m_pTail = new ArrayList<CHmlBinData>();
    }
}
