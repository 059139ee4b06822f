package m2soft.javard.script;
import java.io.FileNotFoundException;
import java.util.StringTokenizer;
import m2soft.javard.model.DATE_STRUCT;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.IniFile;

public class RdVisitor implements RdScriptVisitor,Constants{

 private ReportInfo reportInfo;
 private DocumentInfo documentInfo;
 public  static int MAXSVFFORMAT = 80;
 
 @Override
 public SQL2C visit(RD_numtovitex node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;

	 SQL2C arg   = getArg(node,0);
	 SQL2C arg2    = getArg(node,1);
	 String num   = Global.FORMATTER_FLOAT_ZERO_3.get().format(arg.getNumber());
	 // The option is the second argument, truncated to an int.
	 int opt   = (int)arg2.getNumber();
	 SQL2C result = new SQL2C(numtovitex(num, opt));
	 node.result = result;
	 return node.result;
 }

 @Override
 public SQL2C visit(RD_at node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;

	 SQL2C arg   = getArg(node,0);
	 SQL2C arg2    = getArg(node,1);

	 String argStr = arg.toString();
	 String arg2Str = arg2.toString();
	 // Returns a 1-based position: the width of the text before the match, as counted by
	 // getStrLenAtSingleByte, plus one. A missing match gives 0.
	 int index = argStr.indexOf(arg2Str,0);
	 int bytesSize = 0;
	 if(index != -1){
		 String retStr = argStr.substring(0, index);
		 bytesSize = getStrLenAtSingleByte(retStr) + 1;//戻り値は１からのインデックス
	 }
	 SQL2C result = new SQL2C(bytesSize);
	 node.result = result;
	 return result;
 }
 @Override
 public SQL2C visit(RD_curgrppageno node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;
	 // This is the page-break page number stored on the current page entry.
	 SQL2C result = new SQL2C(documentInfo._PageList[documentInfo._CurPage]._PageBreakPGNo);
	 node.result = result;
	 return result;
 }
 @Override
 public SQL2C visit(RD_dtoc node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
  if(children != null)
    ch_count = node.children.length;

	 SQL2C value = new SQL2C();
	 SQL2C  v1;

	 v1=getArg(node,0);
	 CheckSQLTypeError(value, v1,"DTOC", 20119);
	 if(value._error == 1){
		 value._SQLType = 0;
		 node.result = value;
		 return value;
	 }
	 value._SQLType = 1;
	 //v1._strから「/」,「-」を除外
	 if (v1._str != null) {
		String p = null;
		boolean isError = false;
	 	int len = v1._str.length();
	 	StringTokenizer st = new StringTokenizer(v1._str, "/-");
	 	while (st.hasMoreElements()) {
	 		String t = st.nextToken();
	 		// A token as long as the whole string means there was no separator, so the text is
	 		// used as is.
	 		if(t.length() == len){
	 			p = null;
	 			break;
	 		} else if(p == null){
	 			p = t;
	 			// With separators, the first part must have 4 or 2 characters and every later part
	 			// 2. For example, "YYYY/MM/DD" and "YY-MM-DD" are joined into 8 or 6 digits.
	 			if(t.length() != 4 && t.length() != 2){
	 				isError = true;
	 			}
	 		} else {
	 			p += t;
	 			if(t.length() != 2){
	 				isError = true;
	 			}
	 		}
	 	}
	 	if(p != null){
	 		if(isError){
	 			value._SQLType = 0;
	 			node.result = value;
	 			return value;
	 		}	
	 		v1._str = p;	
	 	}
		 	DATE_STRUCT dateVal = new DATE_STRUCT();
		 	String tmpStr;
		 	switch(v1._str.length()){
		 	// A six-digit date has its two-digit year offset by 2000.
		 	case 6:
		 	 tmpStr = v1._str.substring(0,2);
		 	 dateVal.year = Short.parseShort(tmpStr);
		 	 dateVal.year += 2000;
		 	 tmpStr = v1._str.substring(2,4);
		 	 dateVal.month = Short.parseShort(tmpStr);
		 	 tmpStr = v1._str.substring(4,6);
		 	 dateVal.day = Short.parseShort(tmpStr);
		 	 break;
		 	case 8:
		 	 tmpStr = v1._str.substring(0,4);
		 	 dateVal.year = Short.parseShort(tmpStr);
		 	 tmpStr = v1._str.substring(4,6);
		 	 dateVal.month = Short.parseShort(tmpStr);
		 	 tmpStr = v1._str.substring(6,8);
		 	 dateVal.day = Short.parseShort(tmpStr);
		 	 break;
		 	default:
		 	 value._SQLType = 0;
		 	 node.result = value;
		 	 return value;
		 	}
		 	// Valid dates come back as a four-digit year and two-digit month and day joined by
		 	// '/'. Anything else, including a null input, ends with _SQLType 0.
		 	if (SQL2C.isValidDate(dateVal)) { 
		    value._str = "" + Global.FORMATTER_INT4.get().format(dateVal.year) + "/" + Global.FORMATTER_INT2.get().format(dateVal.month) + "/" + Global.FORMATTER_INT2.get().format(dateVal.day);
				node.result = value;
				return value;
			}
				
    	}
	 value._SQLType = 0;
	 node.result = value;
	return value;
 }
 
 
 @Override
 public SQL2C visit(RD_formatex node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;

	 SQL2C value = new SQL2C();
	 SQL2C  v1;
	 SQL2C  v2;
	 SQL2C  v3;
	 int nFlag;
	 v1=getArg(node,0);
	 v2=getArg(node,1);
	 v3=getArg(node,2);

	 CheckSQLTypeError(value, v2,"formatex", 20120);
	 if(value._error == 1){
		 value._SQLType = 0;
		 node.result = value;
		 return value;
	 }

	 ConvSQL2CValue(v3, true, false, node.bNumEx);
	 nFlag = (int)v3._double;

	 value._SQLType = 1;
	 value._str=null;
	 String pSrcVal;
	 int nSrcType = 0;
	 pSrcVal = null;
	 // The source text comes from the original numeric text or original string, cut to
	 // MAXSVFFORMAT characters. Other numeric types are printed with six decimals and treated as
	 // numbers.
	 if(v1._OriginSQLType == 4 && v1._OriginVal != null){
		 pSrcVal = v1._OriginVal;
		 if (pSrcVal.length() > MAXSVFFORMAT) pSrcVal = pSrcVal.substring(0, MAXSVFFORMAT);
		 nSrcType = 4;
	 } else if(v1._OriginSQLType == 1 && v1._str != null){
		 pSrcVal = v1._str;
		 if (pSrcVal.length() > MAXSVFFORMAT) pSrcVal = pSrcVal.substring(0, MAXSVFFORMAT);
		 nSrcType = 1;
	 } else{
		 switch(v1._SQLType){
		 case -22:
		 case -7:
		 case -6:
		 case -5:
		 case 2:
		 case 3:
		 case 4:
		 case 5:
		 case 6:
		 case 7:
		 case 8:
			 v1._str = Global.FORMATTER_FLOAT_6.get().format(v1.getDouble());
			 pSrcVal = v1._str;
			 nSrcType = 4;
			 break;
		 case -4:
		 case -3:
		 case -2:
		 case -1:
		 case 1:
		 case 12:
		 case 100:
			 pSrcVal = v1._str;
			 nSrcType = 1;
			 break;
		 default:
			 break;
		 }
	 }

	 if (pSrcVal == null) {
		 pSrcVal = "";
	 }

	 char pValue[] = pSrcVal.toCharArray();
	 char pMask[] = v2._str.toCharArray();
	 char pData[] = new char[80];
	 pData[0] = '\0';
	 MakeSVFStrFromVal(pValue, pMask, pData, nSrcType, nFlag);

	 // The result is right-trimmed unless it is all spaces, so an empty format keeps its width.
	 String retString = charToString(pData);

	 if (!Global.IsSpace(retString)) {
		 value._str = Global.StrRTrim(retString, ' ');
	 } else {
		 value._str = retString;
	 }

	 node.result = value;
	 return value;

 }
 
