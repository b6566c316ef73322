// Stand-in for ksoap2's SoapFault: small working replacement written for this project
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault read from a reply; its message is the fault string (never null).
 */
public class SoapFault extends IOException {
	private static final long serialVersionUID = 1L;

	public SoapFault(String faultcode, String faultstring) {
		super("SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'");
	}
}
