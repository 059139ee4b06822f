package m2soft.javard.object;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import m2soft.javard.datasource.QueryParam;
import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.model.BYTES;
import m2soft.javard.model.INT;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.Select_Object;

/**
 * Abstract frame holding paragraphs and a BLOB value. It supports reading BLOB data into a
 * temporary file, splitting a SELECT statement into clauses, and text export.
 */
public abstract class HTE_Frame extends KFrame
{
    /**
     * Paragraph count
     */
    public int nParag;
    /**
     * Paragraph pointer
     */
    public HTE_Parag[] pParag;
    /**
     *  BLOB data type value.
     */
    public SQL2C _Value = new SQL2C();
    
    /**
     * To retrieve the BLOB data 
     * @param lpSelectClause    SELECT clause
     * @param lpFromClause      FROM clause
     * @param lpWhere           WHERE clause
     * @param lpOrderClause     ORDER BY clause
     * @param lpGroupClause     GROUP BY clause
     * @param lpHavingClause    HAVING clause
     * @param lpRemainClause    REMAIN clause
     * @param BlobFile          Receives the path of the temporary file holding the BLOB data
     * @param tmpBlobQry        Cursor object that points to the record where the value is
     * @return                  If successful, 1 is returned; otherwise, 0 is returned.
     * @throws CloneNotSupportedException
     * @throws IOException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     * @throws InstantiationException
     * @throws Exception 
     **/
    public int GetBlobData(String lpSelectClause, String lpFromClause, String lpWhere, String lpOrderClause, String lpGroupClause, String lpHavingClause, String lpRemainClause, m2soft.javard.model.STR BlobFile, hrcQUERY tmpBlobQry)
        throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
    {
        hrcQUERY tmpQry;
        if (tmpBlobQry != null)
        {
            tmpQry = tmpBlobQry;
        }
        else
        {
            tmpQry = new hrcQUERY(documentInfo._hrc);
        }

        int ret = 0;
        Object pParam = null;

        QueryParam qparam = new QueryParam();
        qparam.pTmpFilePath = reportInfo.oleTmpFilePath;
        // pParam stays null unless ServiceType is 12 or 14, and GetBlob then receives null as
        // well.
        if (documentInfo.ServiceType == 12 || documentInfo.ServiceType == 14)
        {
            qparam.bCheckCache      = (reportInfo.kDataset._bCheckCache != 0);
            qparam.bCheckCacheDate  = (reportInfo.kDataset._bCheckCacheDate != 0);
            qparam.CacheDate        = reportInfo.kDataset._CacheDate;
            
            // Without preprocess SQL, the query runs with presql null and a host variable count of
            // 0.
            if (documentInfo.m_pPreProcess != null)
            {
                int count_host = 0;
                if (documentInfo.m_nHostVar > 0 && documentInfo.m_pHostVar != null)
                {
                    StringBuilder szVarName = new StringBuilder(":");
                    for (int i = 0; i < documentInfo.m_nHostVar; i++)
                    {
                        szVarName.append(documentInfo.m_pHostVar[i].pName);
                        if (documentInfo.m_pPreProcess.indexOf(szVarName.toString()) != -1)
                            count_host++;
                    }	
                }
                
                qparam.presql = documentInfo.m_pPreProcess;
                qparam.nHostVar = count_host;
            }
            else
            {
                qparam.presql = null;
                qparam.nHostVar = 0;
            }
            pParam = qparam;
        }			

        // A non-null remain clause builds "SELECT <select> FROM <from> WHERE <where> <remain>"
        // directly. The ORDER BY, GROUP BY and HAVING arguments are not used on this path.
        if ((tmpBlobQry == null) && (lpRemainClause != null))
        {
            StringBuilder totalsql = new StringBuilder("SELECT ");
            totalsql.append(lpSelectClause);
            totalsql.append(" FROM ");
            totalsql.append(lpFromClause);
            totalsql.append(" WHERE ");
            totalsql.append(lpWhere);
            totalsql.append(" ");
            totalsql.append(lpRemainClause);
            if ((documentInfo.ServiceType == 12 || documentInfo.ServiceType == 14))
            {
                ret = tmpQry.SelectQuery(totalsql.toString(), null, pParam, false);
            }
            else
            {
                ret = tmpQry.SelectQuery(totalsql.toString(), null, null, false);
            }			
        }
        else
        {
            if (tmpBlobQry == null)
            {
                if ((documentInfo.ServiceType == 12 || documentInfo.ServiceType == 14))
                {
                    ret = tmpQry.MakeSelectQuery(lpSelectClause, lpFromClause, lpWhere, lpOrderClause, lpGroupClause, lpHavingClause, null, null, pParam, false);
                }
                else
                {
                    ret = tmpQry.MakeSelectQuery(lpSelectClause, lpFromClause, lpWhere, lpOrderClause, lpGroupClause, lpHavingClause, null, null, null, false);
                }
            }			
        }

        // When the caller supplies a cursor, no query is issued here, ret stays 0, and the BLOB is
        // read from that cursor's current record.
        if (tmpBlobQry != null && ret != 0)
        {
            return 0;							
        }

        File f = File.createTempFile("OLE", ".tmp", new File(reportInfo.oleTmpFilePath));

        FileOutputStream fout = new FileOutputStream(f);
        try
        {
            BYTES buf = new BYTES();
            int result = tmpQry.GetBlob(buf, pParam, (short)_Value._SQLType);
            // A nonzero result from GetBlob means failure. The method returns 0, and BlobFile is
            // not assigned.
            if (result != 0)
            {
                return 0;
            }

            // A null or empty buffer still leaves an empty temporary file, and the method still
            // returns 1.
            if (buf.b != null && buf.b.length > 0)
            {
                // OLE objects carry a header that is skipped before writing
                if(_Value._SQLType == 100)
                {
                	int offset = Global.findHeaderOffset(buf.b, 90);
                	fout.write(buf.b, offset, (int)(buf.b.length - offset));
                }
             	else
                	fout.write(buf.b);

            }

        }
        finally
        {
            fout.close();
        }

        // BlobFile is assigned only on success, after the stream has been closed.
        BlobFile.s = f.getAbsolutePath();

        return 1;
    }
    
