/*
 * Mutable state for a table band while pages are being generated: dataset, field data,
 * continuation counters, position, page numbers, break settings, scripts and record-reuse buffers.
 * The default constructor zeroes the counters. The copy constructor makes a shallow copy, so
 * object fields such as posR, DataFileStrt and SubRWColReuse are shared between the copy and the
 * original.
 */
package m2soft.javard.mrd;

import m2soft.javard.databank.DataBank;
import m2soft.javard.model.KOnceFetch;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.object.AFObject;
import m2soft.javard.script.RdVisitor;

//===========================================================================
///	テーブルオブジェクト(KTBLBand:KGroupBox)　过程中时のみ利用する部分
//===========================================================================
public class KSubPageList
{
	public Select_Object kDataset;
	public CFieldData[] DataFileStrt;
	public int DataFileCol;
	public short cont, sai, del, multi;
	public int dan, dansai;
	public short pagebreak;
	public short bContPrev;
	public int pagebreakmargin;
	public int start;
	public int startpageno;
	public int nextpageno;
	/**
	 * A fresh RECT for each new instance; a copy made with the copy constructor uses the source's
	 * RECT instead.
	 */
	public RECT posR = new RECT();
	public int disty;
	public String lpStr;
	public String lpCondStr;
	public AFObject _AFHead;
	public AFObject _AFContHead;

	public short option;
	public short DateFieldOpt;
	public RWArrayString _lpBreakField; // grouping field
	public String _lpBreakFormula; // grouping formula
	public String lpBreakInitPageNum;
	public RdVisitor _AFPageBreak;
	public DataBank SubRecordListReuse;
	public int numSubRecordReuse;
	public int curSubRecordReuse;
	/**
	 * Allocated per instance here but replaced by the source's object in the copy constructor.
	 */
	public RWCOLINFO SubRWColReuse = new RWCOLINFO();

	public RWArrayString lpDivideSubData;
	public KOnceFetch lpOnceFetch;
	public short bpbcont;
	public int pbsai;
	
	/**
	 * Fields not named here, such as lpStr, lpCondStr, _lpBreakField and lpOnceFetch, keep their
	 * Java defaults of null.
	 */
	public KSubPageList() {
		kDataset = null;
		DataFileStrt = null;
		DataFileCol = 0;
		cont = sai = del = multi = 0;
		dan = dansai = 0;
		pagebreak = 0;
		bContPrev = 0;
		pagebreakmargin = 0;
		start = startpageno = nextpageno = 0;
		disty = 0;
		_AFHead = null;
		_AFContHead = null;
		option = DateFieldOpt = 0;
		_AFPageBreak = null;
		SubRecordListReuse = null;
		numSubRecordReuse = curSubRecordReuse = 0;
		bpbcont = 0;
		pbsai = 0;
	}
	
	/**
	 * Every field is copied by reference. Changing the copy's posR or SubRWColReuse in place also
	 * changes them for p.
	 */
	public KSubPageList(KSubPageList p) {
		this.kDataset = p.kDataset;
		this.DataFileStrt = p.DataFileStrt;
		this.DataFileCol = p.DataFileCol;
		this.cont = p.cont;
		this.sai = p.sai;
		this.del = p.del;
		this.multi = p.multi;
		this.dan = p.dan;
		this.dansai = p.dansai;
		this.pagebreak = p.pagebreak;
		this.bContPrev = p.bContPrev;
		this.pagebreakmargin = p.pagebreakmargin;
		this.start = p.start;
		this.startpageno = p.startpageno;
		this.nextpageno = p.nextpageno;
		// Shares the rectangle rather than copying it.
		this.posR = p.posR;
		this.disty = p.disty;
		this.lpStr = p.lpStr;
		this.lpCondStr = p.lpCondStr;
		this._AFHead = p._AFHead;
		this._AFContHead = p._AFContHead;
		this.option = p.option;
		this.DateFieldOpt = p.DateFieldOpt;
		this._lpBreakField = p._lpBreakField;
		this._lpBreakFormula = p._lpBreakFormula;
		this.lpBreakInitPageNum = p.lpBreakInitPageNum;
		this._AFPageBreak = p._AFPageBreak;
		this.SubRecordListReuse = p.SubRecordListReuse;
		this.numSubRecordReuse = p.numSubRecordReuse;
		this.curSubRecordReuse = p.curSubRecordReuse;
		this.SubRWColReuse = p.SubRWColReuse;
		this.lpDivideSubData = p.lpDivideSubData;
		this.lpOnceFetch = p.lpOnceFetch;
		this.bpbcont = p.bpbcont;
		this.pbsai = p.pbsai;
	}
}
