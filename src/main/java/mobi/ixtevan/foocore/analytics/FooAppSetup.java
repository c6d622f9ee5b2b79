/*
 * Runtime-retained class annotation that an Application subclass carries to configure crash
 * guarding and analytics; CrashGuardPlugin.digestAnnotation reads it by reflection, which needs
 * RUNTIME retention.
 */
package mobi.ixtevan.foocore.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE) // can only be applied to classes.
@Retention(RetentionPolicy.RUNTIME)
public @interface FooAppSetup {

	

	
	String AnalyticsTrackingId() default "<Insert ID here>"; 


	
	String ProjectName() default "SampleApp"; 
	String AppFolderPath() default "";

	String CrashServerURL() default "http://testing.example/crashreports/report.php";
	
	String ProjectEncryptionSalt() default "<PROJECT_SALT>";

	YesNo SoftCrash() default YesNo.No;
	/**
	 * Any value except NA turns analytics tracking on.
	 */
	Analytics Analytics() default Analytics.NA;
	YesNo SendCrashReport() default YesNo.No;
	
	String CrashNotificationTitle() default "An error has occured";
	String CrashNotificationMessage() default "A technical genius is on the case.";
	
	/**
	 * String resource for the toast that is shown when SoftCrash is Yes.
	 */
	int CrashToastNotificationStringRes() default 0;	
	int CrashToastNotificationIconRes() default android.R.drawable.stat_notify_error;	

	public enum Analytics{
		NA,  GoogleAnalytics;
	}

	public enum YesNo{
		Yes, No;
	}
	
}
