package m2soft.javard.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import m2soft.javard.gui.RDPanel;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.CxLogger;

/**
 * Scripts go through the parser (RdScript.jjt) and RdVisitor the way report generation runs them:
 * ReportGenerator.EvaluateAFObjectToString builds an RdVisitor on the generator and evaluates it,
 * HTE_Frame._ParseContents catches the script's ParseException from the constructor.
 */
class RdScriptTest {

	static ReportGenerator rg;

	@BeforeAll
	static void setUp() {
		CxLogger.getInstance().setServerSide(true); // as ServerSideRD: no message boxes
		rg = new RDPanel(true).getReportGenerator();
	}

	static String eval(String script) {
		STR out = new STR();
		assertTrue(rg.EvaluateAFObjectToString(script, out), script);
		return out.s;
	}

	@Test
	void arithmeticFollowsPrecedence() {
		assertEquals("9", eval("2 + 3 * 4 - (6 - 1)"));
	}

	@Test
	void stringConcatenation() {
		// the backslash comes out single although RdVisitor doubles it before parsing
		assertEquals("a\\b3!", eval("\"a\\b\" & (1 + 2) & \"!\""));
	}

	@Test
	void comparisonsJoinedByAndOr() {
		assertEquals("yes", eval("iif(1 < 2 && \"x\" != \"y\" || 3 >= 4, \"yes\", \"no\")"));
		// && and || share one level and fold left to right: (true || false) && false
		assertEquals("no", eval("iif(1 == 1 || 1 == 2 && 2 > 3, \"yes\", \"no\")"));
	}

	@Test
	void nestedFunctionCall() {
		assertEquals("ABc", eval("strcat(toupper(\"ab\"), trim(\"  c  \"))"));
	}

	@Test
	void syntaxErrorsAreParseExceptions() {
		assertThrows(ParseException.class, () -> new RdVisitor("1 < 2 < 3", rg));
		assertThrows(ParseException.class, () -> new RdVisitor("iif(1 > 0, \"x\")", rg));
		// a lexical error (TokenMgrError) is turned into a ParseException too
		assertThrows(ParseException.class, () -> new RdVisitor("a = 1", rg));
	}

	@Test
	void integerLiteralStaysInteger() {
		assertEquals("10000001", eval("10000000 + 1"));
	}

	@Test
	void rootFunctionSeenThroughTheLevels() throws Exception {
		assertEquals(RdVisitor.NodeTypeEnum.e_mergecellex, new RdVisitor("MergeCellEx(\"a\", 1)", rg)._type);
		assertEquals(RdVisitor.NodeTypeEnum.e_strcat, new RdVisitor("strcat(\"a\", \"b\") & \"c\"", rg)._type);
		assertNull(new RdVisitor("1 + strcat(\"a\", \"b\")", rg)._type);
	}

	@Test
	void commentOnlyScriptIsEmpty() throws Exception {
		RdVisitor v = new RdVisitor("// nothing\r\n", rg);
		assertNull(v.root.children);
		assertEquals("", eval("// nothing\r\n"));
	}

	@Test
	void dateShiftedByAmountString() {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			assertEquals("2023/02/28", eval("convdate(\"2023/03/31\") - \"0-1-0\""));
			assertEquals("2024/01/31", eval("convdate(\"2023/01/31\") + \"1\""));
		});
	}

	@Test
	void minAndMaxStartAfreshAfterPageBreak() throws Exception {
		RdVisitor min = new RdVisitor("min(5)", rg), max = new RdVisitor("max(-5)", rg);
		SQL2C out = new SQL2C();
		rg.getReportInfo().isPageBreak = true; // the break empties the stored bound
		min.Evaluate(out, false);
		max.Evaluate(out, true);
		rg.getReportInfo().isPageBreak = false;
		min.Evaluate(out, false);
		assertEquals(5, out.getDouble());
		max.Evaluate(out, true);
		assertEquals(-5, out.getDouble());
	}

	@Test
	void decimalModeComparesANumberByItsDecimalValue() throws Exception {
		// with decimals on, 1 / 10 stays a double while the literal 0.1 is the decimal 0.1
		SQL2C out = new SQL2C();
		new RdVisitor("iif(1 / 10 == 0.1, \"eq\", \"ne\")", rg).Evaluate(out, true);
		assertEquals("eq", out.toString());
		new RdVisitor("iif(0.1 + 0 > 0.1, \"gt\", \"le\")", rg).Evaluate(out, true);
		assertEquals("le", out.toString());
	}
}
