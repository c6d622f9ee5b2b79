/*
 * Sets up the application process: silent crash reporting declared by the annotations, a forced
 * app language, the analytics tracker, cached screen size and two image loaders. onAppReady fills
 * the static appContext and screen width that other classes read later. The language helpers share
 * currentLocale: applySavedLanguage sets it from preferences, and onConfigurationChanged and
 * isLocaleChangeNeeded do nothing useful until it is set. getDeviceUuid is static and independent,
 * and initImageLoader builds the Universal Image Loader configuration with its own HTTP client.
 */
package mobi.ixtevan.rocheiq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.fendatra.app.FendatraApplication;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.HttpClientImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

import mobi.ixtevan.cache.ImageLoader;
import mobi.ixtevan.crashguard.apps.CrashGuardPlugin;
import mobi.ixtevan.foocore.analytics.FooAppSetup;
import mobi.ixtevan.foocore.analytics.FooAppSetup.YesNo;
import mobi.ixtevan.rocheiq.utils.AnalyticsTracker;

import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender.Method;
import org.acra.sender.HttpSender.Type;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Crash reports go out without asking the user, as JSON in a POST with a 10 second socket timeout,
 * and carry only the listed fields.
 */
@ReportsCrashes
(
    formUri = "http://reports.example/crashreports/report.php",
    mode = ReportingInteractionMode.SILENT,
    socketTimeout = 10000,
    reportType = Type.JSON,
    httpMethod = Method.POST,
    formKey = "",
    customReportContent = { 
		ReportField.APP_VERSION_NAME,
		ReportField.ANDROID_VERSION,
		ReportField.PHONE_MODEL,
		ReportField.CUSTOM_DATA,
		ReportField.STACK_TRACE,
		ReportField.LOGCAT,
		ReportField.PACKAGE_NAME,
    },
    
    resToastText = R.string.app_name
)

@FooAppSetup( ProjectName = "iHealth",
CrashNotificationTitle = "iHealth",
CrashNotificationMessage = "Sorry, something went wrong. A report was sent and we will work on it",          
ProjectEncryptionSalt = "SALT_PLACEHOLDER", 
CrashToastNotificationStringRes = R.string.acra_error,
SendCrashReport = YesNo.Yes, SoftCrash = YesNo.Yes)

public class App extends FendatraApplication {

    // Builds a stable per-device id from the telephony device id and the ANDROID_ID setting, so it
    // needs the phone-state permission to read the device id.
    public static String getDeviceUuid(Context context){
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, androidId;
        // Concatenating with "" turns a null result into the text "null", so the UUID is still
        // built when an id is unavailable.
        tmDevice = "" + tm.getDeviceId();
        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // Each int hash is widened to a long with sign extension, so each half of the UUID carries
        // only 32 bits; a negative hash fills the upper 32 bits of its half with ones.
        UUID deviceUuid = new UUID(androidId.hashCode(), tmDevice.hashCode());
        return deviceUuid.toString();
    }

	// Both sizes stay 0 until onAppReady has run.
	private static int screenWidth;
	private static int screenHeight;

	public static int getScreenWidth() {
		return screenWidth;
	}

    // Null until onAppReady runs.
    public static Context appContext;

    @Override
    @SuppressLint("NewApi")
    public void onAppReady() {
        // Installed first so it is in place before the rest of the setup runs.
        CrashGuardPlugin.RunOn(this);
    	UserSession.getInstance(this);
    	// Applied early so later resource lookups already use the saved language.
    	applySavedLanguage();
    	App.appContext = getApplicationContext();
        AnalyticsTracker.start(App.this, "UA-00000000-0");
        Display display = ((WindowManager) getApplicationContext().getSystemService (Context.WINDOW_SERVICE))  .getDefaultDisplay(); 
				int width; 
				int height; 
				// Before API 13 only the older getWidth and getHeight exist; from API 13 getSize
				// fills a Point with both values.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
				{
					width = display.getWidth();  
				}
				else
				{ 
				            Point size = new Point(); 
				             display.getSize(size); width = size.x; 
						}  
				 
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
				{ 
				        height = display.getHeight(); 
				        }
				        else
				        { Point size = new Point(); 
				        		 display.getSize(size);  
				        		height = size.y; 
				        		}  
				screenWidth = width;
				screenHeight = height;
				// Initialises the project's own cache ImageLoader, the one ChartPagerAdapter uses;
				// the Universal Image Loader is configured separately in initImageLoader.
				ImageLoader.init(getApplicationContext());
    }

    // Only languages in this list can become currentLocale.
    public final static String[] supportedLanguages = {"en"};
    
    private Locale currentLocale = null;

    public String getEnglishLanguageCode()
    {
    	return Locale.ENGLISH.getLanguage();
    }
    
