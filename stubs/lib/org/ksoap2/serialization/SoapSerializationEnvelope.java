// Stand-in for ksoap2's SoapSerializationEnvelope: small working replacement written for this project
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Writes a SoapObject request as a SOAP 1.1 document with typed parameters, and reads the reply's
 * Body into a SoapObject (or a SoapFault).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Set by MarshalBase64.register; without it a byte[] property can't be written. */
	boolean base64;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The first property of the reply, or null when it has none; a fault reply is thrown. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (bodyIn instanceof SoapObject && !((SoapObject) bodyIn).propertyValues.isEmpty()) {
			return ((SoapObject) bodyIn).getProperty(0);
		}
		return null;
	}

	@Override
	public void write(OutputStream out) throws IOException {
		SoapObject op = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder();
		sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
		sb.append("<v:Header /><v:Body>");
		sb.append("<n0:").append(op.name).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"")
				.append(escape(op.namespace)).append("\">");
		for (int i = 0; i < op.propertyNames.size(); i++) {
			String name = op.propertyNames.get(i);
			Object value = op.propertyValues.get(i);
			if (value == null) {
				sb.append('<').append(name).append(" i:null=\"true\" />");
				continue;
			}
			String type;
			String text;
			if (value instanceof byte[]) {
				if (!base64) {
					throw new RuntimeException("Cannot serialize: " + value);
				}
				type = "d:base64Binary";
				text = java.util.Base64.getEncoder().encodeToString((byte[]) value);
			} else if (value instanceof Integer) {
				type = "d:int";
				text = value.toString();
			} else {
				type = "d:string";
				text = escape(value.toString());
			}
			sb.append('<').append(name).append(" i:type=\"").append(type).append("\">").append(text)
					.append("</").append(name).append('>');
		}
		sb.append("</n0:").append(op.name).append('>');
		sb.append("</v:Body></v:Envelope>");
		out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			doc = builder.parse(in);
		} catch (SAXException e) {
			throw new XmlPullParserException(String.valueOf(e.getMessage()));
		} catch (ParserConfigurationException e) {
			throw new XmlPullParserException(String.valueOf(e.getMessage()));
		}
		Element body = null;
		for (Element e = firstElement(doc.getDocumentElement()); e != null; e = nextElement(e)) {
			if ("Body".equals(e.getLocalName())) {
				body = e;
				break;
			}
		}
		if (body == null) {
			throw new XmlPullParserException("SOAP reply without a Body");
		}
		Element first = firstElement(body);
		if (first == null) {
			bodyIn = null;
		} else if ("Fault".equals(first.getLocalName()) && ENV.equals(first.getNamespaceURI())) {
			bodyIn = new SoapFault(childText(first, "faultcode"), childText(first, "faultstring"));
		} else {
			SoapObject result = new SoapObject(first.getNamespaceURI(), first.getLocalName());
			for (Element p = firstElement(first); p != null; p = nextElement(p)) {
				boolean isNull = "true".equals(p.getAttributeNS(XSI, "nil"))
						|| "true".equals(p.getAttributeNS(XSI, "null"));
				// Each property is kept as its element's text content: a String, or null when the
				// element carries i:nil or i:null set to "true". A nested element's children are
				// therefore flattened into one string here, unlike ksoap2, which reads a nested
				// element into a SoapObject of its own.
				result.addProperty(p.getLocalName(), isNull ? null : p.getTextContent());
			}
			bodyIn = result;
		}
	}

	private static String childText(Element parent, String localName) {
		for (Element e = firstElement(parent); e != null; e = nextElement(e)) {
			if (localName.equals(e.getLocalName())) {
				return e.getTextContent();
			}
		}
		return null;
	}

	private static Element firstElement(Node parent) {
		Node n = parent.getFirstChild();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static Element nextElement(Node node) {
		Node n = node.getNextSibling();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\r':
				sb.append("&#13;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
