package m2soft.javard.model;

/**
 * <pre>
 * 1. 개   요 :  메세지를 통해 넘어오는 WPARAM, LPARAM을 대처하기 위한 자료구조 
 * </pre>
 *
 */
public class Union {
	/**
	 * TMessage setters fill both halves, each in 0..65535.
	 */
	public int Lo;
	public int Hi;
}
