/*
 * Contract for data source back ends: connect, fetch records by count or by sub index, run a
 * PL/SQL step and run a field query, with the first four reporting success as a boolean.
 */
package m2soft.javard.mrd;

public interface DBService {

	public abstract boolean connect() throws Exception;

	public abstract boolean fetch(int fetchCnt, boolean isFetchRecCnt)
			throws Exception;

	public abstract boolean subFetch(int idx, boolean isFetchRecCnt,
			int isFillBlankLine) throws Exception;

	public abstract boolean executePLSQL(int isBEGINTRANSACTION)
			throws Exception;

	public abstract void executeFiledQuery() throws Exception;

}
