/*
 * Supplies the Japanese text for the program's numbered messages. The constructor fills one
 * Properties table that maps decimal key strings to captions, tooltips, file-dialog filters, date
 * and time patterns and error texts, and getMsg reads a key back from that table. The table is
 * complete once the constructor returns, and nothing in this class changes it after that. Many
 * texts carry printf-style placeholders such as %s and %d, which the caller fills in order.
 * Several keys are put twice, and because each put replaces the earlier value, the later entry is
 * the one getMsg returns.
 */
package m2soft.javard.res;

import java.util.Properties;

import m2soft.javard.util.Version;

/**
 * Implements MsgResource for the ja_JP locale. Each instance builds and owns its own table, so a
 * second instance repeats the whole fill instead of sharing entries with the first.
 */
public class MsgResource_ja_JP implements MsgResource {
	/**
	 * Keys are decimal strings such as "1101", and lookup compares whole strings, so "0402" or "
	 * 402" will not find the entry stored under "402". The field is package-private and not final,
	 * so other classes in this package can reach the table and change it directly.
	 */
	Properties props = new Properties();

	/**
	 * Calls loadData before returning, so every object from this constructor already holds all
	 * entries. If any put threw, for example on a null value, which Hashtable.put rejects,
	 * construction would fail.
	 */
	public MsgResource_ja_JP(){
		loadData();
	}
	
	/**
	 * Returns the text stored for key, or null when that key was never put. Properties.getProperty
	 * also yields null for a non-String value, and no defaults table is set here. A null key makes
	 * the lookup throw NullPointerException. Placeholders come back unexpanded: getMsg("20062")
	 * gives "ページ %d/%d ", and String.format with 3 and 10 turns that into "ページ 3/10 ".
	 */
	@Override
	public String getMsg(String key){
		return props.getProperty(key);
	}

