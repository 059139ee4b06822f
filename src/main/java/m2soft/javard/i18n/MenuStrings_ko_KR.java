/*
 * Supplies the Korean counterpart of the Japanese label set, answering the same integer ids
 * through the MenuStrings interface. The constructor sets the locale to Locale.KOREA for
 * getLocale. getString resolves an id by testing it against each branch of an if/else-if chain
 * until one matches. Only id 42 builds its text at call time, appending the value of
 * Version.getCurrentVersion() inside parentheses.
 */
package m2soft.javard.i18n;

import java.util.Locale;

import m2soft.javard.util.Version;

public class MenuStrings_ko_KR implements MenuStrings {

	/**
	 * The constructor sets this to Locale.KOREA, so the null initializer is overwritten before
	 * getLocale can be called on the instance.
	 */
	Locale locale = null;
	/**
	 * Needs no input, because the locale is the only per-instance setting and it is fixed here.
	 */
	public MenuStrings_ko_KR() {
		locale = Locale.KOREA;
	}
	/**
	 * Reports the locale chosen in the constructor, so callers can match this string set to a
	 * language.
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * Returns the Korean label for menuId by walking the branches from top to bottom. No id
	 * appears in two branches, so the first match is the only match and branch order has no effect
	 * on results. Several labels share text under different ids: 31, 77 and 93 all return the zoom
	 * caption.
	 */
	public String getString( int menuId ) {
		// This is the fallback for any id without a branch, such as 2 or 200, so the caller
		// receives the empty string rather than null.
		String s = "";
		// Ids 0 and 1 are the confirm and cancel captions. The 10s, 20s, 30s and 40s form the
		// File, Find, View and Help menus, and ids 46 upward label dialog controls.
		if( menuId == 0 ) s = "확인";
		else if( menuId == 1 )s = "취소";
		else if( menuId == 10 ) s = "파일";
		else if( menuId == 11 ) s = "열기...";
		else if( menuId == 12 ) s = "저장...";
		else if( menuId == 13 ) s = "일부페이지 저장...";
		else if( menuId == 14 ) s = "문서리스트 열기...";
		else if( menuId == 15 ) s = "문서리스트 닫기...";
		else if( menuId == 16 ) s = "목차 만들기"; 
		else if( menuId == 17 ) s = "인쇄...";
		else if( menuId == 18 ) s = "종료";
		else if( menuId == 20 ) s = "찾기";
		else if( menuId == 21 ) s = "문자열 찾기...";
		else if( menuId == 22 ) s = "지정 페이지로...";
		else if( menuId == 30 ) s = "보기";
		else if( menuId == 31 ) s = "확대/축소";
		else if( menuId == 32 ) s = "표준도구바";
		else if( menuId == 33 ) s = "상태정보바";
		else if( menuId == 34 ) s = "목차/문서리스트 관리창";
		else if( menuId == 40 ) s = "도움말";
		else if( menuId == 41 ) s = "리포트디자이너 멀티뷰어 정보";
		else if( menuId == 42 ) s = "리포트디자이너 멀티뷰어(" +Version.getCurrentVersion() +")";
		else if( menuId == 43 ) s = "Copyright © 2008-2012";
		else if( menuId == 44 ) s = "(주)Acme Works";
		else if( menuId == 45 ) s = "고객지원실   (02)555-0100";
		else if (menuId == 88) s = "리포트디자이너 멀티뷰어 정보";
		else if (menuId == 91) s = "문자열 찾기";
		else if (menuId == 46) s = "찾는 문자열";
		else if (menuId == 94) s = "찾는 방향";
		else if (menuId == 47) s = "앞으로";
		else if (menuId == 48) s = "뒤로";
		else if (menuId == 49) s = "단어만";
		else if (menuId == 50) s = "대소문자구별";
		else if (menuId == 51) s = "찾 기";
		else if (menuId == 52) s = "닫 기";
		
		else if (menuId == 92) s = "지정 페이지로"; 
		else if (menuId == 53) s = "페이지번호";
		else if (menuId == 90) s = "인쇄"; 
		else if (menuId == 54) s = "프린터";
		else if (menuId == 55) s = "이름(N):";
		else if (menuId == 56) s = "페이지 범위";
		else if (menuId == 57) s = "전체페이지(A)";
		else if (menuId == 58) s = "현재페이지(E)";
		else if (menuId == 59) s = "일부페이지(G)";
		else if (menuId == 60) s = "범위내 모든 쪽";
		else if (menuId == 61) s = "홀수 쪽만";
		else if (menuId == 62) s = "짝수 쪽만";
		else if (menuId == 63) s = "부터";
		else if (menuId == 64) s = "까지";
		else if (menuId == 65) s = "인쇄매수";
		else if (menuId == 66) s = "매수(C)";
		else if (menuId == 67) s = "매";
		else if (menuId == 68) s = "한 부씩 인쇄(T)";
		else if (menuId == 69) s = "출력옵션";
		else if (menuId == 70) s = "모 두(W)";
		else if (menuId == 71) s = "객체만(O)";
		else if (menuId == 72) s = "데이터만(D)";
		else if (menuId == 73) s = "출력방법";
		else if (menuId == 74) s = "흑백으로출력(B)";
		else if (menuId == 75) s = "용지중앙맞춤(M)";
		else if (menuId == 76) s = "양면인쇄(P)";
		else if (menuId == 77) s = "확대/축소";
		else if (menuId == 78) s = "용지 크기 선택(S)";
		else if (menuId == 79) s = "용지에 맞춤(F)";
		else if (menuId == 80) s = "위치이동 (1/10mm)";
		else if (menuId == 81) s = "가로";
		else if (menuId == 82) s = "세로";
		else if (menuId == 95) s = "페이지 모아 찍기(H)";
		else if (menuId == 96) s = "페이지";
		else if (menuId == 97) s = "칸";
		else if (menuId == 98) s = "속성";
		

		else if (menuId == 83) s = "보고서 형태 유지";
		else if (menuId == 89) s = "일부 페이지 저장";
		else if (menuId == 84) s = "현재 페이지(E)";
		else if (menuId == 85) s = "일부 페이지(G)";
		else if (menuId == 86) s = "<html><body>페이지 번호나 범위를 콤마(,)로<br>구분하여 입력 합니다.<br>예) 3, 5-8</body></html>";
		else if (menuId == 93) s = "확대/축소";
		else if (menuId == 87) s = "사용자 배율";
		
		else if (menuId == 99) s = "인쇄 중";
		else if (menuId == 100) s = "인쇄를 취소하려면 아래 [취소]버튼을 누르세요.";
		
		else if (menuId == 101) s = "사용자 인증";
		else if (menuId == 102) s = "사용자 ID";
		else if (menuId == 103) s = "패스워드";
		else if (menuId == 104) s = "아이디 & 패스워드 저장";
		else if (menuId == 105) s = "파일암호";
		else if (menuId == 106) s = "파일연결";
		else if (menuId == 107) s = "파일이름";
		else if (menuId == 108) s = "파일찾기";
		else if (menuId == 109) s = "서버사용안함";
		else if (menuId == 110) s = "MI서버 사용";
		else if (menuId == 111) s = "서버 IP";
		else if (menuId == 112) s = "로그인";
		else if (menuId == 113) s = "FTP서버 사용";
		else if (menuId == 114) s = "HTTP서버 사용";
		else if (menuId == 115) s = "조건절 파라미터 입력";
		else if (menuId == 116) s = "파라미터의 값을 입력하세요.";
		else if (menuId == 117) s = "변수 $%d 의 값 입력";
		// Id 86 comes back as HTML with <br> tags, and id 117 comes back with the raw characters
		// $%d. Neither is interpreted here, so formatting them is left to the code that displays
		// the label.
		return s;
	}
}
