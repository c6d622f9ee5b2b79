/*
 * Plain serializable record for one approval document: its PDF id, title, address fields and its
 * position within a set.
 */
package mobi.ixtevan.rocheiq.model;

import java.io.Serializable;

public class Approval implements Serializable {

  /**
   * Must hold a decimal integer for ApprovalsFragment, which parses it with Integer.parseInt.
   */
  String pdfId = "";
  String title = "";
  String url = "";
  String subtitle = "";
  /**
   * Both default to -1 until a parser sets them.
   */
  int index = -1;
  int total = -1;

  public void setPdfId(String pdfId) {
    this.pdfId = pdfId;
  }
  
  public String getPdfId(){
	  return this.pdfId;
  }

  public void setTitle(String title) {
    this.title = title;
  }
  
  public String getTitle(){
	  return this.title;
  }

  public void setUrl(String url) {
    this.url = url;
  }
  
  public String getSubtitle(){
	  return this.subtitle;
  }

  public void setSubtitle(String subtitle){
	  this.subtitle = subtitle;
  }
  
  public void setIndex(int index) {
    this.index = index;
  }

  public void setTotal(int total) {
    this.total = total;
  }
}