	/**
	 * Puts every message in source order. Order matters only where a key repeats, because
	 * Hashtable.put overwrites and the last assignment wins. For example "21201" is first
	 * "%sを読めません。" and is later reset to "MAPI32.DLLを読めません。", so getMsg("21201") returns the second
	 * text. Editing the earlier copy of a repeated key has no visible effect while the later put
	 * remains.
	 */
	private void loadData(){
    	// Codes 1000–1003 hold window titles and a query-length notice. The 1MB figure exists only
    	// in the wording; nothing here measures a query.
    	props.put("1000", "Report Designer エラー");
    	props.put("1001", "Report Designer");
    	props.put("1003", "クエリ文字列の長さが1MBを超過します。");

    	// Keys 1101–1120 form one unbroken run of short command captions: open, save, print, table
    	// of contents, zoom, page and report navigation, stop, export targets, exit and help.
    	props.put("1101", "開く");
    	props.put("1102", "保存");
    	props.put("1103", "印刷");
    	props.put("1104", "目次作成");
    	props.put("1105", "ズームイン");
    	props.put("1106", "ズームアウト");
    	props.put("1107", "最初のページへ");
    	props.put("1108", "前のページ");
    	props.put("1109", "次のページ");
    	props.put("1110", "最後のページ");
    	props.put("1111", "前のレポート");
    	props.put("1112", "次のレポート");
    	props.put("1113", "レポーティング中止");
    	props.put("1114", "Excel");
    	props.put("1115", "Word");
    	props.put("1116", "PowerPoint");
    	// Key 1117 maps to an empty string, so getMsg("1117") returns "" rather than null. A
    	// caller that tests only for null treats this key as present.
    	props.put("1117", "");
    	props.put("1118", "PDF");
    	props.put("1119", "終了");
    	props.put("1120", "ヘルプ");

    	// Codes 2004–2008 pair texts with captions: 2004 and 2006 are the message bodies, 2005 and
    	// 2007 the matching error titles, and 2008 a search caption.
    	props.put("2004", "正しくないページ番号です。");
    	props.put("2005", "指定ページへエラー");
    	props.put("2006", "正しくないユーザ倍率設定です。");
    	props.put("2007", "倍率設定エラー");
    	props.put("2008", "文字列検索");

    	// The 10000 group covers window, dialog, memory and open-dialog failures. 10003 is
    	// English, has no placeholder and ends in '#', so any error number has to be appended to
    	// the returned text.
    	props.put("10000", "ウィンドウを生成できませんでした。");
    	props.put("10001", "ダイアローグがある場合はファイルを開くことはできません。");
    	props.put("10002", "メモリーを割り当てられませんでした。");
    	props.put("10003", "GetOpenFileName returned Error #");

    	// Both %s placeholders are filled by position: in 10006 the first names the file that used
    	// the resource and the second the missing file, so swapping the arguments swaps their
    	// places in the sentence.
    	props.put("10006", "%s で使った %s ファイルはありません。");
    	props.put("10007", "%s ファイルはすでに開かれています。 開かれているファイルはダイアローグで開くことができません。");

    	// Keys 10008–10019 report SAVE, CLOSE, CLOSE_NS, CLOSEDIALOG, MAKEFORM and FREEZE requests
    	// that name an absent or already open file. 10012 takes two strings, 10008–10011, 10013
    	// and 10014 take one, and 10015–10019 take none.
    	props.put("10008", "SAVEを要請した %s ファイルがありません。");
		props.put("10009", "CLOSEを要請した %s ファイルがありません。");
		props.put("10010", "CLOSE_NSを要請した %s ファイルがありません。");
		props.put("10011", "CLOSEDIALOGを要請した %s ファイルがダイアローグとして存在しません。");
		props.put("10012", "%sに sysdirで指定された %s が有効ではありません。");
		props.put("10013", "dbpath で指定された %s が有効ではありません。");
		props.put("10014", "%s ファイルはすでに開かれています。 開かれているファイル名で MAKEFORMや FREEZEはできません。");
		props.put("10015", "makeformされたファイルは makeformすることはできません。");
		props.put("10016", "freezeされたファイルはmakeformすることはできません。");
		props.put("10017", "freezeされたファイルは freezeすることはできません。");
		props.put("10018", "同じ名前で makeformや freezeすることはできません。");
		props.put("10019", "すでに開かれているファイルです。");

    	// Codes 10100–10203 concern paragraphs and text boxes. Texts that start with an upper-case
    	// tag and a routine in parentheses, such as HTEFRAME(_MoveCaret), name where the failure
    	// was raised.
    	props.put("10100", "文段が長すぎです。文段を分けてください。");
    	props.put("10101", "左右にスクロールするテキストボックスに入れる文字数を超過しました。入力された文字の中で後ろから超過した分は切れてしまいます。");
    	props.put("10102", "HTEPARAG(_RestoreYou) : スペシャルオブジェクトエラー");
    	props.put("10200", "HTEFRAME(_MoveCaret) : Caret 移動エラー");
    	props.put("10201", "左右にスクロールするテキストボックスでは左右整列することはできません。");
    	props.put("10202", "HTEFRAME(_ReplaceString) : ReplaceString エラー.");
    	props.put("10203", "HTEFRAME(_SetString) : SetString エラー");
    	props.put("10300", "上下スクロールバーがあるテキストボックスでは上下整列することはできません。");
    	props.put("10400", "日付あるいは時間値が正しくありません。");
    	props.put("10401", "オブジェクトのページ番号属性がなくなりました。");
    	props.put("10500", "Report Designer デモバージョンでは開始ページのみ出力できます。");
    	props.put("10501", "HTEPAGE(_MoveCaret) : Caret移動エラー");
		// 10502 has one %s after the tag. Formatted with "x" it gives "HTEPAGE(NULL POINT ACCESS)
		// : x ", including the trailing space.
		props.put("10502", "HTEPAGE(NULL POINT ACCESS) : %s ");
    	
    	// The 10600 range holds file create, open, write and not-found texts. 10602, 10604 and
    	// 10606 are not set here; they are put later with ErrorCode prefixes, so the range is
    	// complete only after loadData ends.
    	props.put("10600", "ファイルを生成できませんでした。");
    	props.put("10601", "ファイルを開くことができませんでした。");
		props.put("10603", "ファイルの書き込みを失敗しました。");
    	props.put("10605", "\\'%s\\' ファイルが存在しません。");

    	// Codes 10700–10800 cover font creation and loading, the justification routine and
    	// clipboard reads, each without placeholders.
    	props.put("10700", "ウィンドウズフォントを生成できませんでした。");
    	props.put("10701", "ウィンドウズフォントをロードできませんでした。");
    	props.put("10702", "_SetTextJustification() エラー");

    	props.put("10800", "クリップボードの内容を読み込めませんでした。");

    	// Keys 10900–10912 are object-editing notices. 10900 and 10901 are yes/no confirmations
    	// about losing variables and scripts when grouping; the rest explain why a group, copy or
    	// insert was refused.
    	props.put("10900", "グループ化するオブジェクトが持っている変数とスクリプトが削除されます。続けますか。");
    	props.put("10901", "グループが持っている変数とスクリプトが削除されます。続けますか。");
    	props.put("10902", "オブジェクト編集状態ではオブジェクトを削除できません。");
    	props.put("10903", "一つのOLE オブジェクトを選択するかダブルクリックしてオブジェクトを編集できます。");
    	props.put("10904", "二つ以上のオブジェクトを選択してグループ化することができます。");
    	props.put("10905", "グループ化エラー");
    	props.put("10906", "グループ解除エラー");
    	props.put("10907", "選択されていないオブジェクトに変数が付与されました。");
    	props.put("10908", "二つ以上のオブジェクトで一部分を書き写すことはできません。");
    	props.put("10909", "一部分が選択されたオブジェクトは文に挿入できません。");
    	props.put("10910", "変数とスクリプトは元に戻れません。");
    	props.put("10911", "テキストボックスやテーブルのセルにカーソルがあるか選択された場合のみ、段落結合ができます。");
    	props.put("10912", "挿入されたオブジェクトは文字に挿入することができません。");

    	// 11000 and 11001 are print-range refusals that take no arguments.
    	props.put("11000", "一枚以上印刷しなければなりません。");
    	props.put("11001", "印刷開始ページと最終ページ番号がファイルと一致しません。");

    	// The \n puts the save question on its own line below the document name, which the single
    	// %s receives.
    	props.put("11100", "%s は変更されています。\n保存しますか。");
    	props.put("11101", "ページ削除は元に戻すことができません。続けますか。");
    	props.put("11102", "Viewer デモではスクリプトでファイルの印刷はできません。");
    	props.put("11103", "Viewer デモではスクリプトでプリンタ設定はできません。");
    	props.put("11104", "Viewer デモバージョンでは開始ページのみ出力できます。");
    	props.put("11105", "他のファイルとの関係のため、保存しないで閉じることはできません。関係あるファイルを先に閉じてください。");
    	props.put("11106", "%s ファイルを生成できませんでした。");
		props.put("11107", "ウィンドウズのグローバルメモリーをロックできませんでした。");
		props.put("11108", "EDITWIN(CMInsertPage) : ページ作成エラー.");
		props.put("11109", "ページ削除エラー.");
		props.put("11110", "ページテキストボックス非表示モードだから%s ファイルのページテキストボックスは読み込めません。");
		props.put("11111", "グローバルメモリーを開くことはできません。");
		props.put("11112", "ページテキストボックス非表示モードだからファイルを読み込めません。");
		props.put("11113", "ページテキストボックス非表示モードだから HWP ファイルを読み込めません。");
		props.put("11114", "ページテキストボックス非表示モードだからテキストファイルを読み込めません。");
		props.put("11115", "表のセルを選択するかグラフを選択して、グラフの編集ができます。");
		// Figures in these texts, such as 16 rows and columns for a chart here or 80 and 4000 in
		// 11304 and 11305, are wording only; this class checks none of them.
		props.put("11116", "グラフの行と列の数が16を超えることはできません。");
		props.put("11117", "検索した文字列がありません。");
		props.put("11118", "文字列変数あるいは異なるタイプの変数には書式指定はできません。");
		props.put("11119", "%s ビットマップファイルを読み込むことができませんでした。");
		// 11120 takes an integer through %d: formatting with 7 yields "7 ページがありません。".
		props.put("11120", "%d ページがありません。");
		props.put("11121", "既存の変数と名前が重なる変数は自動的に削除されます。変数とスクリプトを除いて読み込みますか。");
		props.put("11122", "EDITWIN(CMBlockRead) : ページ作成エラー");
		props.put("11123", "カーソルがハングル単語上にある時だけ、漢字辞典を入力できます。");
		props.put("11124", "入力したページはありません。");

    	// Keys 11200–11210 cover save-as conflicts and EDITWIN2 routine failures; 11203 mirrors
    	// 10003 with a trailing '#'. 11211 is put much later with an ErrorCode prefix.
    	props.put("11200", "ファイル名が %sのファイルはすでに開かれています。他の名前で保存してください。");
    	props.put("11201", "EDITWIN2(_SelectHDC) : Error");
    	props.put("11202", "EDITWIN2(_ReleaseHDC) : Error");
    	props.put("11203", "FileDialog returned Error #");
    	props.put("11204", "EDITWIN2(_PageDown) : ページ作成エラー");
    	props.put("11205", "EDITWIN2(_ReadHWP) : ページ作成エラー");
    	props.put("11206", "EDITWIN2(_ReadHana) : ページ作成エラー");
    	props.put("11207", "EDITWIN2(_OpenFile) : ページ作成エラー");
		props.put("11208", "EDITWIN2(_OpenStyle) : ページ作成エラー");
		props.put("11209", "ファイルを保存できませんでした。ディスク容量を確認してください。");
		props.put("11210", "実行ファイルは保存できません。");

		// 11300–11311 validate dialog input. 11300 and 11117 differ by a single particle, so the
		// two search-miss keys return slightly different sentences.
		props.put("11300", "検索した文字列はありません。");
		props.put("11301", "数字だけ入力できます。");
		props.put("11302", "ページ番号が正しくありません。再入力してください。");
		props.put("11303", "0より大きい数字だけ入力できます。");
		props.put("11304", "行や列の数が80を超えることはできません。");
		props.put("11305", "表のセルの数が4000を超えることはできません。");
		props.put("11306", "セルの内部線の数は80を超えることはできません。");
		props.put("11307", "変数の名前は文字や _で始まる文字と、数字あるいは _だけの組合でなければなりません。");
		props.put("11308", "印刷エラーが発生しました。プリンタを確認してください。");
		props.put("11309", "#, .(,), yy, mm, dd, hh, ss, AM/PM などは変更できません。");
		// Contains literal percent signs and takes no arguments. Passed through String.format, the
		// "% ~" sequence would be read as a conversion and raise UnknownFormatConversionException.
		props.put("11310", "倍率は 25% ~ 400% 間で選択できます。");
		props.put("11311", "0から 255 までの数字だけ入力できます。");

		// 11400–11407 state the selectable ranges for colour (1–16), background pattern (1–7),
		// line style and width (1–6) and font size (4–127). They also give two mm-based input
		// formats and a duplicate-variable notice.
		props.put("11400", "色は1と16の間で選択できます。");
		props.put("11401", "背景パターンは1と7の間で選択できます。");
		props.put("11402", "ラインスタイルは1と6の間で選択できます。");
		props.put("11403", "ラインの太さは 1と6の間で選択できます。");
		props.put("11404", "フォントサイズは4と127の間で選択できます。");
		props.put("11405", "X軸移動量:Y軸移動量を mm単位で入力しなければなりません。");
		props.put("11406", "横サイズ:縦サイズを mm単位で入力しなければなりません。");
		props.put("11407", "すでに存在する変数と重なります。");

		// 11500–11602 are bitmap and free-form drawing refusals and list-box item errors. 11600
		// and 11602 both take the missing item name as %s, and 11600 adds two more lines through
		// \n.
		props.put("11500", "ビットマップファイル描くはできませんでした。");
		props.put("11501", "この以上連続したフリーフォームを描くことはできません。");

		props.put("11600", "%s というアイテムはありません。リストボックスやリスト欄ボックスの選択値を変更するならすでにアイテムで登録されていなければなりません。\nアイテム内容をすべて変更するなら : で区分された値を使ってください。");
		props.put("11601", "リストボックスの属性が単一選択リストボックスだから多重選択はできません。 ");
		props.put("11602", "%s というアイテムはありません。");

		// Codes 11700–11922 are table and line editing notices. 11900 and 11918 are yes/no prompts
		// whose answer picks one of two actions. 11909 and 11911 hold the same sentence apart from
		// one added space.
		props.put("11700", "表の斜線は二重線で描くことはできません。");
		props.put("11800", "線の結合はできません。");
		props.put("11801", "連続的に位置しながら外部線が分離されていない場合、セル結合ができます。");
		props.put("11900", "表全体を削除するならはい、セルの内容だけ削除するならいいえをクリックしてください。");
		props.put("11901", "内容がすべて削除されます。セルを分割しますか。");
		props.put("11902", "セルにカーソルがあるかセルが選択された場合のみセルの分割ができます。");
		props.put("11903", "表のサイズが Report Designer Viewerの範囲を超えます。");
		props.put("11904", "二つの線を選択して一つの線に結合することができます。");
		props.put("11905", "方向が同じ二つの線をともに選択して一つの線に結合することができます。");
		props.put("11906", "上下線が分離されていない行にカーソルがあるか選択された場合、行を挿入できます。");
		props.put("11907", "左右線が分離されていない列にカーソルがあるか選択された場合、 列を挿入できます。");
		props.put("11908", "上下線が分離されていない行にカーソルがあるか選択された場合、 行を削除できます。");
		props.put("11909", "表のすべての行を削除することはできません。表を削除するなら表全体を選択して削除します。");
		props.put("11910", "左右線が分離されていない列にカーソルがあるか選択された場合、列を削除できます。");
		props.put("11911", "表のすべての行を削除することはできません。 表を削除するなら表全体を選択して削除します。");
		props.put("11912", "削除しようとする線が表の構造を破壊するため削除できません。表の構造を破壊しない順番によって削除してください。");
		props.put("11913", "結合できないセルがあります。線を削除するならセルを先に変更してください。");
		props.put("11914", "表のセルは一度に二つ以上のサイズ調整はできません。");
		props.put("11915", "表の線はコピーできません。");
		props.put("11916", "一つ以上のセルは一度にコピーできません。");
		props.put("11917", "正方形の規則的なセルを選択して、グラフを作成することができます。");
		props.put("11918", "行に貼り付けるにははいを、列に貼り付けるにはいいえをクリックしてください。");
		// 11919 is a font family name rather than a sentence, as are 20024, 20088, 20089 and
		// 21300.
		props.put("11919", "MSゴシック");
		props.put("11920", "照会コンボボックスは50個まで使用できます。");
		props.put("11921", "フィールド名が間違っています。[照会ボックスに表示するフィールド] を確認してください。");
		props.put("11922", "フィールド名が間違っています。 [照会の時適用するフィールド] を確認してください。");

		// 12000–12185 are script and data-dictionary errors. 12108–12135 share one pattern with a
		// single %s for the dictionary name, 12136–12139 use _FindVarPtr, and 12140 takes the
		// path.
		props.put("12000", "ファイル名の長さは80字を超過できません。");
		props.put("12101", "FINDを先に実行しなければスクロールの実行はできません。");
		props.put("12102", "FGBROKER(_GetFileName) : @がありません。");
		props.put("12103", "FGBROKER(_GetVarName) : @がありません。");
		props.put("12104", "FGBROKER(_GetFileVarName) : @がありません。");
		props.put("12105", "FGBROKER(_GetTblFldName) : : がありません。");
		props.put("12106", "ファイル %sのDictionaryが開かれました。");
		props.put("12108", "FGBROKER(_FindFldDic) : _FindVarDic(%s) エラー");
		props.put("12109", "FGBROKER(_EndFind) : _FindVarDic(%s) エラー");
		props.put("12110", "FGBROKER(_RunOtherScript) : _FindVarDic(%s) エラー");
		props.put("12111", "FGBROKER(_GetVariables) : _FindVarDic(%s) エラー");
		props.put("12112", "FGBROKER(_OpenStyle) : _FindVarDic(%s) エラー");
		props.put("12113", "FGBROKER(_CloseVarDic) : _FindVarDic(%s) エラー");
		props.put("12114", "FGBROKER(_SaveVarDic) : _FindVarDic(%s) エラー");
		props.put("12115", "FGBROKER(_AppendVarDic) : _FindVarDic(%s) エラー");
		props.put("12116", "FGBROKER(_ChangeFileName) : _FindVarDic(%s) エラー");
		props.put("12117", "FGBROKER(_GetVariableType) : _FindVarDic(%s) エラー");
		props.put("12118", "FGBROKER(_GetScript) : _FindVarDic(%s) エラー");
		props.put("12119", "FGBROKER(_DelExeVar) : _FindVarDic(%s) エラー");
		props.put("12120", "FGBROKER(_DelFExeVar) : _FindVarDic(%s) エラー");
		props.put("12121", "FGBROKER(_AssignKey) : _FindVarDic(%s) エラー");
		props.put("12122", "FGBROKER(_DeleteKey) : _FindVarDic(%s) エラー");
		props.put("12123", "FGBROKER(_RunKeyObjectCode) : _FindVarDic(%s) エラー");
		props.put("12124", "FGBROKER(_AddFunc) : _FindVarDic(%s) エラー");
		props.put("12125", "FGBROKER(_DelFunc) : _FindVarDic(%s) エラー");
		props.put("12126", "FGBROKER(_IsScriptFunc) : _FindVarDic(%s) エラー");
		props.put("12127", "FGBROKER(_RunFuncObjectCode) : _FindVarDic(%s) エラー");
		props.put("12128", "FGBROKER(_AssignInputSequence) : _FindVarDic(%s) エラー");
		props.put("12129", "FGBROKER(_DeleteInputSequence) : _FindVarDic(%s) エラー");
		props.put("12130", "FGBROKER(_FindNextInputVar) : _FindVarDic(%s) エラー");
		props.put("12131", "FGBROKER(_FindPrevInputVar) : _FindVarDic(%s) エラー");
		props.put("12132", "FGBROKER(_RunScript) : _FindVarDic(%s) エラー");
		props.put("12133", "FGBROKER(_AddFindVar) : _FindVarDic(%s) エラー");
		props.put("12134", "FGBROKER(_DelFindvar) : _FindVarDic(%s) エラー");
		props.put("12135", "FGBROKER(_ScrollPage) : _FindVarDic(%s) エラー");
		props.put("12136", "FGBROKER(_RunOtherScript) : _FindVarPtr(%s) エラー");
		props.put("12137", "FGBROKER(_DelExeVar) : _FindVarPtr(%s) エラー");
		props.put("12138", "FGBROKER(_DelFExeVar) : _FindVarPtr(%s) エラー");
		props.put("12139", "FGBROKER(_RunScript) : _FindVarPtr(%s) エラー");
		props.put("12140", "FGBROKER(_ChangeCurPath) (%s)エラー");

		// Each text from 12141 to 12158 needs exactly three string arguments in order. Formatting
		// one with fewer through String.format raises MissingFormatArgumentException.
		props.put("12141", "FGBROKER(_GetFieldType) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12142", "FGBROKER(_GetFValue) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12143", "FGBROKER(_PutFValue) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12144", "FGBROKER(_DelFExeVar) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12145", "FGBROKER(_SetCommitFind) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12146", "FGBROKER(_IsCommitFind) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12147", "FGBROKER(_Commit) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12148", "FGBROKER(_CommitDelete) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12149", "FGBROKER(_CommitVerify) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12150", "FGBROKER(_AddFindVar) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12151", "FGBROKER(_DelFindVar) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12152", "FGBROKER(_GetFindIndex) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12153", "FGBROKER(_IsFindScript) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12154", "FGBROKER(_DeleteAllData) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12155", "FGBROKER(_AvailFindData) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12156", "FGBROKER(_PutFindIndex) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12157", "FGBROKER(_GetTableSize) : _FindFldDic(%s, %s, %s) エラー");
		props.put("12158", "FGBROKER(_PageNumber) : _FindFldDic(%s, %s, %s) エラー");

		// 12159–12185 take between zero and three %s arguments. 12164 has none and begins
		// mid-sentence with 番目, so the record number cannot come through formatting and has to be
		// prepended.
		props.put("12159", "%s が有効ではありません。");
		props.put("12160", "%s 変数前のファイル名がありません。");
		props.put("12161", "変数 %sを持っているファイル %s が開かれていません。");
		props.put("12162", "メタ変数 %s に該当する変数はありません。");
		props.put("12163", "%sテーブルに %sフィールドはありません。");
		props.put("12164", "番目レコードが入力条件に合っていません。");
		props.put("12165", "%sの %s テーブルは FINDがないからCOMMITのDELETE条件は無意味です。");
		props.put("12166", "%sの %s テーブルは FINDがないから COMMITに条件を与えることができません。");
		props.put("12167", "EXEC(P) 命令を実行するファイル %s が開かれていません。");
		props.put("12168", "EXEC(P) 命令を実行する変数 %s がオブジェクトを持っていません。 EXEC(P) 命令はオブジェクト持った変数にのみ使えます。");
		props.put("12169", "LoadImage 関数で指定したイメージファイル %s がありません。");
		props.put("12170", "保存するファイル %s が開かれていません。");
		props.put("12171", "印刷するファイル %s が開かれていません。");
		props.put("12172", "RUN 命令を実行するファイル %s が開かれていません。");
		props.put("12173", "RUN 命令を実行する変数 %s がありません。");
		props.put("12174", "RUN 命令を実行する変数 %s がオブジェクトを持っていません。RUN 命令はオブジェクトを持っている変数にのみ使えます。");
		props.put("12175", "テーブル (%s)からレコードが発生して変数 (%s)のスクリプトが実行されました。\nスクリプトの中に #を使用して FIND SIZEが %Iだから %I回 反復して実行されます。");
		props.put("12176", "変数 (%s)値が変わって変数 (%s)のスクリプトが実行されました。");
		props.put("12177", "ファイル (%s)の変数 (%s)値が変わって変数 (%s)のスクリプトが実行されました。");
		props.put("12178", "変数 (%s)のスクリプトが実行されました。");
		props.put("12179", "変数 (%s)のスクリプトが開かれてすぐに実行となっているため実行されました。");
		props.put("12180", "機能キー (%s)");
		props.put("12181", "%s のスクリプトが実行されました。");
		props.put("12182", "機能Function (%s)");
		props.put("12183", "%s menu not found");
		props.put("12184", "RUN 命令を実行するファイル %s が開かれていません。 'run 変数@変数 ; 'のようなスクリプトは使用できません。");
		props.put("12185", "READBLOCK 命令を実行するファイル %s が開かれていません。");

		props.put("12300", "現在開かれている RAIMA データベースを使用しているファイルはすべて閉じなければなりません。 続けますか。");
		props.put("12301", "現在開かれているファイルの中でミレロデータベースを使用しているファイルはすべて閉じなければなりません。 ");
		props.put("12302", "_docman_, insa, jp, tele, ncard 以外のデータベースは使用できません。");
		props.put("12303", "変数名 <%s> の実行エラー\n\n%s");
		props.put("12304", "ファイル名 <%s>\n変数名 <%s> の実行エラー\n\n%s");
		props.put("12305", "%s が有効ではありません。");
		props.put("12306", "変数名 <%s> の %d 行目にエラー\n\n%s\n%s");
		props.put("12307", "ファイル名 <%s>\n変数名 <%s> の %d 行目にエラー\n\n%s\n%s");
		props.put("12308", "変数: %s (ファイル:%s)\n\n%s");
		props.put("12309", ": %s ファイルが既に存在します。\n\n既存のファイルを変更しますか。");

		// 12400–12510 report variable and field-dictionary problems. 12504–12508 mix %s and %d, so
		// arguments must arrive in that type order; String.format rejects a String for %d with
		// IllegalFormatConversionException.
		props.put("12400", "変数 %s がもっている値のタイプが違います。");
		props.put("12401", "FGVarDic(_SaveYou2) : %s ファイルを開けませんでした。");

		props.put("12500", "FGFIEDIC(_GetValue) : フィールド名%sがフィールド辞典にありません。");
		props.put("12501", "FGFIEDIC(_PutValue) : フィールド名%sがフィールド辞典にありません。");
		props.put("12502", "FGFIEDIC(_PutValue) : フィールドのタイプと該当変数のタイプが違います。");
		props.put("12503", "FGFIEDIC(_ChangeValue) : フィールド名%s がフィールド辞典にありません。");
		props.put("12504", "FIND文のサイズが %dだから %s フィールドの %d 番目に値を与えません。");
		props.put("12505", "%d番目のレコードがまだ入力されていないから %d 番目に値を与えません。");
		props.put("12506", "%s フィールドの長さが %d だからこれを超える値は後が切れて修正されます。");
		props.put("12507", "%s フィールドの長さが %d だからこれを超える値は後が切れて入力されます。");
		props.put("12508", "FGFIEDIC(_PackRecord) : %s フィールドに長さ %d より大きい %d 値が存在 ");
		props.put("12509", "FGFIEDIC(_PackRecord) : %s フィールドに_タイプが %c になっている。");
		props.put("12510", "FGFIEDIC(_ChangeValue) : フィールドのタイプと該当変数のタイプが違います。");

		// 12600–12802 cover the text-read size limit, memory, division by zero, type conversion
		// and communication-port texts. 12800 to 12802 are English.
		props.put("12600", "TEXTREAD() でファイルのサイズが 32K を超える部分は読み込めませんでした。");
		props.put("12601", "メモリーを割り当てられませんでした。");

		props.put("12700", "0で分けられました。");
		props.put("12701", "型変換が正しく実行されていません。");

		props.put("12800", "Alredy Open Comm");
		props.put("12801", "Comm open error %s");
		props.put("12802", "%s script file open error");

		// 12900–12904 are a file-overwrite prompt with the path on its own line, permission and
		// host-registration notices, and two KFILEDLG reply errors.
		props.put("12900", "%s\nファイルが既に存在します。\n既存のファイルを変更しますか。");
		props.put("12901", "許可が拒否されました。");
		props.put("12902", "%s ファイルにlocalhostを登録してください。");
		props.put("12903", "KFILEDLG(CBFindNext) : Find Next Reply Error");
		props.put("12904", "KFILEDLG(CBAccess) : Access Reply Error");

		// 13400–13409 are fixed DOHSBUFF routine errors, except 13406, which reports a memory
		// shortage caused by other applications.
		props.put("13400", "DOHSBUFF(IsUnderFlow) : Error");
		props.put("13401", "DOHSBUFF(GetFileSwap) : Error");
		props.put("13402", "DOHSBUFF(PutFileSwap) : Error");
		props.put("13403", "DOHSBUFF(PutLoadFileBlock) : Error");
		props.put("13404", "DOHSBUFF(GetLoadFileBlock) : Error");
		props.put("13405", "DOHSBUFF(EndFileCheck) : Error");
		props.put("13406", "ほかの応用プログラムのためメモリーが足りないです。");
		props.put("13407", "DOHSBUFF(GetChar) : Error");
		props.put("13408", "DOHSBUFF(seekg) : Error");
		props.put("13409", "DOHSBUFF(seekp) : Error");

		// 13500–13532 cover directory and remote-file operations. 13511 and 13512 wrap the %s in
		// quoted chdir and rmdir calls, so 13511 formatted with "tmp" gives "chdir('tmp')
		// を失敗しました。".
		props.put("13500", "許可が拒否されました。");
		props.put("13501", "同じ名前のディレクトリかファイルが存在します。");
		props.put("13502", "%sは存在しません。");
		props.put("13503", "%s は空いていないディレクトリです。");
		props.put("13504", "%s はファイルではなくてディレクトリです。");
		props.put("13505", "%s を開くことはできません。");
		props.put("13506", "%s 名前を変更できませんでした。");
		props.put("13507", "%s を消すことはできませんでした。");
		props.put("13508", "%s の名前が間違って指定されました。");
		props.put("13509", "%s はマウントされているディレクトリだから削除できません。");
		props.put("13510", "%s のディレクトリを作れませんでした。");
		props.put("13511", "chdir('%s') を失敗しました。");
		props.put("13512", "rmdir('%s') を失敗しました。");
		props.put("13513", "system命令文のパラメータが正しくありません。");
		props.put("13514", "サーバでメモリー 割り当てはできませんでした。");
		props.put("13515", "%sが Remote ファイル名ではありません。");
		props.put("13516", "DOHSDIR(s_acc) : Error");
		props.put("13517", "DOHSDIR(s_mkdir) : Error");
		props.put("13518", "DOHSDIR(s_chdir) : Error");
		props.put("13519", "DOHSDIR(s_rmdir) : Error");
		props.put("13520", "この関数が実行されるためには遠隔 (REMOTE_FILE)で宣言されていなければなりません。");
		props.put("13521", "DOHSDIR(s_copy) : Error");
		props.put("13522", "%s name error");
		props.put("13523", "DOHSDIR(s_ren) : Error");
		props.put("13524", "DOHSDIR(s_del) : Error");
		props.put("13525", "DOHSDIR(Read_Dir_List) : Error");
		props.put("13526", "DOHSDIR(CBDirFirst) : Error");
		props.put("13527", "DOHSDIR(CBDirNext) : Error");
		props.put("13528", "DOHSDIR(Read_File_List) : Error");
		props.put("13529", "DOHSDIR(CBFileFirst) : Error");
		props.put("13530", "DOHSDIR(CBFileNext) : Error");
		props.put("13531", "DOHSDIR(Remote_GetCurDir) : Error");
		props.put("13532", "DOHSDIR(CBGetCurDir) : Error");

		// 13600–13607 name DOHSLIB stream routines and 13700–13707 DOHSOPER extraction operators.
		// Each is complete text with no argument.
		props.put("13600", "DOHSLIB(creat) : Error");
		props.put("13601", "ウィンドウに致命的なエラーが発生しました。");
		props.put("13602", "DOHSLIB(open) : Error");
		props.put("13603", "DOHSLIB(close) : Error");
		props.put("13604", "DOHSLIB(chsize) : Error");
		props.put("13605", "DOHSLIB(~dohstreambuf) : Error");
		props.put("13606", "DOHSLIB(ProcRF_Open) : Error");
		props.put("13607", "DOHSLIB(ProcRF_Read) : Error");

		props.put("13700", "DOHSOPER(operator>> (short&)) : Error");
		props.put("13701", "DOHSOPER(operator>> (unsigned short&)) : Error");
		props.put("13702", "DOHSOPER(operator>> (int&)) : Error");
		props.put("13703", "DOHSOPER(operator>> (unsigned int&)) : Error");
		props.put("13704", "DOHSOPER(operator>> (long&)) : Error");
		props.put("13705", "DOHSOPER(operator>> (unsigned long&)) : Error");
		props.put("13706", "DOHSOPER(operator>> (float&)) : Error");
		props.put("13707", "DOHSOPER(operator>> (double&)) : Error");

		// 13800–14002 are read/write errors, database wipe and link confirmations that take a DBF
		// or table name through %s, and port and socket setup failures.
		props.put("13800", "DOHSRDWR(read) : Error");
		props.put("13801", "DOHSRDWR(write) : Error");

		props.put("13900", "データベースのすべての資料が削除されます。続けますか。");
		props.put("13901", "この命令はデータベース変更ダイアローグボックスで取消できません。\nDBF ファイル %s.dbf をデータベースに連結しますか。");
		props.put("13902", "この命令はデータベース変更ダイアローグボックスで取消できません。\nテーブル %s をデータベースから連結を切りますか。");

		props.put("14000", "services ファイルに指定された miraro port がありません。");
		props.put("14001", "使用したことがない Protocol を使用してください。");
		props.put("14002", "ソケットを作れませんでした。");
		
		// The 20000 group holds viewer captions, status text, tooltips, file-dialog filters and
		// runtime errors. 20006, 20025, 20036, 20039, 20045, 20054, 20055, 20057–20061,
		// 20063–20065, 20076, 20077, 20080, 20086 and 20090 are not set here; they appear later
		// with ErrorCode prefixes.
		props.put("20000", "編集");
		props.put("20001", "名前なし00");
		props.put("20002", "HostIPを Rdviewer50.iniファイルで読めません。");
		props.put("20003", "サーバから要請したファイルをダウンロードできませんでした。");
		props.put("20004", "Report Designer");
		props.put("20005", "サーバとの連結に失敗してファイルのバージョンをチェックできません。 ローカルファイルで作業を続けます。");
		props.put("20007", "標準");
		props.put("20008", "システムエラー");
		props.put("20009", "Report Designer Viewer エラー");
		props.put("20010", "Report Designer Viewer エラー(debugging)");
		props.put("20011", "ホストデータベースエラー");
		props.put("20012", "準備");
		props.put("20013", "ファイルを保存します。");
		props.put("20014", "名前を付けて保存ダイアローグボックスを開きます。");
		props.put("20015", "現在文書を印刷します。");
		props.put("20016", "プリンタ 設定 ダイアローグボックスを開きます。");
		props.put("20017", "画面を拡大します。");
		props.put("20018", "画面を縮小します。");
		props.put("20019", "最初のページに移動します。");
		props.put("20020", "前のページに移動します。");
		props.put("20021", "次のページに移動します。");
		props.put("20022", "最後のページに移動します。");
		props.put("20023", "ヘルプ");
		props.put("20024", "MSゴシック");
		// Takes the report name, then the page count: with "r" and 5 it gives "r", a blank line,
		// then "5 ページ作成".
		props.put("20026", "%s\n\n%d ページ作成");
		props.put("20027", "報告書を作成しています。\nしばらくお待ちください。");
		props.put("20028", "次ページ");
		props.put("20029", "前ページ");
		props.put("20030", "拡大");
		props.put("20031", "縮小");
		props.put("20032", "プリント");
		props.put("20033", "プリント設定");
		props.put("20034", "ファイル保存");
		props.put("20035", "プラグイン無料配布バージョンではファイルの保存はできません。");
		props.put("20037", "Report Designer Viewer プリント");
		props.put("20038", "報告書作成");
		props.put("20040", "最後のページです。");
		props.put("20041", "最初のページです。");
		props.put("20042", "名前を付けて保存");
		// Filter texts alternate a visible label and a wildcard pattern separated by '|' and end
		// in "||". 20044 therefore lists four label/pattern pairs. Dropping one '|' would shift
		// every later label into a pattern slot.
		props.put("20043", "ASCII ファイル (*.txt)|*.txt||");
		props.put("20044", "Miraro ファイル (*.mrr)|*.mrr|ASCII ファイル (*.txt)|*.txt|Microsoft Excel ファイル (*.xls)|*.xls|mrrml ファイル (*.mrrml)|*.mrrml||");
		props.put("20046", "データベースソース名を Conversionできません");
		props.put("20047", "報告書作成中");
		props.put("20048", "ヘルプを見るならF1キーを押してください。");
		props.put("20049", "\nレポートを作成しています。しばらくお待ちください。");
		props.put("20050", "レポート生成");
		props.put("20051", "ファイル保存");
		props.put("20052", "本文書は Report Designer デモバージョンで作成されました。");
		props.put("20053", "\nデータベースと接続しています。しばらくお待ちください。");
		// 20182 sits among the 20050s, but lookup is by key string, so its place in loadData
		// matters only if the key repeats.
		props.put("20182", "データベース接続");
		props.put("20056", "Report Designer");
		props.put("20062", "ページ %d/%d ");
		props.put("20066", "パラメータ値を先に入力してください。");
		props.put("20067", "変数 $%d の値入力 ");
		// Puts the parameter number after a dollar sign: formatting with 2 yields "変数 $2 の値入力 ".
		props.put("20068", "すべてのパラメータ値を入力しなければなりません。");
		props.put("20069", "サブページ出力条件式で文書エラーが発生しました。");
		props.put("20070", "処理できないコラム形態です。");
		props.put("20071", "ファイル名が設定されていません。" );
		props.put("20072", "サーバIPが設定されていません。" );
		props.put("20073", "ログインが設定されていません。" );
		props.put("20074", "%s が存在しません。");
		props.put("20075", "実行ファイルデータが見つかりません。");
		// 20078 contains five label/pattern pairs; the last one matches any file through *.*.
		props.put("20078", "Report Designer ファイル (*.mrd)|*.mrd|Miraro ファイル (*.mrr)|*.mrr|Report Designer プロジェクトファイル (*.mrp)|*.mrp|Miraro ファイル (*.mrrml)|*.mrrml|すべてのファイル (*.*)|*.*||");
		props.put("20079", "MRPファイルでデータファイルが見つかりません。");
		props.put("20081", "データフィールドのMappingが違います。");
		props.put("20082", "OLEオブジェクトを保存中 tmpファイルを削除できませんでした。");
		props.put("20083", "OLEオブジェクトを保存できませんでした。");
		props.put("20084", "tempファイルを生成できませんでした。");
		props.put("20085", "具現中");
		props.put("20087", "異なる種類のセルです。");
		props.put("20088", "ＭＳ ゴシック");
		props.put("20089", "ＭＳ 明朝");
		props.put("20091", "エラー発生");
		props.put("20092", "範囲内の全ページ");
		props.put("20093", "奇数ページのみ");
		props.put("20094", "偶数ページのみ");
		props.put("20095", "136セル");
		props.put("20096", "80セル");
		props.put("20097", "ユーザ倍率を外れました。。\n再入力してください。");
		props.put("20098", " %d ページプリント ..");
		props.put("20099", "文書エラーが発生しました。");
		props.put("20100", "文書エラーが発生しました。\n 集計関数にはコラム名の代わりにフィールド名を入力しなければなりません。");
		// Keys 20101–20110 are time and date patterns in Formatter syntax. %2d pads with spaces
		// and %02d with zeros, so 9 hours 5 minutes becomes " 9時 5分" under 20101 and "09時05分"
		// under 20102. 20107 and 20108 give the year a width of four, so 7 becomes "0007" under
		// %04d.
		props.put("20101", "%2d時%2d分");
		props.put("20102", "%02d時%02d分");
		props.put("20103", "%2d時%2d分%2d秒");
		props.put("20104", "%02d時%02d分%02d秒");
		props.put("20105", "%2d年%2d月%2d日");
		props.put("20106", "%02d年%02d月%02d日");
		props.put("20107", "%4d年%2d月%2d日");
		props.put("20108", "%04d年%02d月%02d日");
		props.put("20109", "%2d月%2d日");
		props.put("20110", "%02d月%02d日");
		props.put("20111", "イメージをもってくることはできませんでした。");
		props.put("20112", "メモデータをもってくることはできませんでした。");
		props.put("20113", "Report Designer(要約文エラー)");
		props.put("20114", "[%s.%s] のデータ値をもってくることはできません。");
		// 20115–20132 are expression-evaluator errors. The %s in 20118–20127 receives the function
		// name, and the ordinal in the wording (一番目, 二番目, 三番目) tells which argument failed.
		props.put("20115", "集計関数の因数が正しくありません。");
		props.put("20116", "正しくない関数です。");
		props.put("20117", "関数の因数が正しくありません。");
		props.put("20118", "%s 関数の因数が正しくありません。");
		props.put("20119", "%s 関数の一番目の因数が文字列形態ではありません。");
		props.put("20120", "%s 関数の二番目の因数が文字列形態ではありません。");
		props.put("20121", "%s 関数の因数が文字列の位置, 長さの範囲を超えました。");
		props.put("20122", "%s 関数の三番目の因数が文字列形態ではありません。");
		props.put("20123", "%s 関数の一番目の因数のタイプをデータに変換できません。");
		props.put("20124", "%s 関数の二番目の因数のタイプをデータに変換できません。");
		props.put("20125", "%s 関数の三番目の因数のタイプがわかりません。");
		props.put("20126", "%s 関数の一番目の因数値が有効ではありません。");
		props.put("20127", "%s 関数の二番目の因数値が有効ではありません。");
		props.put("20128", "開始日付が終了日付より後の日付です。");
		props.put("20129", "データタイプに変換できない日付です。");
		props.put("20130", "支援しない演算子です。");
		props.put("20131", "間違ったノード形態です。");
		props.put("20132", "0で分けることを試みました。");
		// 20133 lists two pairs, text and Excel.
		props.put("20133", "ASCIIファイル (*.txt)|*.txt|Microsoft Excelファイル (*.xls)|*.xls||");
		props.put("20134", "本文書は Report Designer OCX Viewer デモバージョンで出力しました。");
		props.put("20135", "本文書は RDAgent Server デモバージョンで生成しました。");
		props.put("20141", "ユーザ定義");
		props.put("20142", "チャート変更");
		props.put("20143", "最初ページ");
		props.put("20144", "最後ページ");
		// The \n starts the request to set a printer on a second line.
		props.put("20145", "システムに基本プリンタが設定されていません。\n報告書出力のためプリンタを設定してください。");
		props.put("20147", "OCX 無料配布バージョンではファイルを保存できません。");
		props.put("20148", "パラメータオプション %s を間違って使用しました。\nM、D、S が見つかりません。");
		props.put("20149", "/rpmd オプションに使われるサービス(データ原本)がありません。");
		props.put("20150", ": /rpmd オプションに使われる%d 番目 sql 構文が有効ではありません。");
		props.put("20151", "/rpmd オプションには BLOB フィールドは使用できません。");
		props.put("20154", "Blobフィールドが含まれたクエリ文は Prepare Statementを使うことができません。");
		props.put("20601", "ページ超し条件式で文書エラーが発生しました。");
		// 20602 and 20603 are the morning and afternoon markers. 20604–20610 run from Monday to
		// Sunday, so a weekday counted from Monday as 0 corresponds to 20604 plus that count;
		// Thursday, 3, is "20607".
		props.put("20602", "午前");
		props.put("20603", "午後");
		props.put("20604", "月曜日");
		props.put("20605", "火曜日");
		props.put("20606", "水曜日");
		props.put("20607", "木曜日");
		props.put("20608", "金曜日");
		props.put("20609", "土曜日");
		props.put("20610", "日曜日");
		props.put("20611", "照会");
		props.put("20612", "照会コンボボックスで照会する時使うデータを選択して照会実行してください。");
		// 20613 takes the number of waiting documents through %d.
		props.put("20613", "印刷 : %d 文書待機中");
		props.put("20614", "準備完了");
		props.put("20615", "偶数ページがない文書です。");
		props.put("20616", "XML ファイル変換のためのスタイルシートがないから報告書作成はできません。");
		props.put("20617", "報告書様式にエラーが発生して XSLT プロセッサー初期化ができませんでした。");
		props.put("20618", "ソース XML文書で必要なデータを持ってくる過程でエラーが発生しました。");
		props.put("20619", "テキストファイルに変換するための XSLT プロセッサー初期化ができませんでした。");
		props.put("20620", "ソース XML文書をテキストファイルに変換するのにエラーが発生しました。");
		props.put("20621", "XML ファイル変換のための一時ファイルを生成できません。");
		props.put("20622", "プロセッサーが初期化されていません。");
		props.put("20623", "プロセッサーが初期化されていません。(2)");
		props.put("20624", "文法チェック中にエラーが発生しました。");
		props.put("20625", "%s データファイルが存在しません。");
		props.put("20626", "エラー発生\n\nエラーコード: %08lx\n理由: %s\nソース: %s\n付加説明: %s\n");
		props.put("20627", "%s を保存しました。");
		props.put("20628", "XML 変換ができませんでした。");
		props.put("20629", "ハイパーリンク実行中エラーが発生しました。\n\n( %s )\n理由 : %s");
		props.put("20630", "RECORDSET XML ファイル保存のための一時ファイルを生成できません。\nXML 保存機能を使用するならエラーを修正してから実行してください。");
		props.put("20631", "Miraro ファイル (*.mrr)|*.mrr|ASCII ファイル (*.txt)|*.txt|Microsoft Excel ファイル (*.xls)|*.xls|XML ファイル (*.xml)|*.xml||");
		props.put("20632", "ASCII ファイル (*.txt)|*.txt|Microsoft Excel ファイル (*.xls)|*.xls|XML ファイル (*.xml)|*.xml||");
		props.put("20633", "XML ファイルを生成できませんでした。");
		props.put("20634", "一時テンプレートファイルは生成できませんでした。");
		props.put("20637", "連結対象ファイル名が正しくありません。");
		props.put("20639", "MRR 文書では照会機能は使用できません。");
		props.put("20640", "照会機能は使用できません。");
		props.put("20641", "IEブラウザ実行のためのregistry情報を読み込むことができませんでした。");
		props.put("20642", "Netscape ブラウザは支援しません。");
		props.put("20643", "%d ページ");
		props.put("20644", "各用紙に印刷する文書のページ数を指定します。");
		props.put("20646", "一時ファイルは生成できませんでした。");
		props.put("20647", "XHTML 変換に失敗しました。ヘルプを参照してください。");
		props.put("20648", "XSLT プロセッサー初期化はできませんでした。");
		props.put("20649", "[http://www.w3.org/1999/XSL/Transform] ネームスペースを支援します。");
		props.put("20650", "ルート要素が有効ではありません。");
		props.put("20651", "変換ルート要素が有効ではありません。");
		props.put("20652", "GetModuleFileName 実行できませんでした。");
		props.put("20653", "Tidy インジンが見つかりません。");
		props.put("20654", "有効ではないスタイルシートです。");
		props.put("20655", "読めないファイルフォーマットです。");
		props.put("20656", "MRRML 変換インジンが見つかりません。");
		props.put("20657", "Tidy 実行エラーが発生しました.");
		// Unlike the other filter entries, 20658 starts with '|' and has no closing "||".
		props.put("20658", "|XML ファイル(*.xml)|*.xml");
		props.put("20659", "XML 宣言部がありません.");
		props.put("20660", "エラー情報");
		props.put("20661", "以前文書");
		props.put("20662", "以後文書");
		props.put("20663", "メソードを使うことができません。");
		props.put("20664", "有効性検査式から文章エラーが発生しました。");
		props.put("20665", "有効性検査エラー");
		props.put("20666", "必須入力");
		props.put("20667", "次は必須入力項目です。\n\n");
		props.put("20668", "要請した XML Dataを持ってくることができません。");
		// 20669 and 20670 both take the file name as %s; 20669 adds a second line with conversion
		// instructions.
		props.put("20669", "%sは Unicode用のRDエディターから読めません。\n変換ツールを使って Unicode用の様式ファイル(MRD)で変換後、使ってください。");
		props.put("20670", "%sは Unicode用のRDエディターから読めません。");
		props.put("20674", "印刷範囲の入力値が有効ではありません。");
		// A three-line continue prompt that ends in a full-width question mark and takes no
		// arguments.
		props.put("20676", "レポート様式とXMLデータファイルのバージョンが異なります。\n続けて実行する場合、レポートが非正常的に出力される可能性があります。\nレポート実行を続けますか？");
		props.put("20755", "確認のパスワードが正しくありません。");
		props.put("21021", "照会されたデータがありません。");
		// 21022 lists five label/pattern pairs, ending with PDF.
		props.put("21022", "Mirero ファイル(*.mrr)|*.mrr|Microsoft Excel ファイル(*.xls)|*.xls|ASCII ファイル(*.txt)|*.txt|Mirero ファイル(*.mrrml)|*.mrrml|PDF ファイル(*.pdf)|*.pdf||");
		props.put("21023", "編集モード");
		props.put("21024", "実行モード");
		props.put("21025", "テキストボックス");
		props.put("21026", "選択モード");
		props.put("21027", "字モード");
		props.put("21028", "コピー");
		props.put("21029", "貼り付け");
		props.put("21030", "行挿入");
		props.put("21031", "列挿入");
		props.put("21032", "行削除");
		props.put("21033", "列削除");
		props.put("21034", "テキスト枠属性");
		props.put("21035", "線面属性");
		// 21036 and 21039 hold the same identifier-like text instead of Japanese wording.
		props.put("21036", "EDITMODE_VIEWER" );
		props.put("21037", "あいうABab12");
		props.put("21038", "その他");
		props.put("21039", "EDITMODE_VIEWER" );
		props.put("21091", "直線");
		props.put("21092", "円/楕円");
		props.put("21100", "出力準備中");
		props.put("21101", "プリンタ出力のためにページ情報を生成しています.\nしばらくお待ってください.");
		// 21102 lists nine pairs, the jpg pair using ';' to join two patterns in one slot. 21103
		// is the same list without PDF, and 21106 further drops the mrr and mrrml pairs.
		props.put("21102", "Mirero ファイル(*.mrr)|*.mrr|Microsoft Excel ファイル(*.xls)|*.xls|ASCII ファイル(*.txt)|*.txt|Mirero ファイル(*.mrrml)|*.mrrml|PDF ファイル(*.pdf)|*.pdf|Tagged Image File (*.tif)|*.tif|ビットマップファイル(*.bmp)|*.bmp|CompuServe (*.gif)|*.gif|Jpg-Jpeg (*.jpg,*.jpeg)|*.jpg;*.jpeg||");
		props.put("21103", "Mirero ファイル(*.mrr)|*.mrr|Microsoft Excel ファイル(*.xls)|*.xls|ASCII ファイル(*.txt)|*.txt|Mirero ファイル(*.mrrml)|*.mrrml|Tagged Image File (*.tif)|*.tif|ビットマップファイル(*.bmp)|*.bmp|CompuServe (*.gif)|*.gif|Jpg-Jpeg (*.jpg,*.jpeg)|*.jpg;*.jpeg||");
		props.put("21106", "Microsoft Excel ファイル(*.xls)|*.xls|ASCII ファイル(*.txt)|*.txt|Tagged Image File (*.tif)|*.tif|ビットマップファイル(*.bmp)|*.bmp|CompuServe (*.gif)|*.gif|Jpg-Jpeg (*.jpg,*.jpeg)|*.jpg;*.jpeg||");
		props.put("21107", "ファイル分析");
		props.put("21108", "テキストファイル (*.txt)|*.txt|全ファイル (*.*)|*.*||");
		props.put("21109", "XML ファイル (*.xml)|*.xml|全てのファイル (*.*)|*.*||");
		props.put("21110", "\nStop Reporting");
		props.put("21111", "%s Printing");
		props.put("21112", "HWP ファイル 保存");
		// 21115–21117 are trial-period texts; 21117 takes the remaining day count through %d on
		// its second line.
		props.put("21115", "レポート デザイナー 5.0 60日体験版の期間か満了されました。");
		props.put("21116", "Report Designer 5.0 60日 体験版");
		props.put("21117", "レポート デザイナー 5.0 60日体験版\n%d日間 使えます。");
		props.put("21118", "セキュリティモジュールが設置されたありません。管理者に確認してください。");
		props.put("21119", "\nページ情報を生成しています.\nしばらくお待ってください.");
		props.put("21120", "エクセルファイルで保存できません。保存させるファイルが使用中とかファイルのAccessができません。");
		// 21119–21129 are progress and failure texts for image, Excel, HWP and PDF export. 21128
		// and 21129 are put again further down, so the values set here are never returned.
		props.put("21121", "\nイメージファイルの作成中です。\nしばらくお待ちください。");
		props.put("21122", "イメージファイルの保存中");
		props.put("21123", "MS-Excel ファイルの作成中です。\nしばらくお待ちください。");
		props.put("21124", "MS-Excel ファイルの作成中");
		props.put("21125", "\nHWPファイルの作成中です。\nしばらくお待ちください。");
		props.put("21126", "HWPファイルの保存中");
		props.put("21127", "HWPファイルで保存できません。保存させるファイルが使用中とかファイルのAccessができません。");
		props.put("21128", "\nPDFファイルとして保存中です。\nしばらくお待ちしてください。");
		props.put("21129", "PDFファイルの保存");
		
		props.put("21130", "レポートデザイナー5.5 60日体験版の期間か満了されました。");
		props.put("21131", "この資料は本人及び保護者の同意を得せずに第三者に情報を提供できません。\n個人情報保護法に基づく取り扱いにご注意してください。\n  ※この機能は韓国語バージョン適用");
		props.put("21132", "ソフトウェアプリンタは印刷できません。");
		props.put("21133", "通常プリンタが設定してないか\n証明書の出力可能なプリンタが見つかりません。");

		// 21140–21143 and 21150–21153 are all put again below with MS-prefixed texts, so
		// getMsg("21140") returns "MS-PowerPoint ファイル保存", not the value set here.
		props.put("21137", "用紙サイズ");
		props.put("21140", "PowerPointファイルの保存");
		props.put("21141", "\nPowerPointファイルとして保存中です。\nしばらくお待ちしてください。");
		props.put("21142", "PowerPointファイルの保存");
		props.put("21143", "\nPowerPointファイルに保存できません。\n保存されるファイルが使用中かファイルをアクセスできません。");
		props.put("21150", "Wordファイルの保存");
		props.put("21151", "\nWordファイルとして保存中です。\nしばらくお待ちしてください。");
		props.put("21152", "Wordファイルの保存");
		props.put("21153", "\nWordファイルに保存できません。\n保存されるファイルが使用中かファイルをアクセスできません。");
		// Receives the string from Version.getCurrentVersion() while the table is built, but a
		// later put sets 21154 to "PDF ファイル保存", so getMsg never returns this version text.
		props.put("21154", Version.getCurrentVersion());
		// 21155–21157 are replaced the same way by later PDF texts. 21158 is not repeated, so it
		// keeps its printer text.
		props.put("21155", "\nCSDファイルを作成しています。\n少々お待ちして下さい。");
		props.put("21156", "CSDファイル保存");
		props.put("21157", "CSDファイルに保存できません。");
		props.put("21158", "プリンタが用紙不足または繋がれていないです。\n確認してまた印刷してください.。");
		
		// 21159–21163 are RTF export texts; 21159 and 21161 are identical captions.
		props.put("21159", "RTFファイル保存");
		props.put("21160", "RTFファイルに保存できません。");
		props.put("21161", "RTFファイル保存");
		props.put("21162", "\nRTFファイルに保存できません。\n保存されるファイルが使用中かファイルをアクセスできません。");
		props.put("21163", "\nRTFファイルとして保存中です。\nしばらくお待ちしてください。");

		// 21201–21207 are replaced later. The later 21201 has no %s, and String.format ignores
		// extra arguments, so a file name passed with that key simply does not appear.
		props.put("21201", "%sを読めません。");
		props.put("21202", "Mirero ファイル (*.mrr)保存に失敗しました。");
		props.put("21203", "エクセル ファイル (*.xls)保存に失敗しました。");
		props.put("21204", "このバージョンではイメージ形式の保存を支援していません。");
		props.put("21205", "イメージファイル (*.jpg)保存に失敗しました。");
		props.put("21206", "このバージョンではPDF形式の保存を支援していません。");
		props.put("21207", "Failed %s()!!\n添付ファイル名が正しくないです。");
		// 21208–21233 are single filter pairs that each end in one '|'. Joining 21212 and 21217
		// gives "PDF ファイル (*.pdf)|*.pdf|XML ファイル (*.xml)|*.xml|", which still alternates label and
		// pattern. 21208–21223 are replaced later, while 21224–21233 keep the values set here.
		props.put("21208", "Miraro ファイル (*.mrr)|*.mrr|");
		props.put("21209", "Microsoft Excel ファイル (*.xls)|*.xls|");
		props.put("21210", "Text ファイル (*.txt)|*.txt|");
		props.put("21211", "Miraro ファイル (*.mrrml)|*.mrrml|");
		props.put("21212", "PDF ファイル (*.pdf)|*.pdf|");
		props.put("21213", "Tagged Image ファイル (*.tif)|*.tif|");
		props.put("21214", "ビットマップファイル (*.bmp)|*.bmp|");
		props.put("21215", "CompuServe ファイル (*.gif)|*.gif|");
		props.put("21216", "Jpg-Jpeg ファイル (*.jpg,*.jpeg)|*.jpg;*.jpeg|");
		props.put("21217", "XML ファイル (*.xml)|*.xml|");
		props.put("21218", "HWP ファイル (*.hwp)|*.hwp|");
		props.put("21219", "すべてのファイル (*.*)|*.*|");
		props.put("21220", "HTML ファイル (*.html)|*.html|");
		props.put("21221", "RTF ファイル (*.rtf)|*.rtf|");
		props.put("21222", "Microsoft PowerPoint ファイル (*.ppt)|*.ppt|");
		props.put("21223", "Microsoft Word 97 ファイル(*.doc)|*.doc|");
		props.put("21224", "HML ファイル (*.hml)|*.hml|");
		props.put("21225", "INI ファイル (*.ini)|*.ini|");
		props.put("21226", "Nexcel ファイル (*.nxl)|*.nxl|");
		props.put("21227", "CSD ファイル (*.csd)|*.csd|");
		props.put("21228", "OpenDocument Text ファイル (*.odt)|*.odt|");
		props.put("21229", "OpenDocument Presentation ファイル (*.odp)|*.odp|");
		props.put("21230", "OpenDocument Spreadsheet ファイル (*.ods)|*.ods|");
		props.put("21231", "OpenDocument Graphics ファイル (*.odg)|*.odg|");
		props.put("21232", "Microsoft Word 97-2003 & 6.0/95 RTF ファイル (*.doc)|*.doc|");
		props.put("21233", "Rich Text Format ファイル (*.rtf)|*.rtf|");

		props.put("21300", "Tahoma");
		
		// 23000 and 23001 are image navigation captions; 23002 takes the function name whose fifth
		// argument is not a string.
		props.put("23000", "次のイメージ");
		props.put("23001", "前のイメージ");
		props.put("23002", "%s 関数の５番目の引数が文字列タイプではありません。");

		// 30000–30003 are printer-list column headings: name, status, kind and location.
		props.put("30000", "プリンタ名前");
		props.put("30001", "状態");
		props.put("30002", "種類");
		props.put("30003", "位置");
		
		props.put("30032", "Report Designer");
		// A two-line notice that the licensed number of concurrent users is exceeded.
		props.put("30033", "現在サーバライセンスに定義された同時接続ユーザ数を超えたのでサービスが遅延されています。\nしばらくお待ちください。");

		// 30035 and 30037 are the %s forms of 30036 and 30038, adding a detail in parentheses.
		props.put("30034", "データのカラム区分字が見つかりません。");
		props.put("30035", "データベースを使える権限がないです。管理者に問い合わせてください。(%s)");
		props.put("30036", "データベースを使える権限がないです。管理者に問い合わせてください。");
		props.put("30037", "使用者の認証に失敗しました。(%s)");
		props.put("30038", "使用者の認証に失敗しました。");
		props.put("30039", "サーバーの動作状態を確認してください。");
		props.put("30040", "資料に接近権限がありません。管理者に問い合わせてください。");
		props.put("30041", "クエリ文にORDER BYがないので、部分フェッチすることができません。");
		props.put("30042", "ORDER BYフィールド数が部分フェッチキーフィールド数より少ないです。");

		// Takes a column number, the separator text and a line number, in that order (%d, %s, %d).
		props.put("30101", "%d番目のカラムからフィールド区分字の'%s'を探す事ができません。 [%d]Line");
		props.put("30102", "現在サポートしていない機能です。");
				
		  props.put("40105", "推奨されているプロジェクトファイル(RPR)フォーマットではありません。");

		// 40200–40224 are English printer-state descriptions, one per key, with no gaps in the
		// range.
		props.put("40200", "The printer is busy");
		props.put("40201", "The printer door is open");
		props.put("40202", "The printer is in an error state");
		props.put("40203", "The printer is initializing");
		props.put("40204", "The printer is in an active input/output state");
		props.put("40205", "The printer is in a manual feed state");
		props.put("40206", "The printer is out of toner");
		props.put("40207", "The printer is not available for printing");
		props.put("40208", "The printer is offline");
		props.put("40209", "The printer has run out of memory");
		props.put("40210", "The printer's output bin is full");
		props.put("40211", "The printer cannot print the current page");
		props.put("40212", "Paper is jammed in the printer");
		props.put("40213", "The printer is out of paper");
		props.put("40214", "The printer has a paper problem");
		props.put("40215", "The printer is paused");
		props.put("40216", "The printer is deleting a print job");
		props.put("40217", "The printer is in power save mode");
		props.put("40218", "The printer is printing");
		props.put("40219", "The printer is processing a print job");
		props.put("40220", "The printer status is unknown");
		props.put("40221", "The printer is low on toner");
		props.put("40222", "The printer has an error that requires the user to do something");
		props.put("40223", "The printer is waiting");
		props.put("40224", "The printer is warming up");
		

		// 60001 and 60002 are partial-save and invalid-return texts; 60003 is put later with an
		// ErrorCode prefix.
		props.put("60001", "一部ページ保存");
		props.put("60002", "返還された情報が有効ではありません。");

	// 57873–57875 hold the same English text under three keys.
	props.put("57873", "Activate embedded or linked object");
	props.put("57874", "Activate embedded or linked object");
	props.put("57875", "Activate embedded or linked object");

	// 15000–15005 frame script errors. 15000 takes a line number and two detail strings, 15002 one
	// detail string, and 15005 a host variable name.
	props.put("15000", "スクリプト %d行目にエラー発生\n\n%s\n%s");
	props.put("15001", "スクリプトエラー");

	props.put("15002", "ランタイムエラー発生\n%s");
	props.put("15003", "ランタイムエラー");
	
	props.put("15004", "支援しない命令です。");
	props.put("15005", "ホスト変数 %sが見つかりません。");
	
			
	// Keys below 1000 (402–548 and 800–809) are script parser and runtime messages. 443, 505 and
	// 810 belong to this family but are put later with ErrorCode prefixes.
	props.put("402", "重なるEVAL 命令文は許容できません。");
    props.put("411", "予想できなかったシンボルが現れました。");
    props.put("412", "正しくない計算式が現れました。");
	props.put("413", "関数を間違って使用しました。");
	props.put("414", "関数の媒介変数を間違って使用しました。");
	props.put("415", "多すぎる関数が重なりました。");
	props.put("416", "0で分けられました。");
	props.put("417", "複合命令文の許可値を超えました");
    props.put("418", "BETWEEN(..) 関数の被演算子が間違って使用しました。");
    props.put("420", "BREAK 命令文が間違って使用しました。");
	props.put("421","正しくない条件式が入力されました。");
    props.put("422","接続されたデータベースにないか重複するテーブル名が使われました。");
    props.put("423","間違ったインデックス名が使われました。");
    props.put("424","現在スクロール命令文は使用できません。");
    props.put("425","データベースからのサービスに失敗しました。");
    props.put("426","添字が使用が間違いました。");
	props.put("427","重なった KEYASSIGN 命令文は使用できません。");
	props.put("428","有効な機能キーではありません。");
	props.put("429","接続されたデータベースにないか重複されたフィールド名が使われました。");
	props.put("430","間違ったファイル名が使われました。");
	props.put("431","間違った EVAL 命令文を使いました。");
	props.put("432","間違ったメッセージボックスタイプが選択されました。");
	props.put("433","メタ変数が間違って使われました。");
	props.put("434","変数の許容長さを超過しました。");
	props.put("435","すでに存在する変数です。");
	props.put("436","間違った環境変数が使われました。");
    props.put("437","わからないメッセージボックスの種類が使われました。");
    props.put("438","わからない時間関数の種類が使われました。");
    props.put("439","接続されていないデータベース名が使われました。");
    props.put("440","間違った EXEC 命令が使われました。");
    props.put("441","違う変数型が使われました。");
    props.put("442","複合キーは FIND 文のインデックスとしてのみ使用できます。");
  props.put("444","わからない PRINT文のパラメータが使われました。");
  props.put("445","わからないSYSTEM文のパラメータが使われました。");
  // 446, 447 and 449 state length limits of 20, 4096 and 80; these figures exist only in the
  // wording.
  props.put("446","数字の最大の長さ20を超過しました。");
  props.put("447","文字常数の最大の長さ4096を超過しました。");
  props.put("448","ファイルやディレクトリの許可が拒否されました。");
  props.put("449","ファイル名の最大の長さ80を超過しました。");
  props.put("451","引用符号が間違って使われました。");
  props.put("452","プリント要請に失敗しました。");
  props.put("453","F1とF10は KEYASSIGN文で使えない機能キーです。");
  props.put("454","KEYASSIGN 命令文の中で INPUTSEQ文は使えません。");
	props.put("455","ブロック注釈が閉じられていません。");
	props.put("501","stack over flow");
    props.put("502","stack under flow");
    props.put("503","データベース名超過");
    props.put("504","テーブル名超過");
    props.put("506","IsOpenFile()の一番目の因子が字変数ではないかありません。");
    props.put("507","SendMessage()のユーザIDが文字変数ではないかありません。");
    props.put("508","SendMessage()のメッセージが文字変数ではないかありません。");
    props.put("509","round()/trunc()で桁数指定は -9から+9までの範囲でなければなりません。");
	props.put("510","メニューストリングが間違って使われました。");
	props.put("511","ポップアップメニューが登録されてからサブメニューの登録ができます。");
	props.put("512","すでに登録されたメニューです。変更するなら削除して再登録してください。");
	props.put("513","CASE値が重複しています。");
	props.put("514","関数宣伝が重複しています。");
	props.put("515", "SYSTEM()関数を実行することができません。MRRDOS.PIF/sysdirのPATHを確認してください。");
	props.put("516", "WINEXEC() 関数を実行することができません。PATHを確認してください。");
	props.put("517", "ロードできる .DLLの数は最大20個です。");
	props.put("518", "LibLoad() 関数が .DLLファイルをロードできませんでした。 PATHを確認してください。");
	props.put("519", "関数の定義がありません。");
	props.put("520", "関数は void 型としてのみ定義できます。 (ver 1.5).");
	// The escaped double quotes in 521 and 523 make the returned text show the sample values
	// inside quotation marks.
	props.put("521", "文字列を日付型に変換するなら\"1997/12/01\" と同じ形態でなければなりません。");
	props.put("522", "文字列を数字型に変換するなら15桁以下有効数字でのみできた文字列でなければなりません。");
	props.put("523", "文字列を時間型に変換するなら  \"14:33:52\"のような形態でなければなりません。");
	props.put("524", "日付型は時間型に変換できません。");
	props.put("525", "時間型は日付型に変換できません。");
	props.put("526", "日付型と時間型は互いに変換できません。");
	
	props.put("527", "TextRead()/TextWrite() : ファイル読む/書き込むでファイル名とモードは文字型でなければなりません。");
	props.put("528", "TextRead()で変数は文字型でなければなりません。");
	props.put("529", "TextRead()で読み込もうとするファイルはありません。");
	props.put("530", "TextRead()で読み込もうとするファイルが大きすぎます。 (32K 以下のみ可能).");
	props.put("531", "TextRead()でファイルを開けません。ファイル名あるいはモードを確認してください。");
	props.put("532", "TextWrite()でファイルを開けません。ファイル名あるいはモードを確認してください。");
	
	// 539–548 cover the limit on user functions, parameter-count mismatches and ESQL statement
	// errors, none with placeholders.
	props.put("539", "関数の最大定義可能個数は256個です。"); 
    props.put("540", "定義された関数の因数の個数が正しくありません。"); 
	props.put("541", "ESQL 文書内部のホスト変数が有効ではありません。"); 
	props.put("542", "ESQL 文書で DECLARE 文が要求されます。"); 
	props.put("543", "ESQL 文書で CURSOR FOR 文が要求されます。"); 
	props.put("544", "ESQL 文書で FETCH 文が要求されます。"); 
	props.put("545", "ESQL 文書で INTO 文が要求されます。"); 
	props.put("546", "ESQL 文書で CLOSE 文が要求されます。");
	props.put("547", "ESQL 文書でカーソル名が間違っています。");
	props.put("548", "存在しない因数 (parameter) 名です。");
	// 800–809 are a default name, fetch-cursor, Blob-field and data-source errors; 804 and 808 are
	// dialog titles.
	props.put("800", "名前なし");
	props.put("801", "Fetch文書で使用したカーソルが見つかりません。");
	props.put("802", "スクリプト実行エラー");
	props.put("803", "BlobデータをもってくるためにはSelect文のフィールドが Blobフィールド一つでなければなりません。");
	props.put("804", "Report Designer Viewer エラー");
	props.put("805", "選択されたフィールドが Blobフィールドではありません。");
	props.put("806", "サービスソースに連結できませんでした。");	
	props.put("807", "データソースがないか見つかりません。");
	props.put("808", "Report Designer エラー");
	props.put("809", "Select文に一般フィールドと Blobフィールドを混用して使えません。");

	// This run puts 21201–21223 again and replaces every value set for them earlier. For example,
	// 21207 now names SendMailEx() directly instead of taking a %s, and 21210 reads ASCII instead
	// of Text.
	props.put("21201", "MAPI32.DLLを読めません。");
	props.put("21202", "Mireroファイル (*.mrr) 保存に失敗しました。");
	props.put("21203", "エクセルファイル (*.xls) 保存に失敗しました。");
	props.put("21204", "このバージョンではイメージ形式の保存を支援していません。");
	props.put("21205", "イメージファイル (*.jpg) 保存に失敗しました。");
	props.put("21206", "このバージョンでは PDF 形式の保存を支援していません。");
	props.put("21207", "Failed SendMailEx()!!\n添付ファイル名が正しくないです。");
	props.put("21208", "Miraro ファイル (*.mrr)|*.mrr|");
	props.put("21209", "Microsoft Excel ファイル (*.xls)|*.xls|");
	props.put("21210", "ASCII ファイル (*.txt)|*.txt|");
	props.put("21211", "Miraro ファイル (*.mrrml)|*.mrrml|");
	props.put("21212", "PDF ファイル (*.pdf)|*.pdf|");
	props.put("21213", "Tagged Image ファイル (*.tif)|*.tif|");
	props.put("21214", "ビットマップファイル (*.bmp)|*.bmp|");
	props.put("21215", "CompuServe GIF ファイル (*.gif)|*.gif|");
	props.put("21216", "Jpg-Jpeg ファイル (*.jpg,*.jpeg)|*.jpg;*.jpeg|");
	props.put("21217", "XML ファイル (*.xml)|*.xml|");
	props.put("21218", "HWP ファイル (*.hwp)|*.hwp|");
	props.put("21219", "すべてのファイル (*.*)|*.*|");
	props.put("21220", "Html ファイル (*.html)|*.html|");
	props.put("21221", "RTF ファイル (*.rtf)|*.rtf|");
	props.put("21222", "Microsoft PowerPoint ファイル (*.ppt)|*.ppt|");
	props.put("21223", "Microsoft Word ファイル (*.doc)|*.doc|");

	// Replaces 21140–21143 and 21150–21156. 21154–21156 switch from the version string and the CSD
	// texts to PDF texts.
	props.put("21140", "MS-PowerPoint ファイル保存");
	props.put("21141", "MS-PowerPoint ファイルの作成中です。\nしばらくお待ちください。");
	props.put("21142", "MS-PowerPoint ファイルの作成中");
	props.put("21143", "MS-PowerPoint ファイルに保存できません。\n保存されるファイルが使用中かファイルをアクセスできません。");
	props.put("21150", "MS-Word ファイル保存");
	props.put("21151", "MS-Word ファイルの作成中です。\nしばらくお待ちください。");
	props.put("21152", "MS-Word ファイル保存中");
	props.put("21153", "MS-Word ファイルに保存できません。\n保存されるファイルが使用中かファイルをアクセスできません。");
	props.put("21154", "PDF ファイル保存");
	props.put("21155", "\nPDF ファイルの作成中です。\nしばらくお待ちください。");
	props.put("21156", "PDF ファイルの作成中");
	
	// Replaces the earlier 21128 and 21129 with wording that matches 21155 and 21156.
	props.put("21128", "\nPDF ファイルの作成中です。\nしばらくお待ちください。");
	props.put("21129", "PDF ファイルの作成中");

	// 21157 replaces the CSD failure text. 21164 is new and is the key that main prints.
	props.put("21157", "PDF ファイルに保存できません。\n保存されるファイルが使用中かファイルをアクセスできません。");	
	props.put("21164", "保存できるファイル形式ではありません。");
	
	// From here on each text begins with "ErrorCode - " and a four-digit code that differs from
	// its lookup key: getMsg("10004") returns text starting "ErrorCode - 0101". Finding an entry
	// by its displayed code therefore means searching the values, not the keys.
	props.put("90001", "ErrorCode - 0001Undefined Error");
	props.put("10004", "ErrorCode - 0101 %s ファイルがありません。");
	props.put("10005", "ErrorCode - 0102 %s は読み込めないファイルフォーマットです。");
	props.put("10602", "ErrorCode - 0103 ファイルの取り込みを失敗しました。");
	props.put("10606", "ErrorCode - 0104 ファイルの圧縮解除を失敗しました。");

 	// The two line breaks after the code put the wait message below a blank line.
 	props.put("20039", "ErrorCode - 0105 \n\n 報告書を作成しています。しばらくお待ちください。");
	props.put("20060", "ErrorCode - 0106 メモリーを割り当てられません。Report Designer Viewerを終了します。");
	props.put("20065", "ErrorCode - 0107 無限ループです。報告書作成を止めます。");
  	props.put("20086", "ErrorCode - 0108 Error has occurred in the table merging function.");
 	props.put("20090", "ErrorCode - 0109 段組編集できるオブジェクトが多すぎます。");

 	props.put("20636", "ErrorCode - 0110 [ %s ] 連結対象ファイルが見つかりません。");
	
 	props.put("20638", "ErrorCode - 0111 移動できないインデックス値です。");
 	props.put("20675", "ErrorCode - 0112 印刷範囲の入力値が有効ではありません。\n有効な印刷範囲値を入力してください。");
	// Ends with the %s cause on its own line after a blank line.
	props.put("60003", "ErrorCode - 0113 情報の取り込みを失敗しました。\n\n原因：:\n%s");
 		props.put("90101", "ErrorCode - 0114 サポートしない拡張子です。");

 		props.put("90102", "ErrorCode - 0115 table merge error");

 		props.put("90103", "ErrorCode - 0116 ClassNotFoundException ");

 		// 443 fills the gap between 442 and 444 in the script-error run, with an ErrorCode text.
 		props.put("443", "ErrorCode - 0117 日付形式の変換に失敗しました。");      
 		  
 		// Takes the name of the variable whose value the query could not find.
 		props.put("810", "ErrorCode - 0201 クエリから使用中の変数(%s)の値が見つかりません。");
 		props.put("20006", "ErrorCode - 0202 処理できないコラム形態です。");
 		
 		props.put("20025", "ErrorCode - 0203 サービスソースの連結に失敗しました。");      
 	    props.put("20054", "ErrorCode - 0204 サービスソースがないから報告書作成はできません。");    
 	    
 	    props.put("20055", "ErrorCode - 0205 フィールド区分字がありません。");
 	    props.put("20057", "ErrorCode - 0206 クエリ文がないから報告書作成はできません。");

 		props.put("20058", "ErrorCode - 0207 SELECT文が見つかりません。");

 		props.put("20059", "ErrorCode - 0208 FROM文が見つかりません。");
   	 	 
 	    props.put("20061", "ErrorCode - 0209 データが見つかりません。");
 	    props.put("20063", "ErrorCode - 0210 SubQueryで SELECT文が見つかりません。");
   	   props.put("20064", "ErrorCode - 0211 SubQueryで FROM文が見つかりません。");
 	  props.put("20153", "ErrorCode - 0212 Blobフィールドが含まれたクエリ文は Prepare Statementを使うことができません。");
 	  props.put("20672", "ErrorCode - 0213 現在バージョンから支援出来ないDB接続方法を使っています。\nRDエディターを使ってDB接続方法、データベース接続情報を変更してください。");
	  props.put("20673", "ErrorCode - 0214 サーバから回答がありません。再接続しますか？");
 	  props.put("90201", "ErrorCode - 0215 GetProcAddress failed - Database");
 	  props.put("90202", "ErrorCode - 0216 SQL statements and the number of columns defined in the form file column number is incorrect.");
 	  props.put("90203", "ErrorCode - 0217 Not support in Non RDServer connection");
 	  // Ends in "filename=" with no placeholder, so the file name has to be appended to the
 	  // returned text. 90801 and 90905 likewise end in a colon and space.
 	  props.put("90204", "ErrorCode - 0218 DSFile: prepareReader: filename=");

	      // 20045–20677 and 90401–90403 are parameter errors. 20076 takes the offending option,
	      // and 90403 takes a path on its last line.
	      props.put("20045", "ErrorCode - 0401 パラメータが足りないです。");   
	      props.put("20076", "ErrorCode - 0402 パラメータオプション %s を間違って使用しました。\n '[' あるいは ']'が見つかりません。");
	      props.put("20077", "ErrorCode - 0403 変数パラメータを間違って入力しました。");
	      props.put("20080", "ErrorCode - 0404 パラメータ文字列は $1から始まります。");
	      props.put("20677", "ErrorCode - 0405 レポートの実行に必要なパラメータ値が有効でありません。");
	      
    	  props.put("90401", "ErrorCode - 0406 Failed to /rpost");
	      props.put("90402", "ErrorCode - 0407 /rsetlocaleformat パラメータに指定したロケールの情報が正しくありません。指定した国家コードが正しいかどうか確認してください。");
          props.put("90403", "ErrorCode - 0408 /rtempdir パラメータに指定したパスが正しくありません。使用できるパスかどうかを確認してください。[パス名 :%s]");

        // 20036–20683 and 90701 cover demo, save-restriction and licence failures. 21136 takes the
        // name of the feature that is no longer offered.
        props.put("20036", "ErrorCode - 0701 デモバージョンで作られたファイルはファイル保存メニューを使用できません。");
        props.put("20152", "ErrorCode - 0702 保存機能が制限された文書です。");
        props.put("20683", "ErrorCode - 0703 製品ライセンスの適用に失敗、レポートの実行ができません。\n管理者に問い合わせてください。");
 	     
        props.put("21134", "ErrorCode - 0704 UploadDataFile() メソッドはセキュリティーの問題でサポートしなくなりました。");
        props.put("21135", "ErrorCode - 0705 UploadDataFileex() メソッドはセキュリティーの問題でサポートしなくなりました。");
        props.put("21136", "ErrorCode - 0706 情報保護のため、%sはこれ以上サポートしません。");
 
        props.put("90701", "ErrorCode - 0707 Export License Error.");

        // Takes the name of the requested printer as %s.
        props.put("20157", "ErrorCode - 0801 Unable to find the printer [%s] which requested the printing.");
		
		props.put("90801", "ErrorCode - 0802 Error printing: ");

	    	  // 505, 10604, 11211, 20635 and 20645 are path, compression and file-write errors;
	    	  // 11211 and 20645 take the file name.
	    	  props.put("505", "ErrorCode - 0901 間違ったパス名");    
	    	props.put("10604","ErrorCode - 0902 ファイルの圧縮を失敗しました。");
      		 	props.put("11211","ErrorCode - 0903 %sファイルに書き込めません。 Permissionを確認してください。");
		    props.put("20635", "ErrorCode - 0904 現在の文書を一時ファイルとして保存する時エラーが発生しました。");
		    props.put("20645", "ErrorCode - 0905 %s ファイルを開けませんでした。");

			 	// 90901–90903 each name a SaveAsFaxFormat step that returned false.
			 	props.put("90901", "ErrorCode - 0906 [SaveAsFaxFormat] bRetValFileDown is False and Return!");		
		    
			 	props.put("90902", "ErrorCode - 0907 [SaveAsFaxFormat] CanYouExport is False and Return!");	
				
			 	props.put("90903", "ErrorCode - 0908 [SaveAsFaxFormat] _SaveImageFileEx is False and Return!");		
		    
				 props.put("90904", "ErrorCode - 0909 _MakePage() write mml error");
			 props.put("90905", "ErrorCode - 0910 unknown extension export : ");
			props.put("90906", "ErrorCode - 0911 Save as PDF in addition to the top-level elements in the XML data was found. \n<%s>, <%s>\n\n[% s], the data is not saved as a PDF.");

				 props.put("90912", "ErrorCode - 0912 Failed to save a Word Object");

				 	props.put("90914","ErrorCode - 0914 [SaveToBrl] 点字印字で設定したオブジェクトが見つかりません。");					 						 
	  				 // 91001 and 91002 reject image formats; 91002 names WMF explicitly.
	  				 props.put("91001", "ErrorCode - 1001 Invalid Image Format!");	
					props.put("91002", "ErrorCode - 1002 WMF format is not supported on Java Viewer.");	

				  	// 91401 and 91402 report font-metric and TrueType loading failures as fixed
				  	// English texts.
				  	props.put("91401", "ErrorCode - 1401 FontMetrics is null");
				  	props.put("91402", "ErrorCode - 1402 Can not load true type font --------");
				  	
				  	// 30050 takes the radio group name, and its key lies outside the 1500s of its
				  	// displayed code.
				  	props.put("30050","ErrorCode - 1503 １つのグループ内に選択状態のラジオボタンは、１つでなければなりません。グループ内のラジオボタンの選択状態がすべて解除されます。[ラジオグループ名 :%s]");
				  	
				  	props.put("30051","ErrorCode - 1601 HTML5 Viewer で編集したレポートとReporting Server で生成したレポートのページ数が一致しません。");
				  	
				  	// 100001 is the only six-digit key in the table.
				  	props.put("100001", "プリンタドライバの名前を読んで来る機能はサポートしません。");
	}

	/**
	 * Builds a fresh table and prints the entry for "21164", the unsupported save-format text. For
	 * a key that was never put, getMsg returns null and println prints "null". Nothing else in
	 * this class calls main.
	 */
	public static void main(String[] args) throws Exception {
		MsgResource_ja_JP res = new MsgResource_ja_JP();
		String key = "21164";
		String s = res.getMsg(key);
		System.out.println(s);
	}
}
