/*
 * Builds the record list for SaxXmlParser. rss holds the record tag and the list of field tags.
 * startElement marks the current element when its local name is a field tag, and characters
 * collects that element's trimmed text. endElement stores the text in the current map and, when
 * the record tag closes, appends the map and starts a new one. Read getResult after parsing ends.
 */
package com.elririo.job1001.task;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlSAXHandler extends DefaultHandler {

	/**
	 * "-1" means the current element is not one of the wanted fields.
	 */
	private String currtag = "";
	private ArrayList<HashMap<String, String>> mylist = null;
	private HashMap<String, String> map = null;
	private String old = "";
	private String newda = "";
	private XmlRss rss = new XmlRss();

	public XmlRss getRss() {
		return rss;
	}

	// external entities are never loaded
	@Override
	public InputSource resolveEntity(String publicId, String systemId)
			throws IOException, SAXException {
		// Each entity resolves to an empty reader, so an entity reference adds no text.
		return new InputSource(new StringReader(""));
	}

	@Override
	public void startDocument() throws SAXException {
		// A fresh list and map are made at the start of each document, so results from an earlier
		// parse are not kept.
		mylist = new ArrayList<HashMap<String, String>>();
		map = new HashMap<String, String>();
		super.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		currtag = "-1";
		for (int i = 0; i < rss.getResultarr().length; i++) {
			// localName is compared, so matching depends on the parser reporting local names.
			if (rss.getArrItem(i).equals(localName)) {
				currtag = rss.getArrItem(i);
				break;
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (!currtag.equals("-1")) {
			// newda holds every text chunk of the element joined together and replaces the single
			// chunk that characters stored; for example, chunks "ab" and "cd" store "abcd".
			map.put(currtag, newda);
		}
		old = "";
		newda = "";
		currtag = "-1";
		// The map is appended whenever the record tag closes, even if no field was found; fields
		// that appear before a record's end go into the map being built.
		if (rss.getRoottag().equals(localName)) {
			mylist.add(map);
			map = new HashMap<String, String>();
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (!currtag.equals("-1")) {
			// Each chunk is trimmed before it is added to newda; text inside elements that are not
			// fields is ignored.
			map.put(currtag, new String(ch, start, length).trim());
			old = map.get(currtag);
			newda = newda + old;
		}
	}

	public ArrayList<HashMap<String, String>> getResult() {
		return mylist;
	}

}
