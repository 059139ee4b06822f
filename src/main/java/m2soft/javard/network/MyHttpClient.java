/*
 * Sends HTTP and HTTPS requests in one of two ways, chosen by the useSocketConnect flag: by
 * writing raw HTTP/1.0 requests over a plain or TLS socket, or through HttpURLConnection. The
 * public entry points work out the target and dispatch to a socket method (getHttpResponse,
 * getHttpResponseByPost) or a connection method (getHttpResponse2, getHttpResponseByPost2). Each
 * of these returns an HttpResponse carrying the status code, the headers, a charset, a snapshot of
 * the cookies and an unread body stream. Every instance keeps one cookie list that each request
 * sends and each parsed Set-Cookie header updates through addCookie. The connection methods open
 * the shared url field, so a URL constructor or a calling method must set it first. When
 * certificates are ignored, TLS uses trust managers that accept any chain, and a static protocol
 * name is tried in fallback order, with its last working value kept for all instances.
 */
package m2soft.javard.network;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import m2soft.javard.model.STR;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public class MyHttpClient
{
	public static final boolean debug = false;
	/**
	 * Stays null unless a host-taking constructor sets it; the socket-based POST path connects to
	 * this host.
	 */
	private String host = null;

	/**
	 * Port for the socket-based POST path; it stays 80 unless a port or URL constructor replaces
	 * it.
	 */
	private int port = 80;

	/**
	 * Holds Cookie objects in insertion order. Every cookie enters through addCookie, so keys are
	 * unique under case-sensitive comparison.
	 */
	private ArrayList cookies = new ArrayList();

	/**
	 * Starting charset of each new HttpResponse; a charset found in the response's Content-Type
	 * later overrides it. Null means unset, as hasServerCharset reports.
	 */
	private String serverCharset = null;

	/**
	 * Chooses how getHttpResponseFromUrl encodes POST data; see the charset table there.
	 */
	private boolean isUnicode = false;

	/**
	 * Target opened by the HttpURLConnection paths. It is replaced by getHttpResponseFromUrl,
	 * getHttpResponse(PostInfo), uploadDataFile and the CustomURL fallback.
	 */
	private URL url = null;

	/**
	 * Text form of url, kept so the CustomURL fallback can rebuild the URL after a
	 * ClassCastException.
	 */
	private String urlString = null;

	/**
	 * True routes requests to the raw-socket methods; false routes them to the HttpURLConnection
	 * methods.
	 */
	private boolean useSocketConnect = false;

	private boolean m_bIgnoreCertificate = false;

	/**
	 * Static and mutable: the first SSLContext protocol name to try. A failed lookup replaces it
	 * with the next fallback for every later call in every instance.
	 */
	private static String HTTPS_PROTOCOL = "SSL_TLSv2";

	/**
	 * Static factory built by trustAllHosts and installed on later HTTPS connections of any
	 * instance that ignores certificates.
	 */
	private static SSLSocketFactory trustAllFactory = null;

	/**
	 * Connect timeout in milliseconds; a negative value leaves the socket or library default in
	 * place.
	 */
	private final int CONNECT_TIMEOUT;
	
	/**
	 * Read timeout in milliseconds, applied as SO_TIMEOUT or setReadTimeout; a negative value
	 * leaves the default.
	 */
	private final int READ_TIMEOUT;
	
	/**
	 * Leaves host null and port 80, so only the URL-driven paths have a target with this
	 * constructor.
	 */
	public MyHttpClient(boolean bUnicode,
			boolean bSocketConnect,
			boolean ignoreCert,
			int connTimeout,
			int readTimeout)
	{
		this.isUnicode = bUnicode;
		this.useSocketConnect = bSocketConnect;
		this.m_bIgnoreCertificate = ignoreCert;
		this.CONNECT_TIMEOUT = connTimeout;
		this.READ_TIMEOUT = readTimeout;
	}
	
	public MyHttpClient(String host, boolean bUnicode, boolean bSocketConnect, boolean ignoreCert, int connTimeout, int readTimeout)
	{
		this(bUnicode, bSocketConnect, ignoreCert, connTimeout, readTimeout);
		this.host = host;
	}
	
	public MyHttpClient(String host, int port, boolean bUnicode, boolean bSocketConnect, boolean ignoreCert, int connTimeout, int readTimeout)
	{
		this(host, bUnicode, bSocketConnect, ignoreCert, connTimeout, readTimeout);
		this.port = port;
	}
	
	public MyHttpClient(String urlString, URL url, boolean bUnicode, boolean bSocketConnect, boolean ignoreCert, int connTimeout, int readTimeout)
	{
		this(url.getHost(), url.getPort() != -1 ? url.getPort() : url.getDefaultPort(), bUnicode, bSocketConnect, ignoreCert, connTimeout, readTimeout);
		
		this.urlString = urlString;
		this.url = url;
	}

	public void setServerCharset(String charset)
	{
		serverCharset = charset;
	}

	public String getServerCharset()
	{
		return serverCharset;
	}

	public boolean hasServerCharset()
	{
		return (serverCharset != null);
	}

	public String getHost()
	{
		return host;
	}

	/**
	 * Scans from the newest cookie to the oldest and matches "jsessionid" case-insensitively.
	 * "JSESSIONID" and "jsessionid" can both be present because addCookie compares keys
	 * case-sensitively, and the later-added one wins.
	 */
	public Cookie getSessionCookie()
	{
		int size = cookies.size();
		for (int i = size - 1; i >= 0; i--)
		{
			Cookie cookie = (Cookie) cookies.get(i);
			String key = cookie.getKey();
			if (key.toLowerCase().equals("jsessionid"))
				return cookie;
		}
		return null;
	}

	/**
	 * Walks backward so removing index i never shifts entries still to be visited. The jsessionid
	 * key matches in any case; the three other session names must match exactly.
	 */
	public void clearSession()
	{
		int size = cookies.size();
		for (int i = size - 1; i >= 0; i--)
		{
			Cookie cookie = (Cookie) cookies.get(i);
			String key = cookie.getKey();
			if (key.toLowerCase().equals("jsessionid"))
			{
				cookies.remove(i);
			} else if (key.equals("ASPSESSIONIDSCBAQDAT"))
			{
				cookies.remove(i);
			} else if (key.equals("ASPSESSIONIDSAABRCAT"))
			{
				cookies.remove(i);
			} else if (key.equals("ASPSESSIONIDQCADTBBS"))
			{
				cookies.remove(i);
			}
		}
	}

	public boolean hasCookies()
	{
		return (cookies.size() > 0 ? true : false);
	}

	public int getCookieSize()
	{
		return cookies.size();
	}

	/**
	 * Returns a new array, so later changes to the list do not reach it, although the Cookie
	 * objects themselves are shared.
	 */
	public Cookie[] getCookies()
	{
		int size = cookies.size();
		Cookie[] list = new Cookie[size];
		for (int i = 0; i < size; i++)
		{
			list[i] = (Cookie) cookies.get(i);
		}
		return list;
	}

	public Cookie getCookie(int index)
	{
		return (Cookie) cookies.get(index);
	}

	/**
	 * Replaces a cookie with the same exact key by removing the first match and appending the new
	 * one, so an updated cookie moves to the end of the send order.
	 */
	public void addCookie(Cookie cookie)
	{
		String newKey = cookie.getKey();
		int size = cookies.size();
		for (int i = 0; i < size; i++)
		{
			Cookie c = (Cookie) cookies.get(i);
			String key = c.getKey();
			if (key.equals(newKey))
			{
				cookies.remove(i);
				break;
			}
		}
		cookies.add(cookie);
	}

	/**
	 * Matches only the ending characters of the lowercased path; no dot is required. "A.JPG" gives
	 * image/jpeg, and anything unmatched gives application/octet-stream.
	 */
	String getContentType(File f)
	{
		String s = f.toString();
		s = s.toLowerCase();
		if (s.endsWith("jpg") || s.endsWith("jpeg"))
		{
			return ("image/jpeg");
		} else if (s.endsWith("gif"))
		{
			return ("image/gif");
		} else if (s.endsWith("png"))
		{
			return ("image/png");
		} else
		{
			return ("application/octet-stream");
		}
	}

	// if there is POST data, POST method is called
	public HttpResponse getHttpResponseFromUrl(String urlpath, Properties headers, String postdata, String postdatacharset, String postdatatype) throws Exception
	{
		// Overwrites the instance url so that getHttpResponse2 opens this same target.
		urlString = urlpath;
		url = new URL(urlString);
		String protocol = url.getProtocol().toLowerCase();
		String targetHost = url.getHost();
		int targetPort = url.getPort();
		boolean isSSL = false;
		if (protocol.equals("https"))
		{
			isSSL = true;
		}
		// An explicit port is kept. A missing port becomes 80 or 443 by scheme; any other scheme
		// leaves -1.
		if (targetPort == -1)
		{
			if (protocol.equals("http"))
				targetPort = 80;
			else if (protocol.equals("https"))
				targetPort = 443;
		}
		// The raw query, encoded as ISO-8859-1, becomes the GET payload that the socket path
		// appends after "?". The connection path already carries the query inside url.
		byte[] queryBytes = null;
		String query = url.getQuery();
		if (query != null && !query.equals(""))
		{
			queryBytes = query.getBytes(Global.getCharset("ISO-8859-1"));
		}
		// Only the path is used as the request target; an empty path becomes "/".
		String action = url.getPath();
		if (action == null || action.equals(""))
		{
			action = "/";
		}
		HttpResponse res;
		// Null or empty postdata means GET; anything else is sent as POST.
		if (postdata == null || postdata.length() == 0)
		{
			res = getHttpResponse0(isSSL, targetHost, targetPort, "GET", action, headers, (String) null, queryBytes);
		} else
		{
			// The content type defaults to form-urlencoded unless postdatatype is non-empty.
			String contenttype = "application/x-www-form-urlencoded";
			if (postdatatype != null && !postdatatype.isEmpty()) {
				contenttype = postdatatype;
			}
			// With isUnicode set, data is encoded as UTF-8 unless the charset is exactly
			// "system-default", which selects MS949. Without isUnicode it is MS949 unless the
			// charset is exactly "utf-8". The match is case-sensitive, so "UTF-8" there still
			// yields MS949.
			if (isUnicode){
				if(postdatacharset != null && postdatacharset.equals("system-default")) {	
					res = getHttpResponse0(isSSL, targetHost, targetPort, "POST", action, headers, contenttype, postdata.getBytes(Global.getCharset("MS949")));
				} else {
					res = getHttpResponse0(isSSL, targetHost, targetPort, "POST", action, headers, contenttype,
						postdata.getBytes(Global.getCharset("UTF-8")));
				}
			}else {
				if (postdatacharset != null && postdatacharset.equals("utf-8")) {
					res = getHttpResponse0(isSSL, targetHost, targetPort, "POST", action, headers, contenttype,
							postdata.getBytes(Global.getCharset("UTF-8")));
				}else {
					res = getHttpResponse0(isSSL, targetHost, targetPort, "POST", action, headers, contenttype,
							postdata.getBytes(Global.getCharset("MS949")));
				}
			}
		}
		return res;
	}

	/**
	 * Reads the RDMessage header, URL-decodes it as UTF-8 and splits it on character 30. A message
	 * box appears only when there are at least three fields and the second one equals the fixed
	 * code; it shows the third field.
	 */
	public void checkSktErrorMessage(HttpResponse res) throws UnsupportedEncodingException
	{
		String rdmsg = res.getHeader("RDMessage");
		if (rdmsg != null && rdmsg.length() > 0)
		{

			String strMsg = URLDecoder.decode(rdmsg, "UTF-8");
			String msgArray[] = strMsg.split(String.valueOf((char)30));
			if (msgArray.length >= 3)
			{
				if (msgArray[1].equals("ZNGMN0001"))
					CxLogger.getInstance().MessageBoxRD(msgArray[2], null, 2, null);
			}
		}
	}

	public Reader getReaderFromUrl(String url, Properties headers, String postdata, String postdatacharset, String postdatatype) throws Exception
	{
		HttpResponse res = getHttpResponseFromUrl(url, headers, postdata, postdatacharset, postdatatype);

		// Only 200 and 304 are accepted; any other status throws with the code in the message,
		// before the message header is checked.
		if (res.getResponseCode() != HttpURLConnection.HTTP_OK && res.getResponseCode() != HttpURLConnection.HTTP_NOT_MODIFIED)
		{
			throw new Exception("HTTP Error - " + res.getResponseCode());
		}
		checkSktErrorMessage(res);
		return res.getReader();
	}

	public InputStream getInputStreamFromUrl(String url) throws Exception
	{
		return getInputStreamFromUrl(url, (Properties) null, null, null, null);
	}

	/**
	 * Only a 404 status becomes a FileNotFoundException; every other status returns the body
	 * stream as it is.
	 */
	public InputStream getInputStreamFromUrl(String url, Properties headers, String postdata, String postdatacharset, String postdatatype) throws Exception
	{
		HttpResponse res = getHttpResponseFromUrl(url, headers, postdata, postdatacharset, postdatatype);
		if (res.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
		{
			String msg = "File not found : " + url;
			throw new FileNotFoundException(msg);
		}
		return res.getInputStream();
	}

	public HttpResponse getHttpResponseByPost(String protocol, String action, HeaderPairs headerPairs, byte[] postBodyBytes, String gszEncoding) throws Exception
	{
		// Only the exact lowercase "https" selects TLS; the flag is then passed to the socket or
		// connection variant.
		boolean isSSL = false;
		if (protocol.equals("https"))
		{
			isSSL = true;
		}
		if (useSocketConnect)
		{
			return getHttpResponseByPost(isSSL, action, headerPairs, postBodyBytes, gszEncoding);
		} else
		{
			return getHttpResponseByPost2(isSSL, action, headerPairs, postBodyBytes, gszEncoding);
		}
	}

	public HttpResponse getHttpResponseByPost(boolean isSSL, String action, HeaderPairs headerPairs, byte[] postBodyBytes, String gszEncoding) throws Exception
	{
		// Connects to the instance host and port, not to url, so this path needs a host-taking
		// constructor.
		String targetHost = host;
		int targetPort = port;
		String method = "POST";
		String query = null;
		byte[] body = postBodyBytes;

		HttpResponse res = new HttpResponse();
		res.setCharset(serverCharset);
		Socket soc;
		if (isSSL)
		{
			soc = getSSLSocket(host, port);
		} else
		{
			soc = getSocket(host, port);
		}
		// The whole request is assembled in memory first, then written to the socket in one flush.
		BufferedOutputStream nout = new BufferedOutputStream(soc.getOutputStream());
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		String s = null;
		if (method.equals("GET"))
		{
			if (body == null || body.length == 0)
			{
				s = "GET " + action + " HTTP/1.0\r\n";
			} else
			{
				query = new String(body, Global.getCharset("ISO-8859-1"));
				s = "GET " + action + "?" + query + " HTTP/1.0\r\n";
			}
		} else if (method.equals("POST"))
		{
			s = "POST " + action + " HTTP/1.0\r\n";
		}
		if (s != null && !s.isEmpty())
			request.write(s.getBytes(Global.getCharset("ISO-8859-1")));
		// The Host header carries the port only when it is not 80 or 443: port 8080 gives "Host:
		// h:8080".
		if (targetPort != 80 && targetPort != 443)
		{
			s = "Host: " + targetHost + ":" + targetPort + "\r\n";
		} else
		{
			s = "Host: " + targetHost + "\r\n";
		}
		request.write(s.getBytes(Global.getCharset("ISO-8859-1")));
		// With HTTP/1.0 and Connection: close, the response body ends when the server closes the
		// socket.
		s = "Connection: close\r\n";
		request.write(s.getBytes(Global.getCharset("ISO-8859-1")));

		// Builds a single header such as "Cookie: a=1; b=2; " from every stored cookie in list
		// order.
		if (hasCookies())
		{
			int size = getCookieSize();
			StringBuilder sb = new StringBuilder();
			sb.append("Cookie: ");
			for (int i = 0; i < size; i++)
			{
				Cookie cookie = getCookie(i);
				String name = cookie.getKey();
				String value = cookie.getValue();
				sb.append(name).append("=").append(value).append("; ");
			}
			sb.append("\r\n");
			s = sb.toString();
			request.write(s.getBytes(Global.getCharset("ISO-8859-1")));
		}
		// The caller's header bytes are written exactly as given, with nothing added between them
		// and the cookie line.
		request.write(headerPairs.getHeaderPairsBytes());
		if (method.equals("GET"))
		{
			request.write("\r\n".getBytes(Global.getCharset("ISO-8859-1")));
		} else if (method.equals("POST"))
		{
			// Content-Length is the raw body byte count; the empty line after it ends the header
			// block before the body.
			s = "Content-Length: " + body.length + "\r\n";
			request.write(s.getBytes(Global.getCharset("ISO-8859-1")));
			request.write("\r\n".getBytes(Global.getCharset("ISO-8859-1")));
			request.write(body);
		}
		request.flush();
		request.close();
		nout.write(request.toByteArray());
		nout.flush();
		Properties response_heads = new Properties();

		// One stream serves both the header parsing below and, after the break, the response body,
		// so the loop must consume exactly through the blank line.
		InputStream in = new BodyInputStream(soc.getInputStream(), soc);
		int i;
		boolean lastenter = false;
		ByteArrayOutputStream m_head = new ByteArrayOutputStream();
		boolean head = true;
		// read the header block up to the first empty line
		while ((i = in.read()) != -1)
		{
			// Copies each header byte. lastenter stays true from a LF through any CR bytes, so
			// "\r\n\r\n" or "\n\n" ends the head: the first LF sets it and the next LF finishes.
			if (head)
			{
				m_head.write(i);
				if (i == 10)
				{
					if (lastenter)
					{
						head = false;
						m_head.flush();
						m_head.close();
						// Decodes the buffered head with the platform default charset, line by
						// line.
						BufferedReader head_in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(m_head.toByteArray())));
						s = head_in.readLine();
						// An empty status line makes the method return null instead of a response,
						// so callers receive null.
						if (s == null || s.trim().equals(""))
						{
							return null;
						}
						// The status code is the text between the first two spaces: "HTTP/1.0 200
						// OK" gives indexes 8 and 12, so "200". With no space at all both are -1
						// and the code is left unset.
						int index = s.indexOf(" ");
						int index2 = s.indexOf(" ", index + 1);
						if (!(index == index2))
						{
							String res_code = s.substring(index + 1, index2);
							res.setResponseCode(Integer.parseInt(res_code));
						}
						// Stores each header under its lowercased name; a repeated name keeps only
						// its last value.
						while ((s = head_in.readLine()) != null && !s.equals(""))
						{
							String lowerLine = s.toLowerCase();
							int ind = s.indexOf(":");
							String value = null;
							if (ind != -1)
							{
								String key = s.substring(0, ind).trim();
								value = s.substring(ind + 1).trim();
								response_heads.put(key.toLowerCase(), value);
							}
							if (lowerLine.startsWith("content-type:"))
							{
								// 13 is the length of "content-type:". Everything after "charset="
								// becomes the charset, so "text/html; charset=UTF-8" gives
								// "UTF-8".
								String content_type = s.substring(13).trim();
								int k = content_type.toLowerCase().indexOf("charset=");
								if (k != -1)
								{
									String charset = content_type.substring(k + 8);
									res.setCharset(charset);
								}
							} else if (lowerLine.startsWith("set-cookie:"))
							{
								// The name runs up to the first '=', and the value up to the first
								// ';' if there is one. "SID=abc; Path=/" gives SID and abc, stored
								// through addCookie.
								int sp = value.indexOf(";");
								int eq_index = value.indexOf("=");
								String cookie_name;
								String cookie_value;
								if (sp == -1)
								{
									cookie_name = value.substring(0, eq_index).trim();
									cookie_value = value.substring(eq_index + 1).trim();
								} else
								{
									cookie_name = value.substring(0, eq_index).trim();
									cookie_value = value.substring(eq_index + 1, sp).trim();
								}
								Cookie cookie = new Cookie(cookie_name, cookie_value);
								addCookie(cookie);
							}
						}
						head_in.close();

						// Stops reading here so the body bytes stay unread in the stream for the
						// caller.
						break;
					}
					lastenter = true;
				} else if (i != 13)
				{
					lastenter = false;
				}
			}
		}
		res.setHeaders(response_heads);
		res.setBodyInputStream(in);
		// a body starting with 'R' is read with the given encoding
		if (postBodyBytes != null && postBodyBytes.length > 0 && postBodyBytes[0] == 'R')
		{
			// Runs after header parsing, so for such bodies it overrides any charset taken from
			// Content-Type.
			res.setCharset(gszEncoding);
		}
		// The snapshot includes cookies from earlier requests as well as those set by this
		// response.
		res.setCookies(getCookies());
		return res;
	}

	public HttpResponse getHttpResponseByPost2(boolean isSSL, String action, HeaderPairs headerPairs, byte[] postBodyBytes, String gszEncoding) throws Exception
	{
		HttpResponse res = new HttpResponse();
		res.setCharset(serverCharset);

		// Opens the instance url, which must already be set; the host and port fields play no part
		// on this path.
		HttpURLConnection httpCon = null;

		if (isSSL)
		{
			try
			{
				// Each call rebuilds the static all-trusting factory when certificates are
				// ignored.
				if (m_bIgnoreCertificate)
					trustAllHosts();
				httpCon = (HttpsURLConnection) url.openConnection();

				HostnameVerifier hnv;

				// HttpsURLConnection consults the verifier only when the host name does not match
				// the certificate. Returning true accepts such mismatches; returning false keeps
				// them rejected.
				if (m_bIgnoreCertificate)
					hnv = new HostnameVerifier()
					{
						@Override
						public boolean verify(String hostname, SSLSession session)
						{
							return true;
						}
					};
				else
					hnv = new HostnameVerifier()
					{
						@Override
						public boolean verify(String hostname, SSLSession session)
						{
							return false;
						}
					};
				((HttpsURLConnection) httpCon).setHostnameVerifier(hnv);
			} catch (ClassCastException e)
			{
				// Reached when url's handler does not return an HttpsURLConnection; the URL is
				// rebuilt from urlString and no verifier is set on this branch.
				url = new CustomURL().createURL(urlString);
				httpCon = (HttpsURLConnection) url.openConnection();
			}
			// Installs the trust-all factory on either branch, as long as trustAllHosts managed to
			// build it.
			if (m_bIgnoreCertificate && trustAllFactory != null)
				((HttpsURLConnection) httpCon).setSSLSocketFactory(trustAllFactory);
		} else
		{
			httpCon = (HttpURLConnection) url.openConnection();
		}

		String method = "POST";
		httpCon.setRequestMethod(method);
		httpCon.setRequestProperty("Accept-Encoding", "gzip");
		// Joins every cookie's toString output with ';' into a single Cookie header.
		if (!cookies.isEmpty())
		{
			StringBuilder sb = new StringBuilder();
			int size = cookies.size();
			for (int i = 0; i < size; i++)
			{
				Cookie c = (Cookie) cookies.get(i);
				sb.append(c.toString()).append(";");
			}
			httpCon.setRequestProperty("Cookie", sb.toString());
		}
		httpCon.setRequestProperty("Connection", "close");

		// Splits the caller's headers into lines and each line on ':', keeping only lines with
		// exactly two parts. A value that contains a colon, such as a URL, is therefore not sent.
		String[] headers = headerPairs.toString().split("\\r?\\n");
		for (int i = 0; i < headers.length; i++)
		{
			String h = headers[i];
			String[] pair = h.split(":");
			if (pair.length == 2)
				httpCon.setRequestProperty(pair[0].trim(), pair[1].trim());
		}
		// The returned headers start with the request properties under their set names; response
		// headers added later under the same lowercase key replace them.
		Properties response_heads = new Properties();

		Map<String, List<String>> properties = httpCon.getRequestProperties();
		for (String key : properties.keySet())
		{
			response_heads.put(key, httpCon.getRequestProperty(key));
		}

		// These flags and the timeouts must be set before getOutputStream, which opens the
		// connection.
		httpCon.setDoInput(true);
		httpCon.setDoOutput(true);
		httpCon.setUseCaches(false);

		if (this.CONNECT_TIMEOUT >= 0)
			httpCon.setConnectTimeout(this.CONNECT_TIMEOUT);
		if (this.READ_TIMEOUT >= 0)
			httpCon.setReadTimeout(this.READ_TIMEOUT);

		BufferedOutputStream outputStream = new BufferedOutputStream(httpCon.getOutputStream());
		outputStream.write(postBodyBytes);
		outputStream.flush();

		// Sends the request and reads the status line; the header maps below are read only after
		// this call.
		int responseCode = httpCon.getResponseCode();

		Map<String, List<String>> headerFields = httpCon.getHeaderFields();

		// The uppercased copy allows case-insensitive lookups. The null key of the status line is
		// skipped, and getHeaderField keeps only the last value of a repeated header.
		Map<String, List<String>> uppercaseHeaderFields = new HashMap<String, List<String>>();

		for (String key : headerFields.keySet())
		{
			if (key == null)
				continue;
			String value = httpCon.getHeaderField(key);
			response_heads.put(key.toLowerCase(), value);
			uppercaseHeaderFields.put(key.toUpperCase(), headerFields.get(key));
		}

		String string_upper = "Set-Cookie".toUpperCase();
		if (uppercaseHeaderFields.containsKey(string_upper))
		{
			List<String> setCookie = uppercaseHeaderFields.get(string_upper);
			int size = setCookie.size();
			for (int i = 0; i < size; i++)
			{
				String cookieString = setCookie.get(i);
				// name=value; path=/
				int pos = cookieString.indexOf('=');
				// The name is not trimmed here. The value ends at ';' only when the ';' comes
				// after the '=': "sid=42; Path=/" gives sid and 42.
				if (pos >= 0)
				{
					String key = cookieString.substring(0, pos);
					int semi = cookieString.indexOf(';');
					String value = semi > pos ? cookieString.substring(pos + 1, semi) : cookieString.substring(pos + 1);
					addCookie(new Cookie(key, value));
				}
			}
		}

		string_upper = "Content-Type".toUpperCase();
		if (uppercaseHeaderFields.containsKey(string_upper))
		{
			List<String> contentType = uppercaseHeaderFields.get(string_upper);
			int size = contentType.size();
			for (int i = 0; i < size; i++)
			{
				String contentTypeString = contentType.get(i);
				// Accepted only when the value splits into exactly two parts on '='. "text/html;
				// charset=UTF-8" gives "UTF-8"; a value with more '=' signs is ignored.
				String[] pair = contentTypeString.split("=");
				if (pair.length == 2 && pair[0].toLowerCase().endsWith("charset"))
				{
					res.setCharset(pair[1]);
				}
			}
		}

		// gzip was requested in Accept-Encoding, so a gzip Content-Encoding makes the body stream
		// get wrapped for decompression.
		boolean gzippedContent = false;
		string_upper = "Content-Encoding".toUpperCase();
		if (uppercaseHeaderFields.containsKey(string_upper))
		{
			List<String> contentEncoding = uppercaseHeaderFields.get(string_upper);
			int size = contentEncoding.size();
			for (int i = 0; i < size; i++)
			{
				String contentEncodingString = contentEncoding.get(i);
				if (contentEncodingString.equalsIgnoreCase("gzip"))
				{
					gzippedContent = true;
					break;
				}
			}
		}

		res.setResponseCode(responseCode);
		res.setHeaders(response_heads);
		// a body starting with 'R' is read with the given encoding
		if (postBodyBytes != null && postBodyBytes.length > 0 && postBodyBytes[0] == 'R')
		{
			res.setCharset(gszEncoding);
		}
		res.setCookies(getCookies());

		// With HttpURLConnection, getInputStream throws for an error status, so on this path error
		// responses reach the caller as exceptions.
		InputStream inputStream = httpCon.getInputStream();
		if (gzippedContent)
			inputStream = new GZIPInputStream(inputStream);
		res.setBodyInputStream(inputStream);
		return res;
	}

	/**
	 * Builds a TLS context whose trust manager accepts any chain and stores its factory in the
	 * static field. The lookup falls back to "SSL_TLS" and then "SSL", and the name that works
	 * stays in HTTPS_PROTOCOL. If every step fails the failure is logged and the factory left from
	 * an earlier call stays in place.
	 */
	private static void trustAllHosts()
	{
		// Create a trust manager that does not validate certificate chains
		TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager()
		{
			@Override
			public X509Certificate[] getAcceptedIssuers()
			{
				return new X509Certificate[] {};
			}

			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
			{
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
			{
			}
		} };
		SSLContext sc = null;

		try
		{
			sc = SSLContext.getInstance(HTTPS_PROTOCOL);
		} catch (NoSuchAlgorithmException e1)
		{
			try
			{
				HTTPS_PROTOCOL = "SSL_TLS";
				sc = SSLContext.getInstance(HTTPS_PROTOCOL);
			} catch (NoSuchAlgorithmException e2)
			{
				try
				{
					HTTPS_PROTOCOL = "SSL";
					sc = SSLContext.getInstance(HTTPS_PROTOCOL);
				} catch (Exception e3)
				{
					CxLogger.getInstance().MessageBoxRD(e3.toString(), null, 32, e3);
				}
			}
		} catch (Exception ex)
		{
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}

		// Prepare the all-trusting trust manager
		try
		{
			if (sc != null)
			{
				sc.init(null, trustAllCerts, new SecureRandom());
				trustAllFactory = sc.getSocketFactory();
			}
		} catch (KeyManagementException e)
		{
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
	}

	public InputStream getInputStream(PostInfo postInfo) throws Exception
	{
		// getHttpResponse can return null on the socket path when the status line is empty.
		HttpResponse res = getHttpResponse(postInfo);
		return res.getInputStream();
	}

	public HttpResponse getHttpResponse(PostInfo postInfo) throws Exception
	{
		HttpResponse res;
		if (useSocketConnect)
		{
			// Both paths use POST. The socket path takes host and port from postInfo; the
			// connection path first points url at postInfo's URL.
			res = getHttpResponse(postInfo.isSSL(), postInfo.getHost(), postInfo.getPort(), "POST", postInfo.getAction(), postInfo.getHeaders(), postInfo.getContentType(),
					postInfo.getPostBody());
		} else
		{
			urlString = postInfo.getUrl();
			url = new URL(postInfo.getUrl());
			res = getHttpResponse2(postInfo.isSSL(), postInfo.getHost(), postInfo.getPort(), "POST", postInfo.getAction(), postInfo.getHeaders(), postInfo.getContentType(),
					postInfo.getPostBody());
		}
		return res;
	}

	/**
	 * Shared dispatcher that turns the useSocketConnect flag into a socket or connection request.
	 */
	public HttpResponse getHttpResponse0(boolean isSSL, String targetHost, int targetPort, String method, String action, Properties headers, String contenttype, byte[] payload)
			throws Exception
	{
		if (useSocketConnect)
		{
			return getHttpResponse(isSSL, targetHost, targetPort, method, action, headers, contenttype, payload);
		} else
		{
			return getHttpResponse2(isSSL, targetHost, targetPort, method, action, headers, contenttype, payload);
		}
	}

	/**
	 * Socket variant that supports GET and POST. It adds default Accept, Cache-Control and
	 * User-Agent headers, the stored cookies, the caller headers and, for POST, Content-Type and
	 * Content-Length.
	 */
	public HttpResponse getHttpResponse(boolean isSSL, String targetHost, int targetPort, String method, String action, Properties headers, String contenttype, byte[] payload)
			throws Exception
	{
		HttpResponse res = new HttpResponse();
		res.setCharset(serverCharset);

		Socket soc;
		if (isSSL)
		{
			soc = getSSLSocket(targetHost, targetPort);
		} else
		{
			soc = getSocket(targetHost, targetPort);
		}
		BufferedOutputStream nout = new BufferedOutputStream(soc.getOutputStream());
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		String s = null;
		if (method.equals("GET"))
		{
			if (payload == null || payload.length == 0)
			{
				s = "GET " + action + " HTTP/1.0\r\n";
			} else
			{

				// For GET, payload bytes are turned back into text as ISO-8859-1, a one-to-one
				// byte mapping, and appended as the query.
				s = "GET " + action + "?" + new String(payload, Global.getCharset("ISO-8859-1")) + " HTTP/1.0\r\n";
			}
		} else if (method.equals("POST"))
		{
			s = "POST " + action + " HTTP/1.0\r\n";
		}
		if (s != null && !s.isEmpty())
			request.write(s.getBytes(Global.getCharset("ISO-8859-1")));
		if (targetPort != 80 && targetPort != 443)
		{
			s = "Host: " + targetHost + ":" + targetPort + "\r\n";
		} else
		{
			s = "Host: " + targetHost + "\r\n";
		}
		request.write(s.getBytes(Global.getCharset("ISO-8859-1")));
		// TLS requests send only Cache-Control; plain requests also send Accept and
		// Accept-Encoding.
		if (isSSL)
		{
			s = "Cache-Control: no-cache\r\n";
		} else
		{
			s = "Accept: */*\r\n" + "Accept-Encoding: * \r\n" + "Cache-Control: no-cache\r\n";
		}
		request.write(s.getBytes(Global.getCharset("ISO-8859-1")));
		// The default User-Agent is added only when the exact key "User-Agent" is absent;
		// Properties keys are case-sensitive.
		if (headers == null || headers.getProperty("User-Agent") == null)
		{
			s = "User-Agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)\r\n";
			request.write(s.getBytes(Global.getCharset("ISO-8859-1")));
		}

		s = "Connection: close\r\n";
		request.write(s.getBytes(Global.getCharset("ISO-8859-1")));

		if (hasCookies())
		{
			int size = getCookieSize();
			StringBuilder sb = new StringBuilder();
			sb.append("Cookie: ");
			for (int i = 0; i < size; i++)
			{
				Cookie cookie = getCookie(i);
				String name = cookie.getKey();
				String value = cookie.getValue();
				sb.append(name).append("=").append(value).append("; ");
			}
			sb.append("\r\n");
			s = sb.toString();
			request.write(s.getBytes(Global.getCharset("ISO-8859-1")));
		}
		if (headers != null)
		{
			// Properties enumerates keys in hash order, so the caller headers are not sent in
			// insertion order.
			Enumeration en = headers.keys();
			while (en.hasMoreElements())
			{
				String key = (String) en.nextElement();
				String value = headers.getProperty(key);
				s = key + ": " + value + "\r\n";
				request.write(s.getBytes(Global.getCharset("ISO-8859-1")));
			}
		}

		if (method.equals("GET"))
		{
			request.write("\r\n".getBytes(Global.getCharset("ISO-8859-1")));
		} else if (method.equals("POST"))
		{
			// The contenttype argument is used only when the caller headers carry no exact
			// "Content-Type" key.
			if (headers == null || headers.getProperty("Content-Type") == null)
			{
				s = "Content-Type: " + contenttype + "\r\n";
				request.write(s.getBytes(Global.getCharset("ISO-8859-1")));
			}
			s = "Content-Length: " + payload.length + "\r\n";
			request.write(s.getBytes());
			request.write("\r\n".getBytes(Global.getCharset("ISO-8859-1")));
			request.write(payload);
		}
		request.flush();
		request.close();

		nout.write(request.toByteArray());
		nout.flush();

		Properties response_heads = new Properties();

		InputStream in = new BodyInputStream(soc.getInputStream(), soc);
		int i;
		boolean lastenter = false;
		ByteArrayOutputStream m_head = new ByteArrayOutputStream();
		boolean head = true;
		// read the header block up to the first empty line
		while ((i = in.read()) != -1)
		{
			if (head)
			{
				m_head.write(i);
				if (i == 10)
				{
					if (lastenter)
					{
						head = false;
						m_head.flush();
						m_head.close();
						BufferedReader head_in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(m_head.toByteArray())));
						s = head_in.readLine();
						if (s == null || s.trim().equals(""))
						{
							return null;
						}
						int index = s.indexOf(" ");
						int index2 = s.indexOf(" ", index + 1);
						if (!(index == index2))
						{
							String res_code = s.substring(index + 1, index2);
							res.setResponseCode(Integer.parseInt(res_code));
						}
						while ((s = head_in.readLine()) != null && !s.equals(""))
						{
							String lowerLine = s.toLowerCase();
							int ind = s.indexOf(":");
							String value = null;
							if (ind != -1)
							{
								String key = s.substring(0, ind).trim();
								value = s.substring(ind + 1).trim();
								response_heads.put(key.toLowerCase(), value);
							}
							if (lowerLine.startsWith("content-type:"))
							{
								String content_type = s.substring(13).trim();
								int k = content_type.toLowerCase().indexOf("charset=");
								if (k != -1)
								{
									String charset = content_type.substring(k + 8);
									res.setCharset(charset);

								}
							} else if (lowerLine.startsWith("set-cookie:"))
							{
								int sp = value.indexOf(";");
								int eq_index = value.indexOf("=");
								String cookie_name;
								String cookie_value;
								if (sp == -1)
								{
									cookie_name = value.substring(0, eq_index).trim();
									cookie_value = value.substring(eq_index + 1).trim();
								} else
								{
									cookie_name = value.substring(0, eq_index).trim();
									cookie_value = value.substring(eq_index + 1, sp).trim();
								}
								Cookie cookie = new Cookie(cookie_name, cookie_value);
								addCookie(cookie);
							}
						}
						head_in.close();

						break;
					}
					lastenter = true;
				} else if (i != 13)
				{
					lastenter = false;
				}
			}
		}
		res.setHeaders(response_heads);
		res.setBodyInputStream(in);
		// Unlike the getHttpResponseByPost variants, a body starting with 'R' forces UTF-8 here.
		if (payload != null && payload.length > 0 && payload[0] == 'R')
		{
			 res.setCharset("UTF-8");
		}
		 res.setCookies(getCookies());
		return res;
	}

	public HttpResponse getHttpResponse2(boolean isSSL, String targetHost, int targetPort, String method, String action, Properties headers, String contenttype, byte[] payload)
			throws Exception
	{
		// Opens the instance url, whose host and port decide the target. The host and port
		// parameters do not reach the connection.
		HttpResponse res = new HttpResponse();
		res.setCharset(serverCharset);

		HttpURLConnection httpCon = null;

		if (isSSL)
		{
			try
			{
				if (m_bIgnoreCertificate)
					trustAllHosts();
				httpCon = (HttpsURLConnection) url.openConnection();

				HostnameVerifier hnv;

				if (m_bIgnoreCertificate)
					hnv = new HostnameVerifier()
					{
						@Override
						public boolean verify(String hostname, SSLSession session)
						{
							return true;
						}
					};
				else
					hnv = new HostnameVerifier()
					{
						@Override
						public boolean verify(String hostname, SSLSession session)
						{
							return false;
						}
					};
				((HttpsURLConnection) httpCon).setHostnameVerifier(hnv);
			} catch (ClassCastException e)
			{
				url = new CustomURL().createURL(urlString);
				httpCon = (HttpsURLConnection) url.openConnection();
			}
			if (m_bIgnoreCertificate && trustAllFactory != null)
				((HttpsURLConnection) httpCon).setSSLSocketFactory(trustAllFactory);
		} else
		{
			httpCon = (HttpURLConnection) url.openConnection();
		}

		// Caller headers are applied later through setRequestProperty, which replaces values, so a
		// caller Content-Type wins over this one.
		if (contenttype != null && !contenttype.isEmpty())
			httpCon.setRequestProperty("Content-Type", contenttype);

		httpCon.setRequestMethod(method);
		httpCon.setRequestProperty("Accept-Encoding", "*");

		if (!cookies.isEmpty())
		{
			StringBuilder sb = new StringBuilder();
			int size = cookies.size();
			for (int i = 0; i < size; i++)
			{
				Cookie c = (Cookie) cookies.get(i);
				sb.append(c.toString()).append(";");
			}
			httpCon.setRequestProperty("Cookie", sb.toString());
		}

		httpCon.setRequestProperty("Connection", "close");

		// The default User-Agent applies only when the exact key "User-Agent" is missing from the
		// caller headers.
		if (headers == null || headers.getProperty("User-Agent") == null)
		{
			httpCon.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0)");
		}
		if (headers != null)
		{
			Enumeration en = headers.keys();
			while (en.hasMoreElements())
			{
				String key = (String) en.nextElement();
				String value = headers.getProperty(key);
				httpCon.setRequestProperty(key, value);
			}
		}

		// Starts with the request properties. Response headers are stored here under the server's
		// own casing, unlike the lowercased keys of the other paths.
		Properties response_heads = new Properties();

		Map<String, List<String>> properties = httpCon.getRequestProperties();
		for (String key : properties.keySet())
		{
			response_heads.put(key, httpCon.getRequestProperty(key));
		}

		httpCon.setDoInput(true);
		httpCon.setDoOutput(true);
		httpCon.setUseCaches(false);
			
		if (this.CONNECT_TIMEOUT >= 0)
			httpCon.setConnectTimeout(this.CONNECT_TIMEOUT);
		
		if (this.READ_TIMEOUT >= 0)
			httpCon.setReadTimeout(this.READ_TIMEOUT);

		// A body is written only for POST with a payload; for GET the query already sits in url.
		if (method.equals("POST") && payload != null)
		{
			BufferedOutputStream outputStream = new BufferedOutputStream(httpCon.getOutputStream());
			outputStream.write(payload);
			outputStream.flush();
		}

		int responseCode = httpCon.getResponseCode();

		Map<String, List<String>> headerFields = httpCon.getHeaderFields();

		Map<String, List<String>> uppercaseHeaderFields = new HashMap<String, List<String>>();

		for (String key : headerFields.keySet())
		{
			if (key == null)
				continue;
			String value = httpCon.getHeaderField(key);
			response_heads.put(key, value);
			uppercaseHeaderFields.put(key.toUpperCase(), headerFields.get(key));
		}

		String string_upper = "Set-Cookie".toUpperCase();
		if (uppercaseHeaderFields.containsKey(string_upper))
		{
			List<String> setCookie = uppercaseHeaderFields.get(string_upper);
			int size = setCookie.size();
			for (int i = 0; i < size; i++)
			{
				String cookieString = setCookie.get(i);
				// name=value; path=/
				int pos = cookieString.indexOf('=');
				if (pos >= 0)
				{
					String key = cookieString.substring(0, pos);
					int semi = cookieString.indexOf(';');
					String value = semi > pos ? cookieString.substring(pos + 1, semi) : cookieString.substring(pos + 1);
					addCookie(new Cookie(key, value));
				}
			}
		}

		string_upper = "Content-Type".toUpperCase();
		if (uppercaseHeaderFields.containsKey(string_upper))
		{
			List<String> contentTypeList = uppercaseHeaderFields.get(string_upper);
			int size = contentTypeList.size();
			for (int i = 0; i < size; i++)
			{
				String contentTypeString = contentTypeList.get(i);
				String[] pair = contentTypeString.split("=");
				if (pair.length == 2 && pair[0].toLowerCase().endsWith("charset"))
				{
					res.setCharset(pair[1]);
				}
			}
		}

		boolean gzippedContent = false;
		string_upper = "Content-Encoding".toUpperCase();
		if (uppercaseHeaderFields.containsKey(string_upper))
		{
			List<String> contentEncoding = uppercaseHeaderFields.get(string_upper);
			int size = contentEncoding.size();
			for (int i = 0; i < size; i++)
			{
				String contentEncodingString = contentEncoding.get(i);
				if (contentEncodingString.equalsIgnoreCase("gzip"))
				{
					gzippedContent = true;
					break;
				}
			}
		}
		
		res.setResponseCode(responseCode);
		res.setHeaders(response_heads);
		// A payload starting with 'R' forces a UTF-8 response charset, overriding any charset from
		// Content-Type.
		if (payload != null && payload.length > 0 && payload[0] == 'R')
		{
			res.setCharset("UTF-8");
		}
		res.setCookies(getCookies());

		// For status 400 and above, the error stream is used so the caller can read the error body
		// without getInputStream throwing.
		InputStream inputStream = responseCode >= 400 ? httpCon.getErrorStream() : httpCon.getInputStream();
		
		if (gzippedContent)
		{
			inputStream = new GZIPInputStream(inputStream);
		}

		res.setBodyInputStream(inputStream);
		return res;
	}

	/**
	 * Connects with the connect timeout when it is non-negative, then sets SO_TIMEOUT so each read
	 * waits at most READ_TIMEOUT milliseconds.
	 */
	private Socket getSocket(String host, int port) throws UnknownHostException, IOException
	{
		Socket soc = new Socket();
		
		if (this.CONNECT_TIMEOUT >= 0)
			soc.connect(new InetSocketAddress(host, port), this.CONNECT_TIMEOUT);
		else
			soc.connect(new InetSocketAddress(host, port));
		
		if (this.READ_TIMEOUT >= 0)
			soc.setSoTimeout(this.READ_TIMEOUT);
		
		return soc;
	}

	private Socket getSSLSocket(String host, int port) throws IOException, KeyManagementException, NoSuchAlgorithmException, KeyStoreException

	{
		// The socket is created unconnected so the connect timeout can be applied; the TLS
		// handshake runs on its first read or write.
		SocketFactory socketFactory = prepFactory();
		Socket soc = socketFactory.createSocket();
		
		if (this.CONNECT_TIMEOUT >= 0)
			soc.connect(new InetSocketAddress(host, port), this.CONNECT_TIMEOUT);
		else
			soc.connect(new InetSocketAddress(host, port));
		
		if (this.READ_TIMEOUT >= 0)
			soc.setSoTimeout(this.READ_TIMEOUT);

		return soc;
	}

	/**
	 * Returns the default TLS factory unless certificates are ignored. In that case it builds a
	 * new context on each call with AlwaysTrustManager, using the same static protocol fallback as
	 * trustAllHosts. A NoSuchAlgorithmException from the last name, "SSL", is passed to the
	 * caller.
	 */
	private SSLSocketFactory prepFactory() throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException
	{
		SSLSocketFactory socketFactory = null;
		if (!m_bIgnoreCertificate)
		{
			socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
		} else
		{
			SSLContext ctx = null;
			try
			{
				ctx = SSLContext.getInstance(HTTPS_PROTOCOL);
			} catch (NoSuchAlgorithmException e1)
			{
				try
				{
					HTTPS_PROTOCOL = "SSL_TLS";
					ctx = SSLContext.getInstance(HTTPS_PROTOCOL);
				} catch (NoSuchAlgorithmException e2)
				{
					HTTPS_PROTOCOL = "SSL";
					ctx = SSLContext.getInstance(HTTPS_PROTOCOL);
				}
			}

			if (ctx != null)
			{
				ctx.init(null, new TrustManager[] { new AlwaysTrustManager() }, null);
				socketFactory = ctx.getSocketFactory();
			}
		}

		return socketFactory;
	}

	/**
	 * Accepts every client and server chain without checks and reports null as its accepted
	 * issuers.
	 */
	private class AlwaysTrustManager implements X509TrustManager
	{
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
		{
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
		{
		}

		@Override
		public X509Certificate[] getAcceptedIssuers()
		{
			return null;
		}
	}

	/**
	 * Splits on ';' and then at the first '=' of each token: "a=1; t=x=y" gives a and 1, then t
	 * and x=y. Tokens without '=' are skipped, and each pair goes through addCookie.
	 */
	public void setCookiesString(String cookiesString)
	{
		StringTokenizer st = new StringTokenizer(cookiesString, ";");
		int nToken = st.countTokens();
		for (int i = 0; i < nToken; i++)
		{
			String value = st.nextToken();
			int eq_index = value.indexOf("=");
			if (eq_index > -1)
			{
				String cookie_name = value.substring(0, eq_index).trim();
				String cookie_value = value.substring(eq_index + 1).trim();
				addCookie(new Cookie(cookie_name, cookie_value));
			}
		}
	}

	/**
	 * for test
	 */
	public void main(String[] args) throws Exception
	{
		System.out.println("file.encoding=" + System.getProperty("file.encoding"));
		// Sockets are off, so the request takes the HttpURLConnection path. The timeouts of -1
		// keep the library defaults, and the ignore-certificate flag comes from this instance.
		MyHttpClient c = new MyHttpClient(false, false, m_bIgnoreCertificate, -1, -1);
		String urlpath = "https://203.0.113.10/app/tax.mrd";
		// Null postdata makes this a GET request.
		BufferedReader reader = new BufferedReader(c.getReaderFromUrl(urlpath, null, null, null, null));
		String tmp;
		while ((tmp = reader.readLine()) != null)
		{
			System.out.println(tmp);
		}
	}

	/**
	 * Posts a multipart form. The caller's parts come first, written verbatim from three parallel
	 * lists that must be at least as long as lstPrefix. Then come the file part under a fixed
	 * boundary and the closing delimiter. The response lines are appended to lpResultData.s, and
	 * any exception is logged with false returned.
	 */
	public boolean uploadDataFile(String uploadurl, String szSrcFile, String szDstFile, String cookieString, List<String> lstPrefix, List<String> lstValue, List<String> lstSuffix,
			STR lpResultData)
	{
		String szUploadURL = uploadurl.toLowerCase();
		// In the body, each delimiter line must be "--" followed by the boundary declared in the
		// Content-Type header, and the closing one adds a final "--". The file is sent as form
		// field "filename" with szDstFile as its name.
		String sPrefix = "-----------------------------7d13a23b368\r\n" + "Content-Disposition: form-data; name=\"filename\"; filename=\"" + szDstFile
				+ "\"\r\n" + "Content-Type: application/octet-stream\r\n\r\n";
		String sSuffix = "\r\n-----------------------------7d13a23b368--\r\n";
		HttpURLConnection conn;

		try
		{
			url = new URL(uploadurl);

			if (szUploadURL.startsWith("http://"))
				conn = (HttpURLConnection) url.openConnection();
			else
			{
				try
				{
					conn = (HttpsURLConnection) url.openConnection();
				} catch (ClassCastException e)
				{
					url = new CustomURL().createURL(uploadurl);
					conn = (HttpsURLConnection) url.openConnection();
				}
				// The factory is set before getOutputStream connects; the hostname verifier is
				// left unchanged on this path.
				if (m_bIgnoreCertificate)
					trustAllHosts();
				if (m_bIgnoreCertificate && trustAllFactory != null)
					((HttpsURLConnection) conn).setSSLSocketFactory(trustAllFactory);
			}
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Accept", "text");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=---------------------------7d13a23b368"); // boundary
			conn.setRequestProperty("User-Agent", "ReportDesigner");

			// An empty cookieString sends no Cookie header.
			if (cookieString.length() != 0)
			{
				conn.setRequestProperty("Cookie", cookieString);
			}

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Uses a fixed 30-second connect timeout; the instance timeouts are not applied here.
			conn.setConnectTimeout(30000);

			BufferedOutputStream out = new BufferedOutputStream(conn.getOutputStream());
			if (lstPrefix != null && lstPrefix.size() > 0)
			{
				int count = lstPrefix.size();
				for (int i = 0; i < count; i++)
				{
					out.write(lstPrefix.get(i).getBytes(Global.getCharset("ISO-8859-1")));
					out.write(lstValue.get(i).getBytes(Global.getCharset("ISO-8859-1")));
					out.write(lstSuffix.get(i).getBytes(Global.getCharset("ISO-8859-1")));
				}
			}
			out.write(sPrefix.getBytes(Global.getCharset("ISO-8859-1")));

			File file = new File(szSrcFile);
			// Copies the file in 1024-byte chunks. On a read error the output is closed before the
			// error is rethrown, and finally closes the file in every case.
			BufferedInputStream is = new BufferedInputStream(new FileInputStream(file));
			try
			{
				byte[] fileBuffer = new byte[1024];
				int len;
				while ((len = is.read(fileBuffer)) != -1)
				{
					out.write(fileBuffer, 0, len);
				}
			} catch (IOException e)
			{
				out.close();
				throw e;
			} finally
			{
				is.close();
			}

			out.write(sSuffix.getBytes(Global.getCharset("ISO-8859-1")));
			out.flush();
			out.close();

			String line;
			// Decodes the reply with the platform default charset and appends its lines to
			// lpResultData.s with no separators between them.
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			while ((line = in.readLine()) != null)
			{
				lpResultData.s += line;
			}
			in.close();

			return true;
		} catch (Exception ex)
		{
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
			return false;
		}
	}

}
