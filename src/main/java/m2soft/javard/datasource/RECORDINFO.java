/*
 * Each instance starts with its own empty DataBank and RWCOLINFO, so records never share row
 * lists; the counters and flags start at zero and false.
 */
package m2soft.javard.datasource;

import m2soft.javard.databank.DataBank;
import m2soft.javard.model.RWCOLINFO;

public class RECORDINFO {
	    public boolean         isFirst;

            public DataBank          pRecordList = new DataBank();

	    public int             nCurRecord;
    
	    public int             nAllocRecord;

	    public boolean          bFetchComplete;
 		     
     public RWCOLINFO RWCol =  new RWCOLINFO();
		
	}
