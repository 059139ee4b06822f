/*
 * Holds a stored-procedure name, two method names and an input-parameter list, derives a second
 * working list from it, and writes or reads all of this as a block of tagged tokens. _lpInputParam
 * with _nInputParam is the source list; CopyTmpParam and MakeTmpParam rebuild _lpInputTmp and
 * _nInputTmp from it, choosing each value by data type and service type. _SaveYou writes each
 * parameter's tokens with the column type last, and _RestoreYou depends on that order: it moves to
 * the next parameter after each column-type token and grows the array through paramAt.
 */
package m2soft.javard.model;

import java.io.IOException;
import java.io.Writer;

import m2soft.javard.datasource.INPUTPARAM;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.util.MrrmlWriter;

public class StProc_Object {
    

	public String _Name;												// stored proc명
	public String _Method;												// EJB METHOD명
	public String _VMethod;												// EJB RD METHOD명
	public INPUTPARAM[] _lpInputParam;									// 입력변수 정보를 갖고 있다.
	/**
	 * Count paired with _lpInputParam. Loops here index the array up to this count, so it must not
	 * exceed the array length, and the Reset and Replace methods change both together.
	 */
	public int _nInputParam;
	public INPUTPARAM[] _lpInputTmp;									// 입력변수 정보를 갖고 있다.
	public int _nInputTmp;
    
    public StProc_Object() {
        _Name = null;												// stored proc명
        _Method = null;												// EJB METHOD명
        _VMethod = null;												// EJB RD METHOD명
        _lpInputParam = null;										// 입력변수 정보를 갖고 있다.
        _nInputParam = 0;
        _lpInputTmp = null;										// 입력변수 정보를 갖고 있다.
        _nInputTmp = 0;
    }

    /**
     * Creates new parameter arrays of the same size through Global.initArray and carries over only
     * non-empty pszValue strings, so names and type codes are not taken from org. Each source
     * pszValue must be non-null, because length() is called on it. Empty strings become null.
     */
    public StProc_Object(StProc_Object org) {
    	if (org._Name != null && org._Name.length()>0) {
    		_Name = org._Name;									// stored proc명
    	} else {
    		_Name = null;										// stored proc명
    	}
    	if (org._Method != null && org._Method.length()>0) {
    		_Method = org._Method;								// EJB METHOD명
    	} else {
    		_Method = null;								// EJB METHOD명
    	}

    	if (org._VMethod != null && org._VMethod.length()>0) {
    		_VMethod = org._VMethod;							// EJB RD METHOD명
    	} else {
    		_VMethod = null;							// EJB RD METHOD명
    	}

    	if (org._nInputParam > 0) {
    		_nInputParam = org._nInputParam;
        	_lpInputParam = new INPUTPARAM[_nInputParam];				// 입력변수 정보를 갖고 있다.
        	Global.initArray(_lpInputParam);
    		for (int i=0; i < _nInputParam; i++) {
    			if (org._lpInputParam[i].pszValue.length()>0) {
    				_lpInputParam[i].pszValue = org._lpInputParam[i].pszValue;
    			}
    		}
    	} else {
    		_nInputParam = 0;
        	_lpInputParam = null;										// 입력변수 정보를 갖고 있다.
        }
    	
    	if (org._nInputTmp > 0) {
    		_nInputTmp = org._nInputTmp;
        	_lpInputTmp = new INPUTPARAM[_nInputTmp];				// 입력변수 정보를 갖고 있다.
        	Global.initArray(_lpInputTmp);
    		for (int i=0; i < _nInputTmp; i++) {
    			if (org._lpInputTmp[i].pszValue.length()>0) {
    				_lpInputTmp[i].pszValue = org._lpInputTmp[i].pszValue;
    			}
    		}
    	} else {
    		_nInputTmp = 0;
        	_lpInputTmp = null;										// 입력변수 정보를 갖고 있다.
        }
        
    }
    
    public void ResetName() {
        if (_Name!=null && _Name.length()>0) {
            _Name = null;
        }        	
    }
    public void ResetMethod() {
        if (_Method!=null && _Method.length()>0) {
            _Method = null;
        }        	
    }

    public void ResetVMethod() {
        if (_VMethod!=null && _VMethod.length()>0) {
            _VMethod = null;
        }        	
    }

    public void ResetParam() {
        _lpInputParam = null;
        _nInputParam = 0;
    }

    public void ResetTmpParam() {
        _lpInputTmp = null;
        _nInputTmp = 0;
    }

