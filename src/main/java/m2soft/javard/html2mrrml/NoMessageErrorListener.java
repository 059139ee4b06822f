/*
 * An ErrorListener whose callbacks all do nothing, so transformer errors and warnings are not
 * reported through the listener.
 */
package m2soft.javard.html2mrrml;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

public class NoMessageErrorListener implements ErrorListener {
	@Override
	public void error( TransformerException exception ) {
	}

	@Override
	public void fatalError( TransformerException exception ) {
	}

	@Override
	public void warning( TransformerException exception ) {
	}
}
