package com.meizu.gamesdk.utils.filetransfer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * An HTTP client with a fixed user agent and one timeout for connecting and reading.
 */
public final class MAndroidHttpClient {

	private final CloseableHttpClient client;

	private MAndroidHttpClient(CloseableHttpClient client) {
		this.client = client;
	}

	public static MAndroidHttpClient newInstance(String userAgent, int timeoutMs) {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(timeoutMs)
				.setSocketTimeout(timeoutMs).build();
		return new MAndroidHttpClient(HttpClients.custom().setUserAgent(userAgent)
				.setDefaultRequestConfig(config).build());
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public void close() throws IOException {
		client.close();
	}
}
