/*
 * Parses a voicemail list XML string into VoicemailMessage objects collected in messages.
 * parseMessages unescapes XML entities in the whole string, builds a DOM, then treats each element
 * child of the document's first node as one message and copies recognized child tags into its
 * fields. getMessages returns the same list that parseMessages appends to, so a second parse adds
 * to earlier results.
 */
package com.selmevo.mobile.features.voicemail;

import com.voipswitch.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class VoicemailXmlParser {
	private ArrayList messages = new ArrayList();

	public Boolean parseMessages(String content) {
		Boolean result = false;

		// Unescaping before parsing turns entity-encoded markup into real tags, e.g.
		// "&lt;id&gt;5&lt;/id&gt;" becomes "<id>5</id>".
		String xmlString = org.apache.commons.lang3.StringEscapeUtils.unescapeXml(content);

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// refuse DOCTYPE declarations where the parser supports the feature
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}

		InputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		Document dom = null;
		try {
			dom = builder.parse(inputStream);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A SAX or IO parse error leaves dom null, and the method returns false with no messages
		// added.
		if (dom != null) {
			NodeList rNode = dom.getChildNodes();
			// The first child of the document is taken as the root. Each of its child elements yields
			// one VoicemailMessage.
			Node parrentNode = rNode.item(0);
			Logger.debug("Parent node to: " + parrentNode.getNodeName());

			NodeList mainNodes = parrentNode.getChildNodes();

			int count = dom.getElementsByTagName("voicemail_message").getLength();

			for (int index = 0; index < mainNodes.getLength(); index++) {
				// Text and comment nodes between entries are skipped; any element counts as a
				// message, whatever its tag name.
				if (mainNodes.item(index).getNodeType() != Node.ELEMENT_NODE)
					continue;
				NodeList nodes = mainNodes.item(index).getChildNodes();

				VoicemailMessage message = new VoicemailMessage(this);
				for (int i = 0; i < nodes.getLength(); i++) {
					Node node = nodes.item(i);

					String nodeName = node.getNodeName();

					// Empty tags such as <id/> have no child, so the field keeps its default.
					if (node.getFirstChild() == null) {
						continue;
					}
					// Tag names match case-insensitively, and unknown tags are ignored.
					if (nodeName.equalsIgnoreCase("id"))
						message.messageId = new String(node.getFirstChild().getNodeValue());
					else if (nodeName.equalsIgnoreCase("caller_ani")) {
						message.callerAni = new String(node.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("display_name")) {
						message.displayName = new String(node.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("message_type")) {
						// A non-numeric message_type or duration throws NumberFormatException,
						// which is not caught here and ends the parse.
						message.type = new Integer(node.getFirstChild().getNodeValue()).intValue();
					} else if (nodeName.equalsIgnoreCase("message_start")) {
						message.date = new String(node.getFirstChild().getNodeValue());
					} else if (nodeName.equalsIgnoreCase("duration"))
						message.duration = new Integer(node.getFirstChild().getNodeValue()).intValue();
				}
				// Each element child adds one message, even if none of its tags matched.
				messages.add(message);
			}

			// true means the XML parsed, even when it held no message elements.
			result = true;
		} else {
			Logger.debug("Dom is null, exiting");
			result = false;
		}

		return result;
	}

	public ArrayList getMessages() {
		return messages;
	}
}
