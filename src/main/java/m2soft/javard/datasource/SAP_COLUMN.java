/*
 * Describes one field by name, offset, length, text and a one-character type.
 */
package m2soft.javard.datasource;

public class SAP_COLUMN {
	public String szFieldName;
	public int nOffset;
	public int nLength;
	public String szFieldText;
	public char cType;
}
