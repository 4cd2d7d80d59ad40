/*
 * Plain bean with no validation, filled from a node_history row and written back to one. Each
 * getter returns exactly what its setter stored, and fields never set keep Java defaults: 0 for
 * numbers and null for text.
 */
package com.solnezo.gomaudio.cloud.ftp.connectdb;

/**
 * One saved FTP server, as a row of node_history: host, port, account, display name, the index of
 * the control encoding in R.array.ftp_encoding and the connect mode (1 active, 0 passive).
 */
public class FtpLoginItem {
	private int culumId;
	private String url;
	private int port;
	private String name;
	/**
	 * The FTP account name used to log in, separate from culumId.
	 */
	private String id;
	private String password;
	/**
	 * An index, not a charset name; ActivitySelectEncoding returns values of this kind.
	 */
	private int encoding;
	private int mode;

	public int getCulumId() {
		return culumId;
	}

	public void setCulumId(int culumId) {
		this.culumId = culumId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getEncoding() {
		return encoding;
	}

	public void setEncoding(int encoding) {
		this.encoding = encoding;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
