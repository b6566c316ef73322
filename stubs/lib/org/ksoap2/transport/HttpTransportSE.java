// Stand-in for ksoap2's HttpTransportSE: small working replacement written for this project
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends a SOAP envelope as an HTTP POST to one URL and reads the reply into the envelope.
 */
public class HttpTransportSE {
	private static final int TIMEOUT = 20000;

	private final String url;
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Posts envelope.bodyOut and fills envelope.bodyIn. A status other than 200 is an IOException
	 * whose message names the status; every IOException thrown has a message.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		envelope.write(request);
		byte[] body = request.toByteArray();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			InputStream in = conn.getInputStream();
			try {
				envelope.parse(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			if (e.getMessage() == null) {
				throw new IOException(e.toString(), e);
			}
			throw e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
