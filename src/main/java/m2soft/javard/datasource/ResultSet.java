/*
 * Bundles paging counters with a String array of data; it is a separate class from
 * java.sql.ResultSet.
 */
package m2soft.javard.datasource;

public class ResultSet {
        public int        nextcall;
	    public int        curcount; 
	    public int        totalcount;  
	    public int         datasize; 
	  
	    public String  [] data;
	}
