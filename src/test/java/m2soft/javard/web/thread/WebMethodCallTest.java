package m2soft.javard.web.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import m2soft.javard.gui.RDPanel;
import m2soft.javard.gui.RdCtrl;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.PrintInfo;

/**
 * The calls RDApplet makes for the page's JavaScript: an RdCtrl method by name, with the
 * arguments boxed as the applet boxes them.
 */
class WebMethodCallTest {

	private boolean isSSRD;
	private boolean ocxViewer;
	private String msgTitle;
	private RDPanel panel;
	private RdCtrl ctrl;

	@BeforeEach
	void setUp() {
		isSSRD = Global.isSSRD;
		ocxViewer = Global.OCX_VIEWER;
		msgTitle = Global.msgTitle;
		panel = new RDPanel(true);
		ctrl = new RdCtrl(panel);
	}

	@AfterEach
	void restoreGlobals() {
		Global.isSSRD = isSSRD;
		Global.OCX_VIEWER = ocxViewer;
		Global.msgTitle = msgTitle;
	}

	private static Object call(RdCtrl ctrl, String name, Object... args) {
		WebMethodCall call = new WebMethodCall(ctrl, name, args.length == 0 ? null : args);
		call.start();
		return call.getResult();
	}

	@Test
	void runsTheNamedMethodWithTheAppletsBoxedArguments() {
		// RDApplet.SetPrint2(short, short, byte, short) hands on Short, Short, Byte, Short; the
		// control takes (int, int, boolean, int).
		assertEquals(Boolean.TRUE, call(ctrl, "SetPrint2", (short) 9, (short) -1, (byte) 0, (short) 120));

		PrintInfo printInfo = panel.reportInfo.printInfo;
		assertEquals(9, printInfo.pageSize);
		assertFalse(printInfo.pageFix);
		assertEquals(120.0, printInfo.pageZOOM);
	}

	@Test
	void givesBackWhatTheMethodReturns() {
		assertEquals(Boolean.TRUE, call(ctrl, "XCheckRDStatus"));
		// An empty report name opens nothing.
		assertEquals(Boolean.FALSE, call(ctrl, "FileOpen", "", ""));
		assertTrue(call(ctrl, "GetLastErrorMsg") instanceof String);
	}

	@Test
	void aNameTheControlLacksFailsWithoutWaitingForever() {
		assertEquals(Boolean.FALSE, call(ctrl, "NoSuchMethod", "x"));
		// SetMsgTitle exists, but not with an int.
		Global.msgTitle = "kept";
		assertEquals(Boolean.FALSE, call(ctrl, "SetMsgTitle", 5));
		assertEquals("kept", Global.msgTitle);
	}

	@Test
	void withoutAControlTheCallFails() {
		// RDApplet opened with an "mrd" parameter has no control.
		Global.msgTitle = "kept";
		assertEquals(Boolean.FALSE, call(null, "SetMsgTitle", "changed"));
		assertNull(call(null, "GetLastErrorMsg"));
		assertEquals("kept", Global.msgTitle);
	}

	@Test
	void onTheJobThreadCallsRunInTheOrderTheyCame() {
		WebMethodCall.initMethodJobThread();
		WebMethodCall first = new WebMethodCall(ctrl, "SetMsgTitle", new Object[] { "first" });
		WebMethodCall second = new WebMethodCall(ctrl, "SetMsgTitle", new Object[] { "second" });
		first.start();
		second.start();
		assertEquals(Boolean.TRUE, second.getResult());
		assertEquals(Boolean.TRUE, first.getResult());
		assertEquals("second", Global.msgTitle);
	}

	@Test
	void aLicenceKeyDoesNotLetTheAppletOpenAReport(@TempDir Path dir) throws Exception {
		File mrd = dir.resolve("a.mrd").toFile();
		Files.write(mrd.toPath(), new byte[] { 0 });
		// The applet's modes: the OCX viewer, not server side (the panel-built control set that).
		Global.OCX_VIEWER = true;
		Global.isSSRD = false;
		call(ctrl, "SetMessageboxShow", 0);

		assertEquals(Boolean.FALSE, call(ctrl, "SetLicenseKey", "ANY-KEY-0000"));
		assertEquals(Boolean.FALSE, call(ctrl, "FileOpen", mrd.getAbsolutePath(), ""));
		assertNull(panel.getReportController().getApplyLicenseExportType());
		assertNotEquals(mrd.getAbsolutePath(), panel.reportInfo.mrdFileName);
	}
}
