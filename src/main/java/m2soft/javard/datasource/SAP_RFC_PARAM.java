package m2soft.javard.datasource;

public class SAP_RFC_PARAM {
	public String szParameter; //Parameter name

	public String szTableName; //Structure or Table name

	public String szFieldName; // Table Field Name

	public String szParamText; //Parameter Description

	public String szDefault;

	public int nPosition;

	public int nOffset;

	public int nLength; // Entry Length

	public int nDecimals;

	public char cParamClass;

	public char cExid;

	public char cOptional;

}
