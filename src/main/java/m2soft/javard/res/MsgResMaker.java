/*
 * Generates Java source files for message and menu string resources from text resource files. Each
 * source file is read into a Properties object by loadPair. Its keys and values are already quoted
 * Java string literals, so makeMsgResJava and makeMenuResJava can paste them straight into
 * p.put(...) calls in a generated class named for the locale. Every generated class implements
 * MsgResource, which lets MsgResourceFactory load it by name. Input and output locations are fixed
 * absolute paths, and each generated file is written with the charset that Global returns for
 * "UTF-8".
 */
package m2soft.javard.res;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

import m2soft.javard.mrd.Global;

public class MsgResMaker 
{
	/**
	 * The printed default locale is only shown for information and does not affect which files are
	 * produced.
	 */
	public static void main(String[] args) throws Exception
	{
		Locale locale  = Locale.getDefault();
		System.out.println("locale:" + locale);	
		msg_en_US();
		msg_ko_KR();
		menu_en_US();
		menu_ko_KR();
	}
	/**
	 * Unlike the menu generators, this does not check that the input file exists first, so a
	 * missing file makes FileReader throw and stops main.
	 */
	static void msg_ko_KR() throws Exception
	{
		String locale = "ko_KR";
		Properties p = new Properties();
		File file = new File("/data/rd-rc/rdviewer-kor.rc");
		loadPair(file, p);
		
		File toDir = new File("/data/javard/src/m2soft/javard/res");
		File to = new File(toDir, "MsgResource_" + locale + ".java");
		Writer out = new OutputStreamWriter(new FileOutputStream(to), Global.getCharset("UTF-8"));
		System.out.println("MsgResMaker to=" + to);
		makeMsgResJava(locale, p, out);
		out.close(); 
	}
	/**
	 * The two files go into one Properties object, so when both define the same key, the value
	 * from the second file replaces the first.
	 */
	static void msg_en_US() throws Exception
	{
		String locale = "en_US";
		Properties p = new Properties();
		File file = new File("/data/rd-rc/Main_eng/rdviewer.rc");
		File file2 = new File("/data/rd-rc/Ocxmain_eng/Rdviewer.rc");
		loadPair(file, p);
		loadPair(file2, p);
		File toDir = new File("/data/javard/src/m2soft/javard/res");
		File to = new File(toDir, "MsgResource_" + locale + ".java");
		Writer out = new OutputStreamWriter(new FileOutputStream(to), Global.getCharset("UTF-8"));
		System.out.println("MsgResMaker to=" + to);
		makeMsgResJava(locale, p, out);
		out.close(); 
	}
	/**
	 * Skips this resource with a console message when the input file is missing, so main goes on
	 * without throwing.
	 */
	static void menu_ko_KR() throws Exception
	{
		String locale = "ko_KR";
		Properties p = new Properties();
		File file = new File("/data/rd-rc/menu-kor.rc");
		if(file.exists()==false){
			System.out.println("file not found : " + file);
			return;
		}
		
		loadPair(file, p);		
		File toDir = new File("/data/javard/src/m2soft/javard/res");
		File to = new File(toDir, "MenuResource_" + locale + ".java");
		Writer out = new OutputStreamWriter(new FileOutputStream(to), Global.getCharset("UTF-8"));
		System.out.println("MenuResMaker to=" + to);
		makeMenuResJava(locale, p, out);
		out.close(); 
	}
	static void menu_en_US() throws Exception
	{
		String locale = "en_US";
		Properties p = new Properties();		
		File file = new File("/data/rd-rc/menu-eng.rc");
		if(file.exists()==false){
			System.out.println("file not found : " + file);
			return;
		}
		loadPair(file, p);		
		File toDir = new File("/data/javard/src/m2soft/javard/res");
		File to = new File(toDir, "MenuResource_" + locale + ".java");
		Writer out = new OutputStreamWriter(new FileOutputStream(to), Global.getCharset("UTF-8"));
		System.out.println("menu MsgResMaker to=" + to);
		makeMenuResJava(locale, p, out);
		out.close(); 		
	}
	// reads "<number> <text>" lines; keys and values are stored already quoted as Java literals
	static void loadPair(File file, Properties p) throws IOException
	{
		String s = null;
		// FileReader decodes with the platform default charset, so the input text must match it.
		BufferedReader in = new BufferedReader(new FileReader(file));
		while ((s = in.readLine()) != null)
		{
			s = s.trim();
			int i = s.indexOf(" ");
			// Lines without a space, including blank lines after trim, have no key and value pair
			// and are ignored.
			if(i == -1) continue;
			String key = s.substring(0, i).trim();
			String value = s.substring(i).trim(); 
			// Strips at most one quote from each end. For example, "Save \"file\"" becomes Save
			// "file" before escaping.
			if(value.startsWith("\"")) value = value.substring(1);
			if(value.endsWith("\"")) value = value.substring(0, value.length()-1);
			// Escapes each remaining double quote as backslash plus quote, so Save "file" becomes
			// Save \"file\" and stays one valid Java literal once wrapped below.
			value = value.replaceAll("\\\"", "\\\\\\\"");
			value = "\"" + value + "\"";
			try
			{
				// Only lines whose first token parses as an int are kept. Other lines fail the
				// parse and are dropped silently. The key is stored with surrounding quotes, so 12
				// becomes "12".
				Integer.parseInt(key);
				p.put("\"" + key + "\"", value);
			}
			catch(Exception ex){
			}
		}
		in.close();
	}	
	public static void makeMsgResJava(Locale locale, Properties p, Writer out)  throws Exception
	{
		makeMsgResJava(locale.toString(), p, out);
	}
	/**
	 * Writes a class whose constructor fills a Properties object and whose getMsg returns
	 * p.getProperty(key), or null for an unknown key. Lines end with CRLF, and the writer is
	 * flushed but left open for the caller to close.
	 */
	public static void makeMsgResJava(String locale, Properties p, Writer out)  throws Exception
	{
		String key = null;
		String value = null;
		out.write("package m2soft.javard.res;\r\n\r\n");
		out.write("import java.util.Properties;\r\n");
		out.write("\r\n");
		String name = "MsgResource_" + locale;
		out.write("public class " + name + " implements MsgResource \r\n");
		out.write("{\r\n");
		out.write("\tProperties p = new Properties();\r\n");
		out.write("\tpublic " + name + "() \r\n");
		out.write("\t{\r\n");
		out.write("\t\tloadData();\r\n");
		out.write("\t}\r\n");
		out.write("\tpublic String getMsg(String key)\r\n");
		out.write("\t{\r\n");
		out.write("\t\treturn p.getProperty(key); \r\n");
		out.write("\t}\r\n");
		out.write("\tprivate void loadData() \r\n");
		out.write("\t{\r\n");
		// Properties enumerates keys in hash order, so the put calls do not follow the order of
		// the source file.
		Enumeration en = p.keys();
		while(en.hasMoreElements()) {
			key = (String) en.nextElement();
			value = p.getProperty(key);
			// Key and value are inserted as they are, because loadPair already made both quoted
			// and escaped literals.
			out.write("\t\tp.put(" + key + ", " + value + ");\r\n");
		}
		out.write("\t}\r\n");
		// The generated main prints the string for key "1" as a quick check that the class loads.
		out.write("\tpublic static void main(String[] args) throws Exception {\r\n");
		out.write("\t\t" + name + " res = new " + name + "();\r\n");
		out.write("\t\tString key = \"1\";\r\n");
		out.write("\t\tString s = res.getMsg(key);\r\n");
		out.write("\t\tSystem.out.println(s);\r\n");
		out.write("\t}\r\n");
		out.write("}\r\n");
		out.flush();
	}
	public static void makeMenuResJava(Locale locale, Properties p, Writer out)  throws Exception
	{
		makeMenuResJava(locale.toString(), p, out);
	}
	/**
	 * Produces the same class shape as makeMsgResJava but named MenuResource_<locale>. It still
	 * implements MsgResource, which is why makeMenuResource can cast it to that type.
	 */
	public static void makeMenuResJava(String locale, Properties p, Writer out)  throws Exception
	{
		String key = null;
		String value = null;
		out.write("package m2soft.javard.res;\r\n\r\n");
		out.write("import java.util.Properties;\r\n");
		out.write("\r\n");
		String name = "MenuResource_" + locale;
		// MenuResource classes reuse the MsgResource interface, so both kinds are looked up
		// through getMsg.
		out.write("public class " + name + " implements MsgResource \r\n");
		out.write("{\r\n");
		out.write("\tProperties p = new Properties();\r\n");
		out.write("\tpublic " + name + "() \r\n");
		out.write("\t{\r\n");
		out.write("\t\tloadData();\r\n");
		out.write("\t}\r\n");
		out.write("\tpublic String getMsg(String key)\r\n");
		out.write("\t{\r\n");
		out.write("\t\treturn p.getProperty(key); \r\n");
		out.write("\t}\r\n");
		out.write("\tprivate void loadData() \r\n");
		out.write("\t{\r\n");
		Enumeration en = p.keys();
		while(en.hasMoreElements()) {
			key = (String) en.nextElement();
			value = p.getProperty(key);
			out.write("\t\tp.put(" + key + ", " + value + ");\r\n");
		}
		out.write("\t}\r\n");
		out.write("\tpublic static void main(String[] args) throws Exception {\r\n");
		out.write("\t\t" + name + " res = new " + name + "();\r\n");
		out.write("\t\tString key = \"1\";\r\n");
		out.write("\t\tString s = res.getMsg(key);\r\n");
		out.write("\t\tSystem.out.println(s);\r\n");
		out.write("\t}\r\n");
		out.write("}\r\n");
		out.flush();
	}	
}
