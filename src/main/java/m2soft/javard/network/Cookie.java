package m2soft.javard.network;

/**
 * One cookie of MyHttpClient's jar: the name and value taken from a Set-Cookie header, sent back
 * as "key=value" in the Cookie header.
 */
public class Cookie {
	private String key;
	private String value;

	public Cookie(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The form a Cookie request header takes for this cookie, e.g. "JSESSIONID=abc".
	 */
	@Override
	public String toString() {
		return key + "=" + value;
	}
}
