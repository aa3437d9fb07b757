package com.ixvavex.util;

/**
 * This is a convenient class for other applications to access
 * data within a simple excel similar to a database. In a image that is taken
 * as the work table it is: the first line are the names of the columns
 * each row represents a record and every cell is a field.
 */

public final class ExcelSource {

	/**
	 * Path passed to every RawExcelUtil call; each call rereads or rewrites the file.
	 */
	private String strFile;

	/**
	 * Constructs a <code>ExcelSource</code> object by excel file.
	 * 
	 * @param strFile
	 *            The Excel file name
	 *
	 */
	public ExcelSource(String strFile) {
		this.strFile = strFile;
	}

	/**
	 * Retrieves the content of a Excel file
	 * 
	 * @param sheetIndex
	 *            the index of the sheet in the workbook
	 * @return <code>String[][]</code> a 2-dimensional string array to
	 *         represent the sheet
	 */
	public String[][] getExcelWhole(int sheetIndex) {
		// An empty array, never null, comes back when the read fails or the file is missing.
		String[][] strArr2DRet = new String[0][];
		try {
			strArr2DRet = RawExcelUtil.readWholeFromFile(strFile, sheetIndex);
		} catch (Exception e) {
			// Failures are printed and swallowed, so callers only see the empty result.
			e.printStackTrace();
		}
		return strArr2DRet;
	}

	/**
	 * Retrieves the content of one row in the sheet.
	 * 
	 * @param sheetIndex
	 *            the index of the sheet in the workbook
	 * @param iRow
	 *            the index of the one row to be returned
	 * @return <code>String[]</code> a 1-dimensional string array to represent
	 *         the data in the appointed row
	 */
	public String[] getExcelRow(int sheetIndex, int iRow) {
		// A negative or out-of-range row also gives this empty array.
		String[] strArrRet = new String[0];
		try {
			strArrRet = RawExcelUtil.readRowFromFile(strFile, sheetIndex, iRow);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strArrRet;
	}

	/**
	 * Retrieves the content of one column in the sheet.
	 * 
	 * @param sheetIndex
	 *            the index of the sheet in the workbook
	 * @param iColumn
	 *            the index of the one column to be returned
	 * @return <code>String[]</code> a 1-dimensional string array to represent
	 *         the data in the appointed column
	 */
	public String[] getExcelColumn(int sheetIndex, int iColumn) {
		String[] strArrRet = new String[0];
		try {
			strArrRet = RawExcelUtil.readColumnFromFile(strFile, sheetIndex,
					iColumn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strArrRet;
	}

	/**
	 * Retrieves the content of one cell in the sheet.
	 * 
	 * @param sheetIndex
	 *            the index of the sheet in the workbook
	 * @param iRow
	 *            the row index of the cell
	 * @param iColumn
	 *            the column index of the cell
	 * @return <code>String</code> the content of the cell
	 */
	public String getExcelCell(int sheetIndex, int iRow, int iColumn) {
		// Unlike the array getters, this returns null on failure or for out-of-range indexes.
		String strRet = null;
		try {
			strRet = RawExcelUtil.readCellFromFile(strFile, sheetIndex, iRow,
					iColumn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strRet;
	}

	public String[][] getExcelWhole()
	{
		String[][] strArr2DRet;
		
		// When the read throws, the result is an empty array, not null.
		strArr2DRet=new String[0][];
		
		try
		{
			strArr2DRet=RawExcelUtil.readWholeFromFile(strFile,0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return strArr2DRet;
	}
	
	public String[] getExcelRow(int iRow)
	{
		String[] strArrRet;
		
		strArrRet=new String[0];
		
		try
		{
			strArrRet=RawExcelUtil.readRowFromFile(strFile,0,iRow);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return strArrRet;
	}
	
	public String[] getExcelColumn(int iColumn)
	{
		String[] strArrRet;
		
		strArrRet=new String[0];
		
		try
		{
			strArrRet=RawExcelUtil.readColumnFromFile(strFile,0,iColumn);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return strArrRet;
	}
	
	public String getExcelCell(int iRow,int iColumn)
	{
		String strRet;
		
		// Unlike the array getters, a failed cell read returns null.
		strRet=null;
		
		try
		{
			strRet=RawExcelUtil.readCellFromFile(strFile,0,iRow,iColumn);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return strRet;
	}

	/**
	 * Writes a 2-dimensional string array into a Excel file
	 * 
	 * @param strArr2D
	 *            a 2-dimensional string array
	 * @return <code>boolean</code> true if operation succeeded and false if
	 *         failed
	 */
	public boolean putExcelWhole(String[][] strArr2D) {
		// Stays false if the write throws; the exception never reaches the caller.
		boolean bRet = false;
		try {
			// Replaces the file with a new workbook holding one sheet, so other sheets are lost.
			RawExcelUtil.writeWholeToFile(strArr2D, strFile);
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}
}
