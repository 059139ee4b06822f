package m2soft.javard.mrd;

/**
 * DBServiceFactory returns this for unlisted service types. Every call returns false and
 * executeFiledQuery does nothing, so callers see a failed connection instead of null.
 */
public class DBServiceDummy implements DBService {

	/* (non-Javadoc)
	 * @see m2soft.javard.mrd.DBService#connect()
	 */
	@Override
	public boolean connect() throws Exception {
		return false;
	}

	/* (non-Javadoc)
	 * @see m2soft.javard.mrd.DBService#fetch(int, boolean)
	 */
	@Override
	public boolean fetch(final int fetchCnt, final boolean isFetchRecCnt)
			throws Exception {
		return false;
	}

	/* (non-Javadoc)
	 * @see m2soft.javard.mrd.DBService#subFetch(int, boolean, int)
	 */
	@Override
	public boolean subFetch(int idx, boolean isFetchRecCnt, int isFillBlankLine)
			throws Exception {
		return false;
	}

	/* (non-Javadoc)
	 * @see m2soft.javard.mrd.DBService#executePLSQL(int)
	 */
	@Override
	public boolean executePLSQL(final int isBEGINTRANSACTION) throws Exception {
		return false;
	}

	/* (non-Javadoc)
	 * @see m2soft.javard.mrd.DBService#executeFiledQuery()
	 */
	@Override
	public void executeFiledQuery() throws Exception {
	}

}
