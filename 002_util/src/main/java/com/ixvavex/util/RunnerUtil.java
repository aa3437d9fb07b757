/*
 * Static built-in functions for a test script interpreter: regex checks, JDBC queries and updates,
 * reading a slice of one text line, and reading Excel sheets, each with a matching check. A public
 * entry point hands its own name as cmdId to a private do* helper. That helper resolves the path,
 * validates indices, reads the data and wraps any failure in a RunnerException that starts with
 * that cmdId. The check* methods compare what was read with the expectation and print a line built
 * from a StringManager template before returning the boolean. Nothing is cached, so every call
 * reopens the database or re-reads the whole file.
 */
package com.ixvavex.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

/**
 * 测试脚本解释器内置函数类
 * 
 */
public class RunnerUtil {

	/**
	 * String.matches needs the whole text to match the pattern: "abc" with regex "b" gives false,
	 * while ".*b.*" gives true.
	 */
	public static final boolean checkRegex(String text, String regex) {
		boolean bRet = false;
		// A null text counts as a failed match instead of throwing, and the result line is still
		// printed with the null text.
		if (text == null) {
			bRet = false;
		}
		else {
			bRet = text.matches(regex);
		}
		
		// The template gets text, regex and result in that order, so any new template must keep
		// three placeholders in this order.
		System.out.println(String.format(StringManager.getSringById("TestScript.checkRegex result template")
				, text, regex, bRet));
		
		return bRet;
	}
	
	///////////////////////////////////Database/////////////////////////////////
	
	// 私有函数，仅供内部使用
	private static final String getClassForNameOfDatabase(String strType, String cmdId) throws RunnerException {
		
		// Returns a driver class name for the lower-cased type, or throws for any type not listed.
		// The type "sql server" must contain the space.
		String strClassForName = "";

		// 注意以下String strType不区分大小写
		String strTypeTmp = strType.toLowerCase();

		if (strTypeTmp.equals("access"))
			strClassForName = "sun.jdbc.odbc.JdbcOdbcDriver";
		else if (strTypeTmp.equals("db2"))
			strClassForName = "com.ibm.db2.jcc.DB2Driver";
		else if (strTypeTmp.equals("informix"))
			strClassForName = "com.informix.jdbc.IfxDriver";
		else if (strTypeTmp.equals("mysql"))
			strClassForName = "org.gjt.mm.mysql.Driver";
		else if (strTypeTmp.equals("oracle"))
			strClassForName = "oracle.jdbc.driver.OracleDriver";
		else if (strTypeTmp.equals("postgresql"))
			strClassForName = "org.postgresql.Driver";
		else if (strTypeTmp.equals("sql server"))
			strClassForName = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
		else if (strTypeTmp.equals("sybase"))
			strClassForName = "com.sybase.jdbc3.jdbc.SybDriver";
		else {
			strClassForName = "";
			// The cmdId prefix tells the script author which built-in failed, because both
			// database helpers share this message.
			throw new RunnerException(cmdId + " " + strType + " " + StringManager.getSringById("TestScript.database type error"));
		}

		return strClassForName;
	}

	/**
	 * Builds the JDBC URL from the same type names that the driver lookup accepts. Most types just
	 * put a scheme in front of strURL, and a few reshape it.
	 */
	private static final String getPreConnectionOfDatabase(String strType
			, String strURL, String cmdId) throws RunnerException {
		
		String strPreConnection = "";

		// 注意以下String strType不区分大小写
		String strTypeTmp = strType.toLowerCase();

		if (strTypeTmp.equals("access"))
			strPreConnection = "jdbc:odbc:" + strURL;
		else if (strTypeTmp.equals("db2"))
			strPreConnection = "jdbc:db2://" + strURL;
		else if (strTypeTmp.equals("informix"))
			strPreConnection = "jdbc:informix-sqli://" + strURL
					+ ":INFORMIXSERVER=myserver";
		else if (strTypeTmp.equals("mysql"))
			strPreConnection = "jdbc:mysql://" + strURL;
		else if (strTypeTmp.equals("oracle"))
			strPreConnection = "jdbc:oracle:thin:@"
					+ strURL.replace('/', ':');
		else if (strTypeTmp.equals("postgresql"))
			strPreConnection = "jdbc:postgresql://" + strURL;
		else if (strTypeTmp.equals("sql server"))
			strPreConnection = "jdbc:sqlserver://" + strURL.replaceAll("/", ";databaseName=");
		else if (strTypeTmp.equals("sybase"))
			strPreConnection = "jdbc:Tds:sybase://" + strURL;
		else {
			strPreConnection = "";
			throw new RunnerException(cmdId + " " + strType + " " + StringManager.getSringById("TestScript.database type error"));
		}

		return strPreConnection;
	}

