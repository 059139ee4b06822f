/*
 * Plain holder of one column's name, data type, length, scale, precision and nullability.
 */
package m2soft.javard.datasource;

public class COLUMN {

    public String szName = "";
    public int nDataType;
    public int nLength;
    public int nScale;
    public int nPrecision;
    public int nNullable;

}