 /*******************************************************
   * 機能：formatexのExcelフォーマット対応
   * 引数：pValue -- 元データ
  *       pMask  -- フォーマット定義
  *       pData  -- 引数を通しでフォーマット結果保存用領域
  *    type   -- 元データの型（４：数値、１：文字列）
  *    flag   -- フォーマット有効区分：１ - 有効
  *******************************************************/
 void MakeSVFStrFromVal(char[] pValue, char[] pMask, char[] pData, int type, int flag) {
	 // Formats pValue into pData following an SVF-style mask. The first mask character that is not
	 // 'Z' or '9' becomes a prefix, a '.' or 'v' splits the integer and fraction masks, and the
	 // output width is totalFormCnt. For example, mask "$ZZ9.99" gives prefix '$', integer mask
	 // "ZZ9", fraction mask "99" and a width of 7.
	 int i, j = 0;
	 boolean dataMinusFlag = false;
	 boolean alterMinuFlag = false;
	 short  dotFlag = 0;
	 int  dotIdx = 0;
	 boolean dataDotFlag = false;

	 char preChar = '\0';
	 char postChar = '\0';
	 char preFormat[] = new char[MAXSVFFORMAT];
	 char postFormat[] = new char[MAXSVFFORMAT];
	 char preValue[] = new char[MAXSVFFORMAT];
	 char postValue[] = new char[MAXSVFFORMAT];
	 char trimValue[] = new char[MAXSVFFORMAT];
	 char formValue[] = new char[MAXSVFFORMAT];

	 postFormat[0] = '\0';
	 preFormat[0] = '\0';
	 postValue[0] = '\0';
	 preValue[0] = '\0';
	 formValue[0] = '\0';
	 trimValue[0] = '\0';

	 if ((pMask == null) || (pMask.length == 0)) {
		 return;
	 }
	 if ((pValue == null)) {
		 pValue = new char[MAXSVFFORMAT];
		 pValue[0] = '\0';
	 }

	 //根据格式表达式得到数据格式
	 i = 0;
	 if (pMask[0] != 'Z' && pMask[0] != '9') {
		 preChar = pMask[0];
		 if (pMask[0] == '▲' || pMask[0] == '△')
			 alterMinuFlag = true;
		 i++;
	 }

	 for (j = 0; i < (pMask.length); i++) {
		 if (pMask[i] == '.') {
			 dotFlag = 1; //普通点号
			 dotIdx = j;
			 break;
		 }
		 // 'v' is an implied decimal point: no '.' is written, and the fraction digits start right
		 // at dotIdx.
		 if (pMask[i] == 'v') {
			 dotFlag = 2;
			 dotIdx = j;
			 break;
		 }
		 preFormat[j] = pMask[i];
		 j++;
	 }
	 preFormat[j] = '\0';
	 if (dotFlag != 0) {
		 i++;
		 for (j = 0; i < (pMask.length); i++) {
			 if (pMask[i] == 'Z' || pMask[i] == '9') {
				 postFormat[j] = pMask[i];
				 j++;
			 } else {
				 postChar = pMask[i];
				 break;
			 }
		 }
	 }
	 else if (j > 1) {
		 if (preFormat[j - 1] != 'Z' && preFormat[j - 1] != '9') {
			 postChar = (char) preFormat[j - 1];
			 preFormat[j - 1] = '\0';
		 }
	 }

	 int totalFormCnt = charArrayLength(preFormat)
			 + charArrayLength(postFormat);
	 if (dotFlag == 1) {
		 ++totalFormCnt;
	 }
	 if (preChar != '\0') {
		 totalFormCnt = totalFormCnt + 1;
	 }
	 if (postChar != '\0') {
		 totalFormCnt = totalFormCnt + 1;
	 }

	 //取有效字符串值
	 GetValidValue(pValue, trimValue);
	 //根据实际值判断是否为负
	 i = 0;
	 // trimValue has already lost leading spaces, '+' and surplus zeros, so " +007.50" arrives
	 // here as "7.50". That splits into "7" and "50", and the fraction is then trimmed to "5".
	 if (trimValue[0] == '-') {
		 dataMinusFlag = true;
		 i++;
	 }
	 //整数部分
	 for (j = 0; trimValue[i] != '\0'; i++) {
		 if (trimValue[i] == '.') {
			 dataDotFlag = true;
			 break;
		 }
		 preValue[j] = trimValue[i];
		 j++;
	 }
	 //小数部分
	 if (dataDotFlag) {
		 for (j = 0, i++; trimValue[i] != '\0'; i++) {
			 postValue[j] = trimValue[i];
			 j++;
		 }
		 // Dropping trailing fraction zeros lets 'Z' positions show blanks instead of zeros.
		 for (j--; j >= 0; j--) {
			 if (postValue[j] == '\0' || postValue[j] != '0') {
				 break;
			 }
			 postValue[j] = '\0';
		 }
	 }

	 //是否对象格式里面有'.'
	 int startPrePos, startPostPos;
	 if (dotFlag == 0) {
		 startPrePos = charArrayLength(preFormat) - 1;
		 startPostPos = -1;
	 } else {
		 startPrePos = dotIdx - 1;
		 //判断是否需要显示小数点.
		 //判断后几位格式中是否有数字(9)，如果有的话，无论其是什么值都需要显示'.'
		 //如果后几位都是'Z'的话，只有当有小数的时候，才显示'.'
		 if (dotFlag == 1) {
			 boolean preNineFlag = false;
			 for (int k = 0; postFormat[k] != '\0'; k++) {
				 if (postFormat[k] == '9') {
					 preNineFlag = true;
					 break;
				 }
			 }
			 // The '.' is shown if the fraction mask has any '9' or the value has fraction digits.
			 // Otherwise a space keeps the width unchanged.
			 if (preNineFlag || postValue[0] != '\0') {
				 formValue[dotIdx] = '.';
			 } else {
				 formValue[dotIdx] = ' ';
			 }
			 startPostPos = dotIdx + 1;
		 } else {
			 startPostPos = dotIdx;
		 }
	 }
	 //计算整数部分格式
	 if (preFormat[0] != '\0') {
		 // Digits fill from the right. '9' pads with '0' and 'Z' pads with ' '. Any other mask
		 // character, such as a separator, is kept only while digits remain or a '9' lies further
		 // left.
		 for (j = charArrayLength(preValue) - 1, i = startPrePos; i >= 0; i--) {
			 switch (preFormat[i]) {
				 case '9':
					 if (j >= 0) {
						 formValue[i] = preValue[j--];
					 } else {
						 formValue[i] = '0';
					 }
					 break;
				 case 'Z':
					 if (j >= 0) {
						 formValue[i] = preValue[j--];
					 } else {
						 formValue[i] = ' ';
					 }
					 break;
				 default:
					 //前面没有9的格式又没有数值的话显示空格，否则显示格式字符
					 boolean preNineFlag = false;
					 for (int k = i - 1; k >= 0; k--) {
						 if (preFormat[k] == '9') {
							 preNineFlag = true;
							 break;
						 }
					 }
					 if (j < 0 && !preNineFlag) {
						 formValue[i] = ' ';
					 } else {
						 formValue[i] = preFormat[i];
					 }
					 break;
			 }
		 }
		 // Digits still left over mean the integer part is wider than its mask, so the whole field
		 // becomes '*'.
		 if (j >= 0) {
			 //数据值长度，比格式多
			 OverFlowFormat(pData, totalFormCnt);
			 return;
		 }
	 }
	 //计算小数部分格式
	 if (postFormat[0] != '\0') {
		 // Fraction digits beyond the mask length are dropped, not rounded.
		 for (i = 0, j = 0; i < (charArrayLength(postFormat)); i++) {
			 switch (postFormat[i]) {
				 case '9':
					 if (j < charArrayLength(postValue)) {
						 formValue[startPostPos + i] = postValue[j++];
					 } else {
						 formValue[startPostPos + i] = '0';
					 }
					 break;
				 case 'Z':
					 if (j < charArrayLength(postValue)) {
						 formValue[startPostPos + i] = postValue[j++];
					 } else {
						 //判断后数值是否有9的格式，如果有9，又是空的话，则显示0，
						 boolean preNineFlag = false;
						 for (int k = i + 1; k < (charArrayLength(postFormat)); k++) {
							 if (postFormat[k] == '9') {
								 preNineFlag = true;
								 break;
							 }
						 }
						 if (preNineFlag) {
							 formValue[startPostPos + i] = '0';
						 } else {
							 formValue[startPostPos + i] = ' ';
						 }
					 }
					 break;
				 default:
					 formValue[startPostPos + i] = postFormat[i];
					 break;
			 }
		 }
		 //去除值末尾0
		 for (i = charArrayLength(postFormat), j = charArrayLength(formValue)
				 - 1; i > 0; i--, j--) {
			 if (postFormat[i - 1] != 'Z' || formValue[j] != '0') {
				 break;
			 }
			 formValue[j] = ' ';
			 if (dotFlag == 1) {
				 if (j - 1 == dotIdx) {
					 formValue[j - 1] = ' ';
				 }
			 }
		 }
	 }

	 //结果
	 if (IsEmptyValue(pValue) && flag == 1) {
		 MakeEmptyFormat(formValue, totalFormCnt);
	 } else if (type == 4) {
		 if (dataMinusFlag) {
			 for (i = 0; i < (charArrayLength(formValue)); i++) {
				 if (formValue[i] >= '0' && formValue[i] <= '9') {
					 break;
				 }
			 }
			 // A leading '0' that came from '9' padding may be overwritten by the '-'. Otherwise a
			 // digit in the first column leaves no room for the sign, which counts as overflow.
			 if (i == 0 && !alterMinuFlag && formValue[0] == '0' && preFormat[0] == '9' && formValue[1] != '.') {
				 i++;
			 }
			 if (i == 0 && !alterMinuFlag) {
				 OverFlowFormat(pData, totalFormCnt);
				 return;
			 } else {
				 if (i < charArrayLength(formValue)) {
					 i--;
					 if (!alterMinuFlag) {
						 formValue[i] = '-';
					 }
				 }
			 }
		 }
		 // Numbers are right-aligned only when there is no suffix character.
		 if (postChar == '\0') {
			 RightAlignForm(formValue);
		 }
	 } else {
		 if (dataMinusFlag) {
			 for (i = 0; i < (charArrayLength(formValue)); i++) {
				 if (formValue[i] >= '0' && formValue[i] <= '9') {
					 break;
				 }
			 }
			 if (i == 0 && !alterMinuFlag && formValue[0] == '0' && preFormat[0] == '9' && formValue[1] != '.') {
				 i++;
			 }
			 if (i == 0 && !alterMinuFlag) {
				 OverFlowFormat(pData, totalFormCnt);
				 return;
			 } else {
				 if (i < charArrayLength(formValue)) {
					 i--;
					 if (!alterMinuFlag) {
						 formValue[i] = '-';
					 }
				 }
			 }
		 }
	 }
	 // An all-blank result also blanks the prefix and suffix.
	 boolean emptyFlag = IsEmptyValue(formValue);
	 i = j = 0;
	 if (preChar != '\0') {
		 if (alterMinuFlag == false && emptyFlag == false) {
			 pData[i++] = preChar;
		 } else {
			 pData[i++] = ' ';
		 }
	 }
	 int lenFormValue = charArrayLength(formValue);
	 for (j = 0; j < lenFormValue; j++) {
		 pData[i++] = formValue[j];
	 }
	 if (postChar != '\0') {
		 if (emptyFlag) {
			 pData[i++] = ' ';
		 } else {
			 pData[i++] = postChar;
		 }
	 }
	 pData[i] = '\0';
	 // With an alternate minus sign, the prefix marks negatives. When flag is 1 it goes in the
	 // first column; otherwise it replaces the character just before the first digit.
	 if (dataMinusFlag && alterMinuFlag) {
		 if (flag == 1) {
			 pData[0] = preChar;
		 } else {
			 for (i = 0, lenFormValue = charArrayLength(pData); i < lenFormValue; i++) {
				 if (pData[i] >= '0' && pData[i] <= '9') {
					 break;
				 }
			 }
			 if (i < lenFormValue) {
				 i--;
				 pData[i] = preChar;
			 }
		 }
	 }
 }
 