	/**
	 * Runs strSQL as a query and returns every row as a String array in result order. When there
	 * are no rows the result is a 1x1 array that holds "".
	 */
	private static final String[][] doGetDatabase(String strType
			, String strURL, String strUser
			, String strPassword, String strSQL, String cmdId) throws RunnerException {
		
		// This default is what a query with no rows returns. A check that expects "" therefore
		// passes both on an empty result and on a single empty-string value.
		String[][] strArr2DRet = new String[1][];
		strArr2DRet[0] = new String[1];
		strArr2DRet[0][0] = "";
		
		LinkedList<String[]> resultTable = new LinkedList<String[]>();

		// Both lookups run before any connection is made, so an unknown type fails without
		// touching the network.
		String strClassForName = getClassForNameOfDatabase(strType, cmdId);
		String strPreConnection = getPreConnectionOfDatabase(strType, strURL, cmdId);

		if (strClassForName.length() == 0)
			return strArr2DRet;
		if (strPreConnection.length() == 0)
			return strArr2DRet;

		Connection cn = null;
		try {
			// Loading the driver class by name registers it with DriverManager before
			// getConnection looks for a driver that accepts the URL.
			Class.forName(strClassForName);
			cn = DriverManager.getConnection(
					strPreConnection, strUser, strPassword);
			Statement sm = cn.createStatement();
			ResultSet rs = sm.executeQuery(strSQL);
			
			//TEST 待测试，是否有special type返回null
			int rowCount = 0;
			// Each row is copied out while the cursor is on it, because the ResultSet cannot be
			// revisited after next() moves on.
			while (rs.next()) {
				ResultSetMetaData rsmd = rs.getMetaData();
				// The column count is read again for every row, so every row array has the width
				// of the result set.
				int columnCount = rsmd.getColumnCount();
				String[] strArr = new String[columnCount];
				for (int i = 0; i < columnCount; ++i) {   
					// JDBC columns start at 1 and the array starts at 0. getString gives null for
					// an SQL NULL, and the check methods compare that null by hand.
					strArr[i] = rs.getString(i+1);
				}
				resultTable.add(strArr);
				
				rowCount++;
			}
			
			// The default array is replaced only when rows arrived, so a query with no rows keeps
			// the one-cell "" array.
			if (rowCount > 0) {
				strArr2DRet = new String[rowCount][];
				for (int i = 0; i < rowCount; ++i) {
					strArr2DRet[i] = resultTable.get(i);
				}
			}
			
			rs.close();
			sm.close();
			cn.close();
		} catch (ClassNotFoundException e) {
			throw new RunnerException(cmdId + " " + strType + " "
					+ e.toString());
		} catch (SQLException e) {
			throw new RunnerException(cmdId + " (" + strSQL
					+ ")" + " " + e.toString());
		} finally {
			// Closing the connection also releases its statement and result set when a step failed.
			closeConnection(cn);
		}

		return strArr2DRet;
	}
	
	/**
	 * Used from finally blocks after the connection may already be closed, so any failure here is
	 * dropped.
	 */
	private static final void closeConnection(Connection cn) {
		if (cn != null) {
			try {
				cn.close();
			} catch (SQLException e) {
				// The statement's own outcome, or its exception, is what the caller gets.
			}
		}
	}
	
	// 对外接口
	public static final String[][] getDatabase(String strType
			, String strURL, String strUser
			, String strPassword, String strSQL) throws RunnerException {
		
		// Scripts get the full row-by-column table. Its first row exists even for an empty result,
		// so callers can always read index 0.
		return doGetDatabase(strType, strURL, strUser, strPassword, strSQL, "getDatabase");
	}
	
	/**
	 * Compares only the first column of the first row with one expected value. Extra rows or
	 * columns are ignored.
	 */
	public static final boolean checkDatabase(String strType
			, String strURL, String strUser
			, String strPassword, String strSQL, String strExpectation) throws RunnerException {
		
		boolean bRet = false;
		
		String[][] strValue = doGetDatabase(strType, strURL, strUser, strPassword, strSQL, "checkDatabase");
		// 客户端最好经常调用strArr2D[0].length判定是否返回数据
		if (strValue[0][0] == null) {
			// A SQL NULL in that cell matches only a null expectation, so two nulls count as
			// equal.
			bRet = (strExpectation == null);
		}
		else {
			bRet = strValue[0][0].equals(strExpectation);
		}
		
		System.out.println(String.format(StringManager.getSringById("TestScript.checkDatabase result template")
				, strSQL, strExpectation, strValue[0][0], bRet));
		
		return bRet;
	}
	
	/**
	 * Compares the whole first row with an array of expected values, so the number of columns must
	 * equal the array length.
	 */
	public static final boolean checkDatabase(String strType
			, String strURL, String strUser
			, String strPassword, String strSQL, String[] expectationArray) throws RunnerException {
		
		boolean bRet = false;
		
		String[][] strValue = doGetDatabase(strType, strURL, strUser, strPassword, strSQL, "checkDatabase");
		// 客户端最好经常调用strArr2D[0].length判定是否返回数据
		// 客户端最好先调用getDatabase()获知返回数据的个数
		bRet = (strValue[0].length == expectationArray.length);
		// The loop stops at the first mismatch. Cells that are null on both sides count as equal,
		// the same as in the single-value overload.
		if (bRet) {
			for (int i=0; i<expectationArray.length; ++i) {
				if (strValue[0][i] == null) {
					if (expectationArray[i] != null) {
						bRet = false;
						break;
					}
				}
				else {
					if (!strValue[0][i].equals(expectationArray[i])) {
						bRet = false;
						break;
					}
				}
			}
		}
		
		// Each value is printed as "(value)" plus a tab, and nulls come out as "(null)". This lets
		// empty strings and missing values be told apart in the log.
		StringBuilder sbPrintExpect = new StringBuilder();
		StringBuilder sbrPrintValue = new StringBuilder();
		
		for (int i=0; i<expectationArray.length; ++i) {
			sbPrintExpect.append("(");
			sbPrintExpect.append(expectationArray[i]);
			sbPrintExpect.append(")");
			sbPrintExpect.append("\t");
		}
		
		for (int i=0; i<strValue[0].length; ++i) {
			sbrPrintValue.append("(");
			sbrPrintValue.append(strValue[0][i]);
			sbrPrintValue.append(")");
			sbrPrintValue.append("\t");
		}
		
		System.out.println(String.format(StringManager.getSringById("TestScript.checkDatabase result template")
				, strSQL, sbPrintExpect.toString(), sbrPrintValue.toString(), bRet));
		
		return bRet;
	}
	
