/*
 * Sends requests through AsyncHttpRequest to a test server and to an unreachable address. It
 * records the order and content of the listener's callbacks as one string.
 */
package mobi.ixtevan.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.TestHost;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpRequestTest {

    /** What a request reported, in order: "finished", then "success <code> <body>" or "error <code> <text>". */
    private static String outcome(String url) {
        final StringBuilder said = new StringBuilder();
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("report", "a b"));
        // The caller's parameters carry one value with a space, so the test can check it arrives
        // decoded on the server.
        new AsyncHttpRequest().execute(url, null, params, new ResponseListener() {
            @Override
            public void onFinished() {
                said.append("finished");
            }

            @Override
            public void onSuccess(String body, int statusCode, String responseText) {
                said.append(", success ").append(statusCode).append(' ').append(body);
            }

            @Override
            public void onError(int statusCode, String responseText) {
                said.append(", error ").append(statusCode).append(' ').append(responseText);
            }
        });
        // The string is read right after execute returns, so the asserts expect the listener to
        // have been called by then.
        return said.toString();
    }

    @Test
    public void onlyA200IsASuccessAndAFailedRequestReports999() throws Exception {
        StandInServer server = TestHost.server();
        // A 200 reply with the body "OK" is reported as onFinished followed by onSuccess with that
        // code and body.
        assertEquals("finished, success 200 OK", outcome(server.url() + "/crashreports/report.php"));
        // The most recent request the server recorded at that path must carry "a b" for report,
        // encoding and all.
        assertEquals("a b", server.recorded("/crashreports/report.php").get(server.recorded("/crashreports/report.php").size() - 1).get("report"));
        // A 404 goes to onError with the status line's reason text, not to onSuccess.
        assertEquals("finished, error 404 Not Found", outcome(server.url() + "/nothing"));
        // Port 1 on localhost is expected to refuse the connection, which must still give
        // onFinished, then onError with code 999 and some text.
        assertTrue(outcome("http://localhost:1/").startsWith("finished, error 999 "));
    }
}
