package m2soft.javard.mrd;

import java.io.File;
import java.util.HashMap;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.STR;
import m2soft.javard.model.VARPARAM;
import m2soft.javard.network.KInternet;
import m2soft.javard.object.SYSTEMTIME;
import m2soft.javard.object.Table;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants
{
    private ReportInfo reportInfo;
    private final DocumentInfo documentInfo;

    // reason : sub-report
    private ReportGenerator subReportGenerator = null;
    public int _ResetPGNo = 1;
    public int _ResetSubPGNo = 1;

    // reason : drill-down report file index by file name
    public HashMap<String, Integer> drilldownMap = null;
    
    // reason : font table check
    public HashMap<String, Integer> checkMrdFileMap = null;
    
    // mrd: report file name, param: special function params, type: drill direction
    public void drillDown(String mrd, String param, int type) throws Exception
    {
    	// When typeMml is set, the request is only recorded on reportInfo and nothing is drawn.
    	// This returns before the cursor is changed, so there is nothing to restore.
    	if (reportInfo.exportInfo.typeMml != 0)
    	{
    		reportInfo.drillDownMrd = mrd;
    		reportInfo.drillDownParam = param;
    		reportInfo.drillDownType  = type;
    		return;
    	}
	    String szURL 	= mrd;
	    String szParams = param;
	
	    POINT pDist=new POINT(0,0);
	    boolean bBottomDir=true;
	    boolean bOverWrite=false;
	    boolean bAction = false;
	
	    POINT nMyLevel=new POINT(0,0);
	    int SaveCurPage = 0;
	    int LinkFileIndex = 0;
	
	    if( reportInfo.drillDownLevel == null ) {
	        reportInfo.drillDownLevel = new POINT(0,0);
	    }
	    
	    if( drilldownMap == null ) {
	    	drilldownMap = new HashMap<String, Integer>();
	    }
	    // The cursor is switched to 3 for the whole call, and every return below restores bSave. A
	    // new early return must do the same.
	    byte bSave = documentInfo.CKGlobal._SetCur(3);
	
	    // check option
	    if( param.indexOf("/rdrillright") >= 0 )  {
	        bBottomDir = false;
	    }
	    else if( param.indexOf("/rdrillover") >= 0 )	{
	            bOverWrite=true;
	    }
	    else if( type == 1 )    {
	        bBottomDir = false;
	    }
	    else if( type == 2 )    {
	        bOverWrite = true;
	    }
	    if( documentInfo.drillDownUpObj == null ) {
	        documentInfo.CKGlobal._SetCur(bSave);
	        return;
	    }
	    
	    // drill-down over call disable, must be drill-up call
	    if( documentInfo.drillDownUpObj.drillDownPos !=0 ) {
	        documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptRealFixLine.x = 0;
	        documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptRealFixLine.y = 0;
	        drillUp(false, bBottomDir, bOverWrite);
	        documentInfo.CKGlobal._SetCur(bSave);
	        return;
	    }
	
	    // Check drillDown File for URL (file name extending check)
	    if( szURL.length() == 0  ) {
            // ID_FILE_NOT_FOUND_1
	    	CxLogger.getInstance().MessageBoxRD(String.format( Global.loadString(20636), szURL ),Global.msgTitle,2,null);
            documentInfo.CKGlobal._SetCur(bSave);
	        return;
	    }

	    Integer iter2 = drilldownMap.get(szURL);
	    if( iter2 != null )    {
	        LinkFileIndex = iter2.intValue();
	    }
	    else    {
	        // Indices start at 1 because drillUp resets drillDownIndex to 0. The key is the URL
	        // before its quotes are stripped, so 'a.mrd' and a.mrd get separate indices.
	        LinkFileIndex = drilldownMap.size()+1;
	        drilldownMap.put(szURL, Integer.valueOf(LinkFileIndex));
	    }
	    
	    
	    // The first and last characters are dropped as a quote pair. This is only reached with a
	    // non-empty szURL.
	    if( szURL.charAt(0) == '\'' || szURL.charAt(0) == '"') {
	        szURL = szURL.substring(1,szURL.length()-1);
	    }
	
	    
	    STR  DstFileName=new STR();
	    String SrcFileName=szURL;
	    KInternet myInternet = new KInternet(reportInfo);
	    int ret = reportInfo._GetHyperLinkFile(SrcFileName,DstFileName,myInternet,true,1);
	
	    // ret > 0 means the link resolved to DstFileName, and 0 means not found. A negative ret
	    // keeps the local name: without a drive it is joined to the current document's directory,
	    // and with one szURL stays unchanged.
	    if( ret > 0 )   {
	        szURL = DstFileName.s;
	    }
	    else if( ret == 0 ) {
            // ID_FILE_NOT_FOUND_1
	    	CxLogger.getInstance().MessageBoxRD( String.format(Global.loadString(20636), SrcFileName ),Global.msgTitle, 2, null);
	    	documentInfo.CKGlobal._SetCur(bSave);
	    	return;
	    }
	    else {
	        // file check(no extended ) -> extended 
	        // file name = source path + drill file name
	        STR drive=new STR();
	        STR dir=new STR();
	        Global._tsplitpath(SrcFileName,drive,null,null,null);
	        if ( drive.s.isEmpty() )	{
	            Global._tsplitpath(documentInfo.FileName,drive,dir,null,null);
	            DstFileName.s=drive.s+dir.s+SrcFileName;
	            szURL = DstFileName.s;
	        }
	    }

	    // check file input for drill-down
	    if( Global.OCX_VIEWER )	{
	        if( reportInfo.useMemoryFile )	{
	            if ( myInternet.m_datasize <= 0 )	{
	                // ID_FILE_NOT_FOUND_1
	            	CxLogger.getInstance().MessageBoxRD(String.format( Global.loadString(20636), SrcFileName),Global.msgTitle,2,null );
	                documentInfo.CKGlobal._SetCur(bSave);
	                return;
	            }
	        }
	        else    {
	            File tmpFile=new File(szURL);
            	if( !tmpFile.exists() )	{
	                // ID_FILE_NOT_FOUND_1
            		CxLogger.getInstance().MessageBoxRD( String.format( Global.loadString(20636), SrcFileName),Global.msgTitle, 2, null );
	                documentInfo.CKGlobal._SetCur(bSave);
	                return;
	            }
	        }
	    }
	    else    {
	        File tmpFile=new File(szURL);
	        // if(!tmpFile.exists()) -> then error 
	    	if(!tmpFile.exists())
	        {
                // ID_FILE_NOT_FOUND_1
	    		CxLogger.getInstance().MessageBoxRD(String.format( Global.loadString(20636), SrcFileName),Global.msgTitle, 2, null );
	            documentInfo.CKGlobal._SetCur(bSave);
	            return;
	        }
	    }
	
	    //
	    // User click : drill link point(small,original) Move-> Click drill link point(large)
	    //
	    if( documentInfo.drillDownUpObj != null ) {
	        // A level already recorded on reportInfo is adopted by a drill object that has none,
	        // so later drills share its key.
	        if( documentInfo.drillDownUpObj.drillDownLevel.y == 0 && reportInfo.drillDownLevel.y > 0 )    {
	            documentInfo.drillDownUpObj.drillDownLevel.x = reportInfo.drillDownLevel.x;
	            documentInfo.drillDownUpObj.drillDownLevel.y = reportInfo.drillDownLevel.y;
	        }

	        RECT rDrill = documentInfo.drillDownUpObj._ObjRect;
			if( documentInfo.drillDownUpObj.drillDownLevel.y > 0)	{
				nMyLevel.x = documentInfo.drillDownUpObj.drillDownLevel.x;
				nMyLevel.y = documentInfo.drillDownUpObj.drillDownLevel.y;
			}
			else    {
				// With no level recorded yet, a new key is made. In overwrite mode it is the drill
				// object's bottom edge (vertical) or right edge (horizontal). Otherwise it is
				// hundredths of a second on a 12-hour clock: 15:25:07.480 gives
				// (3*3600+25*60+7)*100+48 = 1230748, and every such key falls in 0..4319999.
				SYSTEMTIME tm=new SYSTEMTIME();
				Global.GetLocalTime(tm);
				
				if( bBottomDir )        {
					documentInfo.drillDownUpObj.drillDownLevel.x = 0;
					if( bOverWrite )
						// Vertical					-	if Where moving, there is draw, no MAX BOTTOM
						documentInfo.drillDownUpObj.drillDownLevel.y = documentInfo.drillDownUpObj._ObjRect.bottom;
					else
						// Vertical					-	if ALL drawing object is MAX Bottom.
						documentInfo.drillDownUpObj.drillDownLevel.y =
							(tm.wHour%12*3600+tm.wMinute*60+tm.wSecond)*100+tm.wMilliseconds/10;
				}
				else        {
					documentInfo.drillDownUpObj.drillDownLevel.x = 0;
					if( bOverWrite )
						// for moving the object, calculate the source position
						documentInfo.drillDownUpObj.drillDownLevel.y = documentInfo.drillDownUpObj._ObjRect.right;
					else
						// using the time for drill down position, but index can be possible small and big
						// symbol for detecting.
						documentInfo.drillDownUpObj.drillDownLevel.y =
							(tm.wHour%12*3600+tm.wMinute*60+tm.wSecond)*100+tm.wMilliseconds/10;
				}
			}
		
	        // for adjusting drill-down page
			documentInfo.drillDownUpObj.drillDownPos   = documentInfo.drillDownUpObj.drillDownLevel.y;
			// A nonzero drillDownPos marks this object as drilled, so the next drillDown on it
			// takes the drill-up branch. The file index is narrowed to a byte here and on every
			// copied object.
			documentInfo.drillDownUpObj.drillDownIndex = (byte)LinkFileIndex;
		
	        // Specical Symbol Define precede before drill-down
	        String oldName = reportInfo.loggerInfo.fileName;
	        subReportGenerator = createSubReportGenerator(reportInfo.rdPanel,
	        	DstFileName.s, szParams, myInternet, 4);
		
			if( Global.OCX_VIEWER ) {
				if( reportInfo.useMemoryFile && myInternet.m_datasize > 0 )    {
				    subReportGenerator.documentInfo.FileHandle = myInternet.m_lpData.clone();
				}
			}
		    int iRet = 200;
		    if( subReportGenerator.documentInfo.FileHandle != null)  { // memory-file is open
		        iRet = 300;
		    }
		    DohStreamBuf is = new DohStreamBuf(iRet, reportInfo.outHouse); 
		    
		    if( !subReportGenerator.reportInfo.oleTmpFilePath.isEmpty() )
		    	Global.CreateDirectory( subReportGenerator.reportInfo.oleTmpFilePath );
		    
		    // pass the SSO cookie parameters on to the sub-report
		    String pCookieName = reportInfo.getRVParamValue("NgmSsoName");
		    if( pCookieName != null )   {
		    	String pCookieValue = reportInfo.getRVParamValue("NgmSsoData");
		    	if( pCookieValue != null )  {
		    		// The parameter array is replaced by one two slots longer. Existing entries
		    		// keep their order, and the two SSO values go at the end.
		    		VARPARAM [] tmplpPVar = new VARPARAM[subReportGenerator.reportInfo.rvParamCount + 2];
		    		if( subReportGenerator.reportInfo.rvParamCount > 0 )	{
		    			for( int i = 0; i<subReportGenerator.reportInfo.rvParamCount; i++ )	{
		    				tmplpPVar[i] = subReportGenerator.reportInfo.rvParams[i];
		    			}
		    		}
		    		tmplpPVar[subReportGenerator.reportInfo.rvParamCount]	= new VARPARAM("NgmSsoName", pCookieName);
		    		tmplpPVar[subReportGenerator.reportInfo.rvParamCount + 1] = new VARPARAM("NgmSsoData", pCookieValue);
		    		subReportGenerator.reportInfo.rvParamCount += 2;
		    		subReportGenerator.reportInfo.rvParams = tmplpPVar;
		    	}
		    }
	
		    subReportGenerator.reportInfo.formFieldAttrMap = reportInfo.formFieldAttrMap;
		    
		    // Only for One-Page
		    subReportGenerator.reportInfo.onePageReportFlag = 1;
		    
		    subReportGenerator.documentInfo.hyperlinkParentId = documentInfo.hyperlinkParentId;
		    subReportGenerator.reportInfo.formFieldAttrMap = reportInfo.formFieldAttrMap;
		    subReportGenerator.documentInfo.formAttrMap = documentInfo.formAttrMap;
	    
		    // The sub-report is produced synchronously by pumping OnIdleProc on this thread.
		    // processReportDone runs even when opening or pumping throws.
		    try {
		    	subReportGenerator._OpenFile(DstFileName.s,is,(byte)1,false,0L);
		    	 while(subReportGenerator.reportInfo.isReportDone==false )
		    	 {
		    		 subReportGenerator.OnIdleProc();
		    	 }
		    } finally {
		    	subReportGenerator.processReportDone();
		    }
		    
		    // The sub-report run may change the logger's file name, so it is put back.
		    reportInfo.loggerInfo.fileName = oldName;

		    // check font table and default font index to adjust all page
		    if( CheckAdjustFont(DstFileName.s, false) ) {
		    	_AdjustFontTable( subReportGenerator.documentInfo.FontTable, subReportGenerator.documentInfo.MaxFTSize );
		    	CheckAdjustFont(DstFileName.s, true);
		    }
		    
		    documentInfo.CKGlobal.CpFontTable = new KFontList[subReportGenerator.documentInfo.MaxFTSize];
		    documentInfo.CKGlobal.CpMaxFTSize=subReportGenerator.documentInfo.MaxFTSize;
		    System.arraycopy(subReportGenerator.documentInfo.FontTable, 0,  documentInfo.CKGlobal.CpFontTable, 0, documentInfo.CKGlobal.CpMaxFTSize);
		
		    // save current page
		    SaveCurPage=documentInfo._CurPage;
		    
		    // Grouping the first page(the last index page) of the report object
		    _MakePage(documentInfo._NumPage);
		    subReportGenerator._SwapOut(0);
	
		    
		    // The page handle is moved, not shared. The sub-report's page 0 gives it up so that
		    // only the new page owns it.
		    documentInfo._PageList[documentInfo._CurPage].Handle=subReportGenerator.documentInfo._PageList[0].Handle;
		    subReportGenerator.documentInfo._PageList[0].Handle=null;
		    // copyFlag is 1 only around the first swap in/out of the transplanted page. The final
		    // _SwapIn runs with it cleared.
		    reportInfo.copyFlag = 1;
		    _SwapIn(documentInfo._CurPage);
		    _SwapOut(documentInfo._CurPage);
		    reportInfo.copyFlag = 0;
		    _SwapIn(documentInfo._CurPage);
		    // The temporary page is the last one (_NumPage-1), and the user's page becomes current
		    // again.
		    documentInfo._CurPage=SaveCurPage;
	
			// Calculate the position of the objects
			RECT rSrcObj=documentInfo._PageList[documentInfo._NumPage-1].ptrPage._GetObjCoord(false);
			// The content is shifted to start at the drill object's edge. For example,
			// rDrill.bottom 500 and a content top of 40 move it down by 460.
			if( bBottomDir )	{
				pDist.x=0;
				pDist.y=rDrill.bottom-rSrcObj.top;
			}
			else	{
				pDist.x=rDrill.right-rSrcObj.left;
				pDist.y=0;
			}
			documentInfo._PageList[documentInfo._NumPage-1].ptrPage._MoveObjPosition(pDist);
		
			// Without overwrite, objects past rDrill on the current page are pushed by the
			// content's extent. For example, content spanning 40..300 pushes them down by 260.
			if( !bOverWrite )	{
				RECT rMaxPage;
				rMaxPage=documentInfo._PageList[documentInfo._NumPage-1].ptrPage._GetObjCoord(false);
				if( bBottomDir )   {  		// Vertical
					pDist.x=0;
					pDist.y=rMaxPage.bottom-rMaxPage.top;
				}
				else	{									// Horiz
					pDist.x=rMaxPage.right-rMaxPage.left;
					pDist.y=0;
				}
				// Split the object on the destination page
				documentInfo._PageList[documentInfo._CurPage].ptrPage._SplitAndMoveObject(rDrill,pDist);
			}
		
			// Copy all objects from last index page of the report
			for( KObject tmpObj = documentInfo._PageList[documentInfo._NumPage-1].ptrPage._GetAllObject();
				 tmpObj != null;
				 tmpObj = documentInfo._PageList[documentInfo._NumPage-1].ptrPage._GetAllObject()	)
			{
				// Each object is tagged with the file index. Its level x is one deeper than the
				// clicked object, and y is the shared key. The loop ends when _GetAllObject
				// returns null.
				tmpObj.drillDownKey=(byte)LinkFileIndex;
		
				// Table Compatibility
				// Table includes the drill-down-key again.
				if( bOverWrite && tmpObj._Name == 19 )
				{
					Table objTxt=(Table)tmpObj;
					objTxt.SetDrillDownKey();		
				}
		
				if( bBottomDir )	{
					if( nMyLevel.y	!= 0 )	{
						tmpObj.drillDownLevel.x = nMyLevel.x+1;
						tmpObj.drillDownLevel.y = nMyLevel.y;
					}
					else	{
						tmpObj.drillDownLevel.x++;
						tmpObj.drillDownLevel.y = documentInfo.drillDownUpObj.drillDownLevel.y;
					}
				}
				else		{
					if( nMyLevel.y	!= 0 )	{
						tmpObj.drillDownLevel.x = nMyLevel.x+1;
						tmpObj.drillDownLevel.y = nMyLevel.y;
					}
					else       {  //------------------------------------------------- Horiz
						tmpObj.drillDownLevel.x++;
						tmpObj.drillDownLevel.y = documentInfo.drillDownUpObj.drillDownLevel.y;
					}
				}
		
				tmpObj._bDrillDownObj=1;
				documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject(tmpObj);
			}
		
			// It does not activate the drill-up state
			documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptRealFixLine.x = 0;
			documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptRealFixLine.y = 0;
		
			// remove the temporary report page
			_DeletePage(documentInfo._NumPage-1);
			_ResetPGNo--;
			_ResetSubPGNo--;
		
			// -------------------- Page Info Auto-Grow Check, if needed.
			RECT rMaxPage= documentInfo._PageList[documentInfo._CurPage].ptrPage._GetObjCoord(false);
			// The page keeps its size plus margin while the content fits. Beyond that it grows, by
			// the inserted width for type 1 or the inserted height for type 0, using type rather
			// than the param options.
			if( (int)documentInfo.PageRect.right > rMaxPage.right)
				rMaxPage.right = (int)(documentInfo.PageRect.right + documentInfo.Margin.right);
			else	{
				if( type == 1 )
					rMaxPage.right = (int)(documentInfo.PageRect.right + (rSrcObj.right - rSrcObj.left) + documentInfo.Margin.right);
				else
					rMaxPage.right = (int)(rMaxPage.right + documentInfo.Margin.right);
				bAction = true;
			}
		
			if( (int)documentInfo.PageRect.bottom > rMaxPage.bottom)
				rMaxPage.bottom = (int)(documentInfo.PageRect.bottom + documentInfo.Margin.bottom);
			else	{
				if( type == 0 )
					rMaxPage.bottom = (int)(documentInfo.PageRect.bottom + (rSrcObj.bottom - rSrcObj.top)+ documentInfo.Margin.bottom);
				else
					rMaxPage.bottom = (int)(rMaxPage.bottom + documentInfo.Margin.bottom);
				bAction = true;
			}
		
			// The original kind and size are saved only once (-1 means not yet saved) so that
			// drillUp can restore them. Width and height are passed swapped when _GaroSero is 1.
			if( bAction )	{
				reportInfo.drillDownPage.Add(""+documentInfo._CurPage);
				if( documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKindOrign == -1 )	{
					documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKindOrign = documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidthOrign = documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeightOrign = documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight;
				}
		
				if( documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero == 1 )	{
					documentInfo._SetPageRect((byte) 11,documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero,
							rMaxPage.bottom,rMaxPage.right, reportInfo.exportInfo.checkExportMaxSize);
					documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth = rMaxPage.bottom;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight = rMaxPage.right;
				}
				else	{
					documentInfo._SetPageRect( (byte) 11,documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero,
							rMaxPage.right,rMaxPage.bottom, reportInfo.exportInfo.checkExportMaxSize);
					documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth = rMaxPage.right;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight = rMaxPage.bottom;
				}
		
				documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind = 11;
			}

		    // draw-down
		    _SetPage(-1);

		    // Clearing drillDownUpObj ends the drill state. A later drillDown with no object
		    // returns early.
		    documentInfo.drillDownUpObj = null;

		    reportInfo.rdPanel.repaint();
		    documentInfo.CKGlobal._SetCur(bSave);
		    return;
		}
	    documentInfo.CKGlobal._SetCur(bSave);
    }

    /**
     * This removes what the drill of drillDownUpObj inserted. With flag false, pos and index are
     * also cleared, so the next drillDown on the object drills down again.
     */
    void drillUp(boolean flag, boolean bDirection, boolean bOverWrite) throws Exception
    {
        // first, look for Valid Drill-Down object
        if( documentInfo.drillDownUpObj != null )
        {
        	POINT pDist = documentInfo._PageList[documentInfo._CurPage].ptrPage._DeleteObjectForDrillUp(documentInfo.drillDownUpObj, flag, bDirection, bOverWrite, false);
        	
            if( !flag )
            {
                documentInfo.drillDownUpObj.drillDownPos = 0;
                documentInfo.drillDownUpObj.drillDownIndex = 0;
            }
            // It does not activate the drill-up state
            documentInfo.drillDownUpObj=null;

            // deactivate to drill-down,  at this time, must be all-page redraw, not by page.
            if( documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKindOrign == -1
               || documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKindOrign == documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind)
            {
                reportInfo.rdPanel.repaint();
                return;
            }
            
            reportInfo.drillDownPage.Delete(""+documentInfo._CurPage);
            // The page rect is captured before the restore below, because the bottom may be sized
            // from it plus the removed distance.
            RECT rSavePageRect = documentInfo.PageRect;
            // page return to original uses
            documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind = documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKindOrign;
            documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth = documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidthOrign;
            documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight = documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeightOrign;
            documentInfo._SetPageRect(documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind,
            	documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero,
                documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth,
                documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight,
                reportInfo.exportInfo.checkExportMaxSize);

            RECT rMaxPage = documentInfo._PageList[documentInfo._CurPage].ptrPage._GetObjCoord(false);
            boolean bAction = false;
            //
            //-------------------------------------------- The maximum modulation Region -------------------
            if ((int) documentInfo.PageRect.right > rMaxPage.right) {
                rMaxPage.right = (int)(documentInfo.PageRect.right + documentInfo.Margin.right);
            }
            else {
                rMaxPage.right = (int)(rMaxPage.right + documentInfo.Margin.right + documentInfo.PageMargin.right);
                bAction=true;
            }
            
            //-------------------------------------------- The maximum modulation Region -------------------
            if( (int)documentInfo.PageRect.bottom > rMaxPage.bottom)
            {
                rMaxPage.bottom = (int)(documentInfo.PageRect.bottom + documentInfo.Margin.bottom);
            }
            else
            {
                if (pDist.y!=0) rMaxPage.bottom = (int)(rSavePageRect.bottom + pDist.y + documentInfo.Margin.bottom);
                else rMaxPage.bottom = (int)(rMaxPage.bottom + documentInfo.Margin.bottom + documentInfo.PageMargin.bottom);
                bAction=true;
            }
            
            if (bAction)
            {
                reportInfo.drillDownPage.Add(""+documentInfo._CurPage);
                if (documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero==1)
                {
                    documentInfo._SetPageRect((byte) 11,documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero,rMaxPage.bottom,rMaxPage.right, reportInfo.exportInfo.checkExportMaxSize);
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth = rMaxPage.bottom;
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight = rMaxPage.right;
                }
                else
                {
                    documentInfo._SetPageRect((byte) 11,documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero,rMaxPage.right,rMaxPage.bottom, reportInfo.exportInfo.checkExportMaxSize);
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth = rMaxPage.right;
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight = rMaxPage.bottom;
                }

                documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind = 11;
            }

            // re-paint
            _SetPage(-1);
            reportInfo.rdPanel.repaint();

        }
    }
    
    /**
     * This returns true only when the file has no entry yet, or on the very first call, and
     * records -1 for it. With bSetDefFontIndex set, it stores the current default font index for
     * the file. Otherwise a known file's stored index becomes the current default.
     */
    private boolean CheckAdjustFont( String mrdFileName, boolean bSetDefFontIndex )
    {
    	int mrdDefaultFontIndex = 0;
    	
    	if( checkMrdFileMap == null )	{
    		checkMrdFileMap = new HashMap<String, Integer>();
    		checkMrdFileMap.put(mrdFileName, Integer.valueOf(-1));
    		return true;
    	}
    	
    	if( bSetDefFontIndex )	{
    		mrdDefaultFontIndex = documentInfo.CKGlobal.CpDefaultFontIndex;
    		checkMrdFileMap.put(mrdFileName, Integer.valueOf(mrdDefaultFontIndex));
    	}
    	else	{
    		if( !checkMrdFileMap.containsKey(mrdFileName) )	{
    			checkMrdFileMap.put(mrdFileName, Integer.valueOf(-1));
    			return true;
    		}
    		mrdDefaultFontIndex = checkMrdFileMap.get(mrdFileName).intValue();
    		documentInfo.CKGlobal.CpDefaultFontIndex =  (short)mrdDefaultFontIndex;
    	}
    	
    	return false;
    }

}
