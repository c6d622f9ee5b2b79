/*
 * Builds a serializable news item from a JSON object. It copies the string fields and rewrites the
 * publish date into day/month/year order for display.
 */
package mobi.ixtevan.rocheiq.api.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class News implements Serializable {
  public String id;
  public String title;
  public String subtitle;
  public String photo;
  public String text;
  public String startTime;
  public String publishDate;

  public News(JSONObject json) throws JSONException {
    id = json.getString("id");
    title = json.getString("title");
    subtitle = json.getString("subtitle");
    photo = json.getString("photo");
    startTime = json.getString("starttime");
    
    // The text key is optional. When it is absent, text stays null, and readText can fill it later
    // from another object.
    if(json.has("text")){
    	readText(json);
    }
    
    String date = json.getString("publishdate");
    
    // The literal string "null" leaves publishDate null. Otherwise the first ten characters must
    // be in yyyy-MM-dd order, so "yyyy-MM-dd..." becomes "dd/MM/yyyy"; a shorter string throws
    // StringIndexOutOfBoundsException.
    if(!date.equals("null")){
    	publishDate = date.substring(8, 10) + "/" + date.substring(5,7) + "/" + date.substring(0,4);
    }
    
  }

  public void readText(JSONObject json) throws JSONException{
	  text = json.getString("text");
  }

}
