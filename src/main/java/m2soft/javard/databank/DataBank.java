package m2soft.javard.databank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import m2soft.javard.util.CxLogger;

/**
 * The DataBank contains an array of DataRow objects.
 *
 */
public class DataBank 
{
	/**
	 * Whether the data rows have been read to the end
	 */
	private boolean isEof = false;
	
	/**
	 * Data rows to be processed
	 */
	private CopyOnWriteArrayList rows = null;
	/**
	 * DataBank name
	 */
	public String name;
		
	/**
	 * Source for serialId: each constructor takes the current value and then advances it, so the
	 * first bank created gets 0.
	 */
	private static long serialMaster = 0;
	
	/**
	 * Data bank identifier
	 */
	public long serialId = 0;
	
	/**
	 * Index of the first row not yet handed on. Rows before it are set to null, not removed, so
	 * the list size and the later indices stay valid.
	 */
	private int dumpStartIndex = 0;
	
	/**
	 * Set once every row up to EOF has been handed on. After that, dumpDataRows returns 0 until
	 * one of the reset methods clears it.
	 */
	private boolean isReadDone = false;
	private boolean isFireReadDone = false;
	
	/**
	 * Contains the information for fatal error
	 */
	private Exception ex = null;
	
	public static final boolean debug = false;
	
	public DataBank(String dataBankName)
	{
		name = dataBankName;
		rows = new CopyOnWriteArrayList();
		this.serialId = serialMaster++;
	}

	public DataBank()
	{
		this("");
	}
	
	/**
	 * The argument is ignored, and getHandle always returns 0.
	 */
	public void setHandle(int handle) {
		
	}
	
	public boolean isFireReadDone()
	{
		return this.isFireReadDone;
	}
	
	public void isFireReadDone(boolean b)
	{
		this.isFireReadDone = b;
	}
	
	public boolean isReadDone()
	{
		return isReadDone;
	}
	
	public int getDumpStartIndex()
	{
		return dumpStartIndex;
	}
	
	public void resetDumpStartIndex()
	{
		dumpStartIndex = 0;
		isReadDone = false;
	}
	
	/**
	 * Reading is reopened only when startIndex points at an existing row. Otherwise isReadDone
	 * keeps its current value.
	 */
	public void setDumpStartIndexForcely(int startIndex)
	{
		this.dumpStartIndex = startIndex;
		if (rows.size() > 0 && startIndex < rows.size()) {
			isReadDone = false;	
		}
	}
	
	public int getHandle()
	{
		return 0;
	}

