package m2soft.javard.mrd;

import java.util.ArrayList;

/**
 * Print options set from parameters. The "/Name" comments give the parameter each field mirrors.
 */
public class PrintInfo
{

	// /PRNNoXpsOpt
	public boolean isPrnNoXpsInc = false;
			 
	// /BW
	public boolean isBlackWhite = false ;

	// /color
	public boolean isPrnOrgColor = false ;

	// mmr 인쇄용정보 : 용지 크기 종류
	public byte originPageKind = -1;
	// mmr 인쇄용정보 : 용지 가로, 세로 구분. -1이면 알수 없음
	public byte originGaroSero = -1;

	// /OpenAndPrint
	public boolean isOpenAndPrint = false;
	// /rsave, kept here as /rop is, so that opening the file does not clear it
	public boolean isRestrictFile = false;
	// SaveAsPostscriptFile: the file the print writes its PostScript into, null when printing
	public String psFileName = null;
	public byte allProcessPrint = 0;
	public byte printAndBackFlag = 0;
	// /PrnOption
	public int prnOption = -1;

	// /PrnDuplex
	public int prnDuplex ;
	public byte prnDuplexEx = 0 ;
	// /PrnDuplex
	public int prnDuplexCount ;
	// /PrnDuplexParam
	public int prnDuplexParam = -1 ;
	public PrnDuplexInfo prnDuplexInfo = null ;

	// /PrnDefaultSource
	public int prnDefaultSource = -1 ;

	// /PrnTrayOrder
	public int prnTrayOrder = -1 ;
	// /PrnStart
	public int prnStart = -1 ;
	// /PrnEnd
	public int prnEnd = -1 ;
	// /PrnStartPageNo
	public int prnStartpageNo = -999 ;
	// /PrnAppendLast
	public boolean isInsertLastPage = false ;
	// /PrnJangOpt
	public byte prnJangOpt = 0 ;
	// /PrnColorFlag
	public byte prnColorFlag ;
	// /Type
	public byte printOpt = 0 ;
	// /ONEBOOK
	public int oneBook = 0 ;
	// /WATCHPRN
	public boolean watchPrn = false ;
	// /PrnCenter
	public int printCenter = 0 ;
	// /PrnDriver name
	public String[] printerDriverList = null;
	public String[] allowedPrinterDriverList = null;

	// /PageJangCmd1
	public int pageJangcmd1 = 0 ;

	// /PrnBin
	public int prnBin = -1 ;
	public int[] printerBinList = null;

	// /PrnNum
	public int [] printerNumList = null;

	// /PageAppend
	public ArrayList<Integer> appendReportPageList = new ArrayList<Integer>();

	public byte setPrint ;
	public byte setPrint2 ;
	public byte setPrint3 ;
	public byte setPrint4 ;

	public short printType = 1 ;
	// /PageOpt
	public short pageOpt = 0 ;
	// /PageSize 값
	public short pageSize = -1 ;

	public boolean pageFix = true ;
	// /PageZoom
	public double pageZOOM = 100.0 ;
	// PageJang 값.
	public int pageJang = 1 ;
	// /PageJang의 추가 옵션 값
	public short pageJangParam = 0 ;

	public long pageWidth;
	public long pageHeight;

	public byte pageJangGaroSero;

	// /PageGuideLine
	public byte pageJangGuideLine = 0 ;

	public boolean isPrintStop = false ;

	public short lastPrintNum = 0 ;
	public String lastPrnDrvName = "";

	//총 인쇄 페이지수
	public int totalPrintPageNum = 0;

	public boolean disableNumCopy = false;

	public boolean pageJangOpt = false;

	public KPageList[] _PageListPB =null;

	public String prnBackText = null;
	public byte prnBackTextOpt = 2;

	/**
	 * All defaults come from the field initializers.
	 */
	public PrintInfo()
	{
		return;
	}

	/**
	 * With isParamOpen true, only the per-document fields at the end are reset and the
	 * parameter-set options are kept. Fields not listed here, such as copyNum, pageSize and
	 * pageZOOM, are never reset.
	 */
	public void  clearParameterValue( boolean isParamOpen)
	{
		if (!isParamOpen)
		{
			isPrnOrgColor = false ;
			printerDriverList = null ;
			matchPrnDrvFlag = 0 ;
			paramPrnDrv = null ;
			paramTrayName = null ;
			prnPaperSize = null ;
			prnOption = -1 ;
			isPrnNoXpsInc = false ;
			prnDuplex = 0;
			prnDuplexEx = 0 ;
			prnDuplexParam = -1 ;
			prnDefaultSource = -1 ;
			prnBin = -1 ;
			printerBinList = null ;
			printerNumList = null ;

			prnTrayOrder = -1 ;

			// Reset sets these offsets to 32767, while a new instance starts them at 0, so code
			// reading them meets both values.
			printMoveGaro = 32767 ;
			printMoveSero = 32767 ;

			prnStart = -1 ;
			prnEnd = -1 ;
			prnStartpageNo = -999 ;
			printOpt = 0 ;
			isInsertLastPage = false ;

			printCenter = 0 ;
			pageJangGuideLine = 0 ;
			isPrnDlgType = false ;

			pageJangcmd1 = 0 ;

			watchPrn = false ;
			isOpenAndPrint = false ;
			isRestrictFile = false ;
			allProcessPrint = 0 ;
			prnDuplexCount = 0 ;
			prnJangOpt = 0;
			oneBook = 0;
			isSkipPageBreakLine = false ;
			pageJangParam = 0;
			disableNumCopy = false;
			pageJangOpt = false;
			prnBackText = null;
			prnBackTextOpt = 2;
		}
		prnDuplexInfo = null ;
		prnColorFlag = 0 ;
		printAndBackFlag = 0 ;

		originPageKind = -1 ;
		originGaroSero = -1 ;
	}

	/**
	 * 별도로 생성된 페이지 리스트의 핸들과 페이지를 해제하고 리스트를 비운다
	 */
	public void clearSeparatePageForPB()
	{
		// Every element must be non-null. Once the list is set to null, further calls do nothing.
		if (_PageListPB != null)
		{
			for(int i=0;i<_PageListPB.length;i++)
			{
				_PageListPB[i].Handle = null;
				_PageListPB[i].ptrPage = null;
			}
			_PageListPB = null;
		}
	}

	/**
	 * These fields are also reset by clearParameterValue, apart from prnPaperIndex and copyNum.
	 */
	public int matchPrnDrvFlag = 0;
	public String paramPrnDrv = null;
	public String paramTrayName;
	public int printMoveGaro = 0;
	public int printMoveSero = 0;
	public boolean isSkipPageBreakLine = false ;
	public boolean isPrnDlgType = false;
	// /PrnPaperSize
	public String prnPaperSize = null ;
	public short prnPaperIndex = -1;
	public int copyNum=1;
}
