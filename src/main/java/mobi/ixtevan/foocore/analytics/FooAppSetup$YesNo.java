package mobi.ixtevan.foocore.analytics;

/**
 * Only Yes turns on SoftCrash or SendCrashReport; No is their default.
 */
public enum FooAppSetup$YesNo{
		Yes, No;
	}
