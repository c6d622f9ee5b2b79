/*
 * Checks that PinnedTrustManager adds a key pin on top of ordinary chain trust. The certificate
 * from /server.pem is the trusted entry, so the one-certificate chain passes normal validation.
 * Even so, it is accepted only while the Base64 form of its public key is in the pin list, and is
 * refused with CertificateException otherwise.
 */
package mobi.ixtevan.rocheiq.utils;

import static org.junit.Assert.fail;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinnedTrustManagerTest {

    @Test
    public void aTrustedChainIsStillRefusedWhenItsKeyIsNotPinned() throws Exception {
        X509Certificate server = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(getClass().getResourceAsStream("/server.pem"));
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("server", server);
        X509Certificate[] chain = {server};
        // Pins are written as Base64 of the key's encoded form, which for an X.509 public key is
        // its SubjectPublicKeyInfo DER bytes.
        String serverKey = Base64.getEncoder().encodeToString(server.getPublicKey().getEncoded());

        new PinnedTrustManager(new ArrayList<String>(Arrays.asList("MIIBIjANBgkqhkiG9w0BAQEFAAOC", serverKey)), trusted)
                .checkServerTrusted(chain, "RSA");
        try {
            new PinnedTrustManager(new ArrayList<String>(Arrays.asList("MIIBIjANBgkqhkiG9w0BAQEFAAOC")), trusted)
                    .checkServerTrusted(chain, "RSA");
            fail("a key that is not pinned was accepted");
        } catch (CertificateException expected) {
        }
    }
}