    /// <summary>
    /// SQL is parsed according to a clause.
    /// </summary>
    /// <param name="pSql"> Query statement</param>
    /// <param name="kDataset"> Select_Object</param>
    public void _SeperateSqlbyClause(String pSql, Select_Object kDataset)
    {
        // Keyword positions found in the lowercased copy Sqlstr are used to cut pfullsql, so the
        // two strings must stay the same length and differ only in case.
        pSql = Global.replace(pSql, '\r', "\r\n");
        String Sqlstr = pSql.toLowerCase();

        char ch;
        int j, garocnt;
        int maxsql;

        String pfullsql = pSql;

        int uinx = Sqlstr.indexOf("union");
        if (uinx>0) {
            do {
                // A match counts only when whitespace precedes and follows it, so words like
                // "unions" or "x_union" are skipped. A match at index 0 is never considered.
                if (!(Global.IsItWSpace(pfullsql.charAt(uinx-1)) && Global.IsItWSpace(pfullsql.charAt(uinx+5))))
                    uinx = Sqlstr.indexOf("union", uinx+5);
                else break;
            } while(uinx != -1);
        }
        // Everything from UNION on is cut from the lowercased copy, so later keywords are searched
        // only in the first SELECT, while pfullsql keeps the full text.
        if(uinx > 0)
            Sqlstr = Sqlstr.substring(0, uinx-1);

        int finx = Sqlstr.indexOf("from");
        if(finx > 0) {
            do {
                if (!(Global.IsItWSpace(pfullsql.charAt(finx-1)) && Global.IsItWSpace(pfullsql.charAt(finx+4))))
                    finx = Sqlstr.indexOf("from", finx+4);
                else break;
            } while(finx != -1);			
        }

        int winx = Sqlstr.indexOf("where");
        if (winx > 0) {
            do {
                if (!(Global.IsItWSpace(pfullsql.charAt(winx-1)) && Global.IsItWSpace(pfullsql.charAt(winx+5))))
                    winx = Sqlstr.indexOf("where", winx+5);
                else break;
            } while(winx != -1);
        }

        int oinx = Sqlstr.indexOf("order by");
        if (oinx > 0) {
            do {
                if (!(Global.IsItWSpace(pfullsql.charAt(oinx-1)) && Global.IsItWSpace(pfullsql.charAt(oinx+8))))
                    oinx = Sqlstr.indexOf("order by", oinx+8);
                else break;
            } while(oinx != -1);				
        }

        int ginx = Sqlstr.indexOf("group by");
        if (ginx > 0) {
            do {
                if (!(Global.IsItWSpace(pfullsql.charAt(ginx-1)) && Global.IsItWSpace(pfullsql.charAt(ginx+8))))
                    ginx = Sqlstr.indexOf("group by", ginx+8);
                else break;
            } while(ginx != -1);
        }
            
        int hinx = Sqlstr.indexOf("having");
        if(hinx > 0) {
            do	{	
                if (!(Global.IsItWSpace(pfullsql.charAt(hinx-1)) && Global.IsItWSpace(pfullsql.charAt(hinx+6))))
                    hinx = Sqlstr.indexOf("having", hinx+6);
                else break;
            } while(hinx != -1);
        }

        int[] sqlinx = new int[5];
        sqlinx[0] = winx;
        sqlinx[1] = ginx;
        sqlinx[2] = hinx;
        sqlinx[3] = oinx;

        // 1000000 marks that none of GROUP BY, HAVING or ORDER BY was found. The loops scan
        // sqlinx[1..3] only, so mininx becomes the earliest of those three, and WHERE is handled
        // separately.
        int i, mininx = 1000000;
        if (winx <= 0)  {
                if (ginx <= 0 && hinx <= 0 && oinx <= 0) {
                        kDataset._From.Add(pfullsql.substring(finx + 4)); 
                }
                else {
                    for(i=1; i<=3; i++)	{
                            if (sqlinx[i] > 0 && mininx > sqlinx[i])
                                    mininx = sqlinx[i];
                    }

                    // The end index finx+4+mininx-(finx+4) reduces to mininx. For "select a from t
                    // order by a" the FROM part is " t " and _VField gets "order by a".
                    kDataset._From.Add(pfullsql.substring(finx+4, finx+4+mininx-(finx+4)));
                    kDataset._VField.Add(pfullsql.substring(mininx));
                }
        }
        else {
            for(i=1; i<=3; i++)	{
                    if (sqlinx[i] > 0 && mininx > sqlinx[i])
                            mininx = sqlinx[i];
            }

            // A "select" after WHERE that is preceded by whitespace or '(' marks a subquery inside
            // the WHERE clause.
            int sinx = Sqlstr.toLowerCase().indexOf("select", winx);
            if (sinx > 0) {
                do {
                    if ((Global.IsItWSpace(pfullsql.charAt(sinx-1)) || pfullsql.charAt(sinx-1) == '(') && Global.IsItWSpace(pfullsql.charAt(sinx+6)))
                        break;
                    else
                        sinx = Sqlstr.toLowerCase().indexOf("select", sinx+6);
                } while(sinx != -1);
            }
            
            if (sinx <= 0)  {
                kDataset._From.Add(pfullsql.substring(finx+4, finx+4+winx-(finx+4)));
                
                if (ginx <= 0 && hinx <= 0 && oinx <= 0) {
                    kDataset._Where.Add(pfullsql.substring(winx+5)); 
                }
                else {
                    // For "select a from t where x=1 order by a", _From gets " t ", _Where gets "
                    // x=1 " and _VField gets "order by a".
                    kDataset._Where.Add(pfullsql.substring(winx+5, winx+5+mininx-(winx+5)));
                    kDataset._VField.Add(pfullsql.substring(mininx));
                }
            }
            else {
                if (mininx != 1000000) {
                    maxsql = pfullsql.length();
                    garocnt = 0;
                    // the WHERE clause holds a subquery: find the first trailing clause outside parentheses
                    for(j=winx; j<maxsql; j++) {
                        ch = pfullsql.charAt(j);
                        if (ch == '(')
                            garocnt++;
                        if (ch == ')')
                            garocnt--;
                        if (mininx == j && garocnt == 0) {
                            kDataset._From.Add(pfullsql.substring(finx+4, finx+4+winx-(finx+4)));
                            kDataset._Where.Add(pfullsql.substring(winx+5, winx+5+mininx-(winx+5)));
                            kDataset._VField.Add(pfullsql.substring(mininx));
                            return;
                        }
                        else if (mininx == j && garocnt != 0) {
                            // The keyword was inside parentheses. Skip ahead to where the depth
                            // returns to zero, then search for GROUP BY, HAVING and ORDER BY again
                            // from that point.
                            while(garocnt != 0 && j<maxsql) {
                                ch = pfullsql.charAt(j);
                                if (ch == '(')
                                    garocnt++;
                                if (ch == ')')
                                    garocnt--;								
                                j++;									
                            }

                            oinx = Sqlstr.toLowerCase().indexOf("order by", j);
                            if (oinx > 0) {
                                do {
                                    if (!(Global.IsItWSpace(pfullsql.charAt(oinx-1)) && Global.IsItWSpace(pfullsql.charAt(oinx+8))))
                                        oinx = Sqlstr.toLowerCase().indexOf("order by", oinx+8);
                                    else break;
                                } while(oinx != -1);
                            }
                                
                            ginx = Sqlstr.toLowerCase().indexOf("group by", j);
                            if (ginx > 0) {
                                do {
                                    if (!(Global.IsItWSpace(pfullsql.charAt(ginx-1)) && Global.IsItWSpace(pfullsql.charAt(ginx+8))))
                                        ginx = Sqlstr.toLowerCase().indexOf("group by", ginx+8);
                                    else break;
                                } while(ginx != -1);
                            }

                            hinx = Sqlstr.toLowerCase().indexOf("having", j);
                            if (hinx > 0) {
                                do{
                                    if (!(Global.IsItWSpace(pfullsql.charAt(hinx-1)) && Global.IsItWSpace(pfullsql.charAt(hinx+6))))
                                        hinx = Sqlstr.toLowerCase().indexOf("having", hinx+6);
                                    else break;
                                } while(hinx != -1);
                            }

                            mininx = 1000000;
                            sqlinx[1] = ginx;
                            sqlinx[2] = hinx;
                            sqlinx[3] = oinx;

                            for (i = 1; i <= 3; i++) {
                                if (sqlinx[i] > 0 && mininx > sqlinx[i])
                                    mininx = sqlinx[i];
                            }

                            // No trailing keyword lies outside the parentheses, so everything
                            // after WHERE is stored in _VField here rather than in _Where.
                            if (mininx == 1000000)  {
                                kDataset._From.Add(pfullsql.substring(finx+4, finx+4+winx-(finx+4)));
                                kDataset._VField.Add(pfullsql.substring(winx+5));
                                return;
                            }

                            // Undoes the loop's j++ so that the character at j, just past the
                            // closing parenthesis, is examined on the next pass.
                            j--;
                        }
                    }
                }

                // Reached when there is no trailing keyword, or when the scan ends without finding
                // one at depth zero. In both cases the whole text after WHERE is the WHERE clause.
                kDataset._From.Add(pfullsql.substring(finx+4, finx+4+winx-(finx+4)));
                kDataset._Where.Add(pfullsql.substring(winx+5));
            }
        }
    }
    
