/*
 * Turns an XML stream into a list of string maps, one map per record element. The stream goes to
 * an XmlSAXHandler whose XmlRss is first given the record tag and the field tags to collect. The
 * method returns null for a null stream or for any configuration, parse or IO error, and closes
 * the stream whenever it was non-null.
 */
package com.elririo.job1001.task;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class SaxXmlParser implements BaseXmlParser
{

	@Override
	public ArrayList<HashMap<String, String>> parse(InputStream is, String res[],String root)
	{
		ArrayList<HashMap<String, String>> myxmllist = null;
		if (is != null)
		{
			XmlSAXHandler handler = new XmlSAXHandler();
			XmlRss rss = handler.getRss();
			// The handler reads the root tag and field names in startElement and endElement, so
			// both must be set before parse is called.
			rss.setRoottag(root);
			rss.setResultarr(res);
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			// XmlSAXHandler matches tags by localName, which is only given with namespaces on
			parserFactory.setNamespaceAware(true);
			SAXParser parser;
			try
			{
				parser = parserFactory.newSAXParser();
				parser.parse(is, handler);
			}
			catch (ParserConfigurationException e)
			{
				e.printStackTrace();
				return myxmllist;
			}
			catch (SAXException e)
			{
				e.printStackTrace();
				return myxmllist;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return myxmllist;
			}
			finally                   
            {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// This line runs only if parsing succeeded, because each catch returns null first; the
			// finally block closes the stream on both paths.
			myxmllist = handler.getResult();
		}
		return myxmllist;
	}

}
