package m2soft.javard.databank;

import java.util.ArrayList;

import m2soft.javard.util.CxLogger;

public class DataRow 
{
	/**
	 * Once set, no more sub banks are added, and the wait loops stop polling.
	 */
	private boolean isEof = false;
	
	public String name;

    /**
     * The owner of this datarow
     */
    private DataBank ownerDataBank = null;
	/**
	 * BLOB 데이터
	 */
	private byte[] 		blob;
	private ArrayList 	cols;
	private ArrayList<SubDataBank> subDataBanks;
	
	private SubQueryGroupCounter subQueryGroupCounter;
	
	public static final boolean debug = false;
	
	public DataRow(SubQueryGroupCounter subQueryGroupCounter) {
		cols = new ArrayList();
		subDataBanks = new ArrayList<SubDataBank>(0);
		this.subQueryGroupCounter = subQueryGroupCounter;
	}
	
	public DataRow() {
		this(null);
	}
	
	public synchronized void setEof(boolean isEof)
	{
		this.isEof = isEof;
		// Wakes the waiting getters so they can return at EOF.
		notifyAll();
	}
	
	public boolean isEof()
	{
		return isEof;
	}

    /**
     * Set the owner of this datarow
     * @param owner the owning data bank
     */
    public void setOwnerDataBank(DataBank owner) {
        ownerDataBank = owner;
    }

    /**
     * Return the owner of this datarow
     * @return the owning data bank
     */
    public DataBank getOwnerDataBank()
    {
        return ownerDataBank;
    }

    /**
     * 서브 데이터 뱅크 배열의 마지막 요소와 단순 비교한다.
     */
    boolean isLastSubDataBankBySimpleCount(SubDataBank subBank) {
    	// Compares by identity against the last element. With no sub banks, any argument counts as
    	// the last one.
    	boolean isLastSubBank = false;
    	int size = subDataBanks.size();
    	if (size == 0) {
    		/*
			 * 서브 데이터 뱅크가 없다면 마지막 뱅크로 간주한다.
			 */
    		isLastSubBank = true;
    	} else {
    		if (subDataBanks.get(size-1) == subBank) {
    			isLastSubBank = true;
    		} else {
    			isLastSubBank = false;
    		}
    	}
    	return isLastSubBank;		
    }
    
	public synchronized boolean isLastSubDataBank(SubDataBank subBank) {
		if (subQueryGroupCounter == null) {
			return isLastSubDataBankBySimpleCount(subBank);
		}
		int count = subDataBanks.size();
		int maxGroupCount = subQueryGroupCounter.getSubQueryGroupCount();
    	/*
    	 * 서브 쿼리 그룹 수만큼 서브 데이터 뱅크가 추가된 경우에만 마지막 뱅크가 될 수 있다.
    	 */
    	if (count == maxGroupCount) {
    		// For example, with a group count of 3 and only 2 banks added, this answers false even
    		// for the current last bank.
    		return isLastSubDataBankBySimpleCount(subBank);
    	} else {
    		return false;
    	}
	}

    /**
     * 현재 데이터 로우에 서브 데이터 뱅크를 추가한다.
     * 
     * @param subBank 추가되는 서브 데이터 뱅크 오브젝트
     */
	public synchronized void addSubDataBank(SubDataBank subBank) {
		subBank.getHandle();
		// Synchronized, and notifies so waiters find the new bank without waiting for their next
		// 100 ms poll.
		subDataBanks.add(subBank);
		notifyAll();
	}

	public boolean hasSubDataBanks() {
		if (subDataBanks.size() <= 0) return false;
		return true;
	}

	public int getSubQueryDataBanksCount() {
		return subDataBanks.size();
	}
	
	public SubDataBank getSubDataBank_to_read_wait() {
		// Scans at most 100 indices. Each lookup may block until the bank at i exists or the row
		// reaches EOF.
		for(int i = 0; i < 100; i++) {
			SubDataBank sub = getSubQueryDataBank_wait(i); 
			if (sub == null) return null;
			boolean isReadDone = sub.isReadDoneFlag();
			if (isReadDone == false) return sub;
		}
		return null;
	}
	
	/**
	 * handle에 해당하며 아직 읽기가 끝나지 않은 서브 데이터 뱅크를 찾는다.
	 * 없다면 EOF가 될 때까지 기다린다.
	 */
	public synchronized SubDataBank getSubDataBank_to_read_wait(int handle)
	{
		SubDataBank sub = null;
		int i = 0;
		for(;;) {
			int size = subDataBanks.size();
			if(i < size) {

				sub = subDataBanks.get(i++);
	        	// A null element stops the scan, and null is returned.
	        	if(sub == null) break;
				if (sub.getHandle() != handle) {
					// Banks with another handle skip the wait. Only a matching bank that is
					// already read waits 100 ms before the scan goes on.
					continue;
				}
				boolean isReadDone = sub.isReadDoneFlag();
				if (isReadDone == false) {
					return sub;
				}
			} else if(isEof) {
				// 데이터 로우가 EOF라면 더 이상 추가될 서브 데이터 뱅크가 없다.
				return null;
			}
			try {
				// 서브 데이터 뱅크가 추가될 때까지 잠시 기다린다.
				wait(100);
			} catch (InterruptedException ex) {
			}
		}
		return sub;
	}
	