	/**
	 * Compares the full result table with a 2D expectation. The row counts must be equal, and the
	 * width of the first result row must equal the width of the first expected row.
	 */
	public static final boolean checkDatabase(String strType
			, String strURL, String strUser
			, String strPassword, String strSQL, String[][] expectationArray2D) throws RunnerException {
		
		boolean bRet = false;
		
		String[][] strValue = doGetDatabase(strType, strURL, strUser, strPassword, strSQL, "checkDatabase");
		// 客户端最好经常调用strArr2D[0].length判定是否返回数据
		// 客户端最好先调用getDatabase()获知返回数据的个数
		bRet = (strValue.length == expectationArray2D.length);
		// Only the first rows are used for the width test. All result rows share one width, so the
		// expected rows must match that width too.
		if (bRet) {
			bRet = (strValue[0].length == expectationArray2D[0].length);
			if (bRet) {
				// A break leaves only the column loop, and later rows are still walked. bRet
				// cannot turn true again, so the result is the same.
				for (int i_row=0; i_row<expectationArray2D.length; ++i_row) {
					for (int j_col=0; j_col<expectationArray2D[0].length; ++j_col) {
						if (strValue[i_row][j_col] == null) {
							if (expectationArray2D[i_row][j_col] != null) {
								bRet = false;
								break;
							}
						}
						else {
							if (!strValue[i_row][j_col].equals(expectationArray2D[i_row][j_col])) {
								bRet = false;
								break;
							}
						}
					}
				}
			}
		}
		
		StringBuilder sbPrintExpect = new StringBuilder();
		StringBuilder sbrPrintValue = new StringBuilder();
		
		// Rows end in newlines, so the printed expected and actual tables line up row by row in
		// the output.
		for (int i_row=0; i_row<expectationArray2D.length; ++i_row) {
			for (int j_col=0; j_col<expectationArray2D[0].length; ++j_col) {
				sbPrintExpect.append("(");
				sbPrintExpect.append(expectationArray2D[i_row][j_col]);
				sbPrintExpect.append(")");
				sbPrintExpect.append("\t");
			}
			sbPrintExpect.append("\n");
		}
		
		for (int i_row=0; i_row<strValue.length; ++i_row) {
			for (int j_col=0; j_col<strValue[0].length; ++j_col) {
				sbrPrintValue.append("(");
				sbrPrintValue.append(strValue[i_row][j_col]);
				sbrPrintValue.append(")");
				sbrPrintValue.append("\t");
			}
			sbrPrintValue.append("\n");
		}
		
		System.out.println(String.format(StringManager.getSringById("TestScript.checkDatabase result template")
				, strSQL, sbPrintExpect.toString(), sbrPrintValue.toString(), bRet));
		
		return bRet;
	}
	
	/**
	 * Runs strSQL with executeUpdate and returns the row count the driver reports. The -1 start
	 * value is returned only if no statement ran.
	 */
	public static final int modifyDatabase(String strType
			, String strURL, String strUser
			, String strPassword, String strSQL) throws RunnerException {
		
		int iRet = -1;
		
		String strClassForName = getClassForNameOfDatabase(strType, "modifyDatabase");
		String strPreConnection = getPreConnectionOfDatabase(strType, strURL, "modifyDatabase");

		if (strClassForName.length() == 0)
			return -1;
		if (strPreConnection.length() == 0)
			return -1;

		Connection cn = null;
		try {
			Class.forName(strClassForName);
			cn = DriverManager.getConnection(
					strPreConnection, strUser, strPassword);
			Statement  sm = cn.createStatement();
			// The update count is stored before the close calls, so a failure while closing still
			// goes to the SQLException handler below.
			iRet = sm.executeUpdate(strSQL);
			sm.close();
			cn.close();
		} catch (ClassNotFoundException e) {
			throw new RunnerException("modifyDatabase " + strType + " "
					+ e.toString());
		} catch (SQLException e) {
			throw new RunnerException("modifyDatabase" + " (" + strSQL
					+ ")" + " " + e.toString());
		} finally {
			closeConnection(cn);
		}

		return iRet;
	}
	
	///////////////////////////////////FILE/////////////////////////////////
	
