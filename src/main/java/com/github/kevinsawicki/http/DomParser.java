/*
 * Wraps one DOM element and offers lookups that return new wrappers, so chains such as
 * tag(...).child(...).text() each step further down the tree. The stream constructor parses XML
 * with the JDK DocumentBuilder and keeps the document element; the string and byte constructors
 * feed into it, and the element constructor wraps an element directly. Descendant lookups (tag,
 * tags) go through getElementsByTagName, child lookups (child, children) scan direct child nodes,
 * and both pass each node through one filter on element type, tag name and an optional attribute.
 * toString walks the wrapped subtree recursively and writes it back out through Android's
 * XmlSerializer.
 */
package com.github.kevinsawicki.http;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

/**
 * simple dom parser
 * 
 */
public class DomParser {
	/**
	 * Every query and serialization starts from this element. It is null when built with a null
	 * element or when no parser could be configured, and every navigation method then dereferences
	 * it on first use and throws NullPointerException.
	 */
	private Element mRoot;

	public Element getElement() {
		return mRoot;
	}

	/**
	 * 
	 * @param root
	 *            nullable
	 */
	public DomParser(Element root) {
		mRoot = root;
	}

	public DomParser(String html) throws SAXException {
		// getBytes() encodes with the platform default charset before the parser reads the bytes.
		this(html.getBytes());
	}

	public DomParser(byte[] bytes) throws SAXException {
		this(new ByteArrayInputStream(bytes));
	}

	public DomParser(InputStream is) throws SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		// do not resolve external entities; parsers that don't know these features keep their defaults
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (Exception ignored) {
		}
		try {
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ignored) {
		}

