/*
 * Orders frame rectangles by top, then by left, both ascending. Equal top and left compare as 0.
 */
package m2soft.javard.mrd;

import java.util.Comparator;

import m2soft.javard.model.KFrameObjRect;

public class ObjRectComparator implements Comparator<KFrameObjRect> {

	@Override
	public int compare(KFrameObjRect o1, KFrameObjRect o2) {
		if (o1.kFrame._ObjRect.top < o2.kFrame._ObjRect.top)
			return -1;
		if (o1.kFrame._ObjRect.top == o2.kFrame._ObjRect.top && o1.kFrame._ObjRect.left < o2.kFrame._ObjRect.left)
			return -1;

		if (o1.kFrame._ObjRect.top == o2.kFrame._ObjRect.top 
				&& o1.kFrame._ObjRect.left == o2.kFrame._ObjRect.left)
			return 0;

		return 1;
	}

}
