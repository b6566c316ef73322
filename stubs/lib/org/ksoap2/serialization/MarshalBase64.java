// Stand-in for ksoap2's MarshalBase64: small working replacement written for this project
package org.ksoap2.serialization;

/**
 * Lets an envelope write byte[] properties, as base64Binary.
 */
public class MarshalBase64 {

	public void register(SoapSerializationEnvelope cm) {
		cm.base64 = true;
	}
}
