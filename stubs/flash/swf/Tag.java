// Stand-in for the Flex SWF library (flash.swf.*, not served): a tag of a movie.
package flash.swf;

public abstract class Tag {
	/** The SWF tag code of DefineFont2, which SaveSwfFile hands to FontBuilder. */
	public static final int stagDefineFont2 = 48;
}
