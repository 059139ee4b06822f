package m2soft.javard.databank;

import java.util.ArrayList;

import m2soft.javard.util.CxLogger;

/**
 * 마스터 데이터 로우를 보관하고 서브 데이터 뱅크의 읽기 완료 신호를 받아
 * 읽기가 끝난 마스터 데이터 로우를 목록에서 제거한다.
 */
public class MainSubFetchSpeedManager implements ReadDoneListener {

	/**
	 * 서브 데이터 뱅크 읽기 완료를 기다리는 마스터 데이터 로우 목록
	 */
	private ArrayList mainRows = new ArrayList();
	/**
	 * 마지막으로 추가된 마스터 데이터 로우
	 */
	private DataRow lastMainRow = null;
	private DataBank mainBank = null;
	/**
	 * Counts removed main rows and maps an absolute index to a position in mainRows. For example,
	 * index 5 with 2 rows removed becomes position 3.
	 */
	private int nReadDoneCount = 0;
	
	public static final boolean debug = false;
	
	public void setMainDataBankForSettingEof(DataBank bank) {
		mainBank = bank;
	}
	
	public String toString() {
		String s = "mainRows count="+mainRows.size()+": "+mainRows.toString();
		return s;
	}
	
	/**
	 * 읽기가 끝나 제거된 마스터 로우 수만큼 보정한 index의 마스터 로우에서
	 * handle에 해당하는 서브 데이터 뱅크를 찾아 리턴한다.
	 */
	public SubDataBank getSubDataBankByHandle(int handle, int index) {
		SubDataBank subDataBank = null;
		index -= this.nReadDoneCount;
		int size = mainRows.size();
		if(index >= 0) { 
			for (int i = index; i == index || i < size; i++) {
				DataRow mainRow = getOldestMainRow(i);
				if(mainRow == null) {
					CxLogger.getInstance().MessageBoxRD(Thread.currentThread().getId()+" MainSubFetchManager: the oldest main row is null", null, 32, null);
					return null;
				}
				// Blocks until that row has a bank with this handle, or null at the row's EOF.
				subDataBank = mainRow.getSubDataBankByHandle_wait(handle);
				if (subDataBank == null) return null;
				if(!subDataBank.isReadDoneFlag()) {
					break;
				}
			}
		}

		return subDataBank;
	}
	
	/**
	 * 마스터 데이터 로우의 마지막 서브 데이터 뱅크 읽기가 끝나면
	 * 그 마스터 데이터 로우를 목록에서 제거한다.
	 */
	public void readDoneOfSubDataBank(ReadDoneEvent event) {
		SubDataBank subBank = (SubDataBank)event.getSource();
		DataRow mainRow = subBank.getParentDataRow();
		if (mainRow == null) {
			return;
		}		
		
		// Removes only when this is the row's last sub bank. The count rises only if the row was
		// still listed, so a repeated event is not counted twice.
		synchronized (this) {
			if(mainRow.isLastSubDataBank(subBank)&&mainRows.remove(mainRow)) {
				this.nReadDoneCount++;
			}
		}
		
	}
	
	public boolean wasSameLastMainRow(DataRow mainRow) {
		boolean same = false;
		if(lastMainRow == null) same = false;
		else if(lastMainRow == mainRow) same = true;
		return same;
	}
	
	public synchronized void addMainDataRow(DataRow mainRow) {
		mainRows.add(mainRow);
		lastMainRow = mainRow;
		notifyAll();
	}
	
	public synchronized DataRow getOldestMainRow(int index) {
		DataRow mainRow = null;
		for(;;) {
			int size = mainRows.size();
			// Waits while fewer than index+1 rows are listed, and answers null once the main bank
			// reaches EOF.
			if (size < index+1) {
				// setMainDataBankForSettingEof must have been called first.
				if(mainBank.isEof()) {
					break;
				}
				try {
					CxLogger.getInstance().MessageBoxRD(Thread.currentThread()+" MainSubFetchSpeedManager: getOldestMainRow: wait: mainBank id="+mainBank.serialId, null, 32, null);
					//woken by addMainDataRow()
					wait(500);
				} catch (InterruptedException ex) {
					CxLogger.getInstance().MessageBoxRD(90219, null, 32, ex);
				}
			} else {
				mainRow = (DataRow)mainRows.get(index);
				break;
			}
		}
		return mainRow;
	}
	

}