	// 文件内容类型（以字符为单位），ANSI，UNICODE，UNICODE BIG ENDIAN，UTF-8
	// 不允许正则表达式
	private static final String doGetFileText(String strType, String projectPath, String strFile
			, int iLineNumber, int iStartColumn, int iCharCount, String cmdId) throws RunnerException {
		
		// Returns up to iCharCount characters of one line of a text file, starting at
		// iStartColumn. Line and column are zero-based and counted in decoded characters, not
		// bytes.
		String strRet = "";
		
		String strFilePath = null; 
		// A name without ':' is treated as relative and joined to projectPath by plain
		// concatenation, so projectPath must end with a separator: "C:\proj\" plus "data\a.txt"
		// gives "C:\proj\data\a.txt".
		if (strFile.indexOf(':') == -1) {
			strFilePath = projectPath + strFile;
		}
		else {
			strFilePath = strFile;
		}
		
		// All three numbers are checked before the file is opened, so a bad argument fails without
		// I/O.
		if (iLineNumber<0) {
			throw new RunnerException(cmdId + " " + strFile + " "
					+ StringManager.getSringById("TestScript.line number negative"));
		}
		if (iStartColumn<0) {
			throw new RunnerException(cmdId + " " + strFile + " "
					+ StringManager.getSringById("TestScript.start column negative"));
		}
		if (iCharCount<0) {
			throw new RunnerException(cmdId + " " + strFile + " "
					+ StringManager.getSringById("TestScript.character count negative"));
		}

		// The type name is matched without case, and it picks the charset used to decode the
		// bytes. Anything else is rejected before the file is opened.
		String strTypeTmp = strType.toLowerCase();
		String strCharset = "";
		if (strTypeTmp.equals("ansi")) {
			strCharset = "gbk";
		} else if (strTypeTmp.equals("unicode")) {
			// Both Unicode spellings map to the same charset name, so choosing one or the other
			// does not change how the bytes are decoded.
			strCharset = "unicode";
		} else if (strTypeTmp.equals("unicode big endian")) {
			strCharset = "unicode";
		} else if (strTypeTmp.equals("utf-8")) {
			strCharset = "utf8";
		} else {
			throw new RunnerException(cmdId + " " + strFile + " "
					+ StringManager.getSringById("TestScript.file format error"));
		}
		
		try {
			FileInputStream fis = new FileInputStream(strFilePath);
			InputStreamReader isr = new InputStreamReader(fis, strCharset);
			BufferedReader br = new BufferedReader(isr);
			String strRead = null;
			int iLine = 0;
			// Reads lines until the counter reaches iLineNumber, so 2 selects the third line. If
			// the file has fewer lines, the loop ends with strRead null.
			while ((strRead = br.readLine()) != null) {
				if (iLine == iLineNumber)
					break;
				++iLine;
			}
			br.close();
			isr.close();
			fis.close();
			
			if (strRead == null) {
				throw new RunnerException(cmdId + " " + strFile + " "
						+ StringManager.getSringById("TestScript.line number out of bounds"));
			}
			
			// The start column must fall inside the line, so an empty line fails for any start
			// column.
			if (iStartColumn >= strRead.length()) {
				throw new RunnerException(cmdId + " " + strFile + " "
						+ StringManager.getSringById("TestScript.start column out of bounds"));
			}
			
			int iLen = strRead.length();
			// The end is start plus count. With the line "abcdef", start 2 and count 10, the end
			// of 12 is past the length of 6, so the result is clamped to "cdef". A count of 0
			// gives "".
			int iEndColumn = iStartColumn + iCharCount;
			if (iStartColumn >= iLen) {
				strRet = "";
			}
			else if (iEndColumn > iLen) {
				strRet = strRead.substring(iStartColumn);
			}
			else {
				strRet = strRead.substring(iStartColumn, iEndColumn);
			}
			
		} catch (FileNotFoundException e) {
			throw new RunnerException(cmdId + " " + strFile + " "
					+ StringManager.getSringById("TestScript.file not exist"));
		} catch (UnsupportedEncodingException e) {
			throw new RunnerException(cmdId + " " + strFile + " "
					+ e.toString());
		} catch (IOException e) {
			throw new RunnerException(cmdId + " " + strFile + " "
					+ e.toString());
		}
		
		return strRet;
	}
	
	// 对外接口	
	public static final String getFileText(String strType, String projectPath, String strFile
			, int iLineNumber, int iStartColumn, int iCharCount) throws RunnerException {
		
		// Exposes the raw slice. Callers get a RunnerException, not an empty string, for a missing
		// line or a start column outside the line.
		return doGetFileText(strType, projectPath, strFile
				, iLineNumber, iStartColumn, iCharCount, "getFileText");
	}
	
	/**
	 * The number of characters read is the length of the expectation. A line that ends early gives
	 * a shorter string, and the equals test then fails.
	 */
	public static final boolean checkFileText(String strType, String projectPath, String strFile
			, int iLineNumber, int iStartColumn, String strExpectation) throws RunnerException {
		
		boolean bRet = false;
		
		// 按照strExpectation的长度来确定需要读取的内容
		String strValue = doGetFileText(strType, projectPath, strFile
				, iLineNumber, iStartColumn, strExpectation.length(), "checkFileText");
		
		// The line "hello world" with start 6 and expectation "world" reads "world" and passes,
		// while "worlds" reads only "world" and fails.
		bRet = strValue.equals(strExpectation);
		
		System.out.println(String.format(StringManager.getSringById("TestScript.checkFileText result template")
				, strFile, iLineNumber, iStartColumn, strExpectation, strValue, bRet));
		
		return bRet;
	}
	
	///////////////////////////////////Excel/////////////////////////////////
	
	// 以下为私有函数，仅供内部使用
	private static final String[][] doGetExcel(String projectPath, String excelFile, String cmdId) throws RunnerException {
		// Reads sheet 0 of the workbook as rows of cell strings through RawExcelUtil. The path is
		// resolved by the same ':' rule as text files.
		String[][] strArr2DRet = new String[0][];
		
		String strFilePath = null; 
		if (excelFile.indexOf(':') == -1) {
			strFilePath = projectPath + excelFile;
		}
		else {
			strFilePath = excelFile;
		}
		
		try {
			// Any exception from the reader, checked or not, is wrapped so that scripts see one
			// RunnerException type with the command name.
			strArr2DRet = RawExcelUtil.readWholeFromFile(strFilePath, 0);
		} catch (Exception e) {
			throw new RunnerException(cmdId + " " + excelFile
					+ " " + e.toString());
		}
		return strArr2DRet;
	}
	// 以下私有函数在参数下标越界时抛出错误
	private static final String[][] doGetExcelWhole(String projectPath, String excelFile, String cmdId)
			throws RunnerException {
		return doGetExcel(projectPath, excelFile, cmdId);
	}