    /**
     * A null or empty argument is not stored, so a previous non-empty name is only removed.
     */
    public void ReplaceName(String pName) {
    	ResetName();
        if (pName!=null && pName.length()>0) {
        	_Name = pName;
        }
    }
    public void ReplaceMethod(String pMethod) {
    	ResetMethod();
        if (pMethod!=null && pMethod.length()>0) {
        	_Method = pMethod;
        }        	
    }

    public void ReplaceVMethod(String pVMethod) {
    	ResetVMethod();
        if (pVMethod!=null && pVMethod.length()>0) {
        	_VMethod = pVMethod;
        }
    }

	/**
	 * lpInputParam must hold at least nInputParam entries, each with a non-null pszValue. Only
	 * values are copied, with empty ones stored as "", so names and type codes are whatever
	 * Global.initArray gives. A zero count or a null array leaves the list empty.
	 */
	public void ReplaceParam(INPUTPARAM[] lpInputParam, int nInputParam) {
		int i;
		
		ResetParam();
		
		if (nInputParam>0 && lpInputParam!=null) {
			
			_lpInputParam = new INPUTPARAM[nInputParam];				// 입력변수 정보를 갖고 있다.
			_nInputParam = nInputParam;
			Global.initArray(_lpInputParam);
			
			for (i = 0; i < nInputParam; i++) {
				if (lpInputParam[i].pszValue.length()>0) {
					_lpInputParam[i].pszValue = lpInputParam[i].pszValue;
				} else {
					_lpInputParam[i].pszValue = "";
				}
			}
		}
	}

	/**
	 * The first pass copies every field, and copies a value only when it is non-null. The second
	 * pass turns a null or empty source value into "". Because the first pass already copied the
	 * value, every non-empty value ends up equal to the source whatever ServiceType is. With no
	 * source parameters, the temp list stays empty.
	 */
	public void CopyTmpParam(int ServiceType) {
		int i;
		
		ResetTmpParam();

		if (_nInputParam>0 && _lpInputParam!=null) {
			
			_lpInputTmp = new INPUTPARAM[_nInputParam];		// 입력변수 정보를 갖고 있다.
			_nInputTmp = _nInputParam;
			Global.initArray(_lpInputTmp);

			for (i = 0; i < _nInputParam; i++) {
	        	_lpInputTmp[i].szName = _lpInputParam[i].szName;
	        	if (_lpInputParam[i].pszValue != null)
	        	_lpInputTmp[i].pszValue = _lpInputParam[i].pszValue;
	            _lpInputTmp[i].nCheckNull = _lpInputParam[i].nCheckNull;
	            _lpInputTmp[i].nDataType = _lpInputParam[i].nDataType;
	            _lpInputTmp[i].nNullable = _lpInputParam[i].nNullable;
	            _lpInputTmp[i].nColType = _lpInputParam[i].nColType;
	            _lpInputTmp[i].cbValue = _lpInputParam[i].cbValue;
	        }
			
			for (i = 0; i < _nInputParam; i++) {
				// 입력변수의 값이 없으면 빈 문자열로 둔다.
				if (_lpInputParam[i].pszValue == null ||  _lpInputParam[i].pszValue.length()<=0)  {
					_lpInputTmp[i].pszValue = "";
					continue;
				}
				
				// 숫자형(9, 10, 11)은 서비스 타입 12, 14에서만 값을 다시 넘긴다.
				switch (_lpInputTmp[i].nDataType) {
				case 9:
					if (ServiceType == 12 || ServiceType == 14) {
						_lpInputTmp[i].pszValue = _lpInputParam[i].pszValue;
					}
					break;
				case 10:
					if (ServiceType == 12 || ServiceType == 14) {
						_lpInputTmp[i].pszValue = _lpInputParam[i].pszValue;
					}
					break;
				case 11:
					if (ServiceType == 12 || ServiceType == 14) {
						_lpInputTmp[i].pszValue = _lpInputParam[i].pszValue;
					}
					break;
				default:
					_lpInputTmp[i].pszValue = _lpInputParam[i].pszValue;
					break;
				}
			}
		}
	}

