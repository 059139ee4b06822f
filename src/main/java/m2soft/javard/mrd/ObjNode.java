/*
 * One node of the doubly linked object lists in KObjectMap. The constructors set only this node's
 * own links, so callers must update the neighbours' next and prev themselves.
 */
package m2soft.javard.mrd;

import m2soft.javard.model.KObject;

//=========================================================
///	オブジェクトの連結リストテーブル
///	１ページ分の章・地の連結リスト
//=========================================================


public class ObjNode
{
	ObjNode next;		// 次の節点
	ObjNode prev;		// 前の節点
	KObject Obj;		// オブジェクトへのポインタ
	KObject Undo;		// UNDO用ブロックへのポインタ
	int Status;			// 処理状況

	// 構築関数
	public ObjNode(KObject o, ObjNode Ptr) {
		this(o, Ptr, null);
	}
	
	/**
	 * Status ends at 0; the earlier -1 is always overwritten.
	 */
	public ObjNode(KObject o, ObjNode Ptr, ObjNode Ptr2) {
		next = null;
		prev = null;
		Obj = null;
		Undo = null;
		Status = -1;
		Obj = o;
		prev = Ptr;
		next = Ptr2;
		Status = 0;			/* 新規 */
	}
	
	
}