 public void  RightAlignForm (char[] formValue) {
	 boolean findNumFlag;
	 findNumFlag = false;
	 int i,j,lenFormValue;
	 lenFormValue = charArrayLength(formValue);
	 for (i = 0; i < lenFormValue; i++) {
		 if ((formValue[ i] != ' ')) {
			 findNumFlag = true;
			 break;
		 }
	 }
	 if ((!findNumFlag)) return;
	 //-  find last non-space
	 for (i = (lenFormValue  - 1); (i >= 0); i--) {
		 if ((formValue[ i] != ' ')) break;
	 }
	 if ((i == (lenFormValue  - 1))) return;
	 // Moves the text so the last non-space sits in the final column. All-space or already-aligned
	 // text is left unchanged.
	 for (j = (lenFormValue  - 1); (i >= 0); i--) { 
		 formValue[ j--] = formValue[ i];
	 }
	 for (; (j >= 0); j--) { 
		 formValue[ j] = ' ';
	 }
 }
 
 public void OverFlowFormat(char[] pData, int totalFormCnt){
	 int i = 0;
	 // pData must hold totalFormCnt characters plus the terminator.
	 for (i = 0; i < totalFormCnt; i++) { 
	   pData[i] = '*';
	 }
	 pData[ i] = '\0';
 }	

