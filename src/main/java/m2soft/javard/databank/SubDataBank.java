/*
 * Buffers the rows parsed for one sub select in a copy-on-write list, so that a parser thread can
 * append rows and mark end of input while a consumer moves them into a DataBank. The producer
 * calls addDataRow and setParsedEof, which lock this object and call notifyAll. The consumer side,
 * dumpDataRows or waitForLoadingToDataBank, waits on the same monitor in timed steps until enough
 * rows are pending or parsing has ended. dumpStartIndex marks the next row to move, and each moved
 * slot is set to null. When every row has been moved after end of input, fireReadDone sets the
 * read-done flag and notifies the listener.
 */
package m2soft.javard.databank;

import java.util.concurrent.CopyOnWriteArrayList;

import m2soft.javard.datasource.FCOLINFO;
import m2soft.javard.util.CxLogger;

/*
 * 거래단위로 해당 SUB SELECT 데이터들의 집합
 */
public class SubDataBank {

	public static final boolean debug = false;

	/**
	 * Set by the parser through setParsedEof; once true, the consumers stop waiting for more rows.
	 */
	private boolean isEofForParsing = false;
	/**
	 * Moved rows are replaced with null rather than removed, so indexes stay stable and
	 * dumpStartIndex keeps pointing at the first row not yet moved.
	 */
	private CopyOnWriteArrayList rows = null;

	/**
	 * Static counter shared by all instances; each constructor takes its current value as serialId
	 * and then increments it, so ids start at 0.
	 */
	private static long serialMaster = 0;
	public long serialId = 0;

	public String name;
	private FCOLINFO columnInfo = null;
	private int dumpStartIndex = 0;
	/**
	 * Set only by fireReadDone; while it is true dumpDataRows returns 0 until resetDumpStartIndex
	 * or setDumpStartIndexForcely clears it.
	 */
	private boolean isReadDoneFlag_from_fireReadDone = false;
	private ReadDoneListener mainSubMatchReadDoneListener = null;
	private DataRow parentDataRow= null;
	/**
	 * Returned by getHandle while there is no column info; setHandle keeps it equal to the column
	 * info's statement handle.
	 */
	private int tempSubHandle = 0;
	private boolean isError = false;
	
	public void setHandle(int subHandle) {
		if(columnInfo != null)
			columnInfo.setStmtHandle(subHandle);
		this.tempSubHandle = subHandle;
	}
	/**
	 * Rejects a null listener because the read-done notification goes through it.
	 */
	public SubDataBank(DataRow parentDataRow, int tempSubHandleOnXmlParsingBeforeSelectedColumnInfo, FCOLINFO columnInfo, ReadDoneListener readDoneListener ) {
		serialId = serialMaster++;
		
		if(readDoneListener == null) {
			throw new RuntimeException("SubDataBank: readDoneListener is null.");
		}
	
		rows = new CopyOnWriteArrayList();
		this.parentDataRow = parentDataRow;
		this.tempSubHandle = tempSubHandleOnXmlParsingBeforeSelectedColumnInfo;
		this.columnInfo = columnInfo;
		this.mainSubMatchReadDoneListener = readDoneListener;
	}
	/**
	 * tempSubHandle stays 0 here, so getHandle returns 0 when columnInfo is null.
	 */
	public SubDataBank(DataRow parentDataRow, FCOLINFO columnInfo, ReadDoneListener readDoneListener ) { 
		serialId = serialMaster++;
		rows = new CopyOnWriteArrayList();
		this.parentDataRow = parentDataRow;
		

		if(columnInfo ==  null) {
			System.out.println("plain file access, sub dataBank's columnInfo is null. tempSubHandle=" + tempSubHandle );
		}
		this.columnInfo = columnInfo;
		this.mainSubMatchReadDoneListener = readDoneListener;
	}
	public boolean hasParentDataRow() {
		return ( parentDataRow != null );
	}
	public DataRow getParentDataRow() {
		return parentDataRow;
	}
	public boolean isReadDoneFlag() { return isReadDoneFlag_from_fireReadDone; }
	public int getDumpStartIndex() {
		return dumpStartIndex;
	}
	public void resetDumpStartIndex() {
		this.dumpStartIndex = 0; this.isReadDoneFlag_from_fireReadDone = false;
	}
	/**
	 * Reopens reading only when val points at an existing row; for example, with 5 rows val 3
	 * clears the read-done flag, while val 5 leaves it as it is.
	 */
	public void setDumpStartIndexForcely(int val) {
		this.dumpStartIndex = val;
		if(rows.size() > 0 && val < rows.size())
			this.isReadDoneFlag_from_fireReadDone = false;
	}	
	public int getHandle() { 
		if (columnInfo == null) {
			// no column info: fall back to the temporary handle
			return tempSubHandle;			
		}		
		return columnInfo.getStmtHandle(); 
	}
	
