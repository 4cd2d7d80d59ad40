package com.solnezo.gomaudio.youtube;

import com.google.a.a.c.b.e_2;
import com.google.a.a.c.v;
import com.google.a.a.d.b.a_2;
import com.google.a.a.d.c_2;

/**
 * Shared HTTP transport and JSON factory for YouTube Data API requests.
 */
public class Auth {
	private static final String CREDENTIALS_DIRECTORY = ".oauth-credentials";
	/**
	 * Static finals, so every request shares this one transport and one JSON factory.
	 */
	public static final v HTTP_TRANSPORT = new e_2();
	public static final c_2 JSON_FACTORY = new a_2();
}
