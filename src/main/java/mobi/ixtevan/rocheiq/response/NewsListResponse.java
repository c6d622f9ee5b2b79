/*
 * Parses a top-level JSON array, turning each element object into a News item appended in order.
 * The status fields are not read. A non-object element throws unchecked, and the items added
 * before it remain.
 */
package mobi.ixtevan.rocheiq.response;

import android.content.Context;

import java.util.ArrayList;

import mobi.ixtevan.rocheiq.api.model.News;

import org.json.JSONArray;

public class NewsListResponse extends BaseResponse {
	private ArrayList<News> items = new ArrayList<News>();

	public NewsListResponse(Context c) {
		super(c);
	}

	@Override
	public final void parse(String json) {
		try {
			JSONArray response = new JSONArray(json);
			
			for(int i = 0 ; i < response.length() ; i++) {
				items.add(new News(response.getJSONObject(i)));
			}
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * @return the items
	 */
	public ArrayList<News> getItems() {
		return items;
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