	/**
	 * Returns one zero-based row of sheet 0. A negative index is rejected before the file is read,
	 * and an index past the last row is rejected after.
	 */
	private static final String[] doGetExcelRow(String projectPath, String excelFile, int iRow, String cmdId)
			throws RunnerException {
		String[] strArrRet = new String[0];
		if (iRow < 0) {
			throw new RunnerException(cmdId + " " + excelFile + " "
					+ StringManager.getSringById("TestScript.row number negative"));
		}
		String[][] strArr2D = doGetExcel(projectPath, excelFile, cmdId);
		// The row is returned as the reader built it, so its length follows that row and not the
		// other rows.
		if (iRow >= strArr2D.length) {
			throw new RunnerException(cmdId + " " + excelFile + " "
					+ StringManager.getSringById("TestScript.row number out of bounds"));
		}
		strArrRet = strArr2D[iRow];
		return strArrRet;
	}
	
	// 允许返回超过最小长度的数组，因为每一行的单元个数均有可能变长，但是最短行必须全部有记录，否则也会异常
	private static final String[] doGetExcelColumn(String projectPath, String excelFile, int iColumn, String cmdId)
			throws RunnerException {
		String[] strArrRet = new String[0];
		if (iColumn < 0) {
			throw new RunnerException(cmdId + " " + excelFile + " "
					+ StringManager.getSringById("TestScript.column number negative"));
		}
		String[][] strArr2D = doGetExcel(projectPath, excelFile, cmdId);
		// The column bound is checked only against the width of the first row.
		if (iColumn >= strArr2D[0].length) {
			throw new RunnerException(cmdId + " " + excelFile + " "
					+ StringManager.getSringById("TestScript.column number out of bounds"));
		}
		
		// The result has one entry per row, so it is as long as the sheet has rows.
		strArrRet = new String[strArr2D.length];
		for (int i_row=0; i_row<strArr2D.length; ++i_row) {
			strArrRet[i_row] = strArr2D[i_row][iColumn];
		}
		
		return strArrRet;
	}
	
	/**
	 * Returns the single cell at a zero-based row and column of sheet 0, after the same negative
	 * and out-of-bounds checks as the row and column helpers.
	 */
	private static final String doGetExcelCell(String projectPath, String excelFile, int iRow
			, int iColumn, String cmdId) throws RunnerException {
		String strRet = null;
		if (iRow < 0) {
			throw new RunnerException(cmdId + " " + excelFile + " "
					+ StringManager.getSringById("TestScript.row number negative"));
		}
		if (iColumn < 0) {
			throw new RunnerException(cmdId + " " + excelFile + " "
					+ StringManager.getSringById("TestScript.column number negative"));
		}
		String[][] strArr2D = doGetExcel(projectPath, excelFile, cmdId);
		if (iRow >= strArr2D.length) {
			throw new RunnerException(cmdId + " " + excelFile + " "
					+ StringManager.getSringById("TestScript.row number out of bounds"));
		}
		// As in the column helper, the column bound uses the width of the first row.
		if (iColumn >= strArr2D[0].length) {
			throw new RunnerException(cmdId + " " + excelFile + " "
					+ StringManager.getSringById("TestScript.column number out of bounds"));
		}
		
		strRet = strArr2D[iRow][iColumn];
		return strRet;
	}
	
	// 以下为对外接口
	public static final String[][] getExcelWhole(String projectPath, String excelFile) 
			throws RunnerException {
		return doGetExcelWhole(projectPath, excelFile, "getExcelWhole");
	}
	
	public static final String[] getExcelRow(String projectPath, String excelFile, int iRow) 
			throws RunnerException {
		return doGetExcelRow(projectPath, excelFile, iRow, "getExcelRow");
	}
	
	public static final String[] getExcelColumn(String projectPath, String excelFile, int iColumn) 
			throws RunnerException {
		return doGetExcelColumn(projectPath, excelFile, iColumn, "getExcelColumn");
	}
	
	public static final String getExcelCell(String projectPath, String excelFile, int iRow
			, int iColumn) 
			throws RunnerException {
		return doGetExcelCell(projectPath, excelFile, iRow, iColumn, "getExcelCell");
	}
	
	/**
	 * Unlike the database check, a null cell gives false even when the expectation is also null.
	 */
	public static final boolean checkExcelCell(String projectPath, String excelFile, int iRow
			, int iColumn, String strExpectation) throws RunnerException {
		
		boolean bRet = false;
		
		String strValue = doGetExcelCell(projectPath, excelFile, iRow, iColumn, "checkExcelCell");
		// 需要实测strRet是否会被赋值为null值，以避免pointerException
		if (strValue != null) {
			bRet = strValue.equals(strExpectation);
		}
		
		System.out.println(String.format(StringManager.getSringById("TestScript.checkExcelCell result template")
				, excelFile, iRow, iColumn, strExpectation, strValue, bRet));
		
		return bRet;
	}
	
