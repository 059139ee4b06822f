/*
 * Supplies the Japanese text for numbered menu, dialog and print-option labels through the
 * MenuStrings interface. The constructor sets the locale to Locale.JAPAN, which getLocale hands
 * back, and getString maps an integer id to a label through one long if/else-if chain. Apart from
 * id 42, each id always yields the same literal. Id 42's text is concatenated with
 * Version.getCurrentVersion() on every call.
 */
package m2soft.javard.i18n;

import java.util.Locale;

import m2soft.javard.util.Version;

public class MenuStrings_ja_JP implements MenuStrings {

	/**
	 * Holds the locale that getLocale reports; it starts as null, and the constructor assigns
	 * Locale.JAPAN before any method can run on the instance.
	 */
	Locale locale = null;
	/**
	 * Takes no arguments, so every instance reports the same locale and serves the same fixed
	 * string set.
	 */
	public MenuStrings_ja_JP() {
		locale = Locale.JAPAN;
	}
	/**
	 * Returns the locale set in the constructor, which tells callers the language of the labels
	 * from getString.
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * Compares menuId against each branch in turn. The branches are grouped by dialog rather than
	 * sorted: for example, 88, 91 and 46 come right after 45. Each id is tested only once, so
	 * reordering the branches would not change any result. Ids with no branch, such as 19, 35 or
	 * 118, fall through and get the empty string.
	 */
	public String getString( int menuId ) {
		// This is the fallback value when no branch matches. Every branch assigns a literal or a
		// concatenation, so the method never returns null.
		String s = "";
		// Ids 0 and 1 are generic button captions. The groups 10–18, 20–22, 30–34 and 40–45 hold
		// menu titles and items. Later ids cover the search, page, print, login and parameter
		// dialogs.
		if( menuId == 0 ) s = "OK";
		else if( menuId == 1 )s = "キャンセル";
		else if( menuId == 10 ) s = "ファイル";
		else if( menuId == 11 ) s = "開く";
		else if( menuId == 12 ) s = "保存";
		else if( menuId == 13 ) s = "ページを指定して保存";
		else if( menuId == 14 ) s = "レポートリストを開く";
		else if( menuId == 15 ) s = "レポートリストを閉じる";
		else if( menuId == 16 ) s = "目次作成"; 
		else if( menuId == 17 ) s = "印刷";
		else if( menuId == 18 ) s = "終了";
		else if( menuId == 20 ) s = "検索";
		else if( menuId == 21 ) s = "文字列検索";
		else if( menuId == 22 ) s = "ページ検索"; 
		else if( menuId == 30 ) s = "表示";
		else if( menuId == 31 ) s = "ズーム";
		else if( menuId == 32 ) s = "標準";
		else if( menuId == 33 ) s = "ステータスバー";
		else if( menuId == 34 ) s = "目次/文書リスト管理ウィンドウ";
		else if( menuId == 40 ) s = "ヘルプ";
		else if( menuId == 41 ) s = "Report Designer マルチビューア情報";
		else if( menuId == 42 ) s = "Report Designer 5.5 マルチビューア(" +Version.getCurrentVersion() +")";
		else if( menuId == 43 ) s = "Copyright © 2008-2012";
		else if( menuId == 44 ) s = "(株) Acme Works";
		else if( menuId == 45 ) s = "顧客支援室 +82-2-555-0100";
		else if (menuId == 88) s = "Report Designer マルチビューア情報"; 
		else if (menuId == 91) s = "文字列検索"; 
		else if (menuId == 46) s = "検索文字列";
		else if (menuId == 94) s = "検索方向";
		else if (menuId == 47) s = "上へ";
		else if (menuId == 48) s = "下へ";
		else if (menuId == 49) s = "単語のみ";
		else if (menuId == 50) s = "大小文字区別";
		else if (menuId == 51) s = "検索";
		else if (menuId == 52) s = "閉じる";
		
		else if (menuId == 92) s = "ページ検索"; 
		else if (menuId == 53) s = "ページ番号";
		else if (menuId == 90) s = "印刷"; 
		else if (menuId == 54) s = "プリンタ";
		else if (menuId == 55) s = "名前(N):";
		else if (menuId == 56) s = "ページ範囲";
		else if (menuId == 57) s = "全体ページ(A)";
		else if (menuId == 58) s = "現在ページ(E)";
		else if (menuId == 59) s = "ページ指定(G)";
		else if (menuId == 60) s = "範囲内の全ページ";
		else if (menuId == 61) s = "奇数ページのみ";
		else if (menuId == 62) s = "偶数ページのみ";
		else if (menuId == 63) s = "から";
		else if (menuId == 64) s = "まで";
		else if (menuId == 65) s = "印刷部数";
		else if (menuId == 66) s = "部数(C)";
		else if (menuId == 67) s = "部";
		else if (menuId == 68) s = "一部ずつ印刷(T)";
		else if (menuId == 69) s = "出力オプション";
		else if (menuId == 70) s = "すべて(W)";
		else if (menuId == 71) s = "オブジェクトのみ(O)";
		else if (menuId == 72) s = "データのみ(D)";
		else if (menuId == 73) s = "出力方法";
		else if (menuId == 74) s = "白黒で出力(B)";
		else if (menuId == 75) s = "用紙中央(M)";
		else if (menuId == 76) s = "両面印刷(P)";
		else if (menuId == 77) s = "ズーム";
		else if (menuId == 78) s = "用紙サイズ選択(S)";
		else if (menuId == 79) s = "用紙に合わせる(F)";
		else if (menuId == 80) s = "位置移動 (1/10 mm)";
		else if (menuId == 81) s = "横";
		else if (menuId == 82) s = "縦";
		else if (menuId == 95) s = "シートごとのページ(H)";
		else if (menuId == 96) s = "ページ";
		else if (menuId == 97) s = "間";
		else if (menuId == 98) s = "properties";
		
		
		
		else if (menuId == 83) s = "報告書形態維持";
		else if (menuId == 89) s = "ページを指定して保存";
		else if (menuId == 84) s = "現在のページ(&E)";
		else if (menuId == 85) s = "ページ指定(&G)";
		else if (menuId == 86) s = "<html><body>ページ番号とか範囲をカンマ(，)<br>で区分して入力します。<br>例) 3,5-8</body></html>";
		else if (menuId == 93) s = "ズーム";
		else if (menuId == 87) s = "ユーザ倍率";
		
		else if (menuId == 99) s = "印刷中";
		else if (menuId == 100) s = "印刷をキャンセルするには下の[キャンセル]ボタンをクリックしてください。";
		
		else if (menuId == 101) s = "ユーザー認証";
		else if (menuId == 102) s = "ユーザーID";
		else if (menuId == 103) s = "パスワード";
		else if (menuId == 104) s = "ユーザー名とパスワードを保存";
		else if (menuId == 105) s = "ファイルのパスワード";
		else if (menuId == 106) s = "ファイル連結";
		else if (menuId == 107) s = "ファイル名";
		else if (menuId == 108) s = "ファイル探し";
		else if (menuId == 109) s = "サーバー使用の中し";
		else if (menuId == 110) s = "MIサーバの使用";
		else if (menuId == 111) s = "サーバーIP";
		else if (menuId == 112) s = "ログイン";
		else if (menuId == 113) s = "FTPサーバの使用";
		else if (menuId == 114) s = "HTTPサーバの使用";
		else if (menuId == 115) s = "条件文パラメーター入力";
		else if (menuId == 116) s = "パラメーター値を入力してください。";
		else if (menuId == 117) s = "変数 $%d の値入力";
		// Id 86 comes back as an HTML fragment with <br> line breaks, and id 117 contains a
		// literal %d token. Neither is processed here, so rendering the markup or substituting a
		// number is left to the caller.
		return s;
	}
}
