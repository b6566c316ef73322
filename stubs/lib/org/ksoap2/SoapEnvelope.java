// Stand-in for ksoap2's SoapEnvelope: small working replacement written for this project
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A SOAP envelope: bodyOut is the request written by the transport, bodyIn the reply it read.
 */
public abstract class SoapEnvelope {
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public final int version;
	public Object bodyOut;
	public Object bodyIn;

	protected SoapEnvelope(int version) {
		this.version = version;
	}

	/** Writes bodyOut as a SOAP 1.1 request document (UTF-8). */
	public abstract void write(OutputStream out) throws IOException;

	/** Reads a SOAP reply document into bodyIn. */
	public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