	/**
	 * Passes only when the row has exactly as many cells as expected and every cell equals its
	 * expected string, checked in order.
	 */
	public static final boolean checkExcelRow(String projectPath, String excelFile, int iRow
			, String[] expectationArray) throws RunnerException {
		
		boolean bRet = false;
		
		String[] valueArray = doGetExcelRow(projectPath, excelFile, iRow, "checkExcelRow");
		// 需要实测strRet是否会被赋值为null值，以避免pointerException
		bRet = (valueArray.length == expectationArray.length);
		if (bRet) {
			for (int i_col=0; i_col<expectationArray.length; ++i_col) {
				// The equals call is made on the sheet value, so the expected strings may be null
				// and then simply do not match.
				if (!valueArray[i_col].equals(expectationArray[i_col])) {
					bRet = false;
					break;
				}
			}
		}
		
		// Expected and actual cells are printed in "(value)" plus tab form, so cell boundaries and
		// empty cells show up in the log.
		StringBuilder sbPrintExpect = new StringBuilder();
		StringBuilder sbrPrintValue = new StringBuilder();
		
		for (int i=0; i<expectationArray.length; ++i) {
			sbPrintExpect.append("(");
			sbPrintExpect.append(expectationArray[i]);
			sbPrintExpect.append(")");
			sbPrintExpect.append("\t");
		}
		
		for (int i=0; i<valueArray.length; ++i) {
			sbrPrintValue.append("(");
			sbrPrintValue.append(valueArray[i]);
			sbrPrintValue.append(")");
			sbrPrintValue.append("\t");
		}
		
		System.out.println(String.format(StringManager.getSringById("TestScript.checkExcelRow result template")
				, excelFile, iRow, sbPrintExpect.toString(), sbrPrintValue.toString(), bRet));
		
		return bRet;
	}
	
	/**
	 * Same comparison as the row check, done on the column list built from every row of sheet 0.
	 */
	public static final boolean checkExcelColumn(String projectPath, String excelFile, int iColumn
			, String[] expectationArray) throws RunnerException {
		
		boolean bRet = false;
		
		String[] valueArray = doGetExcelColumn(projectPath, excelFile, iColumn, "checkExcelColumn");
		// 需要实测strRet是否会被赋值为null值，以避免pointerException
		bRet = (valueArray.length == expectationArray.length);
		if (bRet) {
			for (int i_row=0; i_row<expectationArray.length; ++i_row) {
				if (!valueArray[i_row].equals(expectationArray[i_row])) {
					bRet = false;
					break;
				}
			}
		}
		
		StringBuilder sbPrintExpect = new StringBuilder();
		StringBuilder sbrPrintValue = new StringBuilder();
		
		for (int i=0; i<expectationArray.length; ++i) {
			sbPrintExpect.append("(");
			sbPrintExpect.append(expectationArray[i]);
			sbPrintExpect.append(")");
			sbPrintExpect.append("\t");
		}
		
		for (int i=0; i<valueArray.length; ++i) {
			sbrPrintValue.append("(");
			sbrPrintValue.append(valueArray[i]);
			sbrPrintValue.append(")");
			sbrPrintValue.append("\t");
		}
		
		System.out.println(String.format(StringManager.getSringById("TestScript.checkExcelColumn result template")
				, excelFile, iColumn, sbPrintExpect.toString(), sbrPrintValue.toString(), bRet));
		
		return bRet;
	}
	
	/**
	 * Compares the whole of sheet 0 after checking the row count and the width of the first row.
	 * Cells are then compared by row and column indices taken from the expectation.
	 */
	public static final boolean checkExcelWhole(String projectPath, String excelFile
			, String[][] expectationArray2D) throws RunnerException {
		
		boolean bRet = false;
		
		String[][] valueArray2D = doGetExcelWhole(projectPath, excelFile, "checkExcelWhole");
		// 需要实测strRet是否会被赋值为null值，以避免pointerException
		bRet = (valueArray2D.length == expectationArray2D.length);
		if (bRet) {
			bRet = (valueArray2D[0].length == expectationArray2D[0].length);
			if (bRet) {
				for (int i_row=0; i_row<expectationArray2D.length; ++i_row) {
					for (int j_col=0; j_col<expectationArray2D[0].length; ++j_col) {
						// A break leaves only the inner loop. The remaining rows are still
						// scanned, but a false result stays false.
						if (!valueArray2D[i_row][j_col].equals(expectationArray2D[i_row][j_col])) {
							bRet = false;
							break;
						}
					}
				}
			}
		}
		
		StringBuilder sbPrintExpect = new StringBuilder();
		StringBuilder sbrPrintValue = new StringBuilder();
		
		// Each row is printed on its own line so the expected and actual tables can be compared by
		// eye.
		for (int i_row=0; i_row<expectationArray2D.length; ++i_row) {
			for (int j_col=0; j_col<expectationArray2D[0].length; ++j_col) {
				sbPrintExpect.append("(");
				sbPrintExpect.append(expectationArray2D[i_row][j_col]);
				sbPrintExpect.append(")");
				sbPrintExpect.append("\t");
			}
			sbPrintExpect.append("\n");
		}
		
		for (int i_row=0; i_row<valueArray2D.length; ++i_row) {
			for (int j_col=0; j_col<valueArray2D[0].length; ++j_col) {
				sbrPrintValue.append("(");
				sbrPrintValue.append(valueArray2D[i_row][j_col]);
				sbrPrintValue.append(")");
				sbrPrintValue.append("\t");
			}
			sbrPrintValue.append("\n");
		}
		
		System.out.println(String.format(StringManager.getSringById("TestScript.checkExcelWhole result template")
				, excelFile, sbPrintExpect.toString(), sbrPrintValue.toString(), bRet));
		
		return bRet;
	}
	
