/*
 * Tab definition record: an id, two auto-tab flags that start false, and at most one tab item.
 * GetTabItem creates the item on its first call and returns that same object afterwards, so
 * m_pTabItem stays null until that call.
 */
package m2soft.javard.hwpml2;

public class CHmlTabDef implements HmlDefine {
    public int m_nID;
    public boolean m_bAutoTabLeft;
    public boolean m_bAutoTabRight;
    public CHmlTabItem m_pTabItem;

    public CHmlTabDef(int nID) {
        m_nID = nID;
        m_bAutoTabLeft = false;
        m_bAutoTabRight = false;
        m_pTabItem = null;
    }

    public void SetTabDefInfo(boolean bAutoTabLeft, boolean bAutoTabRight) {
        m_bAutoTabLeft = bAutoTabLeft;
        m_bAutoTabRight = bAutoTabRight;
    }

    public CHmlTabItem GetTabItem() {
        if (m_pTabItem == null) m_pTabItem = new CHmlTabItem();
        return m_pTabItem;
    }
}
