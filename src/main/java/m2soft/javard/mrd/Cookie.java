package m2soft.javard.mrd;

/**
 * A browser cookie: name and value of one "name=value" pair of document.cookie.
 */
public class Cookie {
	private final String name;
	private final String value;

	public Cookie(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
