/*
 * Reads update information from an optional "version" object in the reply: app and data version
 * strings, a store URL, and flags for notifying and for forcing an upgrade. Each value is replaced
 * only when its key is present, so absent keys keep their current values, which on a fresh
 * instance are empty strings and false. With no "version" object, nothing changes and parse
 * returns normally.
 */
package mobi.ixtevan.rocheiq.response;

import android.content.Context;

import org.json.JSONObject;

public class VersionInfo extends BaseResponse {
	/**
	 * These fields are package-private, so classes in this package can read them without the
	 * getters.
	 */
	String appVersion = "";
	boolean forceUpgrade = false;
	boolean notify = false;
	String storeUrl = "";
	String dataVersion = "";
	

	public VersionInfo(Context c) {
		super(c);
	}

	@Override
	public final void parse(String json) {
	
		try {

			JSONObject jResultObject = new JSONObject(json);

			
			if (jResultObject.has("version")) {

				JSONObject jVersionObject = jResultObject.getJSONObject("version");

				if(jVersionObject.has("appvs")) {
					appVersion = jVersionObject.getString("appvs");
				}

				if(jVersionObject.has("notify")) {
					// True only for the exact string "1"; for example "true", "yes" or "01" give
					// false. The forced-upgrade flag below follows the same rule.
					notify = jVersionObject.getString("notify").equals("1");
				}
				
				if(jVersionObject.has("forceupgrade")) {
				
					forceUpgrade = jVersionObject.getString("forceupgrade").equals("1");
				}
				
				if(jVersionObject.has("storeurl")) {
				
					storeUrl = jVersionObject.getString("storeurl");
				}
				
				if(jVersionObject.has("datavs")) {
					
					dataVersion = jVersionObject.getString("datavs");
				}
			}
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * @return the appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * @return the forceUpgrade
	 */
	public boolean isForceUpgrade() {
		return forceUpgrade;
	}

	/**
	 * @return the notify
	 */
	public boolean isNotify() {
		return notify;
	}

	/**
	 * @return the storeUrl
	 */
	public String getStoreUrl() {
		return storeUrl;
	}

	/**
	 * @return the dataVersion
	 */
	public String getDataVersion() {
		return dataVersion;
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
