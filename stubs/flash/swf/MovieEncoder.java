// Stand-in for the Flex SWF library (flash.swf.*, not served): walks a movie frame by frame into a TagHandler.
package flash.swf;

import flash.swf.tags.PlaceObject;

public class MovieEncoder {
	private final TagHandler handler;

	public MovieEncoder(TagHandler handler) {
		this.handler = handler;
	}

	public void export(Movie movie) {
		handler.header(movie.version, movie.size, movie.framerate, movie.frames.size());
		handler.setBackgroundColor(movie.bgcolor);
		for (Object frame : movie.frames) {
			for (Object tag : ((Frame) frame).controlTags) {
				handler.placeObject((PlaceObject) tag);
			}
			handler.showFrame();
		}
		handler.finish();
	}
}
