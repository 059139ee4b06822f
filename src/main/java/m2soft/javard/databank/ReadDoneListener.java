/*
 * Callback for a finished SubDataBank; MainSubFetchSpeedManager drops fully read main rows.
 */
package m2soft.javard.databank;

public interface ReadDoneListener {
	void readDoneOfSubDataBank(ReadDoneEvent event);
}