	/**
	 * Writes the 2D array to the resolved path through ExcelSource and returns its success flag.
	 * Failures come back through that flag, not through a RunnerException.
	 */
	public static final boolean putExcelWhole(String[][] strArr2D, String projectPath, String excelFile) {
		String strFilePath = null; 
		if (excelFile.indexOf(':') == -1) {
			strFilePath = projectPath + excelFile;
		}
		else {
			strFilePath = excelFile;
		}
		
		ExcelSource es = new ExcelSource(strFilePath);
		return es.putExcelWhole(strArr2D);
	}

    /**
     * Same as the sheet-0 reader, but the zero-based sheetIndex is passed on, so a bad index shows
     * up as the reader's exception wrapped with cmdId.
     */
    private static final String[][] doGetExcel(String projectPath, String excelFile, int sheetIndex, String cmdId) throws RunnerException{
    	String[][] strArr2DRet = new String[0][];

		String strFilePath;
		if( excelFile.indexOf(':')==-1 ){
			strFilePath = projectPath + excelFile;
		}else{
			strFilePath = excelFile;
		}

		try{
			strArr2DRet = RawExcelUtil.readWholeFromFile(strFilePath, sheetIndex);
		}catch(Exception e){
			throw new RunnerException(cmdId + " " + excelFile + " " + e.toString());
		}

        return strArr2DRet;
    }

    private static final String[][] doGetExcelWhole(String projectPath, String excelFile, int sheetIndex, String cmdId) throws RunnerException{
    	return doGetExcel(projectPath, excelFile, sheetIndex, cmdId);
    }

    /**
     * Row lookup on the chosen sheet, with the same checks in the same order as the sheet-0
     * version.
     */
    private static final String[] doGetExcelRow(String projectPath, String excelFile, int sheetIndex, int iRow, String cmdId) throws RunnerException{
    	String[] strArrRet = new String[0];
		if( iRow<0 ){
			throw new RunnerException(cmdId+" "+excelFile+" "+StringManager.getSringById("TestScript.row number negative"));
		}
    	String[][] strArr2D = doGetExcel(projectPath, excelFile, sheetIndex, cmdId);
		if( iRow>=strArr2D.length  ){
			throw new RunnerException(cmdId+" "+excelFile+" "+StringManager.getSringById("TestScript.row number out of bounds"));
		}
		strArrRet = strArr2D[iRow];
    	return strArrRet;
    }

    private static final String[] doGetExcelColumn(String projectPath, String excelFile, int sheetIndex, int iColumn, String cmdId) throws RunnerException{
    	String[] strArrRet = new String[0];
		if( iColumn<0 ){
			throw new RunnerException(cmdId+" "+excelFile+" "+StringManager.getSringById("TestScript.column number negative"));
		}
    	String[][] strArr2D = doGetExcel(projectPath, excelFile, sheetIndex, cmdId);
		// As on sheet 0, the column bound uses the first row of the chosen sheet.
		if( iColumn>=strArr2D[0].length ){
			throw new RunnerException(cmdId+" "+excelFile+" "+StringManager.getSringById("TestScript.column number out of bounds"));
		}

		strArrRet = new String[strArr2D.length];
		for( int i=0;i<strArr2D.length;i++ ){
			strArrRet[i] = strArr2D[i][iColumn];
		}
    	return strArrRet;
    }

    /**
     * Cell lookup on the chosen sheet. Both negative checks run before the file is read.
     */
    private static final String doGetExcelCell(String projectPath, String excelFile, int sheetIndex, int iRow, int iColumn, String cmdId) throws RunnerException{
    	String strRet = null;
		if( iRow<0 ){
			throw new RunnerException(cmdId+" "+excelFile+" "+StringManager.getSringById("TestScript.row number negative"));
		}
		if( iColumn<0 ){
			throw new RunnerException(cmdId+" "+excelFile+" "+StringManager.getSringById("TestScript.column number negative"));
		}


		String[][] strArr2D = doGetExcel(projectPath, excelFile, sheetIndex, cmdId);
		if( iRow>=strArr2D.length  ){
			throw new RunnerException(cmdId+" "+excelFile+" "+StringManager.getSringById("TestScript.row number out of bounds"));
		}
		if( iColumn>=strArr2D[0].length ){
			throw new RunnerException(cmdId+" "+excelFile+" "+StringManager.getSringById("TestScript.column number out of bounds"));
		}
		strRet = strArr2D[iRow][iColumn];

    	return strRet;
    }




    /**
     * These overloads use the same command names as the sheet-0 versions, so error messages do not
     * say which sheet was read.
     */
    public static final String[][] getExcelWhole(String projectPath, String excelFile, int sheetIndex) throws RunnerException{
		return doGetExcelWhole(projectPath, excelFile, sheetIndex, "getExcelWhole");
    }

    public static final String[] getExcelRow(String projectPath, String excelFile, int sheetIndex, int iRow) throws RunnerException{
    	return doGetExcelRow(projectPath, excelFile, sheetIndex, iRow, "getExcelRow");
    }

    public static final String[] getExcelColumn(String projectPath, String excelFile, int sheetIndex, int iColumn) throws RunnerException{
    	return doGetExcelColumn(projectPath,excelFile,sheetIndex,iColumn, "getExcelColumn");
    }

    public static final String getExcelCell(String projectPath, String excelFile, int sheetIndex, int iRow, int iColumn) throws RunnerException{
    	return doGetExcelCell(projectPath,excelFile,sheetIndex,iRow,iColumn, "getExcelCell");
    }


