/*
 * Static helpers for finding a search string in a text and for converting control characters
 * between raw form and escaped text. The search methods come as forward and backward pairs. Each
 * two-argument form delegates to a three-argument form that takes a start offset, and every search
 * returns the start index of the match or -1. The whole-word variants accept a match only when
 * neither neighbouring character is a letter, digit or underscore. The conversion methods come as
 * matching encode and decode pairs (newline entities, backslash escapes, URL encoding), plus a
 * one-way escaper that produces Java string-literal text.
 */
package com.ixvavex.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class StringUtil {
	//---------------------------------------------------------
	//  大文字小文字の区別無し indexOf
	//  subject ・・・ 探索対象の文字列
	//  search  ・・・ 探索文字列
	// 一致する部分が見つかればその先頭位置を返す。
	// 見つからなかった場合は、-1 を返す。
	//---------------------------------------------------------
	static public int ignoreCaseIndexOf(String subject, String search)
	{
		// Starts the scan at index 0, so the leftmost case-insensitive match is returned; e.g.
		// subject "xAbab" with search "AB" gives 1.
		return ignoreCaseIndexOf(subject, search, 0);
	}
	
	// 大文字小文字の区別無し lastIndexOf
	static public int ignoreCaseLastIndexOf(String subject, String search)
	{
		// Starts at the last index and the three-argument form steps left, so "xAbab" with "AB"
		// gives 3.
		return ignoreCaseLastIndexOf(subject, search, subject.length()-1);
	}
	
	// 大文字小文字の区別無し 単語全体 indexOf
	static public int ignoreCaseWholeWordIndexOf(String subject, String search)
	{
		return ignoreCaseWholeWordIndexOf(subject, search, 0);
	}
	
	// 大文字小文字の区別無し 単語全体 lastIndexOf
	static public int ignoreCaseWholeWordLastIndexOf(String subject, String search)
	{
		return ignoreCaseWholeWordLastIndexOf(subject, search, subject.length()-1);
	}
	
	//  大文字小文字の区別無し indexOf
	static public int ignoreCaseIndexOf(String subject, String search, int offset)
	{
		// Null or empty input on either side yields -1, so an empty search never matches, unlike
		// String.indexOf, which returns the offset for an empty search.
		if (subject == null || search == null)  return -1;
		
		int subjectLen = subject.length();
		int searchLen = search.length();
		
		if (subjectLen == 0 || searchLen == 0)  return -1;
		
		// 検索処理
		for (int i = offset; i < subjectLen; i++) {
			// With ignoreCase true, regionMatches returns false when the region would run past the
			// end or when i is negative, so positions too close to the end are tried but never
			// match and no bounds check is needed.
			if (subject.regionMatches(true, i, search, 0, searchLen)) return i;
		}
		
		return -1;
	}
	
	// 大文字小文字の区別無し lastIndexOf
	static public int ignoreCaseLastIndexOf(String subject, String search, int offset)
	{
		if (subject == null || search == null)  return -1;
		
		int subjectLen = subject.length();
		int searchLen = search.length();
		
		if (subjectLen == 0 || searchLen == 0)  return -1;
		
		// An offset past the end is clamped to the last index, and a negative offset skips the
		// loop and gives -1; a match can still only start at subjectLen - searchLen or lower,
		// because regionMatches rejects regions that overrun.
		if (offset >= subjectLen)  offset = subjectLen-1;
		
		// 検索処理
		for (int i = offset; i >= 0; i--) {
			if (subject.regionMatches(true, i, search, 0, searchLen)) return i;
		}
		
		return -1;
	}
	
	// 大文字小文字の区別無し 単語全体 indexOf
	static public int ignoreCaseWholeWordIndexOf(String subject, String search, int offset)
	{
		if (subject == null || search == null)  return -1;
		
		int subjectLen = subject.length();
		int searchLen = search.length();
		
		if (subjectLen == 0 || searchLen == 0)  return -1;
		
		char[] charArray = subject.toCharArray();
		
		// 検索処理
		for (int i = offset; i < subjectLen; i++) {
			if (!subject.regionMatches(true, i, search, 0, searchLen)) continue;
			// A match counts as a whole word only if the characters before and after it are each
			// absent or not a letter, digit or underscore; e.g. in "foo_bar bar" the search "BAR"
			// is rejected at 4 because of '_' and accepted at 8.
			int p1 = i - 1;
			if (p1 >= 0) {
				char ch = charArray[p1];
				// continue moves to the next start position, so a rejected candidate can still be
				// followed by a later whole-word match.
				if (Character.isLetter(ch) || Character.isDigit(ch) || ch == '_') continue;
			}
			int p2 = i + searchLen;
			if (p2 < subjectLen) {
				char ch = charArray[p2];
				if (Character.isLetter(ch) || Character.isDigit(ch) || ch == '_') continue;
			}
			return i;
		}
		
		return -1;
	}
	
	// 大文字小文字の区別無し 単語全体 lastIndexOf
	static public int ignoreCaseWholeWordLastIndexOf(String subject, String search, int offset)
	{
		if (subject == null || search == null)  return -1;
		
		int subjectLen = subject.length();
		int searchLen = search.length();
		
		if (subjectLen == 0 || searchLen == 0)  return -1;
		
		if (offset >= subjectLen)  offset = subjectLen-1;
		
		char[] charArray = subject.toCharArray();
		
		// 検索処理
		for (int i = offset; i >= 0; i--) {
			// Same neighbour test as the forward version, scanning from the clamped offset down to
			// 0, so the rightmost accepted start is returned.
			if (!subject.regionMatches(true, i, search, 0, searchLen)) continue;
			int p1 = i - 1;
			if (p1 >= 0) {
				char ch = charArray[p1];
				if (Character.isLetter(ch) || Character.isDigit(ch) || ch == '_') continue;
			}
			int p2 = i + searchLen;
			if (p2 < subjectLen) {
				char ch = charArray[p2];
				if (Character.isLetter(ch) || Character.isDigit(ch) || ch == '_') continue;
			}
			return i;
		}
		
		return -1;
	}
	
	//---------------------------------------------------------
	// 単語全体を検索し indexOf する。
	//  subject ・・・ 探索対象の文字列
	//  search  ・・・ 探索文字列
	// 一致する部分が見つかればその先頭位置を返す。
	// 見つからなかった場合は、-1 を返す。
	//---------------------------------------------------------
	static public int wholeWordIndexOf(String subject, String search)
	{
		// Case-sensitive counterpart of ignoreCaseWholeWordIndexOf, starting at 0.
		return wholeWordIndexOf(subject, search, 0);
	}
	
	// 単語全体を検索し lastIndexOf する。
	static public int wholeWordLastIndexOf(String subject, String search)
	{
		return wholeWordLastIndexOf(subject, search, subject.length()-1);
	}
	
	// 単語全体を検索し indexOf する。
	static public int wholeWordIndexOf(String subject, String search, int offset)
	{
		if (subject == null || search == null)  return -1;
		
		int subjectLen = subject.length();
		int searchLen = search.length();
		
		if (subjectLen == 0 || searchLen == 0)  return -1;
		
		char[] charArray = subject.toCharArray();
		
		// 検索処理
		for (int i = offset; i < subjectLen; i++) {
			// The loop variable jumps straight to the next exact match at or after i. When the
			// neighbour test rejects it, continue increments i past that start, so indexOf resumes
			// one character later. String.indexOf treats a negative offset as 0.
			i = subject.indexOf(search, i);
			if (i == -1)  break;
			int p1 = i - 1;
			if (p1 >= 0) {
				char ch = charArray[p1];
				if (Character.isLetter(ch) || Character.isDigit(ch) || ch == '_') continue;
			}
			int p2 = i + searchLen;
			if (p2 < subjectLen) {
				char ch = charArray[p2];
				if (Character.isLetter(ch) || Character.isDigit(ch) || ch == '_') continue;
			}
			return i;
		}
		
		return -1;
	}
	
	// 単語全体を検索し lastIndexOf する。
	static public int wholeWordLastIndexOf(String subject, String search, int offset)
	{
		if (subject == null || search == null)  return -1;
		
		int subjectLen = subject.length();
		int searchLen = search.length();
		
		if (subjectLen == 0 || searchLen == 0)  return -1;
		
		if (offset >= subjectLen)  offset = subjectLen-1;
		
		char[] charArray = subject.toCharArray();
		
		// 検索処理
		for (int i = offset; i >= 0; i--) {
			// lastIndexOf finds the nearest match starting at or before i. On rejection the loop
			// decrements i, so the next call looks strictly left of the rejected start, and the
			// loop ends when it returns -1.
			i = subject.lastIndexOf(search, i);
			if (i == -1)  break;
			int p1 = i - 1;
			if (p1 >= 0) {
				char ch = charArray[p1];
				if (Character.isLetter(ch) || Character.isDigit(ch) || ch == '_') continue;
			}
			int p2 = i + searchLen;
			if (p2 < subjectLen) {
				char ch = charArray[p2];
				if (Character.isLetter(ch) || Character.isDigit(ch) || ch == '_') continue;
			}
			return i;
		}
		
		return -1;
	}
	
	//テキストエリア、テキストフィールドから取得した文字列の改行はLFに統一されている。
	//これのLF,CRをXMLの文字参照に変換する。
	static public String lfCrToXmlEntity(String str){
		// replaceAll takes a regex, but a raw newline or carriage return is literal in a pattern
		// and the entity text has no $ or backslash, so each character maps one to one; e.g.
		// "a\r\nb" becomes "a&#x0D;&#x0A;b".
		String work = str.replaceAll("\n", "&#x0A;");
		work = work.replaceAll("\r", "&#x0D;");
		return work;
	}
	
	//XMLの文字参照をLF,CRの値に変換する。
	static public String xmlEntityToLfCr(String str){
		// Matching is case-sensitive, so only the upper-case hex forms written by lfCrToXmlEntity
		// are converted; "&#x0a;" is left as it is.
		String work = str.replaceAll("&#x0A;", "\n");
		work = work.replaceAll("&#x0D;", "\r");
		return work;
	}
	
	//テキストエリア、テキストフィールドから取得した文字列の不可視文字を
	//バックスラッシュと英文字の組み合わせに変換する。
	static public String invisibleToBacklash(String str){
		// Backslashes are doubled first so that the backslashes inserted by the later steps are
		// not doubled again. In each replacement, two Java escapes yield one literal backslash, so
		// a tab becomes space, backslash, t, space.
		String work = str.replaceAll("\\\\", "\\\\\\\\");
		work = work.replaceAll("\b", " \\\\b ");
		work = work.replaceAll("\t", " \\\\t ");
		work = work.replaceAll("\n", " \\\\n ");
		work = work.replaceAll("\f", " \\\\f ");
		work = work.replaceAll("\r", " \\\\r ");
		work = work.replaceAll("\"", " \\\\\" ");
		work = work.replaceAll("'", " \\\\' ");
		return work;
	}

	//コンパイラに渡す文字列を生成。
	//不可視文字をサポートされているものはバックスラッシュ＋英字で、
	//それ以外は\\uXXXX形式(16進数)に変換。
	static public String invisibleToBacklash_ForCompiler(String str){
		// Builds the text char by char. Characters 0x7F to 0xFF become a backslash, u and four
		// lowercase hex digits (0xE9 gives u00e9 after the backslash). Backslash, both quotes and
		// the five named control characters get their short escapes. Everything else, including
		// characters above 0xFF, is copied unchanged.
		StringBuilder sb = new StringBuilder();
		char[] buf = str.toCharArray();
		for(int i=0 ; i<buf.length ; i++){
			int c = buf[i];
			if(c>= 0x7f && c<= 0xff){
				sb.append(String.format("\\u%04x",c));
			}else if(c== '\\'){
				sb.append("\\\\");
			}else if(c== '\b'){
				sb.append("\\b");
			}else if(c== '\t'){
				sb.append("\\t");
			}else if(c== '\n'){
				sb.append("\\n");
			}else if(c== '\f'){
				sb.append("\\f");
			}else if(c== '\r'){
				sb.append("\\r");
			}else if(c== '"'){
				sb.append("\\\"");
			}else if(c== '\''){
				sb.append("\\'");
			}else if(c<=0x1f){
				sb.append(String.format("\\u%04x",c));
			}else{
				sb.append(buf[i]);
			}
		}
		return sb.toString();
	}
	
	//JAVAの文字列で"\b","\t"のような表現を正式な文字列に変換する。
	static public String backlashToInvisible(String str){
		// Reverses invisibleToBacklash; each pattern requires the surrounding spaces, so a bare
		// backslash-t without spaces stays as text.
		String work = str.replaceAll(" \\\\b ", "\b");
		work = work.replaceAll(" \\\\t ", "\t");
		work = work.replaceAll(" \\\\n ", "\n");
		work = work.replaceAll(" \\\\f ", "\f");
		work = work.replaceAll(" \\\\r ", "\r");
		work = work.replaceAll(" \\\\\" ", "\"");
		work = work.replaceAll(" \\\\' ", "'");
		// Doubled backslashes are collapsed last. Done first, input that held a literal " \t "
		// (stored as space, two backslashes, t, space) would shrink to space, backslash, t, space
		// and then be turned into a real tab.
		work = work.replaceAll("\\\\\\\\", "\\\\");
		return work;
	}
	
	//URLエンコード
	static public String urlEncode(String str,String charset){
		try{
			// A null charset falls back to UTF-8. Only an unsupported charset name is caught; its
			// stack trace is printed and an empty string returned. URLEncoder turns spaces into
			// '+'.
			if(charset==null){
				return URLEncoder.encode(str, "utf-8");
			}else{
				return URLEncoder.encode(str, charset);
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
			return "";
		}
	}

	//URLデコード
	static public String urlDecode(String str,String charset){
		try{
			if(charset==null){
				// Same charset fallback and empty-string result as urlEncode; a malformed percent
				// sequence makes URLDecoder throw IllegalArgumentException, which is not caught
				// here, and '+' decodes to a space.
				return URLDecoder.decode(str, "utf-8");
			}else{
				return URLDecoder.decode(str, charset);
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
			return "";
		}
	}
}
