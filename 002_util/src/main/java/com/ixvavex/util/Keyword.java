package com.ixvavex.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The words the script editor colours: Java's reserved keywords and literals, and the names of
 * the scripts' built-in functions, which are RunnerUtil's public methods. Matching is exact.
 */
public class Keyword {

	private static final Set<String> javaWords = new HashSet<String>(Arrays.asList(
			"abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class",
			"const", "continue", "default", "do", "double", "else", "enum", "extends", "final",
			"finally", "float", "for", "goto", "if", "implements", "import", "instanceof", "int",
			"interface", "long", "native", "new", "package", "private", "protected", "public",
			"return", "short", "static", "strictfp", "super", "switch", "synchronized", "this",
			"throw", "throws", "transient", "try", "void", "volatile", "while", "_",
			"true", "false", "null"));

	private static final Set<String> productWords = new HashSet<String>(Arrays.asList(
			"checkRegex", "getDatabase", "checkDatabase", "modifyDatabase", "getFileText",
			"checkFileText", "getExcelWhole", "getExcelRow", "getExcelColumn", "getExcelCell",
			"checkExcelCell", "checkExcelRow", "checkExcelColumn", "checkExcelWhole",
			"putExcelWhole"));

	public static boolean isJava(String word) {
		return javaWords.contains(word);
	}

	public static boolean isProduct(String word) {
		return productWords.contains(word);
	}
}