    /**
     * The printed line uses the same template and arguments as the sheet-0 version, so the sheet
     * index does not appear in the output.
     */
    public static final boolean checkExcelCell(String projectPath, String excelFile, int sheetIndex, int iRow, int iColumn, String strExpectation) throws RunnerException{
		boolean bRet = false;
		String strValue = doGetExcelCell(projectPath,excelFile,sheetIndex,iRow,iColumn, "checkExcelCell");
		if( strValue!=null ){
			bRet = strValue.equals(strExpectation);
		}
		System.out.println(String.format(StringManager.getSringById("TestScript.checkExcelCell result template"), excelFile, iRow, iColumn, strExpectation, strValue, bRet) );
		return bRet;
    }

    /**
     * Row check on the chosen sheet. The length must match exactly, and cells are compared in
     * order until the first mismatch.
     */
    public static final boolean checkExcelRow(String projectPath, String excelFile, int sheetIndex, int iRow, String[] expectationArray) throws RunnerException{
		boolean bRet = false;
		String[] valueArray = doGetExcelRow(projectPath,excelFile,sheetIndex,iRow, "checkExcelRow");
		bRet = valueArray.length==expectationArray.length;
		if( bRet ){
			for( int i=0;i<expectationArray.length;i++ ){
				if( !valueArray[i].equals(expectationArray[i]) ){
					bRet = false;
					break;
				}
			}
		}
		StringBuilder sbPrintExpect = new StringBuilder();
		StringBuilder sbrPrintValue = new StringBuilder();
		for( int i=0;i<expectationArray.length;i++ ){
    		sbPrintExpect.append("(");
    		sbPrintExpect.append(expectationArray[i]);
    		sbPrintExpect.append(")");
    		sbPrintExpect.append("\t");
		}
		for( int i=0;i<valueArray.length;i++ ){
    		sbrPrintValue.append("(");
    		sbrPrintValue.append(valueArray[i]);
    		sbrPrintValue.append(")");
    		sbrPrintValue.append("\t");
		}

		System.out.println(String.format(StringManager.getSringById("TestScript.checkExcelRow result template"), excelFile, iRow, sbPrintExpect.toString(), sbrPrintValue.toString(), bRet));
		return bRet;
    }

    /**
     * Column check on the chosen sheet. The column has one entry per row of that sheet.
     */
    public static final boolean checkExcelColumn(String projectPath, String excelFile, int sheetIndex, int iColumn, String[] expectationArray) throws RunnerException{
		boolean bRet = false;
		String[] valueArray = doGetExcelColumn(projectPath,excelFile,sheetIndex,iColumn, "checkExcelColumn");
		bRet = valueArray.length==expectationArray.length;
		if( bRet ){
			for( int i=0;i<expectationArray.length;i++ ){
				if( !valueArray[i].equals(expectationArray[i]) ){
					bRet = false;
					break;
				}
			}
		}

		StringBuilder sbPrintExpect = new StringBuilder();
		StringBuilder sbrPrintValue = new StringBuilder();
		for( int i=0;i<expectationArray.length;i++ ){
    		sbPrintExpect.append("(");
    		sbPrintExpect.append(expectationArray[i]);
    		sbPrintExpect.append(")");
    		sbPrintExpect.append("\t");
		}
		for( int i=0;i<valueArray.length;i++ ){
    		sbrPrintValue.append("(");
    		sbrPrintValue.append(valueArray[i]);
    		sbrPrintValue.append(")");
    		sbrPrintValue.append("\t");
		}

		System.out.println(String.format(StringManager.getSringById("TestScript.checkExcelColumn result template"), excelFile, iColumn, sbPrintExpect.toString(), sbrPrintValue.toString(), bRet));
		return bRet;
    }

    /**
     * Whole-sheet check on the chosen sheet, with the same size rules as the sheet-0 version.
     */
    public static final boolean checkExcelWhole(String projectPath, String excelFile, int sheetIndex, String[][] expectationArray2D) throws RunnerException{
		boolean bRet = false;
		String[][] valueArray2D = doGetExcelWhole(projectPath,excelFile,sheetIndex, "checkExcelWhole");
		// The width of the first rows is compared only when the row counts agree. If they differ,
		// the result is false at once.
		bRet = valueArray2D.length==expectationArray2D.length?(valueArray2D[0].length==expectationArray2D[0].length):false;
		if( bRet ){
			for( int i=0;i<expectationArray2D.length;i++ ){
				for( int j=0;j<expectationArray2D[0].length;j++ ){
					if( !valueArray2D[i][j].equals(expectationArray2D[i][j]) ){
						bRet = false;
						break;
					}
				}
			}
		}

		StringBuilder sbPrintExpect = new StringBuilder();
		StringBuilder sbrPrintValue = new StringBuilder();
		for( int i=0;i<expectationArray2D.length;i++ ){
			for( int j=0;j<expectationArray2D[0].length;j++ ){
	    		sbPrintExpect.append("(");
	    		sbPrintExpect.append(expectationArray2D[i][j]);
	    		sbPrintExpect.append(")");
	    		sbPrintExpect.append("\t");
			}
			sbPrintExpect.append("\n");
		}
		for( int i=0;i<valueArray2D.length;i++ ){
			for( int j=0;j<valueArray2D[0].length;j++ ){
	    		sbrPrintValue.append("(");
	    		sbrPrintValue.append(valueArray2D[i][j]);
	    		sbrPrintValue.append(")");
	    		sbrPrintValue.append("\t");
			}
			sbrPrintValue.append("\n");
		}

		// The sheet index is left out of the output here too, so sheets with matching contents
		// give the same log line.
		System.out.println(String.format(StringManager.getSringById("TestScript.checkExcelWhole result template"), excelFile, sbPrintExpect.toString(), sbrPrintValue.toString(), bRet) );
		return bRet;
    }

}
