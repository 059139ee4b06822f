/*
 * Base for report objects. It holds a name byte, a bounding rectangle in standard coordinates, a
 * selection flag, and references to the report generator and to the report, document, data source,
 * global and device context objects that the generator supplies. Drawing goes through the final
 * draw methods, which call the overridable _DrawYou test and then _Draw, so subclasses supply the
 * painting while the base keeps that order. Hit testing, selection and the alignment getters all
 * read _ObjRect. A static helper copies between arrays in the manner of C memmove.
 */
package m2soft.javard.model;

import java.io.IOException;

import m2soft.javard.gui.KDeviceContext;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DatasourceInfo;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;

public class KBase implements Constants, Cloneable {

	/**
	 * Int results returned by the selection methods.
	 */
	public static final int TRUE = 1;
	public static final int FALSE = 0;

	public byte     _Name;               // Object Name의 첫글자

	public RECT _ObjRect = new RECT();      // Standard Coordinate Object Rect

	public boolean _Active;                 // TRUE if object is Active(Selected)

	public ReportGenerator reportGenerator;
	public ReportInfo	reportInfo;
	public DocumentInfo documentInfo;
	public DatasourceInfo datasourceInfo;
	public KGlobal AKGlobal = null;
	public KDeviceContext dc = null;
		
	
	/**
	 * The clone gets its own copy of _ObjRect, so moving it does not move the original; the report
	 * references stay shared.
	 */
	@Override
	public KBase clone() throws CloneNotSupportedException {
		KBase r = null;
		r = (KBase)super.clone();
		r._ObjRect = this._ObjRect.clone();
		return r;
	}

	public KBase( ){

	}
	
	/**
	 * <pre>
	 * Object Default 설정
	 * 
	 * @param AName			Object 이름
	 * @param A_X1
	 * @param A_Y1
	 * @param A_X2
	 * @param A_Y2
	 * @param reportGenerator		ReportGenerator
	 * </pre>
	 */
	public KBase(byte AName, int A_X1, int A_Y1, int A_X2, int A_Y2,  ReportGenerator reportGenerator){		
		this._Name        = AName;
		this._ObjRect.left   = A_X1;
		this._ObjRect.top    = A_Y1;
		this._ObjRect.right  = A_X2;
		this._ObjRect.bottom = A_Y2;
		this._Active         = false;
		
		// A null generator leaves every report reference null; setReportGenerator can fill them in
		// later.
		if(reportGenerator != null){
			this.reportGenerator = reportGenerator;
			this.reportInfo = this.reportGenerator.getReportInfo();
			this.documentInfo = this.reportInfo.documentInfo;
			this.datasourceInfo = this.reportInfo.datasourceInfo;			
			this.AKGlobal = this.reportGenerator.getKGlobal();
			this.dc = this.reportGenerator.getKDeviceContext();
		}		
	}
	
	public void setReportGenerator(ReportGenerator reportGenerator){
		// A null argument is ignored and the current references stay as they were.
		if(reportGenerator != null){
			this.reportGenerator = reportGenerator;
			this.reportInfo = this.reportGenerator.getReportInfo();
			this.documentInfo = this.reportInfo.documentInfo;
			this.datasourceInfo = this.reportInfo.datasourceInfo;	
			this.AKGlobal = this.reportGenerator.getKGlobal();
			this.dc = this.reportGenerator.getKDeviceContext();
		}
	}	

	/**
	 * Draws with no device rectangle, skipping the _DrawYou check, and always reports true.
	 */
	public final boolean draw(){
		_Draw(null);
		return true;
	}

	/**
	 * <pre>
	 * Object Draw 처리
	 * @param Device
	 * @return
	 * </pre>
	 */
	public final boolean draw(RECT Device){
		// A null Device falls back to the unconditional draw; otherwise _Draw runs only when
		// _DrawYou accepts the area, and the result tells whether drawing happened.
		if(Device == null){ return draw(); }		
		if(_DrawYou(Device)){
			_Draw(Device);
			return true;
		}
		return false;
	}

	/**
	 * <pre>
	 * 각각의 자식객체에서 화면 출력을 위한 메소드
	 * @param Device 
	 * </pre>
	 */
	protected void _Draw(RECT Device){ }              // Used for Print

	/**
	 * <pre>
	 * Object 가 Device 영역안에 존재하는지 여부 조사.
	 * True(TRUE) Or False(FALSE) 반환한다.
	 * 상속 받은 객체에서 해당 메소드 override 가능
	 * Default - return TRUE
	 * @param Device
	 * @return
	 * </pre>
	 */
	protected boolean _DrawYou(RECT Device) { return true; }

