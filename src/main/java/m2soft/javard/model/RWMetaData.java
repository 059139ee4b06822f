/*
 * Named, growable list of RWArrayString entries, together with a shared sum-variable list.
 * Capacity starts at 20 and grows by 20 whenever an append finds the array full.
 */
package m2soft.javard.model;

public class RWMetaData {
	public String IdStr;
	public RWArrayString[] datastring;
	public int numdatastring;
	public int curdatastring;
	public RWArrayString sumvarlist;
	
	public RWMetaData(String idStr,RWArrayString sumVarList)
	{
		// Copies the id string, so idStr must not be null.
		IdStr = new String(idStr);
		sumvarlist = sumVarList;
		numdatastring = 20;
		curdatastring = 0;
		datastring = new RWArrayString[numdatastring];
	}
	/**
	 * When curdatastring equals the capacity, the array is copied into a larger one; the 21st add
	 * moves 20 entries into a 40-slot array. Always returns 1.
	 */
	public int AddDataString(RWArrayString data)
	{
		if ( curdatastring >= numdatastring ) {
			RWArrayString[] tmpAS = new RWArrayString[20+numdatastring];
			for ( int i = 0 ; i < numdatastring ; i++ )
				tmpAS[i] = datastring[i];
			datastring = tmpAS;
			numdatastring += 20;
		}
		datastring[curdatastring] = data;
		curdatastring++;
		return 1;
	}
	/**
	 * Returns null when nothing has been added yet.
	 */
	RWArrayString GetLastDataString()
	{
		if ( curdatastring > 0)
			return datastring[curdatastring-1];
		return null;
	}
}
