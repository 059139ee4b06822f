/*
 * Describes one entry of the page list. The page is either still serialized in Handle or already
 * rebuilt as ptrPage, and the entry also carries the page-number counters. getPageMap rebuilds the
 * page lazily from the bytes, sets report flags while restoring, and drops the bytes once the
 * restore succeeds. It then optionally sends two post-restore messages.
 */
package m2soft.javard.mrd;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

//===========================================================================
///	ページリスト
//===========================================================================
public class KPageList
{
	/**
	 * Set by saveToPgBytes and set to null after a successful restore, so a non-null Handle means
	 * the page has not been rebuilt yet.
	 */
	public byte[] Handle;
	public KPageMap ptrPage;
	public int cont, vinx, sai, multi, dan, dansai, pagebreak;
	public int _PGNo;
	public int _totalPGNo;
	public int _SubPGNo;
	public int _SubTotPGNo;
	public int _StartSubPG;
	public int bRptDone;
	public int _PageBreakPGNo;
	public int _PageBreakTotPGNo;
	public int nCommonPagelistFlag;
	public int bContPrev;

	//-------------------------------------------------------
	// 構築関数
	public KPageList()
	{
		Handle = null;
		ptrPage = null;
		cont = vinx = sai = multi = dan = dansai = pagebreak = 0;
		_PGNo = _totalPGNo = _SubPGNo = _SubTotPGNo = _StartSubPG = 0;
		bRptDone = 0;
		_PageBreakPGNo = _PageBreakTotPGNo = 0;
		nCommonPagelistFlag = 0;
		bContPrev = 0;
	}
	
	/**
	 * The copy shares Handle and ptrPage with p. _PageBreakPGNo, _PageBreakTotPGNo,
	 * nCommonPagelistFlag and bContPrev are not copied and stay 0.
	 */
	public KPageList(KPageList p) {
		this.Handle = p.Handle;
		this.ptrPage = p.ptrPage;
		this.cont = p.cont;
		this.vinx = p.vinx;
		this.sai = p.sai;
		this.multi = p.multi;
		this.dan = p.dan;
		this.dansai = p.dansai;
		this.pagebreak = p.pagebreak;
		this._PGNo = p._PGNo;
		this._totalPGNo  = p._totalPGNo;
		this._SubPGNo = p._SubPGNo;
		this._SubTotPGNo = p._SubTotPGNo;
		this._StartSubPG = p._StartSubPG;
		this.bRptDone = p.bRptDone;
	}

	/**
	 * Each call wraps the same array in a new stream, so every reader starts at offset 0.
	 */
	public InputStream getInputStream() {
		if (Handle != null) {
			return new ByteArrayInputStream(Handle);
		}else {
			return null;
		}
	}
	
	// pageListをbyte[]でsaveするために利用する
	void saveToPgBytes(byte[] bytesToSave) throws IOException {
		// The array is stored as given, so later changes to it by the caller change the saved
		// page.
		Handle = bytesToSave;
	}
	
	public KPageMap getPageMap(ReportGenerator reportGenerator) throws Exception{
		return getPageMap(reportGenerator , true);
	}
	
	/**
	 * 저장된 페이지를 복원한다. 데이터 파싱부분은 flag에 따라 선택적으로 수행한다.
	 * @param reportGenerator
	 * @param needParsing
	 * @return
	 * @throws Exception
	 */
	public KPageMap getPageMap(ReportGenerator reportGenerator , boolean needParsing) throws Exception {
		// A cached ptrPage is returned at once. If both ptrPage and Handle are null, the result is
		// null.
		if (ptrPage == null) {
			if (Handle != null) {
				ReportInfo reportInfo = reportGenerator.getReportInfo();
				DohStreamBuf is = new DohStreamBuf(300, reportInfo.outHouse);
				InputStream inByte = getInputStream();
				if (inByte != null) {
					try {
						is.open(inByte);
						// On a bad stream a message is shown, ptrPage stays null and Handle is
						// kept, so a later call tries again.
						if (is.bad()) {
							CxLogger.getInstance().MessageBoxRD(
									11111, Global.msgTitle,
									32, null);
						} else {
							// 保存バージョンを表すヘッダの読み込み
							Global._GetHeader(is, null);

							// _Head以下の印刷すべきObject類の復元
							ptrPage = new KPageMap(reportGenerator);

							// The two bits are set only while restoring. The finally block clears
							// them even if the restore throws, and it also clears them if they
							// were already set before this call.
							reportInfo.commonFlag |= 0x100;
							reportInfo.commonFlag |= 0x8000;
							ptrPage._RestoreObjects(is);

							// Cleared only after _RestoreObjects returns, so a failed restore
							// leaves the bytes available.
							Handle = null;
						}
					} finally {
						is.close();
						reportInfo.commonFlag &= ~0x8000;
						reportInfo.commonFlag &= ~0x100;
					}

					// This runs only on the call that performs the restore. A page first fetched
					// with needParsing false is cached and never gets these two messages from this
					// method.
					if (needParsing && ptrPage != null) {
						ptrPage._SetSignObjFlag();
						TMessage Msg = new TMessage();
						ptrPage._ExeMsg(1216, Msg);

						ptrPage._ExeMsg(1298, Msg);
					}
				}
			}
		}

		return ptrPage;
	}

}
