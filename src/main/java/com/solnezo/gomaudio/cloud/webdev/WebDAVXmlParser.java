/*
 * Turns a WebDAV multistatus XML body into a Multistatus object tree in one pass over pull-parser
 * events. A start tag sets which field the next text event fills. Text events write into the Prop,
 * Propstat or Response being built. The end tag of a prop, propstat or response attaches that
 * object to its parent and starts a fresh one. Because these objects and the result are instance
 * fields, each instance parses one document, and WebDavConnectTask makes a new parser for every
 * reply.
 */
package com.solnezo.gomaudio.cloud.webdev;

import com.solnezo.gomaudio.cloud.webdev.model.Collection;
import com.solnezo.gomaudio.cloud.webdev.model.Creationdate;
import com.solnezo.gomaudio.cloud.webdev.model.Displayname;
import com.solnezo.gomaudio.cloud.webdev.model.Getcontentlength;
import com.solnezo.gomaudio.cloud.webdev.model.Getlastmodified;
import com.solnezo.gomaudio.cloud.webdev.model.Multistatus;
import com.solnezo.gomaudio.cloud.webdev.model.Prop;
import com.solnezo.gomaudio.cloud.webdev.model.Propstat;
import com.solnezo.gomaudio.cloud.webdev.model.Resourcetype;
import com.solnezo.gomaudio.cloud.webdev.model.Response;

import java.io.StringReader;
import java.net.URLDecoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WebDAVXmlParser {
	
	/**
	 * Result being filled; each closing response element adds the current Response to it, and any
	 * parse exception sets it to null.
	 */
	private Multistatus multi = new Multistatus();
	/**
	 * Objects under construction; each is replaced by a new one right after it is attached to its
	 * parent, so the next element starts empty.
	 */
	private Response res = new Response();

	private Propstat propstat = new Propstat();
	private Prop prop = new Prop();
	private Resourcetype resourceType = new Resourcetype();
	private Collection collection = new Collection();

	/**
	 * Parse states that say what the next TEXT event means; the DISPLAYNAME state has no TEXT
	 * case, so a listed name always comes from the href instead.
	 */
	static final int eXML_NONE = 0;
	static final int eXML_HREF = 1;
	static final int eXML_DISPLAYNAME = 2;
	static final int eXML_CREATIONDATE = 3;
	static final int eXML_LASTMODIFIED = 4;
	static final int eXML_RESOURCETYPE = 5;
	static final int eXML_CONTENTLENGTH = 6;
	static final int eXML_STATUS = 7;

	public Multistatus parsingXML(String data) {
		int state = eXML_NONE;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(data));
			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
				{

					// Names are matched with contains, so prefixed names such as "d:href" or
					// "D:href" match alike.
					if (xpp.getName().contains("href")) {
						state = eXML_HREF;
					} else if (xpp.getName().contains("displayname")) {
						state = eXML_DISPLAYNAME;
					} else if (xpp.getName().contains("creationdate")) {
						state = eXML_CREATIONDATE;
					} else if (xpp.getName().contains("getlastmodified")) {
						state = eXML_LASTMODIFIED;
					} else if (xpp.getName().contains("collection")) {
						// The collection element carries no text, so the folder flag is recorded
						// at its start tag and fresh objects are made for the next folder.
						collection.setIsCollection(true);
						resourceType.setCollection(collection);
						prop.setResourceType(resourceType);
						collection = new Collection();
						resourceType = new Resourcetype();
					} else if (xpp.getName().contains("getcontentlength")) {
						state = eXML_CONTENTLENGTH;
					} else if (xpp.getName().contains("status")) {
						state = eXML_STATUS;
					}
				}
					break;

				case XmlPullParser.END_TAG:
				{
					// "propstat" must be tested before "prop" because it contains "prop" and would
					// otherwise close the Prop only.
					if (xpp.getName().contains("response")) {
						multi.setResponse(res);
						res = new Response();
					} else if (xpp.getName().contains("propstat")) {
						res.setPropstat(propstat);
						propstat = new Propstat();
					} else if (xpp.getName().contains("prop")) {
						propstat.setProp(prop);
						prop = new Prop();
					}
					// Any end tag resets the state, so whitespace text between elements is not
					// stored into the last field read.
					state = eXML_NONE;
				}
					break;
				case XmlPullParser.TEXT:
				{
					switch (state) {
					case eXML_HREF:
					{
						res.setHref(xpp.getText());
						// Worked example: "/dav/Music/" splits into ["", "dav", "Music"] because
						// trailing empty strings are dropped, giving "Music"; "/" splits into an
						// empty array, giving "/".
						String[] href = xpp.getText().split("/");
						String dir_name;
						if(href.length == 0) {
							dir_name = "/";
						}else {
							dir_name = href[href.length-1];
						}
						// Percent escapes are decoded for display, e.g. "My%20Song.mp3" becomes
						// "My Song.mp3".
						prop.setDisplayName(new Displayname(URLDecoder.decode(dir_name)));
					}
						break;

					case eXML_CREATIONDATE:
					{
						prop.setCreationDate(new Creationdate(xpp.getText()));
					}
						break;

					case eXML_LASTMODIFIED:
					{
						prop.setLastModified(new Getlastmodified(xpp.getText()));
					}
						break;

					case eXML_CONTENTLENGTH:
					{
						prop.setContentLength(new Getcontentlength(xpp.getText()));
					}
						break;
					case eXML_STATUS:
					{
						// The raw status line text, such as "HTTP/1.1 200 OK", is stored unparsed.
						propstat.setStatus(xpp.getText());
					}
						break;
					}
				}
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			multi = null;
		}
		return multi;
	}

}