	public synchronized SubDataBank getSubQueryDataBank_wait(int index) {
			SubDataBank sub = null;
			for (;;) {
				int size = subDataBanks.size();
	
				if(size > 0 && index < size) {
					sub = subDataBanks.get(index);		
					if(sub != null) {
						break;
					}
				} else if (isEof) {
					break;
				}
				try {
					wait(100);
				} catch (InterruptedException ex) {
				}
			}
			return sub;
	}
	
	/**
	 * Returns a snapshot array, so callers can iterate while banks are being added.
	 */
	public SubDataBank[] getSubDataBanks() {
		int size = this.subDataBanks.size();
		SubDataBank[] list = new SubDataBank[size];
		for (int i = 0; i < size; i++) {
			list[i] = subDataBanks.get(i);
			
		}
		return list;
	}
	
	/**
     * handle에 해당하는 subDataBanks 를 리턴한다.<br>
     * 없다면 뱅크가 생길때까지 기다린다. EOF가 되면 null을 리턴할 수 있다.
     */
    public synchronized SubDataBank getSubDataBankByHandle_wait(int handle) {
    	SubDataBank subBank = null;
    	for(;;) {
			// Called while holding this row's monitor; wait releases it, so addSubDataBank's
			// caller is not blocked by this loop.
			subBank = getSubDataBankByHandle_nullable(handle);
			if (subBank != null) {
				break;
			}
			if (isEof) break;
			try {
				wait(100);
			} catch (InterruptedException ex) {
				CxLogger.getInstance().MessageBoxRD(90219, null, 32, ex);
			}
    	}
		return subBank;
	}

	/**
     * handle에 해당하는 subDataBanks 를 리턴한다.<br>
     * 없다면 null 
     */
    SubDataBank getSubDataBankByHandle_nullable(int handle) {
    	SubDataBank result = null;
    	SubDataBank[] list = getSubDataBanks();
    	for (int i = 0; i < list.length; i++) {
    		SubDataBank bank = list[i];
    		int h = bank.getHandle();
    		if (h == handle) {
    			result = bank;
    			break;
    		}
    	}
    	return result;
    }
	
    
	public boolean hasBlob() {
		if (this.blob == null) return false;
		return true;
	}

	public byte[] getBlob() {
		return blob;
	}

	public void setBlob(byte[] blob) {
		this.blob = blob;
	}
	
	public String getRowString() {
		StringBuilder s = new StringBuilder();
		int size = cols.size();
		
		for (int i = 0; i < size; i++) {
			s.append((String)cols.get(i));
			if (i < (size-1)) s.append(",");
		}
		return s.toString();
	}
	
	
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("DataRow: name="+name+" isEof="+this.isEof+" col_count="+cols.size()+" subBank_count="+subDataBanks.size()+" ");
		int size = cols.size();
		for (int i = 0; i < size; i++) {
			s.append((String)cols.get(i));
			if (i < (size-1)) s.append(",");
		}
		s.append(" :subBanks_handles=");
		size = subDataBanks.size();
		for (int i = 0; i < size; i++) {
			SubDataBank subBank = subDataBanks.get(i);
			s.append(subBank.getHandle());
		}
		return s.toString();
	}

	public String getString(int row) 
	{
		// An out-of-range column gives an empty string, never an exception.
		if (row >= cols.size()) return "";
		
		return (String)cols.get(row);
	}

	public void addString(String s)
	{
		cols.add(s);
	}
	
	public int getSize() 
	{
		return cols.size();
	}

	public DataRow copy() {
		// Only the column strings and the counter are copied. Sub banks, blob, name, owner and EOF
		// are not.
		DataRow pNew = new DataRow(this.subQueryGroupCounter);
		int size = cols.size();
		for (int i = 0; i < size; i++) {
			String s = (String)cols.get(i);
			pNew.addString(s);
		}
		return pNew;
	}
	
	/**
	 * The row is empty only if it has no columns and every sub bank has size 0.
	 */
	public boolean isEmpty()
	{
		if (!cols.isEmpty()) {
    		return false;
		}
		int size = this.subDataBanks.size();
		for (int i = 0; i < size; i++) {
			SubDataBank bank = subDataBanks.get(i);
			if (bank.getSize() > 0) {
				return false;
			}
		}
		return true;
	}
	
}
