/*
 * Apache HttpClient socket factory for TLS that checks servers against the system's default
 * trusted certificates through ChainTrustManager, which reorders a server's chain before the
 * platform check. Each instance creates its SSLContext on the first socket and keeps it.
 * connectSocket binds, connects and sets timeouts from the HttpParams, then verifies the host
 * name.
 */
package mobi.ixtevan.rocheiq.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {

	private SSLContext sslContext = null;
	
	private static SSLContext createSslContext() throws IOException {
		SSLContext context;
		
	    try {
			context = SSLContext.getInstance("TLS");	       
			// A null key store gives the default system trust store.
			context.init(null, new TrustManager[] { new ChainTrustManager(null) }, null);
	
	    } catch (Exception e) {
	        throw new IOException(e.getMessage());
	        
	    }
	    
		return context;
		
    }
	
	private SSLContext getSslContext() throws IOException {
		if (sslContext == null)
			sslContext = createSslContext();

		return sslContext;
		
	}
	
	@Override
	public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
		int connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);        
        // A socket handed in must already be an SSLSocket, or this cast throws ClassCastException.
        SSLSocket sslSocket = (SSLSocket)((socket != null) ? socket : createSocket());
        
        if ((localAddress != null) || (localPort > 0)) {
            // With a local address and a negative port, port 0 lets the system choose one.
            if (localPort < 0)
                localPort = 0;

            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslSocket.bind(isa);
        }
        
        // The connect timeout comes from the params; the read timeout is set only after connecting
        // and applies to the reads that follow.
        sslSocket.connect(remoteAddress, connectionTimeout);
        sslSocket.setSoTimeout(soTimeout);
        // The certificate must also name the host that was asked for, or this throws.
        SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslSocket);
        
        return sslSocket;
    	
	}

	@Override
	public Socket createSocket() throws IOException {
	   	return this.getSslContext().getSocketFactory().createSocket();
	   	
	}

	@Override
	public boolean isSecure(Socket socket) throws IllegalArgumentException {
		// Always true: every socket from this factory is treated as secure.
		return true;
		
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return this.getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
        
	}
	
    /**
     * All instances are equal and share one hash code.
     */
    public boolean equals(Object obj) {
        return ((obj != null) && obj.getClass().equals(TlsSocketFactory.class));
        
    }

    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
        
    }

}