	/**
	 * The first pass is the same copy as in CopyTmpParam, but the second pass writes "0" for
	 * values. For service types 12 and 14, an empty value becomes "0" and other values keep the
	 * source, so pszValue must be non-null. For other service types, types 9, 10 and 11 keep the
	 * copied value and every other type becomes "0". Example: ServiceType 5 with nDataType 3 and
	 * "abc" gives "0".
	 */
	public void MakeTmpParam(int ServiceType) {
		int i;
		
		ResetTmpParam();

		if (_nInputParam>0 && _lpInputParam!=null) {
			
			_lpInputTmp = new INPUTPARAM[_nInputParam];		// 입력변수 정보를 갖고 있다.
			_nInputTmp = _nInputParam;
			Global.initArray(_lpInputTmp);

			for (i = 0; i < _nInputParam; i++) {
	        	_lpInputTmp[i].szName = _lpInputParam[i].szName;
	        	_lpInputTmp[i].pszValue = _lpInputParam[i].pszValue;
	            _lpInputTmp[i].nCheckNull = _lpInputParam[i].nCheckNull;
	            _lpInputTmp[i].nDataType = _lpInputParam[i].nDataType;
	            _lpInputTmp[i].nNullable = _lpInputParam[i].nNullable;
	            _lpInputTmp[i].nColType = _lpInputParam[i].nColType;
	            _lpInputTmp[i].cbValue = _lpInputParam[i].cbValue;
	        }
			
			for (i = 0; i < _nInputParam; i++) {
				
				switch (_lpInputTmp[i].nDataType) {
				case 9:
				case 10:
				case 11:
					if (ServiceType == 12 || ServiceType == 14) {
						if (_lpInputParam[i].pszValue.length() > 0) {
							_lpInputTmp[i].pszValue = _lpInputParam[i].pszValue;
						} else {
							_lpInputTmp[i].pszValue = "0";
						}
					}
					break;
				default:
					if (ServiceType == 12 || ServiceType == 14) {
						if (_lpInputParam[i].pszValue.length() > 0) {
							_lpInputTmp[i].pszValue = _lpInputParam[i].pszValue;
						} else {
							_lpInputTmp[i].pszValue = "0";
						}
						break;
					}
					_lpInputTmp[i].pszValue = "0";
					break;
				}
			}
		}
	}
    
    /**
     * Clears the names, both parameter lists and both counts. _RestoreYou calls this first, so no
     * earlier state survives a read.
     */
    public void Reset() {
         ResetName();
         ResetMethod();
         ResetVMethod();
         ResetParam();
         ResetTmpParam();
     }
 	
    public void saveMml(Writer writer) throws IOException {
   	}

 	/**
 	 * Writes the S_STPROC tag followed by a block in '{' and '}'. Strings go through putTokenLEnc
 	 * and numbers through putToken. Empty names and values are not written, so they are not
 	 * restored. Each parameter is written as name, value, checknull, datatype, nullable and then
 	 * coltype. Coltype must stay last, because _RestoreYou moves to the next parameter when it
 	 * reads it.
 	 */
 	public void _SaveYou(DohStreamBuf os) throws IOException {
		
		os.putB(Constants.S_STPROC);
		os.PutChar('{');

		if (_Name != null && _Name.length() > 0) {
			os.putTokenLEnc(Constants.S_SPNAME, _Name);
		}

		if (_Method != null && _Method.length() > 0) {
			os.putTokenLEnc(Constants.S_EJBMETHOD, _Method);
		}

		if (_VMethod != null && _VMethod.length() > 0) {
			os.putTokenLEnc(Constants.S_EJBRDMETHOD, _VMethod);
		}

		if (_nInputParam > 0 && _lpInputParam != null) {
			os.putToken(Constants.S_SPPARAM_CNT, _nInputParam);

			for (int i = 0; i < _nInputParam; i++) {

				os.putTokenLEnc(Constants.S_SPPARAM_NAME, _lpInputParam[i].szName);

				if (_lpInputParam[i].pszValue.length() > 0) {
					os.putTokenLEnc(Constants.S_SPPARAM_VALUE, _lpInputParam[i].pszValue);
				}

				os.putToken(Constants.S_SPPARAM_CHECKNULL, _lpInputParam[i].nCheckNull);

				os.putToken(Constants.S_SPPARAM_DATATYPE, _lpInputParam[i].nDataType);

				os.putToken(Constants.S_SPPARAM_NULLABLE, _lpInputParam[i].nNullable);

				os.putToken(Constants.S_SPPARAM_COLTYPE, _lpInputParam[i].nColType);
			}
		}
		os.PutChar('}');
 	}
    
	/**
	 * Returns null for an index outside 0.._nInputParam-1. Otherwise it grows the array to at
	 * least index+1, and to at least 16 or double its old length, but never past _nInputParam,
	 * keeping the existing entries. Example with _nInputParam 40: index 0 allocates 16, index 16
	 * grows it to 32, and index 32 grows it to min(40, 64) = 40.
	 */
	private INPUTPARAM paramAt(int index) {
		if (index < 0 || index >= _nInputParam) {
			return null;
		}
		if (_lpInputParam == null || index >= _lpInputParam.length) {
			int oldLen = (_lpInputParam == null) ? 0 : _lpInputParam.length;
			int newLen = Math.min(_nInputParam, Math.max(index + 1, Math.max(16, oldLen * 2)));
			INPUTPARAM[] grown = new INPUTPARAM[newLen];
			Global.initArray(grown);
			if (oldLen > 0) {
				System.arraycopy(_lpInputParam, 0, grown, 0, oldLen);
			}
			_lpInputParam = grown;
		}
		return _lpInputParam[index];
	}

