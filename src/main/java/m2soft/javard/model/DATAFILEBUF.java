/*
 * Plain holder of a single public String field named buf.
 */
package m2soft.javard.model;

public class DATAFILEBUF {
    public String buf;
}
