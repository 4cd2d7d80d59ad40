package com.solnezo.gomaudio.youtube;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

/**
 * Shared HTTP transport and JSON factory for YouTube Data API requests.
 */
public class Auth {
	private static final String CREDENTIALS_DIRECTORY = ".oauth-credentials";
	/**
	 * Static finals, so every request shares this one transport and one JSON factory.
	 */
	public static final HttpTransport HTTP_TRANSPORT = new NetHttpTransport();
	public static final JsonFactory JSON_FACTORY = new GsonFactory();
}
