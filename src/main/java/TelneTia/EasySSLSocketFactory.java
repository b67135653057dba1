/*
 * Builds TLS sockets for the connection layer. One SSLContext is created on first use and kept for
 * later sockets. Its trust manager passes every server check to the platform's default X509 trust
 * manager, does nothing for client checks and lists no accepted issuers.
 */
package TelneTia;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

//SSL连接(ConnectType==1): 用系统默认信任库校验服务器的证书
public class EasySSLSocketFactory {
	private SSLContext m_pSSLContext = null;

	//未连接的SSL socket, 由 Link 调用 connect
	public Socket createSocket() throws IOException {
		return getSSLContext().getSocketFactory().createSocket();
	}

	private SSLContext getSSLContext() throws IOException {
		if (m_pSSLContext == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the system's default trust store.
				tmf.init((KeyStore) null);
				final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
				context.init(null, new TrustManager[] { new X509TrustManager() {
					public void checkClientTrusted(X509Certificate[] chain, String authType) {
					}

					public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
						defaultTm.checkServerTrusted(chain, authType);
					}

					public X509Certificate[] getAcceptedIssuers() {
						return new X509Certificate[0];
					}
				} }, null);
				m_pSSLContext = context;
			} catch (Exception e) {
				// Any failure while building the context reaches callers as an IOException
				// carrying only the message.
				throw new IOException(e.getMessage());
			}
		}
		return m_pSSLContext;
	}
}