 public String charToString(char[] pData){
	 int i;
	 // Copies up to the first '\0', or the whole array if there is none.
	 for (i = 0; (i < pData.length) && (pData[ i] != '\0'); i++) { 
	 }
	 char str[] = new char[i];
	 int j;
	 for (j = 0; j < i; j++)
		 str[j] = pData[j];

	 return new String(str);
 }
 
 public void MakeEmptyFormat(char[] pData, int totalFormCnt){
	 int i = 0;
	 for (i = 0; i < totalFormCnt; i++) { 
		 pData[i] = ' ';
	 }
	 pData[ i] = '\0';
 }
 
 //空判断
 public boolean IsEmptyValue(char[] pValue){
	 if((pValue == null) || (pValue.length == 0) || (pValue[ 0] == '\0')){
		 return true;
	 }
	 int len;
	 len = charArrayLength(pValue);
	 int i = 0;
	 // Besides ASCII spaces, the ideographic space U+3000 also counts as blank.
	 for(i = 0; (i < len) && ((pValue[ i] == ' ') || (pValue[ i] == (char)0x3000)) ; 
	 i++){ 
	  //MBのChecker対応 
	 }
	 if(i == len){
		 return true;
	 }else{
		 return false;
	 }
 }
 
 public int charArrayLength(char[] charArray){
	 // This is a C-style length: it counts up to the first '\0', or the whole array if there is
	 // none.
	 int len = charArray.length;
	 int i = 0;
	 for (i = 0; (i < len) && (charArray[ i] != '\0'); i++) { 
	 }
	 return i;
 }
 
