// Stand-in for the Flex SWF library (flash.swf.*, not served): one frame, the PlaceObject tags shown in it.
package flash.swf;

import java.util.ArrayList;
import java.util.List;

public class Frame {
	public List controlTags = new ArrayList();
}
