/*
 * Builds a NotificationIQ from a pull parser positioned inside a notification element, copying the
 * text of its id, apiKey, title, message and uri children into the matching fields. Any other
 * child tags are skipped.
 */
package com.elririo.client;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class NotificationIQProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		NotificationIQ notification = new NotificationIQ();
		boolean done = false;
		
		// Events are read until the closing notification tag, so the parser is left on that end
		// tag for the caller.
		while(!done) {
			int eventType = parser.next();
			
			if(eventType == XmlPullParser.START_TAG) {
				if("id".equals(parser.getName())) {
				    // nextText also consumes the child's end tag, so that END_TAG never reaches
				    // the branch below.
				    notification.setId(parser.nextText());
				} else if("apiKey".equals(parser.getName())) {
				    notification.setApiKey(parser.nextText());
				} else if("title".equals(parser.getName())) {
				    notification.setTitle(parser.nextText());
				} else if("message".equals(parser.getName())) {
				    notification.setMessage(parser.nextText());
				} else if("uri".equals(parser.getName())) {
				    notification.setUri(parser.nextText());
				}
			} else if(eventType == XmlPullParser.END_TAG) {
				if("notification".equals(parser.getName())) {
					done = true;
			    }
			}
		}
		
		return notification;
	}

}
