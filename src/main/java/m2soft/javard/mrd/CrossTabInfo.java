/*
 * Holds crosstab parsing and display state in public mutable fields with no methods, so other code
 * reads and writes them directly; crossTabConnection starts at -32767.
 */
package m2soft.javard.mrd;

/**
 * Custom Crosstab - One Time Buffer
 */
public class CrossTabInfo {

    public boolean isParseCrossTab = false;

    public int cTAggregate;

    public Object cTActiveCell = null;

    public int headerFirstRecInx = 0;
    
	public int headerFirstSubRecInx = 0;

    public boolean isFillBlankLineTbl;

    public boolean isEmptyBodyCell;

    public int crosstabDisplayRecNo;

    public int fillBlankLineCnt;

    public String haveQuery =null;
        
	public boolean isUseCTblankAfter = false;

	public int crossTabConnection = -32767;

}
