/*
 * Class annotation holding a screen name and a tracking level, retained at runtime so that it can
 * be read by reflection.
 */
package mobi.ixtevan.foocore.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE) // can only be applied to classes.
@Retention(RetentionPolicy.RUNTIME)
public @interface FooGA {

	String screenName() default "";

	TrackingType Tracking_Type() default TrackingType.LOW;

	public enum TrackingType{
		LOW,  MEDIUM, HIGH;
	}
	
}