	/**
	 * Moves up to maxRowCount rows from dumpStartIndex into bigBank and returns how many moved.
	 * For example, with dumpStartIndex 10, 15 rows and maxRowCount 3, rows 10 to 12 move, their
	 * slots become null, 3 is returned and dumpStartIndex becomes 13.
	 */
	public synchronized int dumpDataRows(DataBank bigBank, int maxRowCount) {
		if(isReadDoneFlag())
			return 0;
		
		int realCount = 0;		
		int loadedCount = rows.size() - this.dumpStartIndex;
		// Nothing is pending and parsing has ended, so read-done is signalled and no rows are
		// reported.
		if(loadedCount <= 0 && isEof() ) {
			fireReadDone();
			
			return 0;
		}
		// wait until enough rows are parsed or parsing reached EOF
		while(loadedCount < maxRowCount ) {
			if(isEof() ) {
				break;
			}
			try {
				// wait releases the monitor, so addDataRow and setParsedEof can run and wake this
				// thread before the 200 ms run out.
				wait(200);
				loadedCount = rows.size() - this.dumpStartIndex;
			} catch (Exception e) {
			    CxLogger.getInstance().MessageBoxRD("SubDataBank.dumpDataRows() Exception: "+e.getMessage(), null,32,e);
			}
		}
			// move to bigbank
		loadedCount = rows.size() - this.dumpStartIndex;
		for(int i=0;i<loadedCount;i++){
			DataRow dataRow = (DataRow)rows.get(this.dumpStartIndex++);
			bigBank.addDataRow(dataRow);
			clearDataRow(this.dumpStartIndex-1);
			
			// loadedCount can exceed maxRowCount after EOF or a late burst of rows, so the batch
			// is capped here.
			if((++realCount) == maxRowCount )
				break;
		}
		// Read-done is signalled only once the last parsed row has been moved after EOF, and
		// bigBank is marked as well.
		if(isEof() && this.dumpStartIndex == rows.size()) {
			fireReadDone();
			bigBank.isFireReadDone(true);
		}
		
		return realCount;
	}
	/**
	 * The flag is set before the listener is called, so a listener that checks isReadDoneFlag sees
	 * true.
	 */
	private void fireReadDone() {
		int selId = getHandle();
		isReadDoneFlag_from_fireReadDone = true;

		if (mainSubMatchReadDoneListener != null) {
			ReadDoneEvent e = new ReadDoneEvent(this);
			mainSubMatchReadDoneListener.readDoneOfSubDataBank(e);
		}	
		
	}
	public synchronized void setParsedEof(boolean isEof) {
		this.isEofForParsing = isEof;
		
		this.notifyAll();
	}
	public boolean isEof() {		
		return isEofForParsing;
	}
	
	
	public int getCapacity() {
		return rows.size();
	}

	// ================================= data rows

	public void addDataRow(DataRow dataRow, int index) {
		// Unlike the appending overload, this neither locks nor notifies, so a waiting consumer
		// sees the row only when its timed wait ends.
		rows.add(index, dataRow );
	}
	public synchronized void  addDataRow(DataRow dataRow) {
		rows.add( dataRow );
		
		this.notifyAll();
	}
	/**
	 * The slot is nulled instead of removed so that the indexes of later rows and dumpStartIndex
	 * stay valid.
	 */
	public void clearDataRow( int index) {
		rows.set(index,  null);
	}
	/**
	 * Returns null for an empty list or for a row already moved out. An out-of-range index is
	 * rethrown with the bank id, size and column info added; other exceptions are logged and give
	 * null.
	 */
	public DataRow getDataRow(int index) {
		if(rows.isEmpty()) {
			return null;
		}
		DataRow dr = null;
		try {
			dr = (DataRow)rows.get(index);
		}
		catch (ArrayIndexOutOfBoundsException ame) { 

			String msg = Thread.currentThread() + ": bank_id="+ serialId + ": index out of bounds "+"index="+index+", bank row count=" + rows.size() + " SubBank, colInfo=" +columnInfo  + ", prevRow=[" + rows.get(index-1) + "]" +  ", msg=" + ame.getMessage();
			
			throw new  ArrayIndexOutOfBoundsException(msg);
		}
		catch (Exception e) { 
		    CxLogger.getInstance().MessageBoxRD("SubDataBank.getDataRow() Exception: "+e.getMessage(), null,32,e);
		}
		return dr;
	}
	
