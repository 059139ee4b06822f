package m2soft.javard.mrd;

// 컬럼 정보에 대한 구조체
public class RESULTCOL
{
	public String	szColName = "";  //컬럼명
	public short nCType;	// 컬럼의 데이터 유형
	public int nColLength;		// 컬럼의 데이터 길이

	/**
	 * False for a new instance, because szColName starts as an empty string.
	 */
	public boolean hasValues()
	{
		return szColName.length() > 0 ;
	}

	public RESULTCOL()
	{
		super() ;
	}

	// 복사 생성자
	public RESULTCOL(RESULTCOL old) {
		super();
		this.szColName = old.szColName;
		this.nCType = old.nCType;
		this.nColLength = old.nColLength;
	}
}
