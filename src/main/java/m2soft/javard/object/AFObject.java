/*
 * Node of an expression tree: each instance carries operand values (a double, a string, BigDecimal
 * numbers and date-time parts) plus up to five child nodes. The nested enums list the node kinds
 * and aggregate kinds a node can take. clone copies the whole subtree, so the copy's child nodes,
 * rank data, column info and aggregate value are separate objects from the original's.
 */
package m2soft.javard.object;

import java.math.BigDecimal;

import m2soft.javard.model.SQL2C;

public class AFObject implements Cloneable {

	public double _real;
	public String _str;
	public int _bind;
	public short _cinx;
	public String _fid;
	public AFEnum _aftype;
	/**
	 * Child subexpressions; clone copies each non-null one recursively, so a cloned tree can be
	 * changed without touching the source.
	 */
	public AFObject _left;
	public AFObject _center;
	public AFObject _right;
	public AFObject _etc1;
	public AFObject _etc2;
	public byte _op;
	public RankStruc _pRankStruc;
	public int _sizeRankArray;
	public int _subranktotal;
	public MyColInfo _colinfo;
	public enum NodeTypeEnum
	{
		e_null,
		e_real,
		e_fid,
		e_af1,
		e_af2,
		e_af3,
		e_af4,
		e_af5,
		e_af6,
		e_af7, // aggregate function
		e_strcat,
		e_strlen,
		e_substr,
		e_atoi,
		e_period,
		e_itoa,
		e_div,
		e_mod,
		e_iif,
		e_loadimage,
		e_getparam,
		e_convdate,
		e_exec,
		e_bop, // binding operation
		e_uop,
		e_cid,
		e_cop,
		e_xop,
		e_str,
		e_changeattr,
		e_changerowattr,
		e_deleterow,
		e_alignstr,
		e_replacestr,
		e_getvalue,
		e_currecindex,
		e_lastrecindex,
		e_islastrecord,
		e_format,
		e_numtokor,
		e_juliantodate,
		e_cnbarcode,
		e_setglobal,
		e_getglobal,
		e_findstr,
		e_hexstr,
		e_entitytostr,
		e_alldatasum,
		e_suballdatasum,
		e_getfield,
		e_deletecolumn,
		e_rankex,
		e_changetextattr,
		e_strmask,
		e_fulltohalf,
		e_sysformat,
		e_numtoeng,
		e_numtovit,
		e_tolower,
		e_toupper,
		e_iifex,
		e_rsubstr,
		e_mergecellex,
		e_halftofull,
		e_decipher,
		e_loadhtml,
		e_code2data,
		e_numto,
		e_strmaskex,
		e_findstrlpos,
		e_findstrrpos,
		e_strlenex,
	};
	
	public AFValue _afv;
	
	public enum AFEnum
	{
		a_null,
		a_count,
		a_sum,
		a_avgex,
		a_avg,
		a_max,
		a_min,
		a_round,
		a_trunc,
		a_date,
		a_time,
		a_page,
		a_distinct,
		a_grpcount,
		a_val,
		a_sin,
		a_cos,
		a_tan,
		a_log10,
		a_log,
		a_sqrt,
		a_pow,
		a_rank,
		a_gmtime,
		a_localtime,
		a_trimleft,
		a_trimright,
		a_trim,
		a_xsum
	};

	public double _number;
	public int _year;
	public int _month;
	public int _day;
	public int _hour;
	public int _minute;
	public int _second;
	
	/**
	 * super.clone copies every field shallowly; the steps below then replace the node and helper
	 * object references with clones of their own, while strings stay shared because they cannot
	 * change.
	 */
	@Override
	public AFObject clone() throws CloneNotSupportedException {
		AFObject clone = (AFObject) super.clone();

		if(_str != null) clone._str = _str;
		if(_fid != null) clone._fid = _fid;
		if(_left != null) clone._left = _left.clone();
		if(_center != null) clone._center = _center.clone();
		if(_right != null) clone._right = _right.clone();
		if(_etc1 != null) clone._etc1 = _etc1.clone();
		if(_pRankStruc != null) clone._pRankStruc = _pRankStruc.clone();
		if(_colinfo != null) clone._colinfo = _colinfo.clone();	
		if(_afv != null) clone._afv = _afv.clone();
		
		if(_etc2 != null) clone._etc2 = _etc2.clone();
		
		// Each BigDecimal is rebuilt from its string form, which keeps both value and scale: 1.50
		// stays 1.50 rather than becoming 1.5.
		if(_decNumber != null) clone._decNumber = new BigDecimal(_decNumber.toString());
		if(_decNumber2 != null) clone._decNumber2 = new BigDecimal(_decNumber2.toString());
		
		return clone;
	}


	public AFObject() {
		
	}
	public AFObject(AFObject aNode)
	{

	}
	
	public int ResetAFValue()
	{
		return 1;
	}

	public int Evaluate(SQL2C Value)
	{
		return 0;
	}


	public BigDecimal _decNumber;
	public BigDecimal _decNumber2;
	public double _number2;
}
