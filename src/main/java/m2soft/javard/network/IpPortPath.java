package m2soft.javard.network;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The parts of a server URL that the data agent client needs: protocol, host, port (80 or 443
 * when the URL gives none), and the request path with its query.
 */
public class IpPortPath {
	private final String urlString;
	private final URL url;

	public IpPortPath(String urlString) throws MalformedURLException {
		this.urlString = urlString;
		this.url = new URL(urlString);
	}

	public String getUrlString() {
		return urlString;
	}

	public URL getUrl() {
		return url;
	}

	public String getProtocol() {
		return url.getProtocol().toLowerCase();
	}

	public String getIp() {
		return url.getHost();
	}

	public int getPort() {
		int port = url.getPort();
		if (port == -1)
			port = url.getDefaultPort();
		return port;
	}

	/**
	 * The path as it goes on the request line: "/" when the URL has none, "?query" appended when
	 * it has one.
	 */
	public String getPath() {
		String path = url.getPath();
		if (path == null || path.length() == 0)
			path = "/";
		if (url.getQuery() != null)
			path += "?" + url.getQuery();
		return path;
	}
}
