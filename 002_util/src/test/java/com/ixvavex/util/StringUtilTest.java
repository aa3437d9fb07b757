package com.ixvavex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void searchesIgnoringCase() {
		assertEquals(0, StringUtil.ignoreCaseIndexOf("Hello hello", "HELLO"));
		assertEquals(6, StringUtil.ignoreCaseIndexOf("Hello hello", "hELLO", 1));
		assertEquals(6, StringUtil.ignoreCaseLastIndexOf("Hello hello", "HELLO"));
		assertEquals(0, StringUtil.ignoreCaseLastIndexOf("Hello hello", "hello", 5));
		assertEquals(-1, StringUtil.ignoreCaseIndexOf("Hello", ""));
		assertEquals(-1, StringUtil.ignoreCaseLastIndexOf("Hello", "hello", -1));
	}

	@Test
	public void wholeWordsAreBoundedByNonWordCharacters() {
		assertEquals(8, StringUtil.wholeWordIndexOf("foo_bar foo", "foo"));
		assertEquals(2, StringUtil.wholeWordIndexOf("a.foo(", "foo"));
		assertEquals(-1, StringUtil.wholeWordIndexOf("Foo foo1", "foo"));
		assertEquals(0, StringUtil.wholeWordLastIndexOf("foo foobar", "foo"));
		assertEquals(-1, StringUtil.wholeWordLastIndexOf("foo bar", "foo", -1));
		assertEquals(5, StringUtil.ignoreCaseWholeWordIndexOf("FOOx Foo", "foo"));
		assertEquals(0, StringUtil.ignoreCaseWholeWordLastIndexOf("foo FOOd 2foo", "Foo"));
		assertEquals(4, StringUtil.ignoreCaseWholeWordLastIndexOf("foo FOO", "foo", 10));
	}

	@Test
	public void escapesAndUnescapes() {
		assertEquals("a&#x0A;b&#x0D;", StringUtil.lfCrToXmlEntity("a\nb\r"));
		assertEquals("a\nb\r", StringUtil.xmlEntityToLfCr("a&#x0A;b&#x0D;"));

		String text = "a\tb\\c\"d'\n\b\f\r";
		String escaped = StringUtil.invisibleToBacklash(text);
		assertEquals("a \\t b\\\\c \\\" d \\'  \\n  \\b  \\f  \\r ", escaped);
		assertEquals(text, StringUtil.backlashToInvisible(escaped));
		assertEquals("x \\b y", StringUtil.backlashToInvisible(StringUtil.invisibleToBacklash("x \\b y")));

		assertEquals("\\t\\u00e9\\u0001\\\"\\\\\\'\\n\\r\\b\\fz",
				StringUtil.invisibleToBacklash_ForCompiler("\t\u00e9\u0001\"\\'\n\r\b\fz"));
	}

	@Test
	public void urlEncodesAndDecodes() {
		assertEquals("a+b%26%C3%BC", StringUtil.urlEncode("a b&ü", null));
		assertEquals("a b&ü", StringUtil.urlDecode("a+b%26%C3%BC", "UTF-8"));
		assertEquals("%D6%D0", StringUtil.urlEncode("中", "GBK"));
		assertEquals("中", StringUtil.urlDecode("%D6%D0", "GBK"));
		assertEquals("", StringUtil.urlEncode("a", "no-such-charset"));
		assertEquals("", StringUtil.urlDecode("a", "no-such-charset"));
	}
}
