/*
 * Downloads a PDF on a worker thread. It POSTs the id and type from the intent as a form body to
 * the given URL, streams the response into an app-private file, and reports through the intent's
 * ResultReceiver. Each chunk read sends the progress code, and the run ends with the finished or
 * failed code, both carrying progress 100.
 */
package mobi.ixtevan.rocheiq.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DownloadService extends IntentService {
	
	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		URL url;
		String serviceUrl = intent.getStringExtra("url");
		String type = intent.getStringExtra("type");
		int pdfId = intent.getIntExtra("pdfid", -1);
		String fileName = intent.getStringExtra("pdffilename");
		final ResultReceiver receiver = intent.getParcelableExtra("receiver");
		try {

			// A missing "pdfid" extra falls back to -1 and is routed into the failure branch like
			// any I/O error, including a malformed URL.
			if (pdfId == -1)
				throw new IOException();
			url = new URL(serviceUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();			
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("pdfid", Integer.toString(pdfId)));
			params.add(new BasicNameValuePair("type", type));

			// The body must be written and closed before getInputStream, which is where the
			// response is read.
			OutputStream os = conn.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					os, "UTF-8"));
			writer.write(buildQuery(params, "UTF-8"));
			writer.flush();
			writer.close();
			os.close();

			InputStream in = new BufferedInputStream(conn.getInputStream());
			// MODE_PRIVATE without append replaces any existing file of the same name.
			OutputStream out = getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);

			byte[] buffer = new byte[1024];
			long prev = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				prev += len;
				// 8344: progress, 8345: finished, 8346: failed
				receiver.send(8344, new Bundle());
				out.write(buffer, 0, len);
			}
			out.flush();
			out.close();
			in.close();

		} catch (IOException e) {
			Bundle bundle = new Bundle();
			bundle.putInt("progress", 100);
			
			receiver.send(8346, bundle);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("progress", 100);
		receiver.send(8345, bundle);

	}

	/**
	 * Joins the pairs as name=value separated by "&", URL-encoding both sides as UTF-8; e.g. pdfid
	 * 42 and type "a b" give "pdfid=42&type=a+b".
	 */
	private static String buildQuery(List<NameValuePair> params,
			String paramsEnc) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;

		for (NameValuePair pair : params) {
			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}

		return result.toString();
	}

}
