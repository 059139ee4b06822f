/*
 * Groups the counters nEntryNum, nReadNum, nRowSize, nAllocNum and fFetchStart with a DataBank
 * pRecord, which stays null until assigned, and with nSub and nSubPageNo.
 */
package m2soft.javard.datasource;

import m2soft.javard.databank.DataBank;

 public class SubRecord
 {
      public int nEntryNum;
      public int        nReadNum;
      public int         nRowSize;
      public int          nAllocNum;
      public int        fFetchStart; 
      public DataBank          pRecord; 
      public int nSub ;
      public int  nSubPageNo;     
 }
