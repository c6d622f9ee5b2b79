/*
 * Serializable therapy under an indication. It holds an id, a name, a navigation node, and its own
 * approval and category lists.
 */
package mobi.ixtevan.rocheiq.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Therapy implements Serializable {

  /**
   * Stays -1 until setId is called.
   */
  int                       id = -1;
  String                    name = "";
  /**
   * Non-null by default, so getNavigation returns an empty node unless setNavigation replaces it.
   */
  Navigation                navigation = new Navigation();
  
  public ArrayList<Approval>   approvals = new ArrayList<Approval>();
  public ArrayList<Category>   categories = new ArrayList<Category>();
  public Therapy() {

  }

  public void setId(int id) {
    this.id = id;
  }

  public int getId() {
    return this.id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public void setNavigation(Navigation navigation) {
    this.navigation = navigation;
  }

  public Navigation getNavigation() {
    return this.navigation;
  }
}
