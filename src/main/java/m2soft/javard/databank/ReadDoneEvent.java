/*
 * Event whose source is the SubDataBank that finished being read.
 */
package m2soft.javard.databank;

import java.util.EventObject;

public class ReadDoneEvent extends EventObject {
	public ReadDoneEvent(SubDataBank source) {
		super(source);
	}
}