	/**
	 * 현재 데이터 뱅크의 로우를 최대 dumpCount개까지 sinkBank로 전송 한다.
	 *
	 * Transfers up to dumpCount rows of the current data bank to the sinkBank.
	 * 
	 * @param sinkBank Sink data DataBank sinkBank
	 * @param dumpCount Maximum number of rows to transfer
	 * @return Dump count 
	 */
	public synchronized int dumpDataRows(DataBank sinkBank, int dumpCount) throws Exception
	{
		// A finished bank answers 0 at once and does not wait.
		if(isReadDone()) return 0;
			
		int realDumpCount = 0;
		int curDataRowCount = rows.size() - dumpStartIndex;
		/*
		 * 쓰레드 (데이터 뱅크에 rows를 put 하는 쓰레드)가 끝났고(EOF)
		 * 데이터 뱅크("source bank")이 싱크 데이터 뱅크("sink bank")로 전송될 데이터가 없을때
		 */
		if(curDataRowCount <= 0 && isEof())
		{
			fireAllReadDone();
			if(ex!=null)
			{
				throw ex;
			}
			return 0;
		}
		
		/*
		 * 현재 데이터 뱅크의 쌓인 데이터 로우의 갯수가 
		 * 싱크 데이터 뱅크로 덤프할 데이터 사이즈 보다 작다면
		 */
		while(curDataRowCount<dumpCount)
		{
			/*
			 * 쓰레드 (데이터 뱅크에 rows를 put 하는 쓰레드)가 살아있다면
			 */
			if(!isEof())
			{
				try {
					// wait releases the monitor so addDataRow and setEof can run. Their notifyAll
					// wakes this early, and the 200 ms timeout covers a missed notify.
					wait(200);
					/*
					 * 시간이 흐른 뒤에 다시 현재 데이터 뱅크의 rows의 갯수를 체크해서 부족하다면
					 * 쓰레드가 끝날때까지 위의 작업을 계속 하고 다 되었다면 아래 로직으로 넘어간다.
					 */
					curDataRowCount = rows.size() - dumpStartIndex;
				} catch (Exception e) {
					CxLogger.getInstance().MessageBoxRD("dumpDataRows() Exception: "+e.getMessage(), null, 32, e);
					// isEof is tested again before the next wait.
					continue;
				}
				continue;
			}
			
			/*
			 * 쓰레드(데이터 뱅크에 rows를 put 하는 쓰레드)가 끝났다면
			 * 예외가 발생되었는가를 확인하여 예외가 있다면 예외를 던지고
			 * 없다면 남아있는 데이터만 전송한다.
			 */
			if(ex!=null)
			{
				throw ex;
			}
			break;
		}
		/*
		 * 위의 while 루프를 빠져 나왔다면
		 * 쓰레드(데이터 뱅크에 rows를 put 하는 쓰레드)는 계속 데이터 뱅크로 데이터를 put 할 수도 있고
		 * 쓰레드는 끝난 상태 일 수도 있겠다. 
		 */
		
		//현재 데이터 뱅크의 갯수를 가져오고
		curDataRowCount = rows.size() - dumpStartIndex;

		/*
		 * 현재 데이터 뱅크의 사이즈를 루프를 돌면서 
		 * 싱크 데이터 뱅크로 데이터를 전송한다.
		 * 전송된 DataRow는 데이터 뱅크의 배열에서 null로 비운다.
		 */
		for(int i=0;i < curDataRowCount ;i++)
		{
			// The post-increment reads the row at the old index and then advances it. For example,
			// starting at 3 it reads row 3, the index becomes 4, and slot 3 is cleared.
			DataRow dr = (DataRow)rows.get(dumpStartIndex++);	
			sinkBank.addDataRow(dr);
			clearDataRow(dumpStartIndex-1);
			// The batch stops at dumpCount even when more rows are waiting. With 10 pending and
			// dumpCount 4, it moves 4 rows and dumpStartIndex advances by 4.
			if((++realDumpCount)==dumpCount)
			{
				break;
			}
		}
		/*
		 * EOF 플래그가 켜져 있고
		 * 현재 데이터 뱅크의 시작위치와 데이터 뱅크의 row 수가 같다면
		 * 모든 데이터가 싱크 데이터 뱅크로 전송되었다는 것이다.
		 */
		if(isEof() && dumpStartIndex==rows.size())
		{
			// The bank is done only when EOF is set and no row remains past dumpStartIndex.
			fireAllReadDone();
		}
		
		return realDumpCount;
	}
	
	private void fireAllReadDone()
	{		
		//모든 데이터를 읽었음을 표시한다.
		this.isReadDone = true;		
	}
	
	public synchronized void setEof(boolean isEof)
	{
		this.isEof = isEof;
		// Wakes threads waiting in dumpDataRows, getVirtualRow_wait and waitForLoadingToDataBank,
		// so they see EOF without waiting out the timeout.
		notifyAll();
	}
	
	public boolean isEof()
	{
		return isEof;
	}
	
	
	/**
	 * Neither synchronized nor notifying. Waiters on the receiving bank only notice the new row
	 * through their timeout.
	 */
	void addDataRowWithNoSync(DataRow dr)
	{
		/*
		 * 현재 데이터 뱅크와 연관된 데이터 로우를 리스트의 마지막에 추가한다.
		 */	
		rows.add(dr);
	}
	
	public void setDataRow(DataRow dr, int index)
	{
		rows.set(index, dr);	
	}
	
	public synchronized void addDataRow(DataRow dr)
	{
		/*
		 * 현재 데이터 뱅크와 연관된 데이터 로우를 리스트의 마지막에 추가한다.
		 */		
		rows.add(dr);

		// Wakes consumers waiting for more rows.
		notifyAll();
	}
	
