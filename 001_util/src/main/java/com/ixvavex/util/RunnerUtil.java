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
 * Static helpers for test scripts. Each one reads a database, a text file or a spreadsheet, and
 * each check prints a formatted result line and returns whether the value matched.
 */
public class RunnerUtil {
    /**
     * A null text is reported as a mismatch. String.matches needs the whole text to match, so
     * "abc" does not match "b".
     */
    public static final boolean checkRegex(String text, String regex){
        boolean bRet;
        if( text==null ){
            bRet = false;
        }else{
            bRet = text.matches(regex);
        }
        // The arguments must follow the placeholder order of the message template.
        System.out.println(String.format(StringManager.getSringById("TestScript.checkRegex result template"), text, regex, bRet));
        return bRet;
    }

    /**
     * Maps a database type name to its JDBC driver class.
     */
    private static final String getClassForNameOfDatabase(String strType, String cmdId) throws RunnerException{
		// Type names are matched without regard to case, and "sql server" includes the space.
		String strTypeTmp = strType.toLowerCase();
		String strClassForName;
		if( strTypeTmp.equals("access") ){
			strClassForName = "sun.jdbc.odbc.JdbcOdbcDriver";
		}else if( strTypeTmp.equals("db2") ){
			strClassForName = "com.ibm.db2.jcc.DB2Driver";
		}else if( strTypeTmp.equals("informix") ){
			strClassForName = "com.informix.jdbc.IfxDriver";
		}else if( strTypeTmp.equals("mysql") ){
			strClassForName = "org.gjt.mm.mysql.Driver";
		}else if( strTypeTmp.equals("oracle") ){
			strClassForName = "oracle.jdbc.driver.OracleDriver";
		}else if( strTypeTmp.equals("postgresql") ){
			strClassForName = "org.postgresql.Driver";
		}else if( strTypeTmp.equals("sql server") ){
			strClassForName = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
		}else if( strTypeTmp.equals("sybase") ){
			strClassForName = "com.sybase.jdbc3.jdbc.SybDriver";
		}else{
			strClassForName = "";
			throw new RunnerException(cmdId+" "+strType+" "+StringManager.getSringById("TestScript.database type error"));
		}
		return strClassForName;
    }

    /**
     * Builds the JDBC connection URL for the given database type and address.
     */
    private static final String getPreConnectionOfDatabase(String strType, String strURL, String cmdId) throws RunnerException{
		// This list of types must be kept in step with getClassForNameOfDatabase, since both are
		// called for every type.
		String strTypeTmp = strType.toLowerCase();
		String strPreConnection;
		if( strTypeTmp.equals("access") ){
			// For Access, strURL is an ODBC data source name, not a host.
			strPreConnection = "jdbc:odbc:" + strURL;
		}else if( strTypeTmp.equals("db2") ){
			strPreConnection = "jdbc:db2://" +strURL;
		}else if( strTypeTmp.equals("informix") ){
			// The Informix server name is fixed in the URL and cannot be set by the caller.
			strPreConnection = "jdbc:informix-sqli://"+strURL+":INFORMIXSERVER=myserver";
		}else if( strTypeTmp.equals("mysql") ){
			strPreConnection = "jdbc:mysql://" + strURL;
		}else if( strTypeTmp.equals("oracle") ){
			// Oracle's thin URL separates parts with ':', so "db:1521/orcl" becomes
			// "jdbc:oracle:thin:@db:1521:orcl".
			strPreConnection = "jdbc:oracle:thin:@"+strURL.replace('/', ':');
		}else if( strTypeTmp.equals("postgresql") ){
			strPreConnection = "jdbc:postgresql://"+strURL;
		}else if( strTypeTmp.equals("sql server") ){
			//jdbc:sqlserver://localhost:1433;databaseName=AdventureWorks
			strPreConnection = "jdbc:sqlserver://"+strURL.replaceAll("/", ";databaseName=");
		}else if( strTypeTmp.equals("sybase") ){
			strPreConnection = "jdbc:Tds:sybase://"+strURL;
		}else{
			strPreConnection = "";
			throw new RunnerException(cmdId+" "+strType+" "+StringManager.getSringById("TestScript.database type error"));
		}
		return strPreConnection;
    }


