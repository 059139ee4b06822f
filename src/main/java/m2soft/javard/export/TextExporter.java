/*
 * Saves report pages as text through DohStreamBuf, writing to a temporary file that is then
 * renamed over the target, with any existing target kept as a .bak file. process normalizes the
 * page range, then either saves the whole range to one file or, when exportOpt is 2, saves one
 * file per page named by makeFileNameForExportOpt. saveTextFile waits for the report, fixes the
 * extension from saveFileType, swaps pages in as needed, gives each page its page-number message
 * and has it write its text objects. Every return of saveTextFile shown restores the cursor state
 * saved by _SetCur(3).
 */
package m2soft.javard.export;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import m2soft.javard.model.INT;
import m2soft.javard.model.PageNumStruct;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

public class TextExporter implements Constants, Exporter {
	private final ReportGenerator reportGenerator;
	private final ReportInfo reportInfo;
	private final DocumentInfo documentInfo;

	private String exportFilename;
	private boolean modify;
	
	public TextExporter(final ReportGenerator reportGenerator, final String exportFilename, final boolean modify){
		this.reportGenerator = reportGenerator;
		this.reportInfo = reportGenerator.getReportInfo();
		this.documentInfo = reportGenerator.getDocumentInfo();
		setFilename(exportFilename);
		this.modify = modify;
	}

	@Override
	public void setFilename(final String exportFilename){
		this.exportFilename = exportFilename;
	}

	@Override
	public boolean process(int startPage, int endPage) throws Exception{
		
		// If both are -1, all pages are saved. Otherwise a positive startPage is made 0-based and
		// an endPage of -1 becomes startPage + 1, capped at the last page; e.g. (3, -1) gives 2 to 3.
		if(startPage == -1 && endPage == -1){
			startPage = 0;
			endPage = this.documentInfo._NumPage - 1;
		}else{
			if(startPage > 0) startPage--;
			if(endPage == -1) endPage = Math.min(startPage + 1, this.documentInfo._NumPage - 1);
		}
		
		// With exportOpt 2, each page gets its own file name and its own call to saveTextFile.
		if (this.reportInfo.exportInfo.exportOpt != 2) {
			return saveTextFile(startPage, endPage);
        }
        else {
			STR drive = new STR();    // root
			STR dir = new STR();        // path
			STR name = new STR();    // file name
			STR ext = new STR();        // ext
			Global._tsplitpath(this.exportFilename, drive, dir, name, ext);
			
			ArrayList<String> fileNameList = new ArrayList<String>();
			INT nameCount = new INT(0);
			
			String newFilename;
			boolean ret = true;
			
			for (int i=startPage; i<=endPage; i++) {
				// Page i is saved unless partial saving is on with dialog option 1 and
				// IsSavingPage rejects the 1-based number i+1.
				if (this.reportInfo.exportInfo.partSave == 0 ||
					this.reportInfo.exportInfo.partSaveDialogOpt != 1 ||
        			this.reportInfo.exportInfo.IsSavingPage(i+1)){                    	

					newFilename = this.reportGenerator.makeFileNameForExportOpt(i, drive, dir, ext, name, fileNameList, nameCount);
					setFilename(newFilename);
					// ret keeps only the last saved page's result.
					ret = saveTextFile(i, i);
				}
            }
			// partSave is cleared after the per-page loop; saveTextFile checks it for each page,
			// so it must stay set until the loop ends.
			this.reportInfo.exportInfo.partSave = 0;
			return ret;
        }
	}
	
