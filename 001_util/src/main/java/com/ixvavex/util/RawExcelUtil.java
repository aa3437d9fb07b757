package com.ixvavex.util;

import java.io.File;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * This is the utility class for manipulating the Excel file.
 */

public class RawExcelUtil {

	/**
	 * Read the whole content of a sheet in an MS Excel file. And store the
	 * formatted values in an 2-dimensional array.
	 * 
	 * @param strFile
	 *            the name of the Excel file
	 * @param sheetIndex
	 *            the index within the Excel file of the sheet to be read
	 * @return <code>String[][]</code> an 2-Dimensional array containing all
	 *         contents of the appointed sheet
	 * @throws Exception
	 */
	public static String[][] readWholeFromFile(String strFile, int sheetIndex)
			throws Exception {
		// Returned as is when the path is missing, is a directory, or the sheet has no rows or
		// columns.
		String[][] strArr2DRet = new String[0][];
		Workbook w = null;

		// get the sheet
		File fWorkbook = new File(strFile);
		// check the availability
		if (fWorkbook.exists() && !fWorkbook.isDirectory()) {
			try {
				// get the workbook
				w = Workbook.getWorkbook(fWorkbook);

				// get the specified sheet
				Sheet sheet = w.getSheet(sheetIndex);
				// get the overall size of the sheet
				int rowCount = sheet.getRows(), columnCount = sheet.getColumns();

				// the sheet must contain at least one row and one column
				if ((rowCount > 0) && (columnCount > 0)) {
					// read the Excel file and convert into a two dimension
					// string array
					strArr2DRet = new String[rowCount][];
					for (int row = 0; row < rowCount; row++) {
						strArr2DRet[row] = new String[columnCount];
						for (int column = 0; column < columnCount; column++) {
							// jxl takes the column first, then the row.
							Cell cell = sheet.getCell(column, row);
							// Every row gets columnCount cells, so callers may treat the result as
							// rectangular.
							strArr2DRet[row][column] = cell.getContents();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// the rethrow skips the close below, so the workbook is closed here
				if (w != null) {
					w.close();
				}
				// rethrow the exception
				throw e;
			}
		}
		if (w != null) {
			// close the workbook
			w.close();
		}
		return strArr2DRet;
	}

	/**
	 * Writes a 2-dimensional string array into a given Excel file
	 * 
	 * @param strArr2D
	 *            a 2-dimensional array containing all the items to be written
	 * @param strFile
	 * @throws Exception
	 *             if operation failed and throw the exception
	 */
	public static void writeWholeToFile(String[][] strArr2D, String strFile)
			throws Exception {
		File fWorkbook = new File(strFile);
		WritableWorkbook w = null;
		try {
			// Create the work book instance
			w = Workbook.createWorkbook(fWorkbook);
			// Create the first sheet named "Sheet1"
			WritableSheet sheet = w.createSheet("Sheet1", 0);
			// Row widths are taken from row 0; cells beyond that width in longer rows are not
			// written, and a shorter row writes the cells it has. An empty array writes an empty
			// sheet.
			for (int row = 0; row < strArr2D.length; row++) {
				for (int column = 0; column < Math.min(strArr2D[0].length, strArr2D[row].length); column++) {
					sheet.addCell(new Label(column, row, strArr2D[row][column]));
				}
			}
			// Cells reach the file only on write; close then releases the workbook.
			w.write();
			w.close();
		} catch (Exception e) {
			e.printStackTrace();
			// release the workbook; the first failure is the one rethrown
			if (w != null) {
				try {
					w.close();
				} catch (Exception ex) {
				}
			}
			// rethrow the exception
			throw e;
		}
	}

	/**
	 * Read the string array of a sheet in an Excel named as a given index file
	 * 
	 * @param strFile - input the file name to be read
	 * @param sheetIndex - input the sheet index in the excel file
	 * @param iRow - input the operation row index that want to read
	 * @return the read data as an string array
	 * @throws Exception - throw the exception users need to deal with
	 */
	public static String[] readRowFromFile(String strFile, int sheetIndex,
			int iRow) throws Exception {
		// Returned for a negative row or one past the last row.
		String[] strArrRet = new String[0];

		// validate the index
		if (iRow >= 0) {
			// read the contents from the file
			String[][] strArr2D = RawExcelUtil.readWholeFromFile(strFile,
					sheetIndex);

			// should have data to be fetched
			if (iRow < strArr2D.length) {
				// Returns the row array from the sheet read, not a copy.
				strArrRet = strArr2D[iRow];
			}
		}
		return strArrRet;
	}

	/**
	 * Reads the whole sheet to build one column. Returns an empty array for a negative column, an
	 * empty sheet, or a column past the row width.
	 */
	public static String[] readColumnFromFile(String strFile, int sheetIndex,
			int iColumn) throws Exception {
		String[] strArrRet = new String[0];

		// validate the index
		if (iColumn >= 0) {
			// read the contents from the file
			String[][] strArr2D = RawExcelUtil.readWholeFromFile(strFile,
					sheetIndex);

			// should have data to be fetched
			if (strArr2D.length != 0) {
				// The width of row 0 applies to all rows, since readWholeFromFile makes every row
				// the same length.
				if (iColumn < strArr2D[0].length) {
					strArrRet = new String[strArr2D.length];
					for (int i = 0; i < strArr2D.length; i++) {
						strArrRet[i] = strArr2D[i][iColumn];
					}
				}
			}
		}
		return strArrRet;
	}

	/**
	 * Method readCellFromFile
	 * 
	 * @param strFile      : the workbook to read 
	 * @param sheetIndex	the sheet to read
	 * @param iRow          : the row index
	 * @param iColumn       : the column index
	 * @return Retrieves the content of the cell
	 * @throws Exception
	 */
	public static String readCellFromFile(String strFile, int sheetIndex,
			int iRow, int iColumn) throws Exception {
		// Stays null for negative or out-of-range indexes.
		String strRet = null;

		// validate the index
		if ((iRow >= 0) && (iColumn >= 0)) {
			// read the contents from the file
			String[][] strArr2D = RawExcelUtil.readWholeFromFile(strFile,
					sheetIndex);

			// should have data to be fetched
			if ((iRow < strArr2D.length) && (iColumn < strArr2D[0].length)) {
				// return a brand new string
				strRet = new String(strArr2D[iRow][iColumn]);
			}
		}
		return strRet;
	}
}
