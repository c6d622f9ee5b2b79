/*
 * Value object for an event, category and label triple whose hash identifies a running timer in
 * FooAnalytics.
 */
package mobi.ixtevan.foocore.analytics;

public class TrackingEvent {

	public String category;
	public String event;
	public String label;
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field counts as 0, so with all three null the result is 31*(31*(31*1)) = 29791.
		result = prime * result + ((category == null) ? 0 : category.hashCode());
		result = prime * result + ((event == null) ? 0 : event.hashCode());
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TrackingEvent other = (TrackingEvent) obj;
		// Fields are compared in pairs, with two nulls counted as equal, which matches how
		// hashCode treats nulls.
		if (category == null) {
			if (other.category != null)
				return false;
		} else if (!category.equals(other.category))
			return false;
		if (event == null) {
			if (other.event != null)
				return false;
		} else if (!event.equals(other.event))
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		return true;
	}


	
}
