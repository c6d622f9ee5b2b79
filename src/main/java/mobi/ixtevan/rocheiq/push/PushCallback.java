/*
 * Listens to the push registration request that PushService sends and, when the server reports
 * success, records the registration time in PrefStore; the start and failure callbacks do nothing,
 * so a failed request leaves the time as PushService reset it.
 */
package mobi.ixtevan.rocheiq.push;

import android.content.Context;

import com.fendatra.base.RequestObserver;
import com.fendatra.base.ResponseCallback;

import mobi.ixtevan.rocheiq.response.BaseResponse;
import mobi.ixtevan.rocheiq.utils.PrefStore;

import org.apache.http.client.ResponseHandler;

class PushCallback implements RequestObserver<String> {
	private final Context context;
	
	PushCallback(Context context) {
		this.context = context;
	}
	
    @Override
    public void onStart(ResponseCallback<String> dataLoader) {
    }

    /**
     * Remembers the registration time once the server has accepted it.
     */
    @Override
    public void onResponse(ResponseCallback<String> loader, ResponseHandler<String> data) {
    	BaseResponse resp = (BaseResponse) data;
    	if(resp.isSuccess()) {
    		PrefStore.setPushLastNow(context);
    	}
    }

    @Override
    public void onFailure(ResponseCallback<String> dataLoader) {
    }
}
