/*
 * Trust manager that runs every platform trust manager on a server chain and then also requires
 * the leaf's public key to match one of the pinned keys. Client checks only use the platform
 * managers.
 */
package mobi.ixtevan.rocheiq.utils;

import android.util.Base64;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PinnedTrustManager implements X509TrustManager {

	private TrustManager[] delegates = null;
	private ArrayList<String> pinnedKeys;
	
	public PinnedTrustManager(ArrayList<String> pinnedKeys, KeyStore keyStore) throws KeyStoreException, NoSuchAlgorithmException {
		this.pinnedKeys = pinnedKeys;
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keyStore);
		TrustManager[] managers = factory.getTrustManagers();
		
        if (managers.length == 0)
            throw new NoSuchAlgorithmException("no trust manager found");
        
        delegates = managers;
		
	}
	
	public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
		if (chain == null)
			throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
		
		if (!(chain.length > 0))
			throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");

		
		for (TrustManager trustManager : delegates)
			((X509TrustManager)trustManager).checkServerTrusted(chain, authType);

		// The leaf's encoded key is turned into Base64 with its newlines removed, because
		// Base64.DEFAULT breaks lines. Pinned keys get the same removal and are matched ignoring
		// case. A leaf key that is not RSA fails this cast with ClassCastException.
		String publicKey = Base64.encodeToString(((RSAPublicKey)chain[0].getPublicKey()).getEncoded(), Base64.DEFAULT).replace("\n", "");
		boolean valid = false;
		
		// With an empty pinned list, valid stays false and every server is refused.
		for (String pinnedKey : pinnedKeys) {
			valid = (pinnedKey.replace("\n", "").equalsIgnoreCase(publicKey));
			
			if (valid)
				break;
			
		}
		
		if (!valid) {
			throw new CertificateException("checkServerTrusted: not expected public key, received public key is: " + publicKey);
			
		}

	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		for (TrustManager trustManager : delegates)
			((X509TrustManager)trustManager).checkClientTrusted(chain, authType);
		
	}

	public X509Certificate[] getAcceptedIssuers() {
		// Only the first manager's issuers are reported, although checks run through all of them.
		return ((X509TrustManager)delegates[0]).getAcceptedIssuers();
		
	}
	
}
