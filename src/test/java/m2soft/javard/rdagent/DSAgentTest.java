package m2soft.javard.rdagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import m2soft.javard.MrdFixture;
import m2soft.javard.datasource.A;
import m2soft.javard.datasource.KDBConnect;
import m2soft.javard.gui.RdCtrl;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.Select_Object;

/**
 * Reports on the HTTP data agent (service type 12; the .NET agent, 14; SAP through the agent, 19)
 * against a small agent on the loopback address. The viewer posts binary requests ('R', version,
 * reserved, opcode, encoding, pair count, then per pair: enctype, key+value length, key length,
 * key, value), or forms to the .NET agent: 151 asks whether a login is needed, 100 (SAP 300) opens
 * the service, 106 runs the query (SAP table 303), 99 closes. The agent answers text lines:
 * "status|message" for the first kinds; for a query "1", the column count, one "name|type|size"
 * line per column, one more line, then the fields, each ended by '|' (SAP "~|~"). Its session id
 * comes in the RDID header.
 */
class DSAgentTest {

	@TempDir
	File dir;

	private ServerSocket server;
	/** The requests the agent got: their pairs, with the opcode under "op". */
	private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	/** An answer: its header lines (each ending "\r\n") and its body. */
	private static String[] answer(String headers, String body) {
		return new String[] { headers, body };
	}

