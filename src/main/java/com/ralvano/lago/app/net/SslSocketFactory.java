/*
 * Supplies SSL sockets to the Commons HttpClient protocol layer. A single SSLContext is built
 * lazily per factory instance and cached, and every socket it creates goes through verifyHostname,
 * which completes the handshake and checks the host name against the peer's session before the
 * socket is returned. The variant taking connection parameters honours a connection timeout by
 * connecting an unconnected socket itself. Any socket that fails connection or verification with
 * an IOException is closed before the error is rethrown.
 */
package com.ralvano.lago.app.net;

import com.ralvano.lago.app.util.AppLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

public class SslSocketFactory implements ProtocolSocketFactory {

	
	 private static final String TAG = SslSocketFactory.class.getSimpleName();
	
	 /**
	  * Filled on first use by getSslContext and reused by every createSocket call on this factory.
	  */
	 private SSLContext sslContext = null;  
	
	 // null trust managers select the platform's default certificate validation
	 private static SSLContext createSslContext() {  
	        SSLContext sslcontext=null;
			try {
				// If the "SSL" protocol name is unavailable the NoSuchAlgorithmException branch
				// retries with "TLS"; if that also fails the context stays null.
				sslcontext = SSLContext.getInstance("SSL");
		        sslcontext.init(null,
		                null,
		                new SecureRandom());
			} catch (NoSuchAlgorithmException e) {
				try {
					sslcontext = SSLContext.getInstance("TLS");
		            sslcontext.init(null,
		                    null,
		                    new SecureRandom());
				} catch (Exception exc) {
					AppLogger.error(TAG, exc.toString());
				}
				e.printStackTrace();
			} catch (KeyManagementException e) {
				AppLogger.error(TAG, e.toString());
			}
	         // May be null when both protocol names fail, in which case the caller's
	         // getSocketFactory call fails.
	         return sslcontext;  
	    }  
	  
	 private SSLContext getSslContext() {  
	         // Not synchronized; two threads arriving together could each build a context, and the
	         // later assignment wins.
	         if (sslContext==null) {  
	             sslContext = createSslContext();  
	         }  
	         return sslContext;  
	     }  
	
	@Override
	public Socket createSocket(String host, int port) throws IOException {
		 return verifyHostname(getSslContext().getSocketFactory().createSocket(host, port), host);

	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress,
			int localPort) throws IOException {
		return verifyHostname(getSslContext().getSocketFactory().createSocket(host, port, localAddress, localPort), host);
	}

	private static Socket verifyHostname(Socket socket, String host) throws IOException {
		try {
			SSLSocket sslSocket = (SSLSocket) socket;
			// The handshake is forced here so the session holding the peer certificate exists
			// before the host name check.
			sslSocket.startHandshake();
			// Uses the platform default HostnameVerifier, so the certificate must match the
			// requested host, not just chain to a trusted root.
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
				throw new SSLPeerUnverifiedException("Hostname not verified: " + host);
			}
			return socket;
		} catch (IOException e) {
			// Closing here keeps a half-open connection from leaking when the handshake or host
			// check fails.
			socket.close();
			throw e;
		}
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress,
			int localPort, HttpConnectionParams params) throws IOException {
		 if (params == null) {  
	         throw new IllegalArgumentException("Parameters may not be null");  
	     }  
	 
	     int timeout = params.getConnectionTimeout();  
	 
	     SocketFactory socketfactory = getSslContext().getSocketFactory();  
	 
	     // Zero means no timeout, so the factory can connect directly; e.g. a timeout of 5000
	     // takes the other branch and waits at most 5000 ms for the TCP connect, not for the
	     // handshake.
	     if (timeout == 0) {  
	         return verifyHostname(socketfactory.createSocket(host, port, localAddress, localPort), host);  
	     } else {  
	         // An unconnected socket is needed because the plain createSocket overloads offer no
	         // connect timeout.
	         Socket socket = socketfactory.createSocket();  
	         InetSocketAddress localaddr = new InetSocketAddress(localAddress,  
	                 localPort);  
	         InetSocketAddress remoteaddr = new InetSocketAddress(host, port);  
	         try {
	             socket.bind(localaddr);  
	             socket.connect(remoteaddr, timeout);  
	         } catch (IOException e) {
	             socket.close();
	             throw e;
	         }
	         return verifyHostname(socket, host);  
	     }  
	}

}
