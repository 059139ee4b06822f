/*
 * One tab stop whose position starts empty, type starts "Left" and leader starts "Solid";
 * SetTabItemInfo replaces all three at once.
 */
package m2soft.javard.hwpml2;

public class CHmlTabItem implements HmlDefine {
    public String m_strPos;
    public String m_strType;
    public String m_strLeader;

    public CHmlTabItem() {
        m_strPos = new String();
        m_strType = new String(TABITEM_TYPE_LEFT);
        m_strLeader = new String(TABITEM_LEADER_SOLID);
    }

    public void SetTabItemInfo(String strPos, String strType, String strLeader) {
        m_strPos = strPos;
        m_strType = strType;
        m_strLeader = strLeader;
    }
}
