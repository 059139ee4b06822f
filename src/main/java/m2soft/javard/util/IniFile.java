package m2soft.javard.util;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A Windows INI file: "[section]" lines open a section, "key=value" lines belong to the section
 * above them, and lines starting with ';' or '#' are comments. Section and key names are matched
 * without regard to case; keys before the first section belong to the section "". The text is
 * read as UTF-8 or UTF-16 when it starts with a byte order mark, as UTF-8 when it is valid UTF-8,
 * and as MS949 otherwise.
 */
public class IniFile {

	private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

	/**
	 * A file that cannot be read is reported and leaves every property empty.
	 */
	public IniFile(String fileName) {
		String text;
		try {
			text = decode(Files.readAllBytes(new File(fileName).toPath()));
		} catch (IOException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			return;
		}

		Map<String, String> current = section("");
		for (String line : text.split("\r\n|\r|\n")) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith(";") || line.startsWith("#"))
				continue;
			if (line.startsWith("[") && line.endsWith("]")) {
				current = section(line.substring(1, line.length() - 1).trim());
				continue;
			}
			int eq = line.indexOf('=');
			if (eq > 0)
				current.put(line.substring(0, eq).trim().toLowerCase(), line.substring(eq + 1).trim());
		}
	}

	private Map<String, String> section(String name) {
		String key = name.toLowerCase();
		Map<String, String> map = sections.get(key);
		if (map == null) {
			map = new HashMap<String, String>();
			sections.put(key, map);
		}
		return map;
	}

	private static String decode(byte[] b) {
		if (b.length >= 3 && (b[0] & 0xff) == 0xef && (b[1] & 0xff) == 0xbb && (b[2] & 0xff) == 0xbf)
			return new String(b, 3, b.length - 3, StandardCharsets.UTF_8);
		if (b.length >= 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xfe)
			return new String(b, 2, b.length - 2, StandardCharsets.UTF_16LE);
		if (b.length >= 2 && (b[0] & 0xff) == 0xfe && (b[1] & 0xff) == 0xff)
			return new String(b, 2, b.length - 2, StandardCharsets.UTF_16BE);
		try {
			return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(b)).toString();
		} catch (CharacterCodingException e) {
			return new String(b, Charset.forName("MS949"));
		}
	}

	/**
	 * The value of key in section, or "" when either is missing.
	 */
	public String getStringProperty(String section, String key) {
		Map<String, String> map = sections.get(section == null ? "" : section.trim().toLowerCase());
		if (map == null || key == null)
			return "";
		String value = map.get(key.trim().toLowerCase());
		return value == null ? "" : value;
	}
}
