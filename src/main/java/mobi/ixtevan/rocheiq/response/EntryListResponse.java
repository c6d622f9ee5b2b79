/*
 * Parses a top-level JSON array and turns each element object into a PushMessage, appended to
 * entries in array order. The BaseResponse status fields are never read. If an element is not an
 * object, getJSONObject throws and sneakyThrow rethrows it unchecked, and the entries added before
 * it stay in the list.
 */
package mobi.ixtevan.rocheiq.response;

import android.content.Context;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.api.model.PushMessage;

import org.json.JSONArray;

public class EntryListResponse extends BaseResponse {
	private ArrayList<PushMessage> entries = new ArrayList<PushMessage>();

	public EntryListResponse(Context c) {
		super(c);
	}

	@Override
	public final void parse(String json) {
		try {
			JSONArray response = new JSONArray(json);
			
			for(int i = 0 ; i < response.length() ; i++) {
				entries.add(new PushMessage(response.getJSONObject(i)));
			}
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * @return the entries
	 */
	public ArrayList<PushMessage> getEntries() {
		return entries;
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
