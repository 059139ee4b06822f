/*
 * Holds settings for reading a data file: its name, delimiter, text flag, post data, and an xsl
 * with xsl_subquery_mode.
 */
package m2soft.javard.datasource;

public class FCONNECTINFO {
  public String dataFileName;
  public String delimiter;
  public boolean useText;
  public String	postData = null;
  public String xsl;
  public boolean xsl_subquery_mode ;
}