    private static final String[][] doGetDatabase(String strType, String strURL, String strUser, String strPassword, String strSQL, String cmdId) throws RunnerException{
    	// The default result is one row holding one empty string, so callers can always read
    	// [0][0]; a query that returns no rows gives this same array, and it cannot be told apart
    	// from a single empty cell.
    	String[][] strArr2DRet = new String[1][];
    	strArr2DRet[0]=new String[1];
    	strArr2DRet[0][0]="";
    	LinkedList<String[]> resultTable = new LinkedList<String[]>();
		String strClassForName = getClassForNameOfDatabase(strType, cmdId);
		String strPreConnection = getPreConnectionOfDatabase(strType, strURL, cmdId);
		if( strClassForName.length()==0 || strPreConnection.length()==0 ){
			return strArr2DRet;
		}
		try {
			Class.forName(strClassForName);
			// The driver class must be loaded by Class.forName before DriverManager can find a
			// driver for the URL.
			Connection cn = DriverManager.getConnection(strPreConnection, strUser, strPassword);
			Statement sm = cn.createStatement();
			ResultSet rs = sm.executeQuery(strSQL);
			int rowCount=0;
			while( rs.next() ){
				ResultSetMetaData rsmd = rs.getMetaData();
				int columnCount = rsmd.getColumnCount();
				String[] strArr = new String[columnCount];
				for( int i=0;i<columnCount;i++ ){
					// JDBC columns are numbered from 1, so column i+1 fills slot i.
					strArr[i]=rs.getString(i+1);
				}
				resultTable.add(strArr);
				rowCount++;
			}
			if( rowCount>0 ){
				strArr2DRet = new String[rowCount][];
				for( int i=0;i<rowCount;i++ ){
					strArr2DRet[i] = resultTable.get(i);
				}
			}
			rs.close();
			sm.close();
			cn.close();
		} catch (ClassNotFoundException e) {
			throw new RunnerException(cmdId+" "+strType+" "+e.toString());
		} catch (SQLException e) {
			// The SQL text is included in the message so that a failing query can be identified.
			throw new RunnerException(cmdId+" ("+strSQL+")"+" "+e.toString());
		}
		return strArr2DRet;
    }

    /**
     * The command name passed on is used only as a prefix in error messages.
     */
    public static final String[][] getDatabase(String strType, String strURL, String strUser, String strPassword, String strSQL)throws RunnerException{
    	return doGetDatabase(strType,  strURL,  strUser,  strPassword,  strSQL, "getDatabase");
    }

    public static final boolean checkDatabase(String strType, String strURL, String strUser, String strPassword, String strSQL, String strExpectation) throws RunnerException{
    	boolean bRet = false;
		String[][] strValue = doGetDatabase(strType,  strURL,  strUser,  strPassword,  strSQL, "checkDatabase" );
		// Only the first column of the first row is compared. An SQL NULL matches only a null
		// expectation, and an empty result matches only "".
		if( strValue[0][0]==null ){
			bRet = strExpectation==null;
		}else{
			bRet = strValue[0][0].equals(strExpectation);
		}
		// The template gets the SQL, the expectation, the value found and the result, in that
		// order.
		System.out.println(String.format(StringManager.getSringById("TestScript.checkDatabase result template"), strSQL, strExpectation, strValue[0][0], bRet));
		return bRet;
    }

