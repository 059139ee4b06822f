/*
 * Plain holder of four public int fields with no behavior.
 */
package m2soft.javard.model;

public class DANList {
public int dan;
public int dansai;
public int start;
public int end;
}
