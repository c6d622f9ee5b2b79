/*
 * Named, serializable group of trials belonging to an indication or therapy.
 */
package mobi.ixtevan.rocheiq.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {

  String id = "";
  String name = "";
  /**
   * Public and mutable, so callers add trials to it directly.
   */
  public ArrayList<Trial> items = new ArrayList<Trial>();

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