	/**
	 * Reads until Global._Skip returns false or a header of type 0 arrives. String tokens are
	 * decrypted in place before getString is called. Tokens past the declared count are still read
	 * but dropped, because paramAt returns null. Tokens of unknown type are read with true as the
	 * second argument and discarded.
	 */
	public void _RestoreYou(DohStreamBuf is) throws IOException {
		MrdHeader h = new MrdHeader();
		int iType, lLen;
		int curParam;
		MrdToken t;
		INPUTPARAM param;

		Reset();
		curParam = 0;

		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			iType = h.getHashType();
			lLen = h.getSize();

			if (iType == 0)
				break;

			switch (iType) {
			case 2856: {	// spname
				t = Global._GetToken(is, false, lLen);
				Global._ByteDecryption(t.getData(), lLen);
				_Name = t.getString();
			}
				break;
			case 2857: {	// spparam count
				t = Global._GetToken(is, false, lLen);
				_nInputParam = t.getInt();
				// Drops the array so that paramAt rebuilds it, which means a second count token
				// discards the parameters read before it. A count of zero or less clears the list.
				if (_nInputParam > 0) {
					_lpInputParam = null;				// 입력변수 정보를 갖고 있다.
				} else
					ResetParam();
				curParam = 0;
			}
				break;
			case 2858: {	// spparam name
				t = Global._GetToken(is, false, lLen);
				Global._ByteDecryption(t.getData(), lLen);
				param = paramAt(curParam);
				if (param != null)
					param.szName = t.getString();
			}
				break;
			case 2859: {	// spparam value
				t = Global._GetToken(is, false, lLen);
				Global._ByteDecryption(t.getData(), lLen);
				param = paramAt(curParam);
				if (param != null)
					param.pszValue = t.getString();
			}
				break;
			case 2860: {	// spparam checknull
				t = Global._GetToken(is, false, lLen);
				param = paramAt(curParam);
				if (param != null)
					param.nCheckNull = (short) t.getInt();
			}
				break;
			case 2861: {	// spparam datatype
				t = Global._GetToken(is, false, lLen);
				param = paramAt(curParam);
				if (param != null)
					param.nDataType = (short) t.getInt();
			}
				break;
			case 2862: {	// spparam nullable
				t = Global._GetToken(is, false, lLen);
				param = paramAt(curParam);
				if (param != null)
					param.nNullable = (short) t.getInt();
			}
				break;
			// Column type is the last token of each parameter, so curParam moves on after it even
			// when the index lies beyond the count.
			case 2863: {	// spparam coltype
				t = Global._GetToken(is, false, lLen);
				param = paramAt(curParam);
				if (param != null)
					param.nColType = (short) t.getInt();
				// 다음 파라미터를 위하여.... 파라미터CNT로 묶인 것들을 위한 처리입니다.
				curParam++;
			}
				break;
			case 2866: {	// ejbmethod
				t = Global._GetToken(is, false, lLen);
				Global._ByteDecryption(t.getData(), lLen);
				_Method = t.getString();
			}
				break;
			case 2868: {	// ejbrdmethod
				t = Global._GetToken(is, false, lLen);
				Global._ByteDecryption(t.getData(), lLen);
				_VMethod = t.getString();
			}
				break;
			default:
				t = Global._GetToken(is, true, lLen);
				break;
			}
		}

		// When fewer parameters arrive than the count declares, the array is trimmed to the
		// parameters finished by a coltype token. Example: count 40, three full parameters, array
		// length 16 gives keep = min(16, 3) = 3. If nothing is kept, the list is reset.
		if (_nInputParam > 0 && (_lpInputParam == null || _lpInputParam.length < _nInputParam)) {
			int keep = (_lpInputParam == null) ? 0 : Math.min(_lpInputParam.length, curParam);
			if (keep > 0) {
				INPUTPARAM[] read = new INPUTPARAM[keep];
				System.arraycopy(_lpInputParam, 0, read, 0, keep);
				_lpInputParam = read;
				_nInputParam = keep;
			} else {
				ResetParam();
			}
		}
	}

	public void saveMrrml(MrrmlWriter writer) throws Exception
	{
	}

}
