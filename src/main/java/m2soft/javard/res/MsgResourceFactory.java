/*
 * Loads the generated MsgResource_<locale> and MenuResource_<locale> classes by reflection and
 * caches one instance of each in static fields. The first successful call fixes the result, and
 * later calls return it whatever locale they pass. When a class cannot be loaded, the error is
 * reported through CxLogger and the en_US class is tried instead. A RuntimeException is thrown
 * only if that fallback fails too. makeMsgResource(String) stores a locale string that overrides
 * the Locale argument on every later message lookup.
 */
package m2soft.javard.res;

import java.util.Locale;

import m2soft.javard.util.CxLogger;

public class MsgResourceFactory 
{
	/**
	 * The caches are unsynchronized statics, so two threads making the first call at once may each
	 * create an instance.
	 */
	private static MsgResource msgRes = null;
	private static MsgResource menuRes = null;
	private static String localeString = null; 
	
	public static MsgResource makeMsgResource(Locale locale)
	{
		if(msgRes != null) return msgRes;
		String name = "";
		if(locale != null) name = "m2soft.javard.res.MsgResource_" + locale.toString();
		// A locale string set earlier wins even over a non-null Locale and skips the list of
		// accepted locales below.
		if(localeString != null){
			name = "m2soft.javard.res.MsgResource_" + localeString;
		}else{
			// Only ko_KR, en_US and ja_JP are used directly. For example, fr_FR or a null locale
			// (empty name) becomes en_US.
			if(name.equals("m2soft.javard.res.MsgResource_ko_KR") || name.equals("m2soft.javard.res.MsgResource_en_US") || name.equals("m2soft.javard.res.MsgResource_ja_JP")){
				//ok.
			}else{
				name = "m2soft.javard.res.MsgResource_en_US";
			}
		}
		try
		{
			// Class.newInstance needs an accessible no-arg constructor, which the generated
			// classes provide.
			Class c = Class.forName(name);
			msgRes = (MsgResource)c.newInstance();
		}
		catch(Exception e)
		{
			CxLogger.getInstance().MessageBoxRD(e.getMessage(),null, 32,e);
			
			try
			{
				Class c = Class.forName("m2soft.javard.res.MsgResource_en_US");
				msgRes = (MsgResource)c.newInstance();
			}
			catch(Exception ex)
			{		
				CxLogger.getInstance().MessageBoxRD(ex.getMessage(),null, 2,ex);
				throw new RuntimeException("msg MsgResource can not create for locale=" + name);
			}
		}
		return msgRes;
	}
	public static MsgResource makeMenuResource(Locale locale)
	{
		// Unlike message lookup, any locale name is tried here, and the en_US fallback happens
		// only if loading fails.
		if(menuRes != null) return menuRes;
		String name = null;
		String en_name = "m2soft.javard.res.MenuResource_en_US";
		if(locale == null)
		{
			name = en_name;			
		}
		else
		{
			name = "m2soft.javard.res.MenuResource_" + locale.toString();
		}
		try
		{
			Class c = Class.forName(name);
			menuRes = (MsgResource)c.newInstance();
		}
		catch(Exception e)
		{
			CxLogger.getInstance().MessageBoxRD(e.toString(),null, 32,e);
			try
			{
				Class c = Class.forName(en_name);
				menuRes = (MsgResource)c.newInstance();
			}
			catch(Exception ex)
			{			
				CxLogger.getInstance().MessageBoxRD(ex.toString(),null, 32,ex);
				throw new RuntimeException("menu MsgResource can not create for locale=" + name);
			}
		}
		return menuRes;
	}
	public static MsgResource makeMsgResource()
	{
		Locale locale  = Locale.getDefault();
		return  makeMsgResource(locale);
	}
	/**
	 * A non-null string is kept in a static field and affects every later message lookup. With
	 * null the default locale is used instead. If a resource is already cached, the string is
	 * stored but the cached resource is still returned.
	 */
	public static MsgResource makeMsgResource(String localeString)
	{
		Locale locale=null;
		if(localeString != null){
			MsgResourceFactory.localeString=localeString;
		}else{
			locale=Locale.getDefault();
		}
		return makeMsgResource(locale);
	}
	public static MsgResource makeMenuResource()
	{
		Locale locale  = Locale.getDefault();
		return makeMenuResource(locale);	
	}
	public static void main(String[] args) 
	{	
		 String key = "1";
		 MsgResource res = makeMsgResource();
		 String msg = res.getMsg(key);
		 System.out.println("msg="+msg + " for key=" + key);
	}	
}
