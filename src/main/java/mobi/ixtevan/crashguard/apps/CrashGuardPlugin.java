/*
 * Configures crash reporting and analytics for an Android application from the FooAppSetup
 * annotation on its Application subclass. RunOn first calls digestAnnotation, which copies the
 * annotation values into the static fields of CrashGuardSpace, and then reads those fields back,
 * so that order is required. Analytics are started only when the annotation picks a provider other
 * than NA. ACRA is initialised on every RunOn call with a CrashReportSender built from the stored
 * title, message and icon.
 */
package mobi.ixtevan.crashguard.apps;

import android.app.Application;

import mobi.ixtevan.crash.CrashReportSender;
import mobi.ixtevan.foocore.analytics.FooAppSetup;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.ACRAConfigurationException;
import org.acra.ReportingInteractionMode;

public class CrashGuardPlugin {

	public static void RunOn(Application a) {
		
		// Must run first, because every CrashGuardSpace getter below reads values this call
		// stores.
		digestAnnotation(a);
		
		
		
		if (CrashGuardSpace.isAnalyticsTracked()) {
			CrashGuardSpace.getAnalytics().init(
					a.getApplicationContext(),
					CrashGuardSpace.getGATrackingId());

		}
			ACRA.init(a);
			CrashReportSender sender = new CrashReportSender(a,CrashGuardSpace.sendCrashReports(), CrashGuardSpace.isSoftCrash);
			sender.setTitle(CrashGuardSpace.getCrashNotificationTitle());
			sender.setMessage(CrashGuardSpace.getCrashNotificationMessage());
			sender.setIcon(CrashGuardSpace.getCrashNotificationDrawableRes());
			ACRA.getErrorReporter().setReportSender(sender);
			ACRAConfiguration configuration = ACRA.getConfig();
			try {
				configuration.setResToastText(CrashGuardSpace.getCrashToastStringRes());
				// A soft crash shows the toast text from the annotation; otherwise ACRA collects
				// the report silently.
				configuration.setMode((CrashGuardSpace.isSoftCrash.booleanValue() ? ReportingInteractionMode.TOAST
						: ReportingInteractionMode.SILENT));
			} catch (ACRAConfigurationException e) {
				// A rejected setting only prints the trace, and the dev-mode flag and config are
				// still applied afterwards.
				e.printStackTrace();
			}
			configuration.setSendReportsInDevMode(true);
			ACRA.setConfig(configuration);
		

	}
		
	public static void digestAnnotation(Application a){
		Class<?> appClass = a.getClass();
		// Throws when the Application subclass lacks the annotation, so setup never continues with
		// default values.
		if (!appClass.isAnnotationPresent(FooAppSetup.class))
			throw new RuntimeException(
					"FooAppSetup Annotation must be used to setup project.");
		FooAppSetup setupAnnotation = appClass
				.getAnnotation(FooAppSetup.class);
		CrashGuardSpace.analyticsPref = setupAnnotation.Analytics();
		CrashGuardSpace.projectSalt = setupAnnotation
				.ProjectEncryptionSalt();
		CrashGuardSpace.projectName = setupAnnotation.ProjectName();
		CrashGuardSpace.appFolderPath = setupAnnotation.AppFolderPath();
		CrashGuardSpace.crashNotificationTitle = setupAnnotation
				.CrashNotificationTitle();
		CrashGuardSpace.crashNotificationMessage = setupAnnotation
				.CrashNotificationMessage();
		CrashGuardSpace.analyticsTrackingId = setupAnnotation
				.AnalyticsTrackingId();
		CrashGuardSpace.crashToastStringRes = setupAnnotation
				.CrashToastNotificationStringRes();
		CrashGuardSpace.crashToastNotificationDrawable = setupAnnotation
				.CrashToastNotificationIconRes();
		CrashGuardSpace.isAnalyticsTracked = (setupAnnotation.Analytics() != FooAppSetup.Analytics.NA);
		CrashGuardSpace.isSoftCrash = (setupAnnotation.SoftCrash() == FooAppSetup.YesNo.Yes);
		CrashGuardSpace.isSendCrashReport = (setupAnnotation
				.SendCrashReport() == FooAppSetup.YesNo.Yes);
		// The "ihealth.server" setting (a system property) moves the crash server to another host.
		String server = System.getProperty("ihealth.server");
		CrashGuardSpace.serverURL = server == null ? setupAnnotation.CrashServerURL()
				: server + java.net.URI.create(setupAnnotation.CrashServerURL()).getPath();
	}

}
