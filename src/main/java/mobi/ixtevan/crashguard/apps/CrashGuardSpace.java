/*
 * Holds crash-guard and analytics settings as public static fields that
 * CrashGuardPlugin.digestAnnotation fills and that are read back through plain getters. Until that
 * call the strings are empty, the flags false and the resource ids 0.
 */
package mobi.ixtevan.crashguard.apps;

import mobi.ixtevan.foocore.analytics.FooAnalytics;
import mobi.ixtevan.foocore.analytics.FooAppSetup;

/**
 * Static holder for the settings read from the application's FooAppSetup
 * annotation.
 */
public class CrashGuardSpace {
	/**
	 * RunOn calls init on the instance stored here when analytics are tracked, so it has to be
	 * assigned before RunOn runs.
	 */
	public static FooAnalytics analytics;
	public static FooAppSetup.Analytics analyticsPref;
	public static String serverURL = "";
	public static String projectSalt = "";
	public static String projectName = "";
	public static String crashNotificationTitle = "";
	public static String crashNotificationMessage = "";
	public static String analyticsTrackingId = "";
	public static String appFolderPath = "";
	/**
	 * Derived flag, set true for any Analytics choice other than NA.
	 */
	public static Boolean isAnalyticsTracked = false;
	public static Boolean isSendCrashReport = false;
	public static int crashToastStringRes = 0;
	public static int crashToastNotificationDrawable = 0;
	/**
	 * Chooses TOAST over SILENT ACRA mode and is also passed to the CrashReportSender.
	 */
	public static Boolean isSoftCrash = false;

	public static FooAnalytics getAnalytics() {
		return analytics;
	}

	public static String getCrashServerURL() {
		return serverURL;
	}

	public static String getProjectEncryptionSalts() {
		return projectSalt;
	}

	public static String getProjectName() {
		return projectName;
	}

	public static Boolean isAnalyticsTracked() {
		return isAnalyticsTracked;
	}

	public static int getCrashToastStringRes() {
		return crashToastStringRes;
	}

	public static String getCrashNotificationTitle() {
		return crashNotificationTitle;
	}

	public static String getCrashNotificationMessage() {
		return crashNotificationMessage;
	}

	public static int getCrashNotificationDrawableRes() {
		return crashToastNotificationDrawable;
	}

	public static Boolean sendCrashReports() {
		return isSendCrashReport;
	}

	public static String getGATrackingId() {
		return analyticsTrackingId;
	}

}