    /**
     * Save a text
     * @param os                DohStreamBuf object
     * @param cur_col           Current column. Used to handle tab button.
     * @param write_col         Number of written characters
     */
    @Override
    public void _SaveText(DohStreamBuf os, int cur_col, INT write_col)
    {
        try {
            int i;
            StringBuilder str = new StringBuilder();

            // Paragraphs are concatenated. A trailing '\n' or '\r' on each one becomes "\r\n" when
            // isPersistTxtLineFeed is set, otherwise a space.
            for (i = 0; i < nParag; i++) {
                String tmp = pParag[i].getString();
                if (tmp != null && tmp.length() != 0) {
                    if (tmp.charAt(tmp.length() - 1) == '\n' || tmp.charAt(tmp.length() - 1) == '\r') {
                        if (reportInfo.exportInfo.isPersistTxtLineFeed == true)
                            tmp = tmp.substring(0, tmp.length() - 1) + "\r\n";
                        else
                            tmp = tmp.substring(0, tmp.length() - 1) + " ";
                    }
                    str.append(tmp);
                }
            }

            // Drops the space that a final line break turned into. A space the text really ended
            // with is dropped as well.
            if(str.length() > 0 && str.charAt(str.length() - 1) == ' ') 
            	str = str.deleteCharAt(str.length() - 1);

            // delimiter export.
            // set tab position. n*9
            if (reportInfo.exportInfo.txtDelimiter != null) {
                // if delimiter exist, then never tab set.
                if (cur_col != 0) {
                    // For Unicode documents with saveTextOpt 1, text is written as raw bytes:
                    // MS932 when the JVM language is "ja", otherwise MS949.
                    if (documentInfo.isUnicode() && reportInfo.exportInfo.saveTextOpt == 1) {
                        if (System.getProperty("user.language").equals("ja"))
                        {
                        	os.write(reportInfo.exportInfo.txtDelimiter.getBytes(Global.getCharset("MS932")));
                        }
                        else
                        {
                        	os.write(reportInfo.exportInfo.txtDelimiter.getBytes(Global.getCharset("MS949")));
                        }
                    }
                    else {
                        os.writeOnlyString(reportInfo.exportInfo.txtDelimiter);
                    }
                    
                    // write_col counts characters for Unicode documents, and bytes in the stream's
                    // charset otherwise, falling back to ISO-8859-1 when no charset is set.
                    if (documentInfo.isUnicode()) {
                        write_col.i += reportInfo.exportInfo.txtDelimiter.length();
                    }
                    else {
                        if (os.getCharset() != null && !os.getCharset().equals("")) {
                            write_col.i += reportInfo.exportInfo.txtDelimiter.getBytes(Global.getCharset(os.getCharset())).length;
                        }
                        else {
                            write_col.i += reportInfo.exportInfo.txtDelimiter.getBytes(Global.getCharset("ISO-8859-1")).length;
                        }
                    }
                }
            }
            else {
                // Without a delimiter, columns are aligned to multiples of 9 characters. With
                // cur_col 3 and write_col.i 20, seven spaces are written and write_col.i becomes
                // 27. If output is already past that position, a single space separates the
                // columns, except in column 0.
                int cur_pos = cur_col * 9;
                if (cur_pos > write_col.i) {
                    for (i = 0; i < cur_pos - write_col.i; i++) {
                    	if (documentInfo.isUnicode() && reportInfo.exportInfo.saveTextOpt == 1) {
                            byte blankByte[] = new byte[1];
                            blankByte[0] = 32;
                            os.write(blankByte, 1);
                        }
                        else {
                            os.writeOnlyString(" ");
                        }
                    }
                    write_col.i = cur_pos;
                }
                else if (cur_col != 0) {
                    if (documentInfo.isUnicode() && reportInfo.exportInfo.saveTextOpt == 1) {
                        byte blankByte[] = new byte[1];
                        blankByte[0] = 32;
                        os.write(blankByte, 1);	
                    }
                    else {
                        os.writeOnlyString(" ");
                    }
                    
                    write_col.i += 1;
                }
            }

            if (str.length() > 0) {
                boolean bInsDoubleQuotes = false;

                if (reportInfo.exportInfo.txtDelimiter != null)	{
                    if (reportInfo.exportInfo.txtDelimiter.equals(",")) {
                        // With a comma delimiter, a value containing a comma, tab or double quote
                        // is wrapped in double quotes.
                        if (str.indexOf(",") > -1 || str.indexOf("\t") > -1 || str.indexOf("\"") > -1) {
                            // enclose values holding a comma, tab or quote in double quotes.
                            bInsDoubleQuotes = true;
                            if (documentInfo.isUnicode() && reportInfo.exportInfo.saveTextOpt == 1) {
                                byte quoteByte[] = new byte[1];
                                quoteByte[0] = 34;
                            	os.write(quoteByte, 1);
                            }
                            else {
                            	os.writeOnlyString("\"");
                            }
                        }
                    }
                }

                if (documentInfo.isUnicode() && reportInfo.exportInfo.saveTextOpt == 1) {
                    if (System.getProperty("user.language").equals("ja")) {
                        os.write(str.toString().getBytes(Global.getCharset("MS932")));
                    }
                    else {
                        os.write(str.toString().getBytes(Global.getCharset("MS949")));
                    }
                }
                else {
                    os.writeOnlyString(str.toString());
                }
                
                if (documentInfo.isUnicode()) {
                    write_col.i += str.length();
                }
                else {
                    if (os.getCharset() != null && !os.getCharset().equals("")) {
                        write_col.i += str.toString().getBytes(Global.getCharset(os.getCharset())).length;
                    }
                    else {
                        write_col.i += str.toString().getBytes(Global.getCharset("ISO-8859-1")).length;
                    }
                }
                
                if (bInsDoubleQuotes) {
                    if (documentInfo.isUnicode() && reportInfo.exportInfo.saveTextOpt == 1) {
                        byte quoteByte[] = new byte[1];
                        quoteByte[0] = 34;
                    	os.write(quoteByte, 1);
                    }
                    
                    else {
                    	os.writeOnlyString("\"");
                    }
                    
                    // Accounts for the opening and closing quote characters.
                    write_col.i += 2;
                }
            }
        }
        catch(IOException e)
        {

        }
    }
}
