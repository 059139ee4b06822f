package m2soft.javard.model;

/**
 * 
 * 메세지를 처리하기 위해 만들어진 데이터 구조체 
 * 메세지 ID, 메세지 파라미터, 메세지 결과 같은 메세지를 처리하기 위해 필요한 자료들을 저장한다. 
 * 자바에서는 참조패스가 아니므로 현 객체에서 이 객체를 지득하고 자료를 전달해야 한다. 혹은 반환값으로 
 * 메세지 처리 결과를 전달해야 한다. 
 * 
 * <pre>
 * 1. 개   요 : 사용자 정의 메세지를 수보하는 객체 
 * </pre>
 *
 */
public class TMessage {
	public int Message;
	
	public int WParam;
	
	public int LParam;
	
	public Object OWParam;
	
	public Object OLParam;
	
	public String SWParam;
	
	public String SLParam;
	
	public Union WP;
	public Union LP;
	
	public int Result;
	
	public int LPLo;
	
	public int LPHi;
	

	/**
	 * <pre>
	 * 생성자 
	 * 초기값을 설정한다. 
	 * </pre>
	 */
	public TMessage() {
		super();
		this.Message = 0;
		this.WParam = 0;
		this.LParam = 0;
		SWParam = "";
		SLParam = "";
		WP = new Union();
		LP = new Union();
		this.Result = 0;
		this.LPLo = 0;
		this.LPHi = 0;
	}
	
	
	/**
	 * <pre>
	 * toString
	 * </pre>
	 */
	@Override
	public String toString() {
		// Only the string parameters are shown; the numeric ones are left out.
		return "SWParam=" + SWParam +  ", SLParam=" + SLParam;
	}
	
	
	/**
	 * <pre>
	 * WParam를 설정
	 * </pre>
	 */
	public void setWParam(int p) {
		this.WParam = p;
		// Use this setter rather than assigning WParam directly, so WP stays in sync. Masking
		// keeps each half in 0..65535: p = 0x00020003 gives Hi 2, Lo 3, and p = -1 gives Hi and Lo
		// both 0xFFFF.
		this.WP.Hi = ((p >> 16) & 0xFFFF);
		this.WP.Lo = p & 0xFFFF; //0000FFFF
	}
	

	/**
	 * <pre>
	 * LParam를 설정
	 * </pre>
	 */
	public void setLParam(int p) {
		// Sets LP only; LPLo and LPHi are not touched.
		this.LParam = p;
		this.LP.Hi = ((p >> 16) & 0xFFFF);
		this.LP.Lo = p & 0xFFFF; //0000FFFF
	}
}
