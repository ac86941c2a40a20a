/*
 * Wraps the platform's default TLS socket factory for two uses. As a javax SSLSocketFactory, the
 * cipher-suite and createSocket overrides pass straight through to it. As the Apache client's
 * layered factory, createSocket(HttpContext) gives a plain socket. connectSocket binds and
 * connects it, then createLayeredSocket wraps it in TLS, completes the handshake and checks the
 * host name before the client uses it.
 */
package com.uzmap.pkg.uzkit.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.protocol.HttpContext;

/**
 * TLS sockets from the platform's trusted certificates, for HttpsURLConnection and, as a layered
 * factory that also checks the host name with HostVerifier, for the Apache client.
 */
public class HttpsSocketFactory extends SSLSocketFactory implements LayeredConnectionSocketFactory {

	private final SSLSocketFactory tls;

	public HttpsSocketFactory() {
		try {
			// SSLContext.getDefault uses the platform's default trust store. A failure is rethrown
			// unchecked, so creating the factory fails at once.
			tls = SSLContext.getDefault().getSocketFactory();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return tls.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return tls.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return tls.createSocket(s, host, port, autoClose);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return tls.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return tls.createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return tls.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return tls.createSocket(address, port, localAddress, localPort);
	}

	@Override
	public Socket createSocket(HttpContext context) throws IOException {
		// The socket is plain and unconnected; TLS is layered on only after connectSocket has
		// reached the server.
		return new Socket();
	}

	@Override
	public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
			InetSocketAddress localAddress, HttpContext context) throws IOException {
		if (localAddress != null) {
			socket.bind(localAddress);
		}
		socket.connect(remoteAddress, connectTimeout);
		// The host name, not the resolved address, is passed on, so the handshake and the check
		// both use the name that was asked for.
		return createLayeredSocket(socket, host.getHostName(), remoteAddress.getPort(), context);
	}

	@Override
	public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
		// With autoClose true, closing the TLS socket also closes the plain socket under it.
		SSLSocket ssl = (SSLSocket) tls.createSocket(socket, target, port, true);
		// The handshake runs now so that the session holds the peer's certificates for the host
		// name check.
		ssl.startHandshake();
		if (!new HostVerifier().verify(target, ssl.getSession())) {
			// The socket is closed before the throw, so a connection whose name does not match is
			// never handed to the client.
			ssl.close();
			throw new SSLPeerUnverifiedException("host name does not match: " + target);
		}
		return ssl;
	}
}
