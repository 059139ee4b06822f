/*
 * Carries query options: cache flags and date, presql, nHostVar, the prepare parameter and id, and
 * a temp file path.
 */
package m2soft.javard.datasource;

public class QueryParam
{
	public boolean bCheckCache;
	public boolean bCheckCacheDate;
	public int CacheDate;
	
	public String presql;
	public int nHostVar;
	public String pPrepareParam;
	public int nPrepareID;
	public String pTmpFilePath;
}
