package com.ixvavex.util;

/**
 * Wraps RawExcelUtil calls on one file. Every failure is printed and replaced by a default value
 * instead of being thrown.
 */
public final class ExcelSource
{ //接口类
	private String strFile;
	
	public ExcelSource(String file)
	{
		strFile=file;
	}
	
	public String[][] getExcelWhole()
	{
		String[][] strArr2DRet;
		
		// When the read throws, the result is an empty array, not null.
		strArr2DRet=new String[0][];
		
		try
		{
			strArr2DRet=RawExcelUtil.readWholeFromFile(strFile);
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
			strArrRet=RawExcelUtil.readRowFromFile(strFile,iRow);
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
			strArrRet=RawExcelUtil.readColumnFromFile(strFile,iColumn);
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
			strRet=RawExcelUtil.readCellFromFile(strFile,iRow,iColumn);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return strRet;
	}
	
	public boolean putExcelWhole(String[][] strArr2D)
	{
		boolean bRet;
		
		// Becomes true only after writeWholeToFile returns without throwing.
		bRet=false;
		
		try
		{
			RawExcelUtil.writeWholeToFile(strArr2D,strFile);
			bRet=true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return bRet;
	}
}