	/**
	 * Stores a new RECT built from the argument instead of keeping the caller's reference.
	 */
	public void _SetPosition(RECT NewObjRect){
		this._ObjRect = new RECT(NewObjRect);
	}


	/**
	 * LPLo is read as x and LPHi as y. Bounds are inclusive on all four sides, e.g. with left 10
	 * and right 20, both x = 10 and x = 20 count as inside.
	 */
	public boolean _IsIn(TMessage Msg){
		int _x = Msg.LPLo;
		int _y = Msg.LPHi;
		if(_x >= _ObjRect.left   && _x <= _ObjRect.right &&
		   _y >= _ObjRect.top && _y <= _ObjRect.bottom){
			return true;
		}else{
			return false;
		}
	}


	public boolean _GetActive(){ return _Active; }
	public void _SetActive(boolean Flag) { _Active = Flag; }

	/**
	 * Overridable selection test; the base version only does the hit test, and the broad throws
	 * clause lets overrides raise those exceptions.
	 */
	public int _SelectObject(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		if(_IsIn(Msg)){
			return TRUE;
		} else {
			return FALSE;
		}
	}             // 객체 선택여부 변경 Virtual 멤버함수
	/**
	 * Gives the base hit test without checked exceptions; its result does not change when a
	 * subclass overrides _SelectObject.
	 */
	public int KBASE_SelectObject(TMessage Msg){
		if(_IsIn(Msg)){
			return TRUE;
		} else {
			return FALSE;
		}
	}
	public byte _YourName(){ return this._Name; }

	// 객체의 다른 객체와의 정렬을 위한 위치를 나타낸다.
	// 좌, 우, 중앙, 상, 하, 중간 가능
	public long _GetHLeft(){ return this._ObjRect.left; }
	public long _GetHRight(){ return this._ObjRect.right; }
	/**
	 * Integer division truncates, e.g. left 3 and right 8 give 5. The sum is computed in int
	 * before it widens to long.
	 */
	public long _GetHCenter(){ return (this._ObjRect.right + this._ObjRect.left) / 2; }
	public long _GetVTop(){ return this._ObjRect.top; }
	public long _GetVBottom(){ return this._ObjRect.bottom; }
	public long _GetVCenter(){ return (this._ObjRect.bottom + this._ObjRect.top) / 2; }	
	
	/**
	 * Copies size elements starting at index 0 of both arrays.
	 */
	public static Object memmove(Object dest, Object src, int size) {
		return memmove(dest, 0, src, 0, size);
	}

	/*
	 * for C memmove
	 */
	public static Object memmove(Object dest, int destIndex, Object src, int srcIndex, int size) {
		// The element type is taken from dest only, so src must be an array of the same type or
		// the cast throws ClassCastException. Arrays of objects go through the Object[] branch. A
		// non-array dest throws IllegalArgumentException. System.arraycopy handles overlapping
		// ranges within one array as C memmove does, and dest is returned.
		Class cl = dest.getClass();
		if (cl.isArray()) {
			Class cType = cl.getComponentType();
			if (cType == byte.class) {
				byte[] destArray = (byte[]) dest, srcArray = (byte[]) src;
				System.arraycopy(srcArray, srcIndex, destArray, destIndex, size);
			} else if (cType == int.class) {
				int[] destArray = (int[]) dest, srcArray = (int[]) src;
				System.arraycopy(srcArray, srcIndex, destArray, destIndex, size);
			} else if (cType == short.class) {
				short[] destArray = (short[]) dest, srcArray = (short[]) src;
				System.arraycopy(srcArray, srcIndex, destArray, destIndex, size);
			} else if (cType == long.class) {
				long[] destArray = (long[]) dest, srcArray = (long[]) src;
				System.arraycopy(srcArray, srcIndex, destArray, destIndex, size);
			} else if (cType == float.class) {
				float[] destArray = (float[]) dest, srcArray = (float[]) src;
				System.arraycopy(srcArray, srcIndex, destArray, destIndex, size);
			} else if (cType == double.class) {
				double[] destArray = (double[]) dest, srcArray = (double[]) src;
				System.arraycopy(srcArray, srcIndex, destArray, destIndex, size);
			} else {
				Object[] destArray = (Object[]) dest, srcArray = (Object[]) src;
				System.arraycopy(srcArray, srcIndex, destArray, destIndex, size);
			}
			return dest;
		} else {
			// throw an exception
			throw new IllegalArgumentException("must be a array dest");
		}
	}
	
	
}
