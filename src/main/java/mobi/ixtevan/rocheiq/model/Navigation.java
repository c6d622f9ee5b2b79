package mobi.ixtevan.rocheiq.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class Navigation implements Serializable {

  private int                index;
  private int                depth;
  private String             label;
  /**
   * Kept as JSON text, not as a JSONArray, so the object stays Serializable.
   */
  private String             children;
  private int                count;

  public Navigation() {

  }

  public void setDepth(int depth) {
    this.depth = depth;
  }

  public void setIndex(int index) {
    this.index = index;
  }
  
  public int getIndex(){
	  return this.index;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getLabel() {
    return this.label;
  }

  public void setCount(int count) {
    this.count = count;
  }

  /**
   * Stores a text snapshot, so later edits to the passed array are not seen.
   */
  public void setChildren(JSONArray children) {
    this.children = children.toString();
  }

  /**
   * Parses a new array on every call and returns null when no children were set or the stored
   * text fails to parse.
   */
  public JSONArray getChildren() {
	JSONArray array = null;
	try {
		if (this.children != null)
			array = new JSONArray(this.children);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return array;
  }
}
