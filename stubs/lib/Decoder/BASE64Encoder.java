// Stand-in for the Decoder.BASE64Encoder jar: small working replacement written for this project
package Decoder;

import java.util.Base64;

/** Base64 text of bytes, in lines of 76 characters separated by '\n'. */
public class BASE64Encoder {
	private static final Base64.Encoder ENCODER = Base64.getMimeEncoder(76, new byte[] { '\n' });

	public String encode(byte[] data) {
		return ENCODER.encodeToString(data);
	}
}