	private boolean saveTextFile(final int startPage, final int endPage) throws Exception{
		// The previous cursor value is kept so it can be restored on each return path.
		final byte bSave = this.documentInfo.CKGlobal._SetCur(3);
		
		if (!this.reportGenerator._WaitForReportDone()){
			this.documentInfo.CKGlobal._SetCur(bSave);
			return false;
		}
		
		// opt is fixed at 200, so the temporary file is always renamed into place below.
		int opt = 200;

		DohStreamBuf os = new DohStreamBuf(opt, this.reportInfo.outHouse);
		int i = Global.extensionDotIndex(this.exportFilename);
		
		// For type 3 a .csv name is kept only with a "," delimiter; otherwise the name becomes
		// .txt, so "a.csv" with a tab delimiter becomes "a.txt" and "a" becomes "a.txt".
		if (this.reportInfo.exportInfo.saveFileType == 3) {
			
			if (i > -1) 
				if(this.exportFilename.substring(i).equalsIgnoreCase(".csv")) {
					if (this.reportInfo.exportInfo.txtDelimiter !=null && this.reportInfo.exportInfo.txtDelimiter.equals(",")) this.exportFilename = this.exportFilename.substring(0, i).concat(".csv");
					else this.exportFilename = this.exportFilename.substring(0, i).concat(".txt");
				}
				else
					this.exportFilename = this.exportFilename.substring(0, i).concat(".txt");
			else 
				this.exportFilename = this.exportFilename.concat(".txt");
		}
		else if (this.reportInfo.exportInfo.saveFileType == 18) {
			// Type 18 forces an .ini extension the same way.
			if (i > -1) 
				this.exportFilename = this.exportFilename.substring(0, i).concat(".ini");
			else 
				this.exportFilename = this.exportFilename.concat(".ini");
		}

		// existing file that cannot be written
		if ((DohStreamBuf.s_acc(this.exportFilename, 0) == 0) &&
			(DohStreamBuf.s_acc(this.exportFilename, 2) != 0)){
			CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(11211), this.exportFilename), Global.msgTitle, 2, null);
			this.documentInfo.CKGlobal._SetCur(bSave);
			return false;
		}

        // Recomputed because the name may have just changed.
        i = Global.extensionDotIndex(this.exportFilename);
        String backupFilename;
        String tempFilename;
		if (i > -1) {                    
        	// Backup and temporary names share the base name; for example "r.txt" gives "r.bak"
        	// and "r.@@@".
        	backupFilename = this.exportFilename.substring(0, i).concat(".bak");
        	tempFilename = this.exportFilename.substring(0, i).concat(".@@@");
        }
		else {
        	backupFilename = this.exportFilename.concat(".bak");
        	tempFilename = this.exportFilename.concat(".@@@");
        }
		Global._CreateFolder(this.exportFilename);
				
		Object node = null;

		BufferedOutputStream fileOut = new BufferedOutputStream(new FileOutputStream(tempFilename));
		try{
			os.open(fileOut);
			// The current page's body-page object is fetched first and put back on the current
			// page in finally, even when saving fails.
			node=this.reportGenerator._GetAllBodyPage(this.documentInfo._CurPage);
			boolean bSwapIn = false;
			// Unicode documents with saveTextOpt 0 or 2 start with the bytes FF FE, the UTF-16
			// little-endian byte order mark.
			if (this.documentInfo.isUnicode() &&
				(this.reportInfo.exportInfo.saveTextOpt == 0 || this.reportInfo.exportInfo.saveTextOpt == 2)) {
				byte[] leadBytes = new byte[2];
	        	leadBytes[0] = (byte) 0xFF;
	        	leadBytes[1] = (byte) 0xFE;
	        	os.write(leadBytes, leadBytes.length);
			}
			for (i=startPage; i<=endPage; i++) {
				if (this.reportInfo.exportInfo.partSave == 0 ||
					this.reportInfo.exportInfo.partSaveDialogOpt != 1 ||
					this.reportInfo.exportInfo.IsSavingPage(i+1)) {

					// A page that is not loaded is swapped in without formatting and swapped out
					// again after its text is written.
					if(this.documentInfo._PageList[i].ptrPage == null){
						this.reportGenerator._SwapInWithoutFormatting(i);
						bSwapIn = true;
					}

					// The body-page object from the previous page is handed to page i, then
					// refetched from page i, so it is chained page by page.
					if(node != null){
						this.reportGenerator._PutAllBodyPage(i, node, false);
					}
					final PageNumStruct pgnum = new PageNumStruct();
					// For example, i 4, startPN 0 and _SPNo 1 give WPLo 5; Result with _NumPage 10
					// is 10, less `last` when isExceptLastPN is set.
					pgnum.WPLo = i - this.documentInfo.startPN + this.documentInfo._SPNo;
					pgnum.WPHi = this.documentInfo._PageList[i]._PGNo;
					pgnum.LParam = this.documentInfo._PageList[i]._totalPGNo;
					if (this.reportInfo.isExceptLastPN) {
						pgnum.Result = this.documentInfo._NumPage - this.documentInfo.startPN - this.documentInfo.last + (this.documentInfo._SPNo-1);
					}
					else  {
						pgnum.Result = this.documentInfo._NumPage - this.documentInfo.startPN + (this.documentInfo._SPNo-1);
					}
					pgnum.IniSubPG = this.documentInfo._PageList[i]._SubPGNo;
					pgnum.IniTotPG = this.documentInfo._PageList[i]._SubTotPGNo;
			                
					TMessage Msg = new TMessage();
					Msg.OLParam = pgnum;
					Msg.WParam = 0;
					// The page-number data reaches the page through message 1139 before its text
					// objects are written.
					this.documentInfo._PageList[i].ptrPage._ExeMsg(1139, Msg);
					
					this.documentInfo._PageList[i].ptrPage._SaveTextObjects(os);
					node=this.reportGenerator._GetAllBodyPage(i);
					if(bSwapIn){
						this.reportGenerator._SwapOut(i);
						bSwapIn = false;
					}
				}
			}
		}finally{
			// The stream is closed even on failure; in that case the method throws before any
			// rename, so the temporary file is not moved to the target.
			os.close();
			if(node != null) this.reportGenerator._PutAllBodyPage(this.documentInfo._CurPage, node, false);
		}
		
		// Delete the old backup, turn the existing target into the backup, then move the temporary
		// file onto the target name.
		if (DohStreamBuf.s_acc(backupFilename, 0) == 0) { 
			DohStreamBuf.s_del(backupFilename);
		}
		if (DohStreamBuf.s_acc(this.exportFilename, 0) == 0) { 
			DohStreamBuf.s_ren(this.exportFilename, backupFilename);
		}
		if (opt == 200) {
			DohStreamBuf.s_ren(tempFilename, this.exportFilename);
		}
		else {
			DohStreamBuf.sealize(this.exportFilename);		
		}
		// With modify set, the generator's new-file flag is cleared.
		if (this.modify) this.reportGenerator.setNewFileFlag(false);

		this.reportGenerator._SendPageMsg(-1);

		this.documentInfo.CKGlobal._SetCur(bSave);

		// register saved file name
		this.reportInfo.rdPanel.getReportController().addSaveFileList(this.exportFilename);
		return true;
	}

}
