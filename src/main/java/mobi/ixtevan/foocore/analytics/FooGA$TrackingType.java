package mobi.ixtevan.foocore.analytics;

/**
 * Declared as LOW, MEDIUM, HIGH; FooGA uses LOW by default.
 */
public enum FooGA$TrackingType{
		LOW,  MEDIUM, HIGH;
	}
