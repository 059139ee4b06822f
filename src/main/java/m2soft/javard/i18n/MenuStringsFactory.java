/*
 * Chooses and caches one MenuStrings implementation per Locale: Korea and Japan get their own
 * tables and every other locale gets English. The no-argument and String overloads first resolve a
 * Locale, using the JVM default when nothing is given, then hand off to the Locale overload.
 */
package m2soft.javard.i18n;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class MenuStringsFactory {
	
	private static Locale defaultLocale = null;
	private static String defaultLocaleString = null;

	public static MenuStrings makeMenuStrings(){
		return makeMenuStrings((Locale)null);
	}
	
	public static MenuStrings makeMenuStrings(String localeString){
		return makeMenuStrings(confirmLocale(localeString));
	}
	
	
	/**
	 * new Locale(String) takes the whole string as the language and lowercases it, so "ko_KR"
	 * yields "ko_kr", which still matches Korea below, while plain "ko" gets English.
	 */
	private static Locale confirmLocale(String localeString){
		Locale locale = null ;
		if(localeString == null || localeString.equals("")){
			locale = Locale.getDefault();
		}else{
			locale = new Locale(localeString);
		}	
		return locale;	
	}

	/**
	 * Caches the default on first call; makeMenuStrings does not use this cache and reads the
	 * default itself.
	 */
	public static Locale getDefaultLocale(){
		if(defaultLocale == null){
			defaultLocale = Locale.getDefault();
			defaultLocaleString = defaultLocale.toString();
		}
		return defaultLocale;
	}
	
	
	public static String getDefaultLocaleString(){
		if(defaultLocaleString == null){
			defaultLocale = Locale.getDefault();
			defaultLocaleString = defaultLocale.toString();
		}
		return defaultLocaleString;
	}
	
	/**
	 * Keyed by the requested Locale, so each distinct locale that falls back to English holds its
	 * own English instance.
	 */
	private static ConcurrentHashMap<Locale, MenuStrings> map = new ConcurrentHashMap<Locale, MenuStrings>();
	public static MenuStrings makeMenuStrings(Locale myLocale){
		Locale locale = null;
		
		if(myLocale == null){
			locale = Locale.getDefault();
		}else{
			locale = myLocale;
		}
		
		MenuStrings storedMenuStrings = map.get(locale);
		if(storedMenuStrings == null){
			// Lowercasing both sides lets a locale built from one string such as "ja_JP" match
			// Locale.JAPAN.
			String locale_str = locale.toString().toLowerCase();
			if(locale_str.equals(Locale.KOREA.toString().toLowerCase())){
				storedMenuStrings = new MenuStrings_ko_KR();
			}else if(locale_str.equals(Locale.JAPAN.toString().toLowerCase())){
				storedMenuStrings = new MenuStrings_ja_JP();
			}else{
				storedMenuStrings = new MenuStrings_en_US();
			}
		    map.put(locale, storedMenuStrings);
		}
		return storedMenuStrings;
	}

	public static void main(String[] args){
		MenuStrings m =  makeMenuStrings((Locale)null);
		m =  MenuStringsFactory.makeMenuStrings();
		String s = m.getString(MenuStrings.FILE_OPEN);
		System.out.println(s);
	}
	
}
