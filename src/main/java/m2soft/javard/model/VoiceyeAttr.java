/*
 * Holds a flag byte, head and tail strings, and their evaluated forms, all zeroed or null at
 * construction. clone uses Object.clone, so the copy refers to the same String instances.
 */
package m2soft.javard.model;

public class VoiceyeAttr implements Cloneable {
	public byte enableVoiceyeAttr;
	public String headStr;      // 앞보이스 아이
	public String tailStr;       // 뒤보이스 아이
	public String headStrEval;
	public String tailStrEval;
	

	public VoiceyeAttr() {
		enableVoiceyeAttr = 0;
		headStr = null;	
		tailStr = null;
		headStrEval = null;
		tailStrEval = null;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public VoiceyeAttr clone() throws CloneNotSupportedException {
		VoiceyeAttr clone = (VoiceyeAttr) super.clone();
		return clone;
	}	
}
