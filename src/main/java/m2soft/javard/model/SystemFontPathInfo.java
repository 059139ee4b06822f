package m2soft.javard.model;

/**
 * <b>SystemFontPathInfo</b>
 *
 */

public class SystemFontPathInfo {
	
	/**
	 * Font name and path are stored exactly as given; null is accepted.
	 */
	public String FontName;
	public String FontPath;
	
	
	/**
	 * 
	 * <pre>
	 * Constructor.
	 * </pre>
	 * @param name
	 * @param path
	 */
	public SystemFontPathInfo(String name, String path) {
		
		this.FontName = name;
		this.FontPath = path;
		
	}
}