	public void clearDataRow(int index)
	{
		rows.set(index, null);
	}
	
	/**
	 * 현재 데이터 뱅크의 첫번째 데이터 로우를 리스트에서 제거하지 않고 반환한다.
	 * 데이터가 없다면 데이터 뱅크에 연관된 데이터 소스가 
	 * 다 읽혀졌는가(EOF)를 검사해서 아직 더 데이터가 있다면 데이터가 들어올 때까지 기다린다.
	 * Returns this data bank's first row without removing it from the array.
	 *
	 * @return Virtual row, or null if the data bank is at EOF and empty. 
	 * @throws Exception the exception object set on this data bank
	 */
	public synchronized DataRow getVirtualRow_wait() throws Exception
	{
		/*
		 * 현재 데이터 뱅크에 데이터 로우가 없다면 더 이상 가져올 데이터가 없는지 확인한다.
		 */
		while(rows.isEmpty() && ex==null)
		{
			/*
			 * 현재 데이터 뱅크와 연관된 쓰레드가 끝났다면(EOF가 되었다면, isEof 플래그가 켜져 있다면)
			 * 쓰레드에서 더 이상 가져올 데이터가 없다는 것을 알리므로 null을 리턴한다.
			 */
			if(isEof())
			{
				// Returns null only when the list is empty, EOF is set and no exception is stored.
				return null;
			}
			/*
			 * 데이터 뱅크에 연관된 쓰레드가 아직 넘겨줄 데이터가 남아 있다면
			 * 데이터 뱅크에 데이터 로우의 원소 갯수가 0개이므로 잠시 기다렸다가 다시 체크하기를 반복한다.
			 */
			 
			try {
				wait(1000);
			} catch (InterruptedException e) {
				CxLogger.getInstance().MessageBoxRD("getVirtualRow_wait() InterruptedException: "+e.getMessage(), null, 32, e);
			}
		}
		/*
		 * 위의 작업에서 예외가 발생되었다면 예외 내용을 알려 주기 위해 
		 * 예외 발생 후 데이터 뱅크로 전달된 Exception 객체를 던진다.
		 */
		if(ex!=null)
		{
			throw ex;
		}
		
		/*
		 * 데이터 뱅크의 로우에서 가장 첫번째 요소를 리턴한다.
		 */
		DataRow dr = (DataRow)rows.get(0);
		return dr;
	}
	
