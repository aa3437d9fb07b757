/*
 * Compiles one file in-process with javac's Main entry point, writing the classes into
 * strSourcePath, with debug info on. It sends diagnostics to pw and returns javac's exit code, 0
 * on success.
 */
package com.ixvavex.util;

import com.sun.tools.javac.Main;

import java.io.PrintWriter;

//用于编译源代码
public class CompilerUtil
{
	public static int compile(String strSourcePath,String strClassPath,String strFile,PrintWriter pw)
	{
		// The array holds exactly the eight arguments filled below.
		String[] argArray=new String[8];
		int index=0;
		
		argArray[index++]="-sourcepath";
		argArray[index++]=strSourcePath;
		argArray[index++]="-cp";
		argArray[index++]=strClassPath;
		argArray[index++]="-d";
		argArray[index++]=strSourcePath;
		argArray[index++]="-g"; //打开debug开关
		argArray[index++]=strFile;
		
		return Main.compile(argArray,pw);
	}
}
