/*
 * Wraps a CloseableHttpClient built once in newInstance, with a fixed user agent, one timeout for
 * connect and read, and a single-connection manager using the two socket factories nested here.
 * execute() and close() pass straight through, so the caller owns the response and must close the
 * client, as UpdateCheckTask does in its finally block. The https factory first makes a plain,
 * timed connection through the http factory, then layers a platform TLS socket over it.
 */
package com.meizu.gamesdk.utils.filetransfer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * An HTTP client with a fixed user agent and one timeout for connecting and reading.
 * Android itself ships old org.apache.http.conn classes: they break HttpClient's own TLS socket
 * factory, so https goes through the platform's TLS sockets, and they lack the constructor that
 * HttpClient uses for a connect timeout, so the socket factories raise that timeout themselves.
 */
public final class MAndroidHttpClient {

	private final CloseableHttpClient client;

	private MAndroidHttpClient(CloseableHttpClient client) {
		this.client = client;
	}

	public static MAndroidHttpClient newInstance(String userAgent, int timeoutMs) {
		// The same value bounds the connect and every wait between bytes read; UpdateCheckTask
		// passes 30000, so 30 seconds each.
		RequestConfig config = RequestConfig.custom().setConnectTimeout(timeoutMs)
				.setSocketTimeout(timeoutMs).build();
		// BasicHttpClientConnectionManager keeps a single connection, so one client serves one
		// request at a time.
		BasicHttpClientConnectionManager connections = new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", new SocketFactory())
						.register("https", new TlsSocketFactory()).build());
		return new MAndroidHttpClient(HttpClients.custom().setUserAgent(userAgent)
				.setConnectionManager(connections).setDefaultRequestConfig(config).build());
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public void close() throws IOException {
		client.close();
	}

	/**
	 * Turns a timeout during connect into ConnectTimeoutException, so HttpClient reports it as a
	 * connect timeout rather than a read timeout.
	 */
	private static class SocketFactory extends PlainConnectionSocketFactory {
		@Override
		public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remote,
				InetSocketAddress local, HttpContext context) throws IOException {
			try {
				return super.connectSocket(connectTimeout, socket, host, remote, local, context);
			} catch (SocketTimeoutException e) {
				throw new ConnectTimeoutException("connect to " + remote + " timed out");
			}
		}
	}

	/**
	 * Extends SocketFactory so the TCP step keeps the timeout conversion before TLS is layered on.
	 */
	private static final class TlsSocketFactory extends SocketFactory implements LayeredConnectionSocketFactory {
		@Override
		public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remote,
				InetSocketAddress local, HttpContext context) throws IOException {
			Socket plain = super.connectSocket(connectTimeout, socket, host, remote, local, context);
			// The host name, not the resolved address, is passed on so the handshake can check the
			// certificate against it.
			return createLayeredSocket(plain, host.getHostName(), remote.getPort(), context);
		}

		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
			// autoClose is true, so closing the TLS socket also closes the plain one beneath it.
			SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
			SSLParameters params = ssl.getSSLParameters();
			// With "HTTPS" set, the handshake fails when the certificate does not match the target
			// host name.
			params.setEndpointIdentificationAlgorithm("HTTPS");
			ssl.setSSLParameters(params);
			// Handshaking here makes TLS failures surface as an IOException from the connect
			// itself rather than on the first write.
			ssl.startHandshake();
			return ssl;
		}
	}
}
