package m2soft.javard.rdagent;

/**
 * One key/value parameter of an agent request, with the kind of encoding it is sent in (3 sends
 * key and value through StringCodec.encrypt_03, any other value sends them as plain bytes).
 */
class Pair {
	private final String key;
	private final String value;
	private final int encType;

	Pair(String key, String value, int encType) {
		this.key = key;
		this.value = value;
		this.encType = encType;
	}

	String getKey() {
		return key;
	}

	String getValue() {
		return value;
	}

	int getEncType() {
		return encType;
	}
}
