/*
 * Mutable state bundle holding a query handle, a record list, index counters, completion and error
 * flags, and main-field values. The constructor sets _bFirst true, zeroes the counters and flags,
 * and leaves the handles null. Only the column info is allocated.
 */
package m2soft.javard.model;

import m2soft.javard.databank.DataBank;
import m2soft.javard.datasource.hrcQUERY;

public class KOnceFetch {

    public boolean _bFirst;
    public hrcQUERY _hrq;
    public DataBank _ppRecordList;
    public int _nCurInx;
    public int _nNumInx;
    public int _nCompInx;
    public boolean _bComplete,
            _bError;
    public SQL2C[] _pMainFieldValue;
    public int _nNumMainField;
    public int _nCurMainRecNo;
    public boolean _bCheckNoData;
    public RWCOLINFO _RWCol;

    public KOnceFetch() {
        _bFirst = true;
        _hrq = null;
        _ppRecordList = null;
        _nCurInx = 0;
        _nNumInx = 0;
        _nCompInx = 0;
        _bComplete = false;
        _bError = false;
        _pMainFieldValue = null;
        _nNumMainField = 0;
        _nCurMainRecNo = 0;
        _bCheckNoData = false;
        _RWCol = new RWCOLINFO();
    }
}
