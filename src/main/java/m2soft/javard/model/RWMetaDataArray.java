/*
 * Growable list of RWMetaData, addressed by the index that CreateMetaData returns. Capacity starts
 * at 10 and grows by 10 when full. AddMetaData and GetLastMetaData take that index and forward to
 * the entry.
 */
package m2soft.javard.model;

public class RWMetaDataArray {
	public int nummetadata;
	public int curmetadata;
	public RWMetaData[] pMyMetaData;

	public RWMetaDataArray() {
		nummetadata = 10;
		curmetadata = 0;
		pMyMetaData = new RWMetaData[nummetadata];
	}

	/**
	 * Scans every slot up to the capacity, skipping empty ones, and returns the first index whose
	 * IdStr matches or -1.
	 */
	public int FindMetaData(String idStr) {
		for (int i = 0; i < nummetadata; i++) {
			if (pMyMetaData[i] != null) {
				if (pMyMetaData[i].IdStr.equals(idStr)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns 0 without adding when inx has not been created yet; otherwise returns the entry's
	 * result.
	 */
	public int AddMetaData(int inx, RWArrayString data) {
		if (inx < curmetadata)
			return pMyMetaData[inx].AddDataString(data);
		return 0;
	}

	/**
	 * Returns the index of the new entry; with 10 entries already present, the array grows to 20
	 * slots and the 11th gets index 10.
	 */
	public int CreateMetaData(String idStr, RWArrayString sumVarList) {

		if (curmetadata >= nummetadata) {
			RWMetaData[] tmpData = new RWMetaData[10+nummetadata];
			for (int i = 0; i < nummetadata; i++)
				tmpData[i] = pMyMetaData[i];
			pMyMetaData = tmpData;
			nummetadata += 10;
		}

		pMyMetaData[curmetadata] = new RWMetaData(idStr, sumVarList);
		curmetadata++;
		return curmetadata - 1;
	}

	public RWArrayString GetLastMetaData(int inx) {
		return pMyMetaData[inx].GetLastDataString();
	}

	/**
	 * Drops all entries but keeps the current capacity.
	 */
	public void Reset() {
		pMyMetaData = new RWMetaData[nummetadata];
		curmetadata = 0;
	}
}
