/*
 * Pairs a variable name with an element name as two strings.
 */
package m2soft.javard.model;

public class EName {

    public String pVarName;
    public String pEleName;
}
