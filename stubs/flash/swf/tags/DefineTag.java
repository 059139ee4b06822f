// Stand-in for the Flex SWF library (flash.swf.*, not served): a tag that defines a character (sprite, text field).
package flash.swf.tags;

import flash.swf.Tag;

public abstract class DefineTag extends Tag {
}
