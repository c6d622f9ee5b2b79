/*
 * Serializable model of one indication. It holds its therapies, approvals, categories and
 * navigation node, along with a display color chosen from its id and an icon resource found by
 * file name.
 */
package mobi.ixtevan.rocheiq.model;

import android.content.Context;
import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

public class Indication implements Serializable {

  /**
   * Stays -1 until setId is called, which also picks the color.
   */
  int id = -1;
  String name = "";
  int iconRes = android.R.drawable.alert_dark_frame;
  boolean enabled = false;
  Navigation navigation = new Navigation();
  /**
   * A fixed default that holds only until setId runs.
   */
  private int color = Color.parseColor("#ff00ff");

  boolean expanded = false;

  /**
   * Transient, so it is null after deserialization, and setIconName then fails until a new context
   * is assigned.
   */
  public transient Context context;
  public ArrayList<Therapy> therapies = new ArrayList<Therapy>();
  public ArrayList<Approval> approvals = new ArrayList<Approval>();
  public ArrayList<Category> categories = new ArrayList<Category>();

  public Indication(Context context) {
    this.context = context;
  }

  /**
   * Sets the id and picks the color in one step. Ids 9, 10 and 11 share one color, 13, 14 and 15
   * share another, and any unlisted id gets black.
   */
  public void setId(int id) {
    this.id = id;
    switch (this.id) {
		case 7:
			this.color = Color.parseColor("#353291");
			break;
		case 9:
		case 10:
			this.color = Color.parseColor("#f15a31");
			break;
		case 11:
			this.color = Color.parseColor("#f15a31");
			break;
		case 12:
			this.color = Color.parseColor("#8d0e3a");
			break;
		case 13:
			this.color = Color.parseColor("#1a8fcd");
			break;
		case 14:
			this.color = Color.parseColor("#1a8fcd");
			break;
		case 15:
			this.color = Color.parseColor("#1a8fcd");
			break;
		case 16:
			this.color = Color.parseColor("#951f62");
			break;
		case 24:
			this.color = Color.parseColor("#7c256f");
			break;
		default:
			this.color = Color.BLACK;
			break;
	}
  }
  public int getId() {
    return this.id;
  }
  
  public int getColor(){
	  return this.color;
  }
  
  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }
  
  public void setIconName(String name){
	  // Strips everything from the first '.' onward, e.g. "icon.png" becomes "icon". A name
	  // without a '.' makes substring throw.
	  name = name.substring(0, name.indexOf('.'));
	  // Looks up a drawable of that name in this app's package. getIdentifier returns 0 when none
	  // exists.
	  this.iconRes = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
  }
  
  public int getIconRes(){
	  return this.iconRes;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setNavigation(Navigation navigation) {
    this.navigation = navigation;
  }

  public Navigation getNavigation() {
    return this.navigation;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isExpanded() {
    return this.expanded;
  }

}
