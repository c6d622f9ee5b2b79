/*
 * Serializable key and value string pair. Both default to empty strings rather than null.
 */
package mobi.ixtevan.rocheiq.model;

import java.io.Serializable;

public class KeyValue implements Serializable {
	String key = "";
	String value = "";
	
	public void setKey(String key){
		this.key = key;
	}
	
	public String getKey(){
		return this.key;
	}
	
	public void setValue(String value){
		this.value = value;
	}
	
	public String getValue(){
		return this.value;
	}
}
