package mobi.ixtevan.rocheiq.response;

import android.content.Context;
import android.util.Log;

import com.fendatra.a.BodyResponseHandler;

import org.json.JSONObject;

/**
 * Holds the status fields shared by all responses. Subclasses that override parse without calling
 * it keep the defaults below.
 */
public class BaseResponse extends BodyResponseHandler {
	private boolean success = true;
	private boolean show = false;
	private String title;
	private String message;
	private int error = 0;

	/**
	 * The context is not used.
	 */
	public BaseResponse( Context context ) {

	}

	@Override
	public void parse( String json ) {

		try {
			Log.v( "Alex", "being called" );
			JSONObject responseJSON = new JSONObject( json );

			// Parse errors are rethrown unchecked.
			parseFields( responseJSON );

		} catch( Exception e ) {
			throw sneakyThrow( e );
		}

	}

	public void parseFields( JSONObject jsonObject ) {
		// Missing keys fall back to defaults: success counts as true, title and message as empty,
		// and error as 0. The message is read from "msg", not "message".
		this.success = jsonObject.optBoolean( "success", true );
		this.show = jsonObject.optBoolean( "show", false );
		this.title = jsonObject.optString( "title", "" );
		this.message = jsonObject.optString( "msg", "" );
		this.error = jsonObject.optInt( "error", 0 );
	}

	/**
	 * @return the success
	 */
	public boolean isSuccess( ) {
		return success;
	}

	/**
	 * @return the show
	 */
	public boolean isShow( ) {
		return show;
	}

	/**
	 * @return the title
	 */
	public String getTitle( ) {
		return title;
	}

	/**
	 * @return the message
	 */
	public String getMessage( ) {
		return message;
	}

	/**
	 * @return the error
	 */
	public int getError( ) {
		return error;
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
		throw (T) thrown;
	}
}
