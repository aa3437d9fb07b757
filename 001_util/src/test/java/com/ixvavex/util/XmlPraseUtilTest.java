/*
 * Tests XmlPraseUtil, which reads the Property elements of an ObjectRepository document by key,
 * giving each one's weight attribute and text. A later property with the same key overrides an
 * earlier one, only Element children of the root are counted, and malformed input is rejected by
 * dom4j.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.dom4j.DocumentException;
import org.junit.Test;

public class XmlPraseUtilTest {

	@Test
	public void readsWeightAndValueByKey() throws Exception {
		XmlPraseUtil xml = new XmlPraseUtil(XmlPraseUtil.xml1);
		assertEquals("100", xml.getKeyWeight("category"));
		assertEquals("CHROMECONTROL", xml.getKeyValue("category"));
		// Also runs the class's main with no arguments, which must not throw.
		XmlPraseUtil.main(new String[0]);
	}

	@Test
	public void laterPropertyOfTheSameKeyWinsAndDeeperElementsAreIgnored() throws Exception {
		XmlPraseUtil xml = new XmlPraseUtil("<ObjectRepository>"
				+ "<Element><Property key=\"name\" weight=\"1\">a</Property>"
				+ "<Property key=\"name\" weight=\"2\">b</Property></Element>"
				+ "<Group><Element><Property key=\"deep\" weight=\"3\">c</Property></Element></Group>"
				+ "</ObjectRepository>");
		assertEquals("2", xml.getKeyWeight("name"));
		assertEquals("b", xml.getKeyValue("name"));
		// A key that appears only under Group is not found, and getKeyValue then throws
		// NullPointerException instead of returning null.
		try {
			xml.getKeyValue("deep");
			fail("an unknown key has no value");
		} catch (NullPointerException expected) {
		}
	}

	@Test(expected = DocumentException.class)
	public void malformedXmlIsRejected() throws Exception {
		new XmlPraseUtil("<ObjectRepository><Element>");
	}
}
