// Part of the replacement server (stubs/server): one operation of the platform, shop or weather service.
package stubserver;

import java.util.Map;

import com.google.gson.JsonObject;

/**
 * One operation: takes the request's parameters by name (a SOAP parameter sent as i:null is a
 * null value) and answers a JSON object. Platform operations always answer "state" and "msg"
 * (see {@link Reply}).
 */
public interface Op {
	JsonObject call(Map<String, String> p);
}
