package mobi.ixtevan.foocore.analytics;

/**
 * NA disables tracking, and any other value enables it in digestAnnotation.
 */
public enum FooAppSetup$Analytics{
		NA,  GoogleAnalytics;
	}