	/** Starts an agent that answers each request with the given function of its pairs. */
	private String agent(Function<Map<String, String>, String[]> answers) throws Exception {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		server.setSoTimeout(20000);
		Thread t = new Thread(() -> {
			try {
				while (true) {
					try (Socket s = server.accept()) {
						DataInputStream in = new DataInputStream(s.getInputStream());
						int length = 0;
						String id = null;
						for (String line; !(line = readLine(in)).isEmpty();) {
							if (line.toLowerCase().startsWith("content-length:"))
								length = Integer.parseInt(line.substring(15).trim());
							if (line.startsWith("RDID:"))
								id = line.substring(5).trim();
						}
						byte[] body = new byte[length];
						in.readFully(body);
						Map<String, String> pairs = pairs(body);
						pairs.putIfAbsent("RDID", id);
						requests.add(pairs);
						String[] a = answers.apply(pairs);
						byte[] out = a[1].getBytes(StandardCharsets.ISO_8859_1);
						OutputStream o = s.getOutputStream();
						o.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\n" + a[0] + "Content-Length: " + out.length + "\r\n\r\n")
								.getBytes(StandardCharsets.ISO_8859_1));
						o.write(out);
					}
				}
			} catch (Exception e) {
				// closed by the test
			}
		});
		t.setDaemon(true);
		t.start();
		return "http://127.0.0.1:" + server.getLocalPort() + "/rdagent";
	}

	@AfterEach
	void close() throws Exception {
		if (server != null)
			server.close();
	}

	private static String readLine(DataInputStream in) throws Exception {
		StringBuilder s = new StringBuilder();
		for (int c; (c = in.read()) != '\n' && c != -1;)
			if (c != '\r')
				s.append((char) c);
		return s.toString();
	}

	/** The pairs of a binary request (values of enctype 3 decoded) or of a form; repeated keys join with ','. */
	private static Map<String, String> pairs(byte[] b) throws Exception {
		Map<String, String> m = new HashMap<>();
		if (b[0] != 'R') {
			for (String pair : new String(b, StandardCharsets.ISO_8859_1).split("&")) {
				String[] kv = pair.split("=", 2);
				m.merge(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8), (x, y) -> x + "," + y);
			}
			m.put("op", m.get("opcode"));
			return m;
		}
		m.put("op", String.valueOf(((b[3] & 0xff) << 8) | (b[4] & 0xff)));
		for (int i = 0, n = ((b[6] & 0xff) << 8) | (b[7] & 0xff), p = 8; i < n; i++) {
			int len = ((b[p + 1] & 0xff) << 24) | ((b[p + 2] & 0xff) << 16) | ((b[p + 3] & 0xff) << 8) | (b[p + 4] & 0xff);
			int keyLength = b[p + 5] & 0xff;
			String key = new String(b, p + 6, keyLength, StandardCharsets.UTF_8);
			String value = new String(b, p + 6 + keyLength, len - keyLength, StandardCharsets.UTF_8);
			if (b[p] == 3) {
				key = new String(A.unprocess(key, (short) 3), StandardCharsets.UTF_8);
				value = new String(A.unprocess(value, (short) 3), StandardCharsets.UTF_8);
			}
			m.merge(key, value, (x, y) -> x + "," + y);
			p += 6 + len;
		}
		return m;
	}

	/** The usual answers: no login needed, service opened with id 7, the query's rows, closed. */
	private static String[] answers(Map<String, String> q, String connectHeaders, String rows) {
		switch (q.get("op")) {
		case "151":
			return answer("", "2|no login\n");
		case "100":
			return answer("RDID: 7\r\n" + connectHeaders, "1|OK\n");
		case "106":
			return answer("", "1\n2\nNAME|12|20\nPAY|2|10\n2\n" + rows);
		default:
			return answer("", "1\n");
		}
	}

	private File report(String url) throws Exception {
		return report(url, 12);
	}

	/**
	 * A list report on the agent at url: service "staff" (for type 12 in DN, for the .NET agent,
	 * type 14, as its connection string NN), agent path (RP), the dataset NAME, PAY from STAFF
	 * (DA) and a table showing both. For SAP through the agent (type 19, agent kind du 12) the
	 * dataset reads NAME, PAY of the SAP table ZSTAFF (GV).
	 */
	private File report(String url, int serviceType) throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		rg.getReportInfo().exportInfo.isMrdSave = 1;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DohStreamBuf os = new DohStreamBuf(300, rg.getReportInfo().outHouse);
		os.setCharset("UTF-16LE");
		os.open(out);
		os.putToken("(RF:)".getBytes(StandardCharsets.ISO_8859_1), 1);
		os.putToken("(RS:)".getBytes(StandardCharsets.ISO_8859_1), serviceType);
		if (serviceType == 19)
			os.putToken("(du:)".getBytes(StandardCharsets.ISO_8859_1), 12);
		if (serviceType == 14) {
			os.putTokenL("(NN:".getBytes(StandardCharsets.ISO_8859_1), "staff");
		} else {
			byte[] connect = new byte[KDBConnect.sizeOf_u];
			byte[] service = "staff".getBytes(StandardCharsets.UTF_16LE);
			System.arraycopy(service, 0, connect, 0, service.length);
			os.putTokenL("(DN:".getBytes(StandardCharsets.ISO_8859_1), connect);
		}
		os.putTokenL("(RP:".getBytes(StandardCharsets.ISO_8859_1), url);
		if (serviceType == 19) {
			os.putB(Constants.S_DATASET);
			os.PutChar('{');
			os.putTokenL(Constants.S_SELECT, "NAME@PAY");
			os.putB(Constants.S_SAP_QUERY); // a table query (kind 0, not written), as CSapQuery writes it
			os.PutChar('{');
			os.putB(Constants.S_SAP_TABLE);
			os.PutChar('{');
			os.putTokenLEnc(Constants.S_SAP_TABLE_NAME, "ZSTAFF");
			os.PutChar('}');
			os.PutChar('}');
			os.PutChar('}');
		} else {
			Select_Object ds = new Select_Object(rg.getReportInfo());
			ds._Select.SetContent("NAME@PAY");
			ds._From.SetContent("STAFF");
			ds._SaveYou(os);
		}
		os.close();
		return MrdFixture.write(new File(dir, "staff.mrd"), new String(out.toByteArray(), StandardCharsets.ISO_8859_1),
				MrdFixture.page(rg, MrdFixture.table(rg, 500, 1000, new String[] { "Name", "Pay" }, new String[] { "NAME", "PAY" })));
	}

	private String text(RdCtrl ctl) throws Exception {
		File txt = new File(dir, "staff.txt");
		assertTrue(ctl.SaveAsTxtFile(txt.getPath()));
		return new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_16);
	}

	private List<String> ops() {
		List<String> ops = new ArrayList<>();
		for (Map<String, String> r : requests)
			ops.add(r.get("op"));
		return ops;
	}

	@Test
	void reportTableIsFilledFromTheAgent() throws Exception {
		String url = agent(q -> answers(q, "", "Kim|100|Lee|250|"));

		RdCtrl ctl = MrdFixture.open(report(url), "");

		assertEquals("Name     Pay\r\nKim      100\r\nLee      250\r\n", text(ctl));
		assertEquals(List.of("151", "100", "106", "99"), ops());
		Map<String, String> query = requests.get(2);
		assertEquals("staff", query.get("service"));
		assertEquals("SELECT NAME,PAY FROM STAFF", query.get("selectquery"));
		assertEquals("7", query.get("RDID"));
		assertEquals("-7", requests.get(3).get("RDID"));
	}

	@Test
	void queryGoesEncryptedAndRowsComeEncodedOverTheSocketClient() throws Exception {
		List<String> queries = new ArrayList<>();
		String url = agent(q -> {
			if (!q.get("op").equals("106"))
				return answers(q, "envOption: 1\r\n", "");
			try {
				queries.add(q.get("encsql") + " " + new String(A.unprocess(q.get("selectquery"), (short) 11), StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			// the agent twists each printable byte i of the body by (94 + i) % 95 within 32..126
			byte[] b = "1\n2\nNAME|12|20\nPAY|2|10\n2\nKim|100|Lee|250|".getBytes(StandardCharsets.UTF_8);
			for (int i = 0; i < b.length; i++) {
				int c = b[i] & 0xff;
				if (c >= 32 && c <= 126) {
					c += (94 + i) % 95;
					b[i] = (byte) (c > 126 ? c - 95 : c);
				}
			}
			return answer("SS: abcd094\r\n", new String(b, StandardCharsets.ISO_8859_1));
		});

		RdCtrl ctl = MrdFixture.open(report(url), "/rusesocketconn");

		assertEquals("Name     Pay\r\nKim      100\r\nLee      250\r\n", text(ctl));
		assertEquals(List.of("1 SELECT NAME,PAY FROM STAFF"), queries);
	}

	@Test
	void netAgentTakesFormPostsAndKeepsItsSessionIdInTheHeader() throws Exception {
		List<String> ids = new ArrayList<>();
		String url = agent(q -> {
			ids.add(q.get("RDID"));
			return answer("RDID: 0123456789abcdef0123456789abcdef01234567\r\n", answers(q, "", "Kim|100|Lee|250|")[1]);
		});

		RdCtrl ctl = MrdFixture.open(report(url, 14), "");

		assertEquals("Name     Pay\r\nKim      100\r\nLee      250\r\n", text(ctl));
		// no opening request: the query is the second one, and the session id is cut to 36
		assertEquals(List.of("151", "106", "99"), ops());
		assertEquals("SELECT NAME,PAY FROM STAFF", requests.get(1).get("selectquery"));
		assertEquals(Arrays.asList(null, "0123456789abcdef0123456789abcdef0123", "-0123456789abcdef0123456789abcdef0123"), ids);
	}

	@Test
	void sapTableRowsComeThroughTheAgent() throws Exception {
		String url = agent(q -> {
			switch (q.get("op")) {
			case "300":
				return answer("RDID: 8\r\n", "1|OK\n");
			case "303":
				// SAP fields (types C, N...) end with "~|~"; a '~' or '|' alone is data
				return answer("", "1\n2\nNAME|C|10\nPAY|N|4\n2\nK~m|x~|~0100~|~Lee~|~0250~|~");
			default:
				return answers(q, "", "");
			}
		});

		RdCtrl ctl = MrdFixture.open(report(url, 19), "");

		assertEquals("Name     Pay\r\nK~m|x    0100\r\nLee      0250\r\n", text(ctl));
		assertEquals(List.of("151", "300", "303", "99"), ops());
		Map<String, String> query = requests.get(2);
		assertEquals("ZSTAFF", query.get("tblname"));
		assertEquals("NAME,PAY", query.get("field"));
	}

	@Test
	void agentRefusingTheServiceEndsTheReportWithItsMessage() throws Exception {
		String url = agent(q -> q.get("op").equals("100") ? answer("", "0|no service staff\n") : answers(q, "", ""));

		RdCtrl ctl = MrdFixture.open(report(url), "");

		assertTrue(ctl.GetLastErrorMsg().contains("hrcConnect error : no service staff"), ctl.GetLastErrorMsg());
		assertEquals(List.of("151", "100"), ops());
		assertEquals("Name     Pay\r\n         \r\n", text(ctl));
	}
}
