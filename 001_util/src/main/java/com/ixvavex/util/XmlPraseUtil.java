/*
 * Parses an XML string whose root holds Element children, each with Property children, into two
 * maps keyed by the Property key attribute. One map holds the weight attribute and the other holds
 * the element text. The constructor parses at once, and the getters then look values up by key.
 */
package com.ixvavex.util;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class XmlPraseUtil {
	//xml demo
	public static String xml1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" +
	"ObjectRepository>" +
	"<Element><Property key=\"category\" weight=\"100\">CHROMECONTROL</Property></Element></ObjectRepository>";
	
    private String m_xml;
    private  List<Element> elements;
    private Map weightMap=new HashMap();//property权重
	private Map valueMap=new HashMap();//property取值
	
	public static void main(String[] args) throws DocumentException {
		// Parses the demo string, giving key category the weight 100 and the value CHROMECONTROL.
		new XmlPraseUtil(xml1);
	}
	
	private void praseXml(String xml)throws DocumentException {
		m_xml=xml;
		SAXReader reader = new SAXReader();
		try {
			// external entities are never resolved
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			throw new DocumentException(e);
		}
		Document document = reader.read(new StringReader(xml));
		Element root = document.getRootElement();
		// Only direct Element children of the root are read, and only their direct Property
		// children.
		elements = root.elements("Element");
			for (Element subElement : elements) {//限定其一代
				List<Element> subPropertys = subElement.elements("Property");
				for (Element subProperty : subPropertys) {
					// A repeated key overwrites the earlier entry in both maps, so the last
					// Property with that key wins.
					weightMap.put(subProperty.attributeValue("key"),subProperty.attributeValue("weight"));
					valueMap.put(subProperty.attributeValue("key"), subProperty.getText());
    			}
    		}
		}
	
	public XmlPraseUtil(String xml)throws DocumentException {
		praseXml(xml);
	}
	
	/**
	 * Throws NullPointerException if the key was never parsed or its Property had no weight
	 * attribute.
	 */
	public String getKeyWeight(String key){
		return weightMap.get(key).toString();
	}
	
	/**
	 * Throws NullPointerException if no Property carried this key.
	 */
	public String getKeyValue(String key){
		return valueMap.get(key).toString();
	}
}
