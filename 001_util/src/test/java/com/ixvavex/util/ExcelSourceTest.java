/*
 * Tests ExcelSource against real .xls files built with the jxl library in a temporary folder. A
 * two-sheet workbook is written cell by cell as text labels, then read back through the getters
 * that take a sheet index and those that read only the first sheet. A sheet is also written
 * through putExcelWhole and checked with RawExcelUtil, and reads are probed with out-of-range
 * indexes and missing paths. The expected results show the contract: read failures give empty
 * arrays or null rather than exceptions, and a failed write gives false.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExcelSourceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Row-major: FIRST[r][c] is the text of row r, column c, and the header row is row 0.
	 */
	private static final String[][] FIRST = { { "id", "name" }, { "1", "ann" }, { "2", "bob" } };
	private static final String[][] SECOND = { { "x", "y", "z" }, { "7", "8", "9" } };

	/**
	 * Writes FIRST as sheet 0 and SECOND as sheet 1. jxl's Label takes column then row, so
	 * sheets[s][r][c] lands at row r, column c. The workbook must be written and closed before
	 * ExcelSource opens the path.
	 */
	private ExcelSource twoSheets() throws Exception {
		File f = tmp.newFile("two.xls");
		WritableWorkbook w = Workbook.createWorkbook(f);
		String[][][] sheets = { FIRST, SECOND };
		for (int s = 0; s < sheets.length; s++) {
			WritableSheet sheet = w.createSheet("Sheet" + (s + 1), s);
			for (int r = 0; r < sheets[s].length; r++) {
				for (int c = 0; c < sheets[s][r].length; c++) {
					sheet.addCell(new Label(c, r, sheets[s][r][c]));
				}
			}
		}
		w.write();
		w.close();
		return new ExcelSource(f.getPath());
	}

	@Test
	public void readsWithSheetIndex() throws Exception {
		ExcelSource es = twoSheets();
		// The sheet index comes first, and rows and columns count from 0 including the header row:
		// row 1 of SECOND is 7 8 9, and column 2 is z 9.
		assertArrayEquals(SECOND, es.getExcelWhole(1));
		assertArrayEquals(new String[] { "7", "8", "9" }, es.getExcelRow(1, 1));
		assertArrayEquals(new String[] { "z", "9" }, es.getExcelColumn(1, 2));
		// getExcelCell takes sheet, row, column: row 1, column 1 of SECOND is "8", and row 2,
		// column 1 of FIRST is "bob".
		assertEquals("8", es.getExcelCell(1, 1, 1));
		assertEquals("bob", es.getExcelCell(0, 2, 1));
	}

	@Test
	public void readsFirstSheetWithoutSheetIndex() throws Exception {
		ExcelSource es = twoSheets();
		assertArrayEquals(FIRST, es.getExcelWhole());
		// Without a sheet index the first sheet is read: row 1 is 1 ann, and column 1 is name ann
		// bob.
		assertArrayEquals(new String[] { "1", "ann" }, es.getExcelRow(1));
		assertArrayEquals(new String[] { "name", "ann", "bob" }, es.getExcelColumn(1));
		assertEquals("2", es.getExcelCell(2, 0));
	}

	@Test
	public void writesAndReadsBack() throws Exception {
		ExcelSource es = new ExcelSource(new File(tmp.getRoot(), "w.xls").getPath());
		assertEquals(true, es.putExcelWhole(FIRST));
		assertArrayEquals(FIRST, RawExcelUtil.readWholeFromFile(new File(tmp.getRoot(), "w.xls").getPath(), 0));
	}

	@Test
	public void failuresGiveEmptyResultsOrNull() throws Exception {
		ExcelSource es = twoSheets();
		// Rows -1 and 3 both lie outside FIRST's rows 0 to 2, and column 2 is past its two
		// columns, so each gives an empty array.
		assertEquals(0, es.getExcelRow(-1).length);
		assertEquals(0, es.getExcelRow(3).length);
		assertEquals(0, es.getExcelColumn(0, 2).length);
		assertNull(es.getExcelCell(0, 2));
		assertNull(es.getExcelCell(1, -1, 0));
		// a sheet index past the workbook's sheets throws inside, and is swallowed
		assertEquals(0, es.getExcelWhole(5).length);
		assertNull(es.getExcelCell(5, 0, 0));

		ExcelSource missing = new ExcelSource(new File(tmp.getRoot(), "none.xls").getPath());
		assertEquals(0, missing.getExcelWhole().length);
		assertEquals(0, missing.getExcelColumn(0).length);
		assertNull(missing.getExcelCell(0, 0));
		// Passing the temporary folder itself as the file path makes the write fail, which is
		// reported as false.
		assertEquals(false, new ExcelSource(tmp.getRoot().getPath()).putExcelWhole(FIRST));
	}
}
