/*
 * Carries extra connection settings: user id, password, bEnctype, encOpt, and an RDID as both
 * number and string.
 */
package m2soft.javard.datasource;

public class EXTRAParam {
      public int LoadDLLinx ;
      public String lpUserID = "";
      public String lpPassword = "";
      public int bEnctype;
      public double nRDID;
      public String szRDID = "";
      public byte encOpt;
}
