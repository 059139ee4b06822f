/*
 * Keeps a back/forward browsing history of CBrowseContextObject entries in a list, with m_nCurPos
 * as the cursor into it. pushNewObject is the normal way to record a visit: it drops every entry
 * after the cursor, then appends the new entry and advances the cursor onto it. GoBack and
 * GoForward move the cursor, and isValidStep checks a signed step in advance. The setCurrent*,
 * getCurrentPosition and is*File helpers all act on the entry at the cursor through cur(), so they
 * do nothing, or report null or false, while the cursor is -1.
 */
package m2soft.javard.model;

public class CMyHlinkBrowseContext {
    /**
     * Entries are stored in visit order, so index 0 is the oldest and the last index is the
     * newest.
     */
    public CPtrArray m_mybcArray = new CPtrArray();      // CBrowseContextObject
    /**
     * -1 means there is no current entry. Otherwise it indexes m_mybcArray, and push relies on it
     * pointing at the last entry.
     */
    public int m_nCurPos = -1;                  // Current object

    /////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////
    public boolean empty() {
        return m_mybcArray.GetSize() == 0;
    }

    /**
     * Truncates the forward history. With a size of 5 and a cursor of 2, indices 4 and 3 are
     * removed and the cursor stays at 2. A cursor of -1 clears every non-null entry.
     */
    public void popAfterCurPos() {
        if (empty()) return;
        int nSize;
        if (m_mybcArray != null && (nSize = m_mybcArray.GetSize()) != 0) {
            // An out-of-range cursor leaves the list and the cursor untouched.
            if (m_nCurPos < -1 || m_nCurPos > nSize - 1)
                return;
            // remove from the end so the remaining indices stay valid
            for (int i = nSize - 1; i > m_nCurPos; i--) {
                if (m_mybcArray.GetAt(i) != null) {
                    m_mybcArray.RemoveAt(i);
                }
            }
            // The cursor is recomputed from the resulting size, not kept as it was, because null
            // entries above the old cursor are skipped and survive the loop.
            m_nCurPos = m_mybcArray.GetSize() - 1;
        }
    }

    /**
     * The cursor advances by one rather than jumping to the new last index. It therefore lands on
     * the new entry only when it was already on the last entry, which pushNewObject ensures by
     * truncating first.
     */
    public void push(CBrowseContextObject x) {
        if (m_mybcArray.Add(x))
            m_nCurPos++;
    }

    public CBrowseContextObject cur() {
        if (m_nCurPos < 0) return null;
        return (CBrowseContextObject) m_mybcArray.GetAt(m_nCurPos);
    }

    /**
     * Returns null when there is no current entry or when the cursor is on the newest entry.
     */
    public CBrowseContextObject next() {
        if (m_nCurPos < 0 || m_nCurPos >= m_mybcArray.GetSize()) return null;
        if (m_nCurPos == m_mybcArray.GetSize() - 1) return null;
        return (CBrowseContextObject) m_mybcArray.GetAt(m_nCurPos + 1);
    }

    public CBrowseContextObject prev() {
        if (m_nCurPos < 0 || m_nCurPos >= m_mybcArray.GetSize()) return null;
        if (m_nCurPos == 0) return null;
        return (CBrowseContextObject) m_mybcArray.GetAt(m_nCurPos - 1);
    }

    /**
     * Also true when the history is empty (cursor -1).
     */
    public boolean inBottom() {
        return m_nCurPos <= 0;
    }

    public boolean inTop() {
        return m_nCurPos >= m_mybcArray.GetSize() - 1;
    }

    public void pushNewObject(CBrowseContextObject x) {
        // 将当前位置之后的object都删除
        popAfterCurPos();
        // 将当前object放到stack里
        push(x);
    }

    /**
     * Applies the step with no bounds check. GoBack(n) is valid exactly when isValidStep(-n)
     * returns true.
     */
    public void GoBack(int nStep) {
        m_nCurPos -= nStep;
    }

    /**
     * A step that would pass the last entry is ignored entirely, not clamped. For example, with a
     * size of 4 and a cursor of 1, GoForward(3) gives 4 >= 4, so the cursor stays at 1.
     */
    public void GoForward(int nStep) {
        if (inTop()) return;
        if (m_nCurPos + nStep >= m_mybcArray.GetSize()) return;
        m_nCurPos += nStep;
    }

    /**
     * Takes a signed step, negative meaning back. With a cursor of 2 and a size of 5: -2 is
     * allowed, -3 is not, +2 is allowed, +3 is not, and 0 always returns false.
     */
    public boolean isValidStep(int nStep) {
        if (nStep < 0) {
            if (inBottom()) return false;
            if (m_nCurPos + nStep < 0) return false;
        } else if (nStep > 0) {
            if (inTop()) return false;
            if (m_nCurPos + nStep >= m_mybcArray.GetSize()) return false;
        } else
            return false;
        return true;
    }

    // Set saved position of current object
    /////////////////////////////////////////////
    // CBrowseContextObject functions
    public CBrowseContextObject setCurrentData(String szData, int nCurPage, int lXPos, int lYPos) {
        CBrowseContextObject pBC = cur();
        if (pBC != null) {
            pBC.m_szName = szData;
            setCurrentPosition(nCurPage, lXPos, lYPos);
        }
        return pBC;
    }

    public CBrowseContextObject setCurrentPosition(int nCurPage, int lXPos, int lYPos) {
        CBrowseContextObject pBC = cur();
        if (pBC != null) {
            pBC.SavePosition(nCurPage, lXPos, lYPos);
        }
        return pBC;
    }

    /**
     * The INT arguments act as output holders that GetPosition fills from the current entry; they
     * are left untouched when there is none.
     */
    public CBrowseContextObject getCurrentPosition(INT nCurPage, INT lXPos, INT lYPos) {
        CBrowseContextObject pBC = cur();
        if (pBC != null) {
            pBC.GetPosition(nCurPage, lXPos, lYPos);
        }
        return pBC;
    }

    public CBrowseContextObject GetData() {
        return cur();
    }

    public CBrowseContextObject setCurrentParams(String pParams) {
        CBrowseContextObject pBC = cur();
        if (pBC != null)
            pBC.m_szParams = pParams;
        return pBC;
    }

    /**
     * Behaves the same as GetData: it returns the current entry, and callers change its fields
     * directly.
     */
    public CBrowseContextObject SetData() {
        return cur();
    }

    /**
     * True only when the current entry has a non-empty m_szMRDName.
     */
    public boolean isMRDFile() {
        if (empty())
            return false;
        CBrowseContextObject pBC = cur();
        return (pBC != null && pBC.m_szMRDName != null && !pBC.m_szMRDName.isEmpty());
    }

    /**
     * Tests m_szName, the same field that setCurrentData writes.
     */
    public boolean isMRRFile() {
        if (empty())
            return false;
        CBrowseContextObject pBC = cur();
        return (pBC != null && pBC.m_szName != null && !pBC.m_szName.isEmpty());
    }

    /**
     * Resets the cursor together with the list so that the next push starts at index 0.
     */
    public void Initialize() {
        m_nCurPos = -1;
        m_mybcArray.RemoveAll();
    }
}
