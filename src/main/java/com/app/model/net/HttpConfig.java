/*
 * Defaults are 15, 30 and 30 seconds, and setTime overwrites all three together. The fields are
 * package-private, so only code in this package reads them.
 */
package com.app.model.net;

/**
 * Timeouts, in seconds, for an HTTPCaller's client.
 */
public class HttpConfig {
	int connectTimeout = 15;
	int readTimeout = 30;
	int writeTimeout = 30;

	public void setTime(int connectSec, int readSec, int writeSec) {
		connectTimeout = connectSec;
		readTimeout = readSec;
		writeTimeout = writeSec;
	}
}
