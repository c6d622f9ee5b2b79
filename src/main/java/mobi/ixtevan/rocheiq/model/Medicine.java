/*
 * Serializable medicine with a name, a description and the indications it applies to.
 */
package mobi.ixtevan.rocheiq.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Medicine implements Serializable {

  String name = "";
  String description = "";

  /**
   * Public and mutable. Each Indication's context is transient, so deserialized entries carry no
   * context.
   */
  public ArrayList<Indication> indications = new ArrayList<Indication>();

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return this.description;
  }

}
