package m2soft.javard.rdagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import m2soft.javard.MrdFixture;
import m2soft.javard.datasource.KDBConnect;
import m2soft.javard.gui.RdCtrl;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.Select_Object;
import rdagent.RdAgent;

/**
 * Reports on the HTTP data agent (service type 12; the .NET agent, 14; SAP through the agent, 19)
 * through the stand-in agent (stubs/rdagent) on a temporary H2 database: its service "staff" is
 * the database, whose tables STAFF and ZSTAFF hold the rows K~m|x 100 and Lee 250.
 */
class DSAgentTest {

	@TempDir
	File dir;

	private HttpServer server;
	/** The agent's setting for the service staff. */
	private String staff;

	@BeforeEach
	void database() throws Exception {
		String url = "jdbc:h2:" + new File(dir, "staff").getAbsolutePath();
		staff = "service.staff.url=" + url + "\n";
		try (Connection c = DriverManager.getConnection(url)) {
			c.createStatement().execute("CREATE TABLE STAFF(NAME VARCHAR(20), PAY INT)");
			try (PreparedStatement p = c.prepareStatement("INSERT INTO STAFF VALUES (?, ?), (?, ?)")) {
				p.setString(1, "K~m|x");
				p.setInt(2, 100);
				p.setString(3, "Lee");
				p.setInt(4, 250);
				p.executeUpdate();
			}
			c.createStatement().execute("CREATE TABLE ZSTAFF AS SELECT * FROM STAFF");
		}
	}

	/** Starts the agent with the given settings and gives its path. */
	private String agent(String settings) throws Exception {
		Properties p = new Properties();
		p.load(new StringReader(settings));
		server = RdAgent.start(0, p);
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/rdagent";
	}

	@AfterEach
	void close() {
		if (server != null)
			server.stop(0);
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

	private static final String ROWS = "Name     Pay\r\nK~m|x    100\r\nLee      250\r\n";

	@Test
	void reportTableIsFilledFromTheAgent() throws Exception {
		RdCtrl ctl = MrdFixture.open(report(agent(staff)), "");

		assertEquals(ROWS, text(ctl));
	}

	@Test
	void queryGoesEncryptedAndRowsComeEncodedOverTheSocketClient() throws Exception {
		RdCtrl ctl = MrdFixture.open(report(agent(staff + "encrypt=1")), "/rusesocketconn");

		assertEquals(ROWS, text(ctl));
	}

	@Test
	void netAgentTakesFormPostsAndKeepsItsSessionIdInTheHeader() throws Exception {
		RdCtrl ctl = MrdFixture.open(report(agent(staff), 14), "");

		assertEquals(ROWS, text(ctl));
	}

	@Test
	void sapTableRowsComeThroughTheAgent() throws Exception {
		RdCtrl ctl = MrdFixture.open(report(agent(staff), 19), "");

		assertEquals(ROWS, text(ctl));
	}

	@Test
	void userAndPasswordGivenToTheReportLogInToTheAgent() throws Exception {
		String url = agent(staff + "user.kim=secret");

		assertEquals(ROWS, text(MrdFixture.open(report(url), "/rui [kim] /rpw [secret]")));
		RdCtrl refused = MrdFixture.open(report(url), "/rui [kim] /rpw [wrong]");
		assertTrue(refused.GetLastErrorMsg().contains("unknown user or wrong password"), refused.GetLastErrorMsg());
	}

	@Test
	void agentRefusingTheServiceEndsTheReportWithItsMessage() throws Exception {
		RdCtrl ctl = MrdFixture.open(report(agent("")), "");

		assertTrue(ctl.GetLastErrorMsg().contains("hrcConnect error : no service staff"), ctl.GetLastErrorMsg());
		assertEquals("Name     Pay\r\n         \r\n", text(ctl));
	}
}