 void GetValidValue(char[] pValue, char[] pDest){
	 int i, j, len;
	 len = (pValue.length);
	 // Skips leading spaces, '+' and zeros. A zero directly before '.' is kept, so "  -00.5"
	 // becomes "-0.5". Copying stops at the first character that is not a digit, '-' or '.'.
	 for (i = 0, j = 0; (i < len) && 
	 ( 
		 (pValue[ i] == ' ') || 
		 (pValue[ i] == '+') || 
		 (pValue[ i] == '0') && ((i + 1) == len || pValue[ i + 1] != '.') ); 
	 i++){ 
	  //先頭の空白・'+'・不要な0を読み飛ばす
	 }
	 if((i < len) && (pValue[ i] == '-')){
		 pDest[ j++] = pValue[ i++];
		 for (; (i < len) && 
		 ( 
			 (pValue[ i] == ' ') || 
			 (pValue[ i] == '0') && ((i + 1) == len || pValue[ i + 1] != '.') ); 
		 i++){ 
		  //符号の後の空白・不要な0を読み飛ばす
		 }
	 }
	 while((i < len) && IsValidValueChar(pValue[i]))
	 {
		 pDest[ j++] = pValue[ i++];
	 }
	 pDest[ j] = '\0';
 }	
 public boolean IsValidValueChar(char value){
	 if(value == '-'){
		 return true;
	 }
	 if(value == '.'){
		 return true;
	 }
	 if(value >= '0' && value <= '9' ){
		 return true;
	 }
	 return false;
 }

