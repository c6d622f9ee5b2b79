package mobi.ixtevan.rocheiq.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One clinical trial of a study: its key/value fields and the chart image addresses of its Arms,
 * Primary End Point, Secondary End Point and Safety rows. id and name default to "" until set.
 */
public class Trial implements Serializable {

  String id = "";
  String name = "";
  public ArrayList<KeyValue> fields = new ArrayList<KeyValue>();
  public ArrayList<String> armsCharts = new ArrayList<String>();
  public ArrayList<String> primaryCharts = new ArrayList<String>();
  public ArrayList<String> secondaryCharts = new ArrayList<String>();
  public ArrayList<String> safetyCharts = new ArrayList<String>();

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
