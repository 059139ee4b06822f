// Stand-in for the report maker's data agent server: answers the viewer's agent requests from JDBC databases.
package rdagent;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import m2soft.javard.datasource.StringCodec;

/**
 * The data agent the viewer posts to (service types 12, 14 and 19). Its settings name each
 * service's database (service.NAME.url, .user, .password), the users it asks to log in
 * (user.ID=PASSWORD; with none, no login is asked), and encrypt=1 to have the viewer encrypt its
 * SQL and to send the rows twisted. The SQL the viewer sends runs on the service's database as
 * it is.
 */
public class RdAgent implements HttpHandler {

	/** The charsets of the request's encoding byte. */
	private static final String[] CHARSETS = { "UTF-8", "ISO8859_1", "EUC_KR", "SJIS", "UTF8", "EUC_CN", "BIG5", "MS874", "Cp1251", "Cp1258" };

	private final Properties settings;
	private final AtomicInteger ids = new AtomicInteger();
	/** The open sessions' ids (RDID). */
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();

	public RdAgent(Properties settings) {
		this.settings = settings;
	}

	/** Starts an agent on the port (0: any free one), answering on every path. */
	public static HttpServer start(int port, Properties settings) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", new RdAgent(settings));
		server.start();
		return server;
	}

	/** Arguments: the port and the settings file. */
	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		try (Reader r = Files.newBufferedReader(Paths.get(args[1]))) {
			settings.load(r);
		}
		System.out.println("data agent at http://localhost:" + start(Integer.parseInt(args[0]), settings).getAddress().getPort() + "/rdagent");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		boolean binary = body.length > 7 && body[0] == 'R';
		Charset cs = Charset.forName(binary && body[5] >= 0 && body[5] < CHARSETS.length ? CHARSETS[body[5]] : "UTF-8");
		int op = 0;
		String reply;
		try {
			Map<String, List<String>> q = binary ? pairs(body, cs) : form(new String(body, StandardCharsets.ISO_8859_1));
			op = binary ? ((body[3] & 0xff) << 8) | (body[4] & 0xff) : Integer.parseInt(get(q, "opcode"));
			reply = answer(op, q, ex, cs);
		} catch (Exception e) {
			reply = (rows(op) ? "0 " : "0|") + String.valueOf(e.getMessage()).replace('\n', ' ') + "\n";
		}
		byte[] out = reply.getBytes(cs);
		if (rows(op) && "1".equals(settings.getProperty("encrypt"))) {
			// rows go twisted: printable byte i moved up by (key + i) % 95 within 32..126
			int key = ThreadLocalRandom.current().nextInt(1000);
			ex.getResponseHeaders().set("SS", String.format("SEED%03d", key));
			for (int i = 0; i < out.length; i++)
				if (out[i] >= 32 && out[i] <= 126)
					out[i] = (byte) (32 + (out[i] - 32 + (key + i) % 95) % 95);
		}
		if (!ex.getRequestHeaders().containsKey("RDID") && op != 99 && !binary) {
			// the .NET agent's session opens with the first request
			ex.getResponseHeaders().set("RDID", UUID.randomUUID().toString());
			sessions.add(ex.getResponseHeaders().getFirst("RDID"));
		}
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=" + cs.name());
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(out);
		}
	}

	private String answer(int op, Map<String, List<String>> q, HttpExchange ex, Charset cs) throws Exception {
		switch (op) {
		case 151: // is a login needed?
		case 161:
			return settings.stringPropertyNames().stream().anyMatch(k -> k.startsWith("user.")) ? "1|login required\n" : "2|no login\n";
		case 150: // login: the services the user may use
		case 160:
		case 308: {
			boolean encoded = "1".equals(get(q, "enctype"));
			String id = encoded ? new String(StringCodec.unprocess(get(q, "id"), (short) 1), "MS949") : get(q, "id");
			String pass = encoded ? new String(StringCodec.unprocess(get(q, "pass"), (short) 1), "MS949") : get(q, "pass");
			if (id.isEmpty() || !pass.equals(settings.getProperty("user." + id)))
				return "0|unknown user or wrong password\n";
			List<String> services = new ArrayList<>();
			for (String k : settings.stringPropertyNames())
				if (k.startsWith("service.") && k.endsWith(".url"))
					services.add(k.substring(8, k.length() - 4));
			return "1\n" + services.size() + "\n" + String.join("\n", services) + "\n";
		}
		case 100: // open the service: a session id
		case 300:
			connect(get(q, "service")).close();
			ex.getResponseHeaders().set("RDID", String.valueOf(ids.incrementAndGet()));
			sessions.add(ex.getResponseHeaders().getFirst("RDID"));
			if ("1".equals(settings.getProperty("encrypt")))
				ex.getResponseHeaders().set("envOption", "1");
			return "1|OK\n";
		case 106: // a query, whole or (108) its rows srownum to erownum
		case 108: {
			session(ex);
			String sql = get(q, "selectquery");
			if ("1".equals(get(q, "encsql")))
				sql = new String(StringCodec.unprocess(sql, (short) 11), cs);
			int first = q.containsKey("srownum") ? Integer.parseInt(get(q, "srownum")) : 1;
			int last = q.containsKey("erownum") ? Integer.parseInt(get(q, "erownum")) : 0;
			return query(get(q, "service"), sql, first - 1, last > 0 ? last - first + 1 : 0, first == 1, false);
		}
		case 303: { // a table read as SAP's, its fields quoted as names
			session(ex);
			List<String> fields = new ArrayList<>();
			for (String f : q.getOrDefault("field", List.of()))
				fields.add(name(f));
			String where = String.join(" ", q.getOrDefault("options", List.of())).trim();
			String sql = "SELECT " + (fields.isEmpty() ? "*" : String.join(",", fields)) + " FROM " + name(get(q, "tblname"))
					+ (where.isEmpty() ? "" : " WHERE " + where);
			return query(get(q, "service"), sql, Integer.parseInt(get(q, "rowskips")), Integer.parseInt(get(q, "rowcount")), true, true);
		}
		case 99: // close the session
			sessions.remove(String.valueOf(ex.getRequestHeaders().getFirst("RDID")).substring(1));
			return "1\n";
		default:
			throw new IllegalArgumentException("unknown request " + op);
		}
	}

	/** The rows of sql from skip on (count of them; 0 all) in the reply format; SAP's with its column types. */
	private String query(String service, String sql, int skip, int count, boolean head, boolean sap) throws Exception {
		StringBuilder rows = new StringBuilder();
		int n = 0;
		try (Connection c = connect(service); Statement st = c.createStatement()) {
			st.setMaxRows(count > 0 ? skip + count : 0);
			ResultSet rs = st.executeQuery(sql);
			ResultSetMetaData md = rs.getMetaData();
			if (head) {
				rows.append("1\n").append(md.getColumnCount()).append('\n');
				for (int i = 1; i <= md.getColumnCount(); i++)
					rows.append(md.getColumnLabel(i)).append('|').append(sap ? sapType(md.getColumnType(i)) : String.valueOf(md.getColumnType(i)))
							.append('|').append(md.getColumnDisplaySize(i)).append('\n');
			}
			StringBuilder fields = new StringBuilder();
			for (int r = 0; rs.next(); r++) {
				if (r < skip)
					continue;
				n++;
				for (int i = 1; i <= md.getColumnCount(); i++) {
					String v = rs.getString(i) == null ? "" : rs.getString(i);
					if (sap)
						fields.append(sapType(md.getColumnType(i)) == 'D' ? v.replace("-", "") : sapType(md.getColumnType(i)) == 'T' ? v.replace(":", "") : v).append("~|~");
					else
						fields.append(v.replace("`", "``").replace("|", "`|")).append('|');
				}
			}
			rows.append(n).append('\n').append(fields);
		}
		return rows.toString();
	}

	/** The requests answered with rows: the queries (106, 108) and SAP's table read (303). */
	private static boolean rows(int op) {
		return op == 106 || op == 108 || op == 303;
	}

	private void session(HttpExchange ex) {
		String id = String.valueOf(ex.getRequestHeaders().getFirst("RDID"));
		if (!sessions.contains(id))
			throw new IllegalStateException("no session " + id);
	}

	private static char sapType(int type) {
		switch (type) {
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
			return 'I';
		case Types.DECIMAL:
		case Types.NUMERIC:
			return 'P';
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
			return 'F';
		case Types.DATE:
			return 'D';
		case Types.TIME:
			return 'T';
		default:
			return 'C';
		}
	}

	private static String name(String s) {
		return '"' + s.replace("\"", "\"\"") + '"';
	}

	private Connection connect(String service) throws Exception {
		String url = settings.getProperty("service." + service + ".url");
		if (url == null)
			throw new IllegalArgumentException("no service " + service);
		return DriverManager.getConnection(url, settings.getProperty("service." + service + ".user", ""), settings.getProperty("service." + service + ".password", ""));
	}

	private static String get(Map<String, List<String>> q, String key) {
		List<String> v = q.get(key);
		return v == null ? "" : v.get(0);
	}

	/** The pairs of a binary request: enctype, key+value length, key length, key, value; enctype 3 encoded. */
	private static Map<String, List<String>> pairs(byte[] b, Charset cs) throws Exception {
		Map<String, List<String>> m = new HashMap<>();
		for (int i = 0, n = ((b[6] & 0xff) << 8) | (b[7] & 0xff), p = 8; i < n; i++) {
			int len = ((b[p + 1] & 0xff) << 24) | ((b[p + 2] & 0xff) << 16) | ((b[p + 3] & 0xff) << 8) | (b[p + 4] & 0xff);
			int keyLength = b[p + 5] & 0xff;
			String key = new String(b, p + 6, keyLength, cs);
			String value = new String(b, p + 6 + keyLength, len - keyLength, cs);
			if (b[p] == 3) {
				key = new String(StringCodec.unprocess(key, (short) 3), cs);
				value = new String(StringCodec.unprocess(value, (short) 3), cs);
			}
			m.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
			p += 6 + len;
		}
		return m;
	}

	/** The fields of a form post (the .NET agent's requests). */
	private static Map<String, List<String>> form(String s) {
		Map<String, List<String>> m = new HashMap<>();
		for (String pair : s.split("&")) {
			String[] kv = pair.split("=", 2);
			m.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
					.add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return m;
	}
}