	/**
	 * 데이터 뱅크에서 index에 해당하는 row를 리턴한다.
	 */
	public DataRow getDataRow(int index)
	{
		// An empty bank answers null for any index.
		if(rows.isEmpty()) return null;
		
		DataRow dr = null;
		try 
		{
			dr = (DataRow)rows.get(index);
		} catch (ArrayIndexOutOfBoundsException e) {
			String msg = Thread.currentThread()+": main bank_id="+serialId+": index out of bounds index="+index+", bank row count="+rows.size()+", prevRow=["+rows.get(index-1)+"], msg="+e.getMessage();
			throw new ArrayIndexOutOfBoundsException(msg);
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		return dr;		
	}
	
	public int getSize()
	{
		return rows.size();	
	}
	
	public synchronized void clear()
	{
		rows.clear();
		/*
		 * notifyAll를 해줌으로써 대기하고 있는 쓰레드가 있다면 
		 * 작업을 재개할 수 있도록 해준다.
		 */
		notifyAll();
	}
	
	public synchronized void waitForLoadingToDataBank(DataBank cargoBank, int fetchSize) throws Exception		
	{
		/*
		 * 데이터가 넘어오기를 대기한다.
		 * 단, 예외가 발생하면 즉시 빠져나간다. 빠져 나가기전에 예외가 있다면 예외를 발생시킨다.
		 */
		int i;
		// startPos stays fixed while dumpStartIndex advances once per copied row, so startPos+i
		// equals dumpStartIndex before each copy.
		int startPos = this.dumpStartIndex;
		for(;;)
		{
			/*
			 * ex exception object 가 존재한다면 무조건 빠져나간다.
			 */
			if(ex!=null)
			{
				break;
			}
			/*
			 * 현재 데이터 뱅크에 있는 데이터 정리 쓰레드에서 넘어온 데이터 로우가 
			 * 최대로 읽으려는 row fetch size 보다 적다면 
			 */
			int curDataRowCount = rows.size() - startPos;
			// At EOF with nothing pending, it returns without copying anything.
			if(curDataRowCount==0 && isEof())
			{
				return;
			}
			// While short of fetchSize and not at EOF, it polls every 100 ms. Once EOF is set, it
			// falls through and loads whatever remains.
			if(curDataRowCount<fetchSize)
			{
				/*
				 * EOF가 되었다면 남은 데이터 로우만 로드한다.
				 * 아직 EOF가 아니라면 잠시 기다렸다가 다시 loop를 돌도록 만든다.
				 */
				if(!isEof() || curDataRowCount>=fetchSize)	
				{
					try
					{
						wait(100);
						continue;
					}
					catch(Exception e)
					{
						CxLogger.getInstance().MessageBoxRD("waitForLoadingToDataBank() Exception2: "+e.getMessage(), null, 32, e);
						return;
					}
				}
			}
			/*
			 * 위의 if문을 빠져나왔다면 (버퍼가 채워져 있거나 데이터 정리쓰레드가 끝났을 경우)
			 * fetchSize가 버퍼의 load 길이보다 크다면 지금 읽을 수 있는 길이 만큼만 설정한다.
			 * 예를 들어 지금 데이터 정리 쓰레드가 끝났고 버퍼에 3개 있는데
			 * fetchSize가 4라면 로드 할 데이터가 3개라는 말이다.
			 */
			int loadSize = curDataRowCount>=fetchSize?fetchSize:curDataRowCount;
			for(i=0;i<loadSize;i++)
			{
				try
				{
					DataRow dr = (DataRow)rows.get(startPos+i);
					cargoBank.addDataRowWithNoSync(dr);
					// The copied slot is set to null, and dumpStartIndex moves past it so the next
					// call starts after it.
					this.clearDataRow(startPos + i);
					this.dumpStartIndex++;
				}
				catch(Exception e)
				{
					CxLogger.getInstance().MessageBoxRD("waitForLoadingToDataBank() Exception1: "+e.getMessage(), null, 32, e);
					return;
				}
			}
			// Copies at most one batch of fetchSize rows per call.
			return;
		}
		
		// Reached only by the break taken when an exception is stored.
		if(ex!=null)
		{
			throw ex;
		}
	}
	
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("===========DataBank============\r\n");
		
		int size = rows.size();
		s.append("name="+name+", id="+this.serialId);
		s.append(" isEof="+this.isEof());
		s.append(" row_count="+size+" ");
		s.append("\r\n");
		for (int i = 0; i < size; i++) {
			DataRow row = (DataRow)rows.get(i);
			if (row == null) {
				s.append("MainBank row index="+i+": null\r\n");
				continue;
			}
			s.append("MainBank row index="+i+": " + row.getRowString()+" subBanks="+row.getSubQueryDataBanksCount());
			s.append("\r\n");
			SubDataBank subBanks[] = row.getSubDataBanks();
			for (int j = 0; j < subBanks.length; j++) {
				s.append(subBanks[j].toString());
				s.append("\r\n");
			}
		}
	
		return s.toString();
	}
	
	public void setExceptionObject(Exception ex)
	{
		this.ex = ex;
	}
	
	public Exception getExceptionObject()
	{
		// Returns the stored exception, or null when none is set.
		return (this.ex!=null)?this.ex:null;
	}
	
	public void sort(final int col, final boolean bNum, final boolean bASC) {
		// The rows are sorted in an ArrayList snapshot and written back in order. dumpStartIndex
		// is left as it was.
		ArrayList rowsCopy = (new ArrayList(rows));
		Collections.sort(rowsCopy, new MemberComparator(col, bNum, bASC));
		rows.clear();
		rows.addAll(rowsCopy);
	}
	
}
