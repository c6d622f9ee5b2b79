/*
 * Request observer that shows the activity's progress dialog when a request starts and hides it
 * when the request ends. It then turns the outcome into a message dialog, a success callback, or
 * finishing the activity. The response handler it gets back is cast to BaseResponse, whose
 * success, show, error, title and message values choose the path. The finishOnFailure flag decides
 * whether failures close the activity, through the small listener and runnable classes in this
 * package.
 */
package mobi.ixtevan.rocheiq.base;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.UserSession;
import mobi.ixtevan.rocheiq.response.BaseResponse;

import com.fendatra.base.RequestObserver;
import com.fendatra.base.ResponseCallback;

import org.apache.http.client.ResponseHandler;

public class RequestListener implements RequestObserver<String> {
	private boolean finishOnFailure = false;
	BaseActivity activity;

	public RequestListener(BaseActivity activity, boolean finishOnFailure) {
		this.finishOnFailure = finishOnFailure;
		this.activity = activity;
	}

	/**
	 * Override this method if you need to do some actions on activity data receiving in UI
	 * @param result
	 */
	public void onSuccess(Object result) {
		mobi.ixtevan.cache.storage.Logger.log("DATA", "success");
	};
	
	public BaseActivity getActivity() {
		return activity;
	}

	@Override
	public void onStart(ResponseCallback<String> requestRunnable) {
		activity.showProgress();
	}

	@Override
	public void onResponse(ResponseCallback<String> requestRunnable, ResponseHandler<String> responseHandler) {
		activity.hideProgress();
		// Once the activity is finishing, no dialogs or callbacks are started for it.
		if(activity.isFinishing())
			return;
		// The cast throws for any handler that isn't a BaseResponse.
		BaseResponse baseResponse = (BaseResponse) responseHandler;
		if (baseResponse.isSuccess()) {
			// If the server asks for a message, the success path waits for the dialog to close;
			// otherwise it is posted straight to the UI thread.
			if (baseResponse.isShow()) {
				activity.showMessageDialog(baseResponse.getTitle(), baseResponse.getMessage(), new SuccessOnDismiss(this, responseHandler));
			} else {
				activity.postToUi(new SuccessRunnable(this, responseHandler));
			}
		} else {
			// error 20 clears the session
			if(baseResponse.getError() == 20){
				UserSession.getCurrent().clearSession();
				// The session is cleared before the dialog appears. Dismissing the dialog finishes
				// with result 1111, which also closes every BaseActivity that opened this one for
				// a result.
				activity.showMessageDialog(baseResponse.getTitle(), baseResponse.getMessage(), new ResultOnDismiss(this));
			} else if (baseResponse.isShow()) {
				// A null listener leaves the activity open once the dialog is closed.
				activity.showMessageDialog(baseResponse.getTitle(), baseResponse.getMessage(), finishOnFailure ? new FinishOnDismiss(this) : null);
			} else if (finishOnFailure){
				// With no message to show, finishing on failure happens without any dialog.
				activity.postToUi(new FinishRunnable(this));
			}
		}
	}

	@Override
	public void onFailure(ResponseCallback<String> requestRunnable) {
		activity.hideProgress();
		if(activity.isFinishing())
			return;
		// Connection failures always show the fixed connection-error strings. finishOnFailure only
		// decides whether dismissing the dialog closes the activity.
		activity.showMessageDialog(activity.getString(R.string.error_connection), activity.getString(R.string.error_connection_message), finishOnFailure ? new FinishDialogListener(this) : null);
	}

}
