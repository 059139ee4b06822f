/*
 * Extends RankStruc with a POINT field named range, created with each instance.
 */
package m2soft.javard.script;

import m2soft.javard.model.POINT;
import m2soft.javard.object.RankStruc;

public class RankStrucII extends RankStruc{
	POINT range = new POINT();
}