    public static final boolean checkDatabase(String strType, String strURL, String strUser, String strPassword, String strSQL, String[] expectationArray) throws RunnerException{
    	boolean bRet = false;
		String[][] strValue = doGetDatabase(strType,  strURL,  strUser,  strPassword,  strSQL, "checkDatabase");
		// Only the first row is compared, and its width must equal the expected length. A null
		// cell matches only a null expectation.
		bRet = strValue[0].length==expectationArray.length;
		if( bRet ){
			for( int i=0;i<expectationArray.length;i++ ){
				if( strValue[0][i]==null ){
					if( expectationArray[i]!=null ){
						bRet = false;
						break;
					}
				}else if( !strValue[0][i].equals(expectationArray[i]) ){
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
		for( int i=0;i<strValue[0].length;i++ ){
    		sbrPrintValue.append("(");
    		sbrPrintValue.append(strValue[0][i]);
    		sbrPrintValue.append(")");
    		sbrPrintValue.append("\t");
		}
    	System.out.println(String.format(StringManager.getSringById("TestScript.checkDatabase result template"), strSQL, sbPrintExpect.toString(), sbrPrintValue.toString(), bRet) );
		return bRet;
    }

    public static final boolean checkDatabase(String strType, String strURL, String strUser, String strPassword, String strSQL, String[][] expectationArray2D) throws RunnerException{
    	boolean bRet = false;
		String[][] strValue = doGetDatabase(strType,  strURL,  strUser,  strPassword,  strSQL, "checkDatabase" );
		// Only the first rows' widths are compared. Every row of a result set has the same column
		// count, so this covers the whole database side.
		bRet = strValue.length==expectationArray2D.length?(strValue[0].length==expectationArray2D[0].length):false;
		if( bRet ){
			for( int i=0;i<expectationArray2D.length;i++ ){
				for( int j=0;j<expectationArray2D[0].length;j++ ){
					// A break leaves only the inner loop, but bRet stays false, so the result is
					// still correct.
					if( strValue[i][j]==null ){
						if( expectationArray2D[i][j]!=null ){
							bRet = false;
							break;
						}
					}else if( !strValue[i][j].equals(expectationArray2D[i][j]) ){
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
		for( int i=0;i<strValue.length;i++ ){
			for( int j=0;j<strValue[0].length;j++ ){
	    		sbrPrintValue.append("(");
	    		sbrPrintValue.append(strValue[i][j]);
	    		sbrPrintValue.append(")");
	    		sbrPrintValue.append("\t");
			}
			sbrPrintValue.append("\n");
		}
    	System.out.println(String.format(StringManager.getSringById("TestScript.checkDatabase result template"), strSQL, sbPrintExpect.toString(), sbrPrintValue.toString(), bRet) );
		return bRet;
    }

    /**
     * Returns the executeUpdate count. -1 is returned only on the early return, before any
     * statement runs.
     */
    public static final int modifyDatabase(String strType, String strURL, String strUser, String strPassword, String strSQL) throws RunnerException{
		int iRet = -1;

		String strClassForName = getClassForNameOfDatabase(strType, "modifyDatabase");
		String strPreConnection = getPreConnectionOfDatabase(strType, strURL, "modifyDatabase");
		if( strClassForName.length()==0 || strPreConnection.length()==0 ){
			return iRet;
		}

		try {
			Class.forName(strClassForName);
			Connection cn = DriverManager.getConnection(strPreConnection, strUser, strPassword);
			Statement sm = cn.createStatement();
			iRet = sm.executeUpdate(strSQL);

			sm.close();
			cn.close();
		} catch (ClassNotFoundException e) {
			throw new RunnerException("modifyDatabase "+strType+" "+e.toString());
		} catch (SQLException e) {
			throw new RunnerException("modifyDatabase (" + strSQL + ")" + " " + e.toString());
		}
		return iRet;
    }

    private static final String doGetFileText(String strType,String projectPath, String strFile, int iLineNumber, int iStartColumn, int iCharCount, String cmdId) throws RunnerException{
    	String strRet = "";
		String strFilePath;
		// A name without ':' is joined straight onto projectPath with no separator added, so
		// projectPath must end with one; a name with ':', such as a drive-letter path, is used as
		// is.
		if( strFile.indexOf(':')==-1 ){
			strFilePath = projectPath + strFile;
		}else{
			strFilePath = strFile;
		}
		if( iLineNumber<0 ){
			throw new RunnerException(cmdId+" "+strFile+" "+StringManager.getSringById("TestScript.line number negative"));
		}
		if( iStartColumn<0 ){
			throw new RunnerException(cmdId+" "+strFile+" "+StringManager.getSringById("TestScript.start column negative"));
		}
		if( iCharCount<0 ){
			throw new RunnerException(cmdId+" "+strFile+" "+StringManager.getSringById("TestScript.character count negative"));
		}

		String strTypeTmp=strType.toLowerCase();
		boolean bFind = false;
		String strCharset="";
		// Format names are matched without regard to case. Both Unicode choices select the same
		// charset, so they read a file the same way.
		if( strTypeTmp.equals("ansi") ){
			strCharset = "gbk";
			bFind=true;
		}else if( strTypeTmp.equals("unicode") ){
			strCharset = "unicode";
			bFind=true;
		}else if( strTypeTmp.equals("unicode big endian") ){
			strCharset = "unicode";
			bFind=true;
		}else if( strTypeTmp.equals("utf-8") ){
			strCharset = "utf8";
			bFind=true;
		}
		if( bFind==false ){
			throw new RunnerException(cmdId+" "+strFile+" "+StringManager.getSringById("TestScript.file format error"));
		}

		FileInputStream fis=null;
		InputStreamReader isr=null;
		try {
			fis = new FileInputStream(strFilePath);
			isr = new InputStreamReader(fis,strCharset);
			BufferedReader br = new BufferedReader(isr);
			String strRead=null;
			// Lines count from 0, so iLineNumber 2 stops on the third line; if the file ends
			// first, strRead is left null.
			for( int iLine=0;(strRead=br.readLine())!=null;iLine++ ){
				if( iLine==iLineNumber ){
					break;
				}
			}
	    	// The readers are closed before the bounds checks below, so a check that throws leaves
	    	// no file open.
	    	br.close();
	      	isr.close();
	      	fis.close();
	      	if( strRead==null ){
	      		//文件比行号少
				throw new RunnerException(cmdId+" "+strFile+" "+StringManager.getSringById("TestScript.line number out of bounds"));
	      	}
	      	// The start column must fall inside the line, so any request on an empty line throws
	      	// here.
	      	if( iStartColumn>=strRead.length() ){
	      		//行比开始位置少
				throw new RunnerException(cmdId+" "+strFile+" "+StringManager.getSringById("TestScript.start column out of bounds"));
	      	}
	      	int iLen = strRead.length();
	      	int iEndColumn = iStartColumn + iCharCount;
	      	if( iStartColumn>=iLen ){
	      		strRet = "";
	      	}else if( iEndColumn>iLen ){
	      		strRet = strRead.substring(iStartColumn);
	      	}else{
	      		strRet = strRead.substring(iStartColumn, iEndColumn);
	      	}
		} catch (FileNotFoundException e1) {
			throw new RunnerException(cmdId+" "+strFile+" "+StringManager.getSringById("TestScript.file not exist"));
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
			throw new RunnerException(cmdId+" "+strFile+" "+e.toString());
		}
    	return strRet;
    }


    public static final String getFileText(String strType,String projectPath, String strFile, int iLineNumber, int iStartColumn, int iCharCount) throws RunnerException{
    	return doGetFileText( strType, projectPath,  strFile, iLineNumber, iStartColumn, iCharCount, "getFileText");
    }

    public static final boolean checkFileText(String strType,String projectPath, String strFile, int iLineNumber, int iStartColumn, String strExpectation) throws RunnerException{
		boolean bRet = false;
		// Exactly as many characters are read as the expectation holds, so a line that ends early
		// gives a shorter string and the check fails. The expectation must be non-null.
		String strValue = doGetFileText(strType, projectPath, strFile, iLineNumber, iStartColumn, strExpectation.length(), "checkFileText");
		bRet = strValue.equals(strExpectation);
		System.out.println(String.format(StringManager.getSringById("TestScript.checkFileText result template"), strFile, iLineNumber, iStartColumn, strExpectation, strValue, bRet));
		return bRet;
    }

    private static final String[][] doGetExcel(String projectPath, String excelFile, int sheetIndex, String cmdId) throws RunnerException{
    	// Any failure while reading the sheet is rethrown as a RunnerException, prefixed with the
    	// command name and the file.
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
    	String[][] strArr2DRet = doGetExcel(projectPath, excelFile, sheetIndex, cmdId);
		return (strArr2DRet);
    }

    private static final String[] doGetExcelRow(String projectPath, String excelFile, int sheetIndex, int iRow, String cmdId) throws RunnerException{
    	String[] strArrRet = new String[0];
		if( iRow<0 ){
			throw new RunnerException(cmdId+" "+excelFile+" "+StringManager.getSringById("TestScript.row number negative"));
		}
    	String[][] strArr2D = doGetExcel(projectPath, excelFile, sheetIndex, cmdId);
		// The row must exist in the sheet; rows count from 0.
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
		// The column bound is checked only against the first row's width, so every row must be at
		// least that wide. A sheet with no rows fails here with an ArrayIndexOutOfBoundsException,
		// not a RunnerException.
		if( iColumn>=strArr2D[0].length ){
			throw new RunnerException(cmdId+" "+excelFile+" "+StringManager.getSringById("TestScript.column number out of bounds"));
		}

		strArrRet = new String[strArr2D.length];
		for( int i=0;i<strArr2D.length;i++ ){
			strArrRet[i] = strArr2D[i][iColumn];
		}
    	return strArrRet;
    }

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
		// This runs after the row check has passed, so row 0 exists; the bound still comes from
		// the first row's width only.
		if( iColumn>=strArr2D[0].length ){
			throw new RunnerException(cmdId+" "+excelFile+" "+StringManager.getSringById("TestScript.column number out of bounds"));
		}
		strRet = strArr2D[iRow][iColumn];

    	return strRet;
    }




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


    public static final boolean checkExcelCell(String projectPath, String excelFile, int sheetIndex, int iRow, int iColumn, String strExpectation) throws RunnerException{
		boolean bRet = false;
		String strValue = doGetExcelCell(projectPath,excelFile,sheetIndex,iRow,iColumn, "checkExcelCell");
		// A null cell never matches, even when the expectation is null.
		if( strValue!=null ){
			bRet = strValue.equals(strExpectation);
		}
		System.out.println(String.format(StringManager.getSringById("TestScript.checkExcelCell result template"), excelFile, iRow, iColumn, strExpectation, strValue, bRet) );
		return bRet;
    }

    public static final boolean checkExcelRow(String projectPath, String excelFile, int sheetIndex, int iRow, String[] expectationArray) throws RunnerException{
		boolean bRet = false;
		String[] valueArray = doGetExcelRow(projectPath,excelFile,sheetIndex,iRow, "checkExcelRow");
		bRet = valueArray.length==expectationArray.length;
		if( bRet ){
			for( int i=0;i<expectationArray.length;i++ ){
				// Unlike checkDatabase, there is no null handling here, so every cell in the row
				// must be non-null.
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

    public static final boolean checkExcelWhole(String projectPath, String excelFile, int sheetIndex, String[][] expectationArray2D) throws RunnerException{
		boolean bRet = false;
		String[][] valueArray2D = doGetExcelWhole(projectPath,excelFile,sheetIndex, "checkExcelWhole");
		// As in checkDatabase, the width is taken from the first row of each array only.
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

		System.out.println(String.format(StringManager.getSringById("TestScript.checkExcelWhole result template"), excelFile, sbPrintExpect.toString(), sbrPrintValue.toString(), bRet) );
		return bRet;
    }

    /**
     * The path is resolved with the same ':' rule as the readers, and the result comes from
     * ExcelSource.
     */
    public static final boolean putExcelWhole( String[][] strArr2D, String projectPath, String excelFile ){
		String strFilePath;
		if( excelFile.indexOf(':')==-1 ){
			strFilePath = projectPath + excelFile;
		}else{
			strFilePath = excelFile;
		}

		ExcelSource es = new ExcelSource(strFilePath);
		return es.putExcelWhole(strArr2D);
    }

}