    // Ignores its argument and always answers "en".
    public String resolveLanguage(String language)
    {
    	return "en";
    }
    
    public static String getDefaultLanguage()
    {
    	return "en";
    	
    }
    
    // Reapplies the chosen locale after a system configuration change, which would otherwise
    // restore the device language in the resources.
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged(newConfig);
        if (currentLocale != null)
        	applyLocale(newConfig);
    }

    // Compares case-insensitively, so "EN" counts as supported.
    private static boolean isSupportedLanguage(String lang)
    {
        boolean isSupported = false;
        for (int i = 0; i < supportedLanguages.length; i++)
        	if (supportedLanguages[i].equalsIgnoreCase(lang))
        	{
        		isSupported = true;
        		break;
        	}

    	return isSupported;
    }

    private void applySavedLanguage()
    {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		Configuration config = getBaseContext().getResources().getConfiguration();
		// Falls back to the default "en" when no language is stored.
		String lang = sp.getString("shushlang", getDefaultLanguage());
		// With a null value, an unsupported system language is mapped through resolveLanguage to
		// "en"; a supported one leaves lang null, so no locale is forced.
		if (lang == null)
		{
			if (!isSupportedLanguage(config.locale.getLanguage()))
				lang = resolveLanguage(config.locale.getLanguage());
		}
		// A stored "de" fails this check, so currentLocale stays null and the device language is
		// used.
		if (lang != null && isSupportedLanguage(lang))
		{
			currentLocale = new Locale(lang);
			applyLocale(config);
		}
    }
    
    // Requires currentLocale to be set; both callers check that first.
    private void applyLocale(Configuration config)
    {
		Locale.setDefault(currentLocale);
		// Works on a copy so the Configuration passed in is not changed.
		Configuration conf = new Configuration(config);
		conf.locale = currentLocale;
	    getBaseContext().getResources().updateConfiguration(conf,
	    		getBaseContext().getResources().getDisplayMetrics());        	
    }
    
    // True only when a locale was applied and the new code differs or is null; with "en" applied,
    // "en" gives false and "fr" gives true.
    public boolean isLocaleChangeNeeded(String newLang)
    {
    	return (currentLocale != null) && (newLang == null || !currentLocale.getLanguage().equals(newLang));
    }

    @Override
     @SuppressLint("NewApi")
    protected void initImageLoader()
    {
    	// Images are cached in a folder named after the package inside the app's own cache
    	// directory.
    	File cacheDir = StorageUtils.getOwnCacheDirectory(this, "health/imagecache/" + getPackageName());
        Display display = ((WindowManager) getSystemService (Context.WINDOW_SERVICE))  .getDefaultDisplay(); 
				int width; 
				int height; 
				// Screen size is measured again here because it limits the size of decoded images
				// kept in memory.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
				{
					width = display.getWidth();  
				}
				else
				{   
				            Point size = new Point(); 
				             display.getSize(size); 
				             width = size.x; 
						}  
				 
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
				{ 
				        height = display.getHeight(); 
				        }
				        else
				        { Point size = new Point(); 
				        		 display.getSize(size);  
				        		height = size.y; 
				        		}  
    	
    	
	    // 10 second connect and read timeouts, 8 KB socket buffers, redirects followed and
	    // stale-connection checks skipped for speed.
	    BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpClientParams.setRedirecting(params, true);
        HttpProtocolParams.setUserAgent(params, "ANDROID-FENDATRA-LOADER");

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https",
                SSLSocketFactory.getSocketFactory(), 443));

        // A thread-safe connection manager is needed because the loader's three worker threads
        // share one HTTP client.
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
       
	    boolean logging = isLogging();
    	
    	// LIFO loads the most recently requested images first; the disk cache age of 172800
    	// seconds is 48 × 3600, and RGB_565 uses 2 bytes per pixel instead of 4.
    	@SuppressWarnings("deprecation")
    	ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this)
	        .memoryCacheExtraOptions(width, height)
	        .threadPoolSize(3)
	        .tasksProcessingOrder(QueueProcessingType.LIFO)
	        .denyCacheImageMultipleSizesInMemory()
	        .memoryCache(new WeakMemoryCache())
	        .discCache(new LimitedAgeDiscCache(cacheDir, 172800L)) //Store cached images for 48h max
	        .discCacheFileNameGenerator(new Md5FileNameGenerator()) 
	        .imageDownloader(new HttpClientImageDownloader(this, new DefaultHttpClient(manager, params)))
	        .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build())
	        ;
		// Debug logs are written only when the base class reports logging as on.
		if (logging)
			config.writeDebugLogs();
		// Must run before any image is requested from the Universal Image Loader.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config.build());
    }

}
