/*
 * Tests the static helpers of RunnerUtil: whole-text regex checks that print their result, text
 * read and checked at a line and column of files in several encodings, and cells, rows, columns
 * and whole sheets read from and compared against an .xls workbook. Each test writes its input
 * into a fresh temporary folder. The helpers take directory and file name separately, and dir()
 * supplies that folder with a trailing separator. Failure cases go through assertFails, and every
 * Excel test first builds a two-sheet book with writeBook.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class RunnerUtilTest {

	/**
	 * The rule creates a new folder before each test and deletes it afterwards, so book.xls and
	 * the text files never carry over between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Lets the failure cases be lambdas that throw checked exceptions, which Runnable cannot.
	 */
	interface Call {
		void run() throws Exception;
	}

	/**
	 * Passes only when the call throws RunnerException. If the call returns normally, fail reports
	 * the expected id. Any other exception, and the AssertionError from fail, pass through the
	 * catch uncaught.
	 */
	static void assertFails(String id, Call call) throws Exception {
		try {
			call.run();
			fail("expected: " + id);
		} catch (RunnerException e) {
			// The expected text is looked up through StringManager by id rather than written out.
			// The actual message becomes the assertion message so a mismatch shows it.
			assertTrue(e.getMessage(), e.getMessage().contains(StringManager.getSringById(id)));
		}
	}

	@Test
	public void checkRegexMatchesWholeTextAndPrintsItsLine() {
		// checkRegex reports by printing, so System.out is captured in memory and restored in
		// finally even if an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			assertTrue(RunnerUtil.checkRegex("abc123", "[a-c]+\\d+"));
			// "b" occurs inside "abc" but does not match all of it, so the match must cover the
			// whole text.
			assertFalse(RunnerUtil.checkRegex("abc", "b"));
			// A null text with an invalid pattern gives false instead of an exception.
			assertFalse(RunnerUtil.checkRegex(null, "("));
		} finally {
			System.setOut(out);
		}
		// Splitting on any line break keeps the check independent of the platform's line
		// separator.
		String[] lines = printed.toString().split("\\R");
		assertEquals(String.format(StringManager.getSringById("TestScript.checkRegex result template"),
				"abc123", "[a-c]+\\d+", true), lines[0]);
		assertTrue(lines[0], lines[0].contains("abc123") && lines[0].contains("[a-c]+\\d+") && lines[0].contains("true"));
		// The second printed line comes from the "abc"/"b" call. Output from the third call is not
		// checked.
		assertTrue(lines[1], lines[1].contains("false"));
	}

	private String dir() {
		return tmp.getRoot().getPath() + File.separator;
	}

	@Test
	public void readsFileTextInEachFormat() throws Exception {
		String text = "first line\n第二行 value=42\n";
		Files.write(new File(tmp.getRoot(), "u8.txt").toPath(), text.getBytes("UTF-8"));
		Files.write(new File(tmp.getRoot(), "gbk.txt").toPath(), text.getBytes(Charset.forName("GBK")));
		Files.write(new File(tmp.getRoot(), "u16.txt").toPath(), text.getBytes("UTF-16"));

		// In "第二行", column 1 is '二', and two characters from there give "二行".
		assertEquals("二行", RunnerUtil.getFileText("UTF-8", dir(), "u8.txt", 1, 1, 2));
		// "ANSI" reads the GBK file. Columns 0 to 3 are "第二行 ", so column 4 starts "value=42". A
		// count of 100 is cut off at the line's end, and no newline is returned.
		assertEquals("value=42", RunnerUtil.getFileText("ANSI", dir(), "gbk.txt", 1, 4, 100));
		// "Unicode" reads the file written by Java's UTF-16 encoder, which starts with a
		// byte-order mark.
		assertEquals("first", RunnerUtil.getFileText("Unicode", dir(), "u16.txt", 0, 0, 5));
		// Format names match regardless of case, and a count of 0 yields an empty string.
		assertEquals("", RunnerUtil.getFileText("utf-8", dir(), "u8.txt", 0, 3, 0));
		assertTrue(RunnerUtil.checkFileText("ansi", dir(), "gbk.txt", 1, 0, "第二行"));
		// From column 6 only "line" remains, so the longer "line!" gives false instead of an
		// error.
		assertFalse(RunnerUtil.checkFileText("utf-8", dir(), "u8.txt", 0, 6, "line!"));
	}

	@Test
	public void fileTextErrorsCarryTheirMessages() throws Exception {
		Files.write(new File(tmp.getRoot(), "a.txt").toPath(), "abc\n\nxyz\n".getBytes("UTF-8"));
		assertFails("TestScript.line number negative", () -> RunnerUtil.getFileText("utf-8", dir(), "a.txt", -1, 0, 1));
		assertFails("TestScript.start column negative", () -> RunnerUtil.getFileText("utf-8", dir(), "a.txt", 0, -1, 1));
		assertFails("TestScript.character count negative", () -> RunnerUtil.getFileText("utf-8", dir(), "a.txt", 0, 0, -1));
		assertFails("TestScript.line number out of bounds", () -> RunnerUtil.getFileText("utf-8", dir(), "a.txt", 3, 0, 1));
		assertFails("TestScript.start column out of bounds", () -> RunnerUtil.getFileText("utf-8", dir(), "a.txt", 0, 3, 1));
		assertFails("TestScript.start column out of bounds", () -> RunnerUtil.checkFileText("utf-8", dir(), "a.txt", 1, 0, ""));
		// "latin1" is not one of the accepted format names.
		assertFails("TestScript.file format error", () -> RunnerUtil.getFileText("latin1", dir(), "a.txt", 0, 0, 1));
		assertFails("TestScript.file not exist", () -> RunnerUtil.getFileText("utf-8", dir(), "none.txt", 0, 0, 1));
	}

	/**
	 * FIRST is 3 rows by 2 columns and SECOND is 2 rows by 3, so the two sheets have different
	 * bounds.
	 */
	private static final String[][] FIRST = { { "id", "name" }, { "1", "ann" }, { "2", "bob" } };
	private static final String[][] SECOND = { { "x", "y", "z" }, { "7", "8", "9" } };

	/** Writes FIRST through putExcelWhole, then adds SECOND as a second sheet with jxl. */
	private void writeBook() throws Exception {
		assertTrue(RunnerUtil.putExcelWhole(FIRST, dir(), "book.xls"));
		File f = new File(tmp.getRoot(), "book.xls");
		// jxl cannot edit a workbook in place, so the read copy is rewritten over the same file
		// with the new sheet at index 1.
		Workbook read = Workbook.getWorkbook(f);
		WritableWorkbook w = Workbook.createWorkbook(f, read);
		WritableSheet sheet = w.createSheet("Sheet2", 1);
		for (int r = 0; r < SECOND.length; r++) {
			for (int c = 0; c < SECOND[r].length; c++) {
				// jxl's Label takes the column before the row.
				sheet.addCell(new Label(c, r, SECOND[r][c]));
			}
		}
		w.write();
		w.close();
		read.close();
	}

	@Test
	public void excelBuiltInsReadTheFirstSheetWithoutSheetIndex() throws Exception {
		// Without a sheet index, sheet 0 is read even though the book holds two sheets.
		writeBook();
		assertArrayEquals(FIRST, RunnerUtil.getExcelWhole(dir(), "book.xls"));
		assertArrayEquals(FIRST[2], RunnerUtil.getExcelRow(dir(), "book.xls", 2));
		assertArrayEquals(new String[] { "name", "ann", "bob" }, RunnerUtil.getExcelColumn(dir(), "book.xls", 1));
		assertEquals("ann", RunnerUtil.getExcelCell(dir(), "book.xls", 1, 1));
		assertTrue(RunnerUtil.checkExcelCell(dir(), "book.xls", 2, 0, "2"));
		assertFalse(RunnerUtil.checkExcelCell(dir(), "book.xls", 2, 0, "3"));
		assertTrue(RunnerUtil.checkExcelRow(dir(), "book.xls", 1, new String[] { "1", "ann" }));
		// A row given with fewer values than the sheet's row gives false.
		assertFalse(RunnerUtil.checkExcelRow(dir(), "book.xls", 1, new String[] { "1" }));
		assertTrue(RunnerUtil.checkExcelColumn(dir(), "book.xls", 0, new String[] { "id", "1", "2" }));
		assertFalse(RunnerUtil.checkExcelColumn(dir(), "book.xls", 0, new String[] { "id", "1", "9" }));
		assertTrue(RunnerUtil.checkExcelWhole(dir(), "book.xls", FIRST));
		assertFalse(RunnerUtil.checkExcelWhole(dir(), "book.xls", SECOND));
	}

	@Test
	public void excelBuiltInsReadTheSheetAtSheetIndex() throws Exception {
		writeBook();
		// The int after the file name selects the sheet. Index 0 gives the same result as leaving
		// it out.
		assertArrayEquals(SECOND, RunnerUtil.getExcelWhole(dir(), "book.xls", 1));
		assertArrayEquals(FIRST, RunnerUtil.getExcelWhole(dir(), "book.xls", 0));
		assertArrayEquals(SECOND[1], RunnerUtil.getExcelRow(dir(), "book.xls", 1, 1));
		assertArrayEquals(new String[] { "z", "9" }, RunnerUtil.getExcelColumn(dir(), "book.xls", 1, 2));
		// The arguments are sheet, row and column: (1, 1, 1) is "8".
		assertEquals("8", RunnerUtil.getExcelCell(dir(), "book.xls", 1, 1, 1));
		assertTrue(RunnerUtil.checkExcelCell(dir(), "book.xls", 1, 0, 2, "z"));
		// Sheet 0, row 0, column 1 is "name".
		assertFalse(RunnerUtil.checkExcelCell(dir(), "book.xls", 0, 0, 1, "y"));
		assertTrue(RunnerUtil.checkExcelRow(dir(), "book.xls", 1, 0, SECOND[0]));
		assertFalse(RunnerUtil.checkExcelRow(dir(), "book.xls", 0, 0, SECOND[0]));
		assertTrue(RunnerUtil.checkExcelColumn(dir(), "book.xls", 1, 1, new String[] { "y", "8" }));
		assertTrue(RunnerUtil.checkExcelWhole(dir(), "book.xls", 1, SECOND));
		assertFalse(RunnerUtil.checkExcelWhole(dir(), "book.xls", 1, FIRST));
	}

	@Test
	public void excelRowsAndColumnsOutOfBoundsFail() throws Exception {
		// Sheet 0's first invalid row is 3 and its first invalid column is 2. For sheet 1 they are
		// 2 and 3.
		writeBook();
		String f = "book.xls";
		assertFails("TestScript.row number negative", () -> RunnerUtil.getExcelRow(dir(), f, -1));
		assertFails("TestScript.row number out of bounds", () -> RunnerUtil.getExcelRow(dir(), f, 3));
		assertFails("TestScript.column number negative", () -> RunnerUtil.getExcelColumn(dir(), f, -1));
		assertFails("TestScript.column number out of bounds", () -> RunnerUtil.getExcelColumn(dir(), f, 2));
		// Cell getters and checks report the same row and column ids as the row and column
		// getters.
		assertFails("TestScript.row number out of bounds", () -> RunnerUtil.getExcelCell(dir(), f, 3, 0));
		assertFails("TestScript.column number out of bounds", () -> RunnerUtil.checkExcelCell(dir(), f, 0, 2, "x"));
		assertFails("TestScript.row number negative", () -> RunnerUtil.getExcelRow(dir(), f, 1, -1));
		assertFails("TestScript.row number out of bounds", () -> RunnerUtil.checkExcelRow(dir(), f, 1, 2, SECOND[0]));
		assertFails("TestScript.column number negative", () -> RunnerUtil.getExcelColumn(dir(), f, 1, -1));
		assertFails("TestScript.column number out of bounds", () -> RunnerUtil.getExcelColumn(dir(), f, 1, 3));
		assertFails("TestScript.column number negative", () -> RunnerUtil.getExcelCell(dir(), f, 1, 0, -1));
		assertFails("TestScript.column number out of bounds", () -> RunnerUtil.getExcelCell(dir(), f, 1, 0, 3));
		// A missing sheet has no message id checked. Its message only has to begin with the method
		// and file name.
		try {
			RunnerUtil.getExcelWhole(dir(), f, 2);
			fail("there is no third sheet");
		} catch (RunnerException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("getExcelWhole book.xls"));
		}
	}
}