	public int getSize() {
		return rows.size();
	}
	
	public int getRemainedSize() {
		// Rows parsed but not yet moved; for example, 8 rows with dumpStartIndex 5 gives 3.
		int sizeResult = rows.size() - dumpStartIndex;	
		return sizeResult;
	}
	public boolean hasRemainedSize() {
		int sizeResult = getRemainedSize();
		return ( sizeResult > 0 );
	}
	
	// waits until enough rows are parsed (or EOF), then moves them into targetBank
	public synchronized void waitForLoadingToDataBank(DataBank targetBank, int loadingTryCount) {
		int remainedSize = 0;
		int startIndex = this.dumpStartIndex;
		while(true) {	
			if(parentDataRow == null) {
			}
			remainedSize = getRemainedSize();
			if(remainedSize == 0 && isEof()) {	
				ReadDoneEvent e= new ReadDoneEvent(this);
				try {
					mainSubMatchReadDoneListener.readDoneOfSubDataBank(e);
					fireReadDone();
					
				} catch(Exception osj) { CxLogger.getInstance().MessageBoxRD("SubDataBank.waitForLoadingToDataBank() Exception1: "+osj.getMessage(), null,32,osj);
				}	
				break;
			}
			// Copies a full batch, or at EOF whatever is left; for example, 7 remaining with a
			// count of 5 moves 5.
			if( remainedSize >= loadingTryCount || (remainedSize < loadingTryCount && isEof() ) ) {	
				int nowAvailableSize = ( remainedSize >=  loadingTryCount ? loadingTryCount : remainedSize);
				
				try {
					
					for(int i=0;i<nowAvailableSize ;i++) {
						targetBank.addDataRowWithNoSync(  (DataRow)rows.get(startIndex + i) );
						clearDataRow(startIndex+i);
						this.dumpStartIndex++;
					} 	
				} catch( ArrayIndexOutOfBoundsException ae ) {
					ReadDoneEvent e= new ReadDoneEvent(this);
					mainSubMatchReadDoneListener.readDoneOfSubDataBank(e);
					fireReadDone();
					CxLogger.getInstance().MessageBoxRD("SubDataBank.waitForLoadingToDataBank() Exception2: "+ae.getMessage(), null,32,ae);
					break;					
				} catch( Exception ex ) {
					CxLogger.getInstance().MessageBoxRD("SubDataBank.waitForLoadingToDataBank() Exception3: "+ex.getMessage(), null,32,ex);
					break;
				}	
				
				// A short batch at EOF empties the bank, so read-done is signalled now; after a
				// full batch, the next call finds nothing left and signals it.
				if(isEof() && nowAvailableSize < loadingTryCount) {
					ReadDoneEvent e= new ReadDoneEvent(this);
					mainSubMatchReadDoneListener.readDoneOfSubDataBank(e);
					fireReadDone();
				}
				break;
			}
			try { 
				this.wait(100);
				
			} catch(Exception msg) { 
			    CxLogger.getInstance().MessageBoxRD("SubDataBank.waitForLoadingToDataBank() Exception4: "+msg.getMessage(), null,32,msg);
				break;
			}	 
		}
		
	}

	/**
	 * Writes a header, then one entry for each slot; the handle is shown only when column info
	 * exists.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("SubBank id=").append(this.serialId);
		int rowCount = rows.size();
		sb.append(" listener=[").append(mainSubMatchReadDoneListener != null).append("]");
		sb.append(" readDone=").append(isReadDoneFlag_from_fireReadDone);
		sb.append(" isEof=").append(isEof() );
		sb.append(" row_count=").append(rowCount).append(" ");
		if(columnInfo == null) {
			sb.append("columnInfo=").append("null");
		} else {
			sb.append("handle=").append(this.columnInfo.getStmtHandle());				
		}
		sb.append("\r\n");

		for(int i=0;i<rowCount;i++) {
			DataRow dr = (DataRow)rows.get(i);
			// rows already moved out are cleared to null
			sb.append("sub row index=").append(i).append(": ").append(String.valueOf(dr));
		}		
		return sb.toString();
	}
	public synchronized void setError(boolean error) { 
		this.isError = error; 
		} 
	public boolean isError() {
		return isError;
	}
}
