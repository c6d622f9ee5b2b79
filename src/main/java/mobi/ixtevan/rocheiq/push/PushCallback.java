package mobi.ixtevan.rocheiq.push;

import android.content.Context;

import com.fendatra.loader.DataLoader;
import com.fendatra.loader.LoaderCallback;

import mobi.ixtevan.rocheiq.response.BaseResponse;
import mobi.ixtevan.rocheiq.utils.PrefStore;

import org.apache.http.client.ResponseHandler;

/**
 * Saves the push registration time once the server has confirmed it.
 */
class PushCallback implements LoaderCallback<String> {
	private final Context context;
	
	PushCallback(Context context) {
		this.context = context;
	}
	
    @Override
    public void onStart(DataLoader<String> dataLoader) {
    }

    /**
     * Remembers the registration time once the server has accepted it.
     */
    @Override
    public void onResponse(DataLoader<String> loader, ResponseHandler<String> data) {
    	// The handler passed in must be a BaseResponse, or this cast throws.
    	BaseResponse resp = (BaseResponse) data;
    	if(resp.isSuccess()) {
    		PrefStore.setPushLastNow(context);
    	}
    }

    @Override
    public void onFinish(DataLoader<String> dataLoader) {
    }
}
