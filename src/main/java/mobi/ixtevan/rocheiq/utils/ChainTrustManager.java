/*
 * X509 trust manager that hands every check to the first platform trust manager for the given key
 * store. Before a server check, it reorders the server's chain in place so that each certificate
 * is followed by its issuer. The reordering starts at the leaf and swaps each certificate's issuer
 * into the next slot. It stops at the first certificate whose issuer is not found further on.
 * Client checks and accepted issuers go straight to the delegate.
 */
package mobi.ixtevan.rocheiq.utils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ChainTrustManager implements X509TrustManager {

	private X509TrustManager delegate = null;
		
	public ChainTrustManager(KeyStore keyStore) throws KeyStoreException, NoSuchAlgorithmException {
		
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keyStore);
		
		TrustManager[] managers = factory.getTrustManagers();
		
        if (managers.length == 0)
            throw new NoSuchAlgorithmException("no trust manager found");
        
        // Only the first manager from the factory is used; an empty result throws
        // NoSuchAlgorithmException instead.
        delegate = (X509TrustManager)managers[0];
      
	}
	
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		delegate.checkClientTrusted(chain, authType);
		
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (chain.length > 1) {
			int j = 0;
			
            // order certificates in the chain.
			for (int i = 0; i < chain.length; i++) {
	            boolean foundNext = false;
				
				for (int k = i + 1; k < chain.length; k++) {
					
					// Worked example: for [leaf, root, intermediate], the leaf's issuer matches
					// index 2, which is swapped into index 1 to give [leaf, intermediate, root];
					// the next pass finds the root already adjacent.
					if (chain[i].getIssuerDN().equals(chain[k].getSubjectDN())) {
						foundNext = true;

	                    if (k != i + 1) {
		                    X509Certificate tmp = chain[k];
		                    chain[k] = chain[i + 1];
		                    chain[i + 1] = tmp;
	                    }
	                    
	                    break;
	                    
	            	}
	            	
	            }
	            
	            if (!foundNext) {
	                break;
	                
	            }
	            
	            j++;
	            
	        }
	        
	        // j counts the links that were ordered, so this is the last certificate of the ordered
	        // run: in the example, the root at index 2.
	        X509Certificate lastCert = chain[j];
	        
            Date today = new Date();
            boolean caCertExpired =
            (lastCert.getSubjectDN().equals(lastCert.getIssuerDN()) &&
                today.after(lastCert.getNotAfter()));
          
            if (caCertExpired) {
                // an expired self-signed root is left in the chain as it is
              
            }
            
        }

       // The delegate checks the reordered array, and the caller's array stays reordered after
       // this returns.
       delegate.checkServerTrusted(chain, authType);
		
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
		
	}
	
}