		// An IOException from reading the stream is rethrown as SAXException, so callers handle
		// one checked type; a SAXException from malformed input propagates unchanged.
		try {

			mRoot = factory.newDocumentBuilder().parse(is).getDocumentElement();

		} catch (ParserConfigurationException t) {
			// parser unavailable, root stays null
		} catch (IOException e) {
			throw new SAXException(e);
		}

	}

	public DomParser tag(String tag) {

		// getElementsByTagName searches all descendants in document order, so the first match is
		// the earliest in the text and need not be a direct child; no match gives null.
		NodeList nodes = mRoot.getElementsByTagName(tag);
		if (nodes != null && nodes.getLength() > 0) {
			Element element = (Element) nodes.item(0);
			return new DomParser(element);
		}

		return null;
	}

	public DomParser tag(String tag, String attr, String attrValue) {

		// Collects every matching descendant before taking the first, so the cost grows with the
		// whole subtree.
		List<DomParser> list = tags(tag, attr, attrValue);
		if (list.size() == 0)
			return null;

		return list.get(0);
	}

	public List<DomParser> tags(String tag) {
		return tags(tag, null, null);
	}

	public DomParser child(String tag) {
		return child(tag, null, null);
	}

	public DomParser child(String tag, String attr, String attrValue) {
		List<DomParser> children = children(tag, attr, attrValue);
		if (children.size() == 0)
			return null;

		return children.get(0);
	}

	public List<DomParser> children(String tag) {
		return children(tag, null, null);
	}

	public List<DomParser> children(String tag, String attr, String attrValue) {
		// getChildNodes also returns text and comment nodes; convert drops them and checks the tag
		// name itself.
		return convert(mRoot.getChildNodes(), tag, attr, attrValue);
	}

	public List<DomParser> tags(String tag, String attr, String attrValue) {
		// Passes null as the tag because getElementsByTagName has already matched the name, which
		// also keeps the "*" wildcard working instead of failing the equality check in convert.
		return convert(mRoot.getElementsByTagName(tag), null, attr, attrValue);
	}

	private static List<DomParser> convert(NodeList nodes, final String tag, final String attr, final String attrValue) {
		ArrayList<DomParser> list = new ArrayList<DomParser>();
		for (int i = 0; i < nodes.getLength(); i++) {
			DomParser e = convert(nodes.item(i), tag, attr, attrValue);
			if (e != null)
				list.add(e);
		}

		return list;
	}

	/**
	 * Applies the filters in order and returns null at the first failure. attrValue is compared
	 * with the attribute named attr, so it needs attr set. Example: with tag "item", attr "type"
	 * and value "a", over the children <item type="a"/>, a text node and <item/>, only the first
	 * survives, because the text node is not an element and the second item has no type attribute.
	 */
	private static DomParser convert(Node node, String tag, String attr, String attrValue) {
		if (node.getNodeType() != Element.ELEMENT_NODE)
			return null;

		Element elem = (Element) node;

		if (tag != null && !tag.equals(elem.getTagName()))
			return null;

		if (attr != null && !elem.hasAttribute(attr))
			return null;

		if (attrValue != null && !attrValue.equals(elem.getAttribute(attr)))
			return null;

		return new DomParser(elem);
	}


	public String text(String tag) {

		// Only direct children are searched, and a missing child gives null rather than an empty
		// string.
		DomParser e = child(tag);
		if (e == null)
			return null;

		return e.text();
	}

	public String attr(String name) {
		// DOM returns an empty string for an absent attribute, so absence and an empty value look
		// the same.
		return mRoot.getAttribute(name);
	}

	@Override
	public String toString() {
		return toString(0);
	}

	public String toString(int indent) {
		return serialize(mRoot, indent);
	}

	private String serialize(Element dom, int indent) {

		try {
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			// Writes the XML declaration with utf-8 encoding and no standalone flag.
			serializer.startDocument("utf-8", null);

			// An indent of 0 or less leaves space null, which turns off every newline and indent;
			// an indent of 2 gives a two-space unit that is repeated once per depth level.
			String space = null;
			if (indent > 0) {
				char[] cs = new char[indent];
				Arrays.fill(cs, ' ');
				space = new String(cs);
			}

			serialize(mRoot, serializer, 0, space);
			serializer.endDocument();
			return writer.toString();

		} catch (Exception e) {
			// Any serializer failure is printed and reported as a null string.
			e.printStackTrace();
			return null;
		}
	}

	private void writeSpace(XmlSerializer serializer, int depth, String space) throws Exception {
		if (space == null)
			return;

		// Each indented element starts on a new line, including the root right after the
		// declaration; depth 2 with a two-space unit writes a newline and four spaces.
		serializer.text("\n");
		for (int i = 0; i < depth; i++) {
			serializer.text(space);
		}
	}

	public String text() {
		NodeList nl = mRoot.getChildNodes();

		// With exactly one child, its raw value is returned untrimmed, or null if that child is an
		// element; otherwise only direct text and CDATA children are joined. Example: <a> x
		// <b>y</b> z</a> gives "x" + "" + "z" = "xz", while <a> x </a> gives " x ".
		if (nl.getLength() == 1) {
			return nl.item(0).getNodeValue();
		} else {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < nl.getLength(); i++) {
				sb.append(text(nl.item(i)));
			}

			return sb.toString();
		}

	}

	private String text(Node node) {
		String value = null;
		switch (node.getNodeType()) {
		// Text is trimmed, so whitespace-only nodes left by source indentation become empty and do
		// not double the serializer's own indent; CDATA keeps its content exactly; every other
		// node type adds an empty string.
		case Node.TEXT_NODE:
			value = node.getNodeValue();
			if (value != null)
				value = value.trim();
			break;
		case Node.CDATA_SECTION_NODE:
			value = node.getNodeValue();
			break;
		}

		return value == null ? "" : value;
	}

	private void serialize(Element dom, XmlSerializer serializer, int depth, String space) throws Exception {
		String tagName = dom.getTagName();
		// Tags and attributes are written in the empty namespace, so prefixed names come out as
		// plain qualified names.
		String tagNs = "";

		// 1. BEGIN FIRST TAG
		
		writeSpace(serializer, depth, space);
		serializer.startTag(tagNs, tagName);
		
		// 2. SET TAG ATTRIBUTES
		if (dom.hasAttributes()) {
			NamedNodeMap attrs = dom.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Attr attr = (Attr) attrs.item(i);

				serializer.attribute("", attr.getName(), attr.getValue());
			}
		}
		
		// has child??
		if (dom.hasChildNodes()) {
			int children = 0;
			NodeList nl = dom.getChildNodes();
			

			// 3. SET CHILD NODES
			for (int i = 0; i < nl.getLength(); i++) {
				Node item = nl.item(i);
				// Comments, processing instructions and other node types are left out of the
				// output.
				switch (item.getNodeType()) {
				case Node.TEXT_NODE:
					serializer.text(text(item));
					break;
				case Node.CDATA_SECTION_NODE:
					serializer.cdsect(text(item));
					break;
				case Node.ELEMENT_NODE:
					children++;
					serialize((Element) item, serializer, depth + 1, space);
					break;
				}

			}

			// write space
			if (children > 0) {
				writeSpace(serializer, depth, space);
			}
		}

		// 4. END TAG
		serializer.endTag(tagNs, tagName);
	}

}