 @Override
 public SQL2C visit(RD_grptotalpageno node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;

	 SQL2C value = new SQL2C();
	 value._SQLType = 0;

	 return node.result;
 }

 @Override
 public SQL2C visit(RD_isgrpnextpage node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;

	 SQL2C value = new SQL2C();
	 value._SQLType = 0;

	 return node.result;
 }

 @Override
 public SQL2C visit(RD_isgrpprevpage node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;

	 SQL2C value = new SQL2C();
	 value._SQLType = 0;

	 return node.result;
 }

 /*
 * 引数：key ：section、　section ：セクション；
 *       fileName ：ファイル名。
 */
 @Override
 public SQL2C visit(RD_key2value node,Object data) {
   Node[] children = node.children;
   int ch_count = 0;
   if(children != null)
     ch_count = node.children.length;

   SQL2C		value = new SQL2C();
   SQL2C v1, v2, v3;

   v1 = getArg(node,0);
   v2 = getArg(node,1);
   v3 = getArg(node,2);

   CheckSQLTypeError(value, v1,"key2value", 20119);
   if(value._error == 1){
     value._SQLType = 0;
     node.result = value;
     return value;
   }
   CheckSQLTypeError(value, v2,"key2value", 20120);
   if(value._error == 1){
     value._SQLType = 0;
     node.result = value;
     return value;
   }
   CheckSQLTypeError(value, v3,"key2value", 20122);
   if(value._error == 1){
     value._SQLType = 0;
     node.result = value;
     return value;
   }
     STR fullPath = new STR();
     fullPath.s = v3._str;
     // A path without a drive separator is resolved against documentInfo.FileName. If that fails,
     // it is reported and the path is used as given.
     if(!(fullPath.s.contains(":/") || fullPath.s.contains(":\\")))
     {
       try {
         Global.ConvFullPath(v3._str, fullPath, documentInfo.FileName);
       } catch (FileNotFoundException e) {
         CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(10004),e.getMessage()), Global.msgTitle, 2,null);
       }
     }
    STR localPath = new STR();
    try {
       // If the file cannot be fetched, _error is set. An exception is reported instead, and
       // _SQLType 0 is returned.
       boolean isOk = reportInfo._GetLocalFile(fullPath.s,localPath);
       if(!isOk)
       {
         value._error = 1;
         value._SQLType = 0;
         node.result = value;
         return value;
       }
     } catch (Exception e) {
       CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
       value._SQLType = 0;
       node.result = value;
       return value;
     }
   	 IniFile iniFile = new IniFile(localPath.s);
   	 // The second argument is the section and the first is the key.
   	 String iniData = iniFile.getStringProperty(v2._str, v1._str);
     value._SQLType = 1;
     value._str    = iniData;
     node.result = value;
     return value;
 }


}
