/*
 * Creates HTTP Thrift transports to the launcher service. The URL is read from resources once per
 * instance. Every createTransport call returns a new transport that is already opened and that the
 * caller must close.
 */
package com.melrelix.livesdk.commons.net;

import android.content.Context;

import homescreen.boost.launcher.free.small.theme.apk.v2.ZT557f86d0e4b094a9441e97de.R;

import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Opens transports to the launcher service at the URL of R.string.launcher_service_url.
 */
public class ThriftTransportPool {
	private final String mUrl;

	public ThriftTransportPool(Context context) {
		mUrl = context.getString(R.string.launcher_service_url);
	}

	public TTransport createTransport() throws TTransportException {
		TTransport transport = new THttpClient(mUrl);
		transport.open();
		return transport;
	}
}
