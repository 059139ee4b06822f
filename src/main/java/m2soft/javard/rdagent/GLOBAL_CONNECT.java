/*
 * Plain holder of shared connection state: public mutable fields only, with no methods or
 * synchronization. Callers read and write them directly.
 */
package m2soft.javard.rdagent;

import java.util.HashMap;

/**
 * global connect
 */
public class GLOBAL_CONNECT {

	public String g_lpURL;
	/**
	 * Raw map keyed and valued by whatever callers put in it.
	 */
	public HashMap g_ConnectionArray = new HashMap();// 接続ハンドル配列
	/**
	 * Starts with a fresh CONNECTION, so it is never null unless reassigned.
	 */
	public CONNECTION g_curConnect = new CONNECTION(); // 現在の接続
	public int g_hStmtG;

	public String g_szErrMsg = ""; // エラーメッセージ

	public int g_bPartFetch; // パートfetchになるかどうかフラグ
	public int g_nNumPartFetch; // パートfetchの行数

	public double g_nRDID; // ﾁｪｯｸ用ID

	public String g_lpFileName;
	public String g_lpParam;
	public String g_lpComputerName;
	public int g_LoadDLLinx;

	public int g_nServiceType;

	public String g_szRDID = "";

	public String g_lpSessionInfo; // セッション情報

	public String g_lpServerIP = "";
	public String g_lpPort = "";

	public int g_bSubRptFlag;

	public String g_lpLogParam;

	public int g_bEncType;

	public int g_nFetchSize;

	//URLエンコーディングオプション
	public byte g_bUrlEncOpt;
}
