package m2soft.javard.rdagent;

import m2soft.javard.datasource.COL;
import m2soft.javard.datasource.HCONNECT;
import m2soft.javard.datasource.HSTMT;
import m2soft.javard.datasource.SAP_OPENSQL_PARAM;

/**
 * 接続詳細
 */
public class CONNECTION implements Cloneable {

	String szSSN = "";
	HCONNECT hdbc = new HCONNECT(); // データベース接続ハンドル
	int status; // Statusを格納。
	HSTMT hstmt = new HSTMT(); // ステートメント接続ハンドル
	String sql; // SQL文
	int sqlsize; // SQL文字数
	int numResultCol; // 列数
	COL[] lpcol; // リザルト列
	boolean fDataFetched;
	int cbrow; // 行当たりのバイト数
	byte[] lpDataBuf; // データバッファ
	byte[] lpOffset; // データ中のオフセットの値のセット用
	int nDataBufSize; // データバッファのサイズ
	int nProcessNum; // 現在fetchした行
	int nRecvNum; // データバッファ中のデータ行数
	boolean bCheckSP;// SPの使用フラグ
    boolean bCheckEJB;// EJBの使用フラグ
    boolean bCheckRules;// ルールの使用フラグ
    boolean bCheckProFrame;// ProFrameの使用フラグ
	boolean bCheckCache; // キャッシュの使用フラグ
	boolean bCheckCacheDate; // キャッシュ時間設定の使用フラグ
	int CacheDate; // キャッシュ時間設定
	int nExecSapType;// SAPのタイプ
	int numExportCol; // エクスポートテーブル数
	COL[] lpExportCol; // エクスポートテーブル格納用
	int cbexportrow; // エクスポートテーブルの列当たりのバイト数
	String lpExportRow; // エクスポート行データ
	boolean bNoRfcTable; // SAPでのRFCテーブル事前処理フラグ
	boolean bAllRead; // データが全部fetchされたかどうかを表すフラグ
	int nAllocBufSize; // バッファの当てたサイズ
	ResponseCargo cargo; // response
	byte[] pDecompressData; // 解凍されたデータ

	int g_nDataType; // データの型

	/**
     * オペレーションパラメータ
     */
    SAP_OPENSQL_PARAM[] pSapOpenSqlParam;

	/**
	 * clone
	 */
	@Override
	public CONNECTION clone() throws CloneNotSupportedException {
		// super.clone is shallow: lpcol, lpExportCol, pSapOpenSqlParam and pDecompressData stay
		// shared with the original.
		CONNECTION clone = (CONNECTION) super.clone();
		// Fresh holders carry the same handle values, so reassigning a handle in one copy leaves
		// the other unchanged.
		clone.hdbc = new HCONNECT();
		clone.hdbc.hconnect = this.hdbc.hconnect;
		clone.hstmt = new HSTMT();
		clone.hstmt.handle = this.hstmt.handle;
		// Buffers and cargo start empty so the clone shares no fetched data with the original.
		clone.lpDataBuf = null;
		clone.lpOffset = null;
		clone.cargo = null;
		return clone;
	}

}
