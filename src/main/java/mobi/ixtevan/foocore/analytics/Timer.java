/*
 * Measures elapsed whole milliseconds since startMeasuring using the System.nanoTime clock.
 */
package mobi.ixtevan.foocore.analytics;

public class Timer {
	long reference = 0;
	
	public void startMeasuring(){
		reference = System.nanoTime();
	}
	
	public long getTime(){
		return ( System.nanoTime() - reference ) / 1000000;
	}

}
