/*
 * Plain holder of one filter condition: column name, value and operator text.
 */
package m2soft.javard.datasource;

public class CRITERIA {

    public String lpColumnName = "";
    public String szValue = "";
    public String szOperator = "";

}
