package com.bratelin.server.communication;

import org.json.JSONObject;

public class ServerCommunicationHTTPSGet {

	/**
	 * The same request as ServerCommunicationHTTPGet, always over TLS: an http:// URL is sent
	 * as https:// to the same host, port and path.
	 */
	public static String ServerResponse(String _URL, JSONObject json) {
		return ServerCommunicationHTTPGet.ServerResponse(_URL.replaceFirst("(?i)^http:", "https:"), json);
	}
}
