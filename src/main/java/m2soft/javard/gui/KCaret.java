/*
 * Holds caret size, line and character position, and display and IME geometry. clone copies the
 * POINT, FComSet and RECT members, so a copy can be changed without affecting the original; the
 * int and byte fields copy by value.
 */
package m2soft.javard.gui;

import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.object.FComSet;

public class KCaret implements Cloneable {
	public int wCaret;
	public int hCaret;
	public int curln;
	public int svpos;
	public int curch;
	public int width;
	public int height;
	public POINT dispos = new POINT();
	public FComSet curcom = new FComSet();
	public byte /* boolean */_bSaveIsInterim;
	public POINT imepos = new POINT();
	public RECT imerect = new RECT();

	@Override
	public KCaret clone() throws CloneNotSupportedException {
		KCaret clone = (KCaret) super.clone();
		clone.dispos = dispos.clone();
		clone.curcom = curcom.clone();
		clone.imepos = imepos.clone();
		clone.imerect = imerect.clone();
		return clone;
	}

	public void _GetCaretPos(POINT pt) {

	}

	public void _CreateCaret() {

	}

	public void _DestroyCaret() {

	}

	public int _GetCaretBlinkTime() {
		return 1;
	}

	public void _HideCaret() {

	}

	public void _SetCaretBlinkTime() {

	}

	public void _ShowCaret(int x, int y, int handle) {

	}

}
