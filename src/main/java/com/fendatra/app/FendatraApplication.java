/*
 * Sets up process-wide state when the app starts. onCreate builds one AppSettings from preferences
 * and stores it in a static field, then configures the global ImageLoader, then calls the
 * onAppReady hook. The instance getters and the static getters all read that stored settings
 * object, so they are only usable after onCreate has run. BaseActivity calls the four counter
 * methods from its lifecycle callbacks to track live and resumed activities.
 */
package com.fendatra.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.HttpClientImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.fendatra.util.font.AssetFontProvider;
import com.fendatra.util.font.FontProvider;

import java.io.File;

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

public class FendatraApplication extends Application implements AppSettings {

    /**
     * Static, so it is shared by the whole process; onCreate assigns it only while it is null, so
     * it is built at most once.
     */
    private static AppSettings instance;

    /**
     * Changed by BaseActivity: up in onCreate and down in onDestroy, so it counts created
     * activities that are not yet destroyed.
     */
    private int activityCount = 0;
    /**
     * Changed by BaseActivity: up in onResume and down in onPause, so it counts activities that
     * are currently resumed.
     */
    private int resumedCount = 0;

    @Override
    public FontProvider getFontProvider() { return instance.getFontProvider(); }
    @Override
    public boolean isLogging() { return instance.isLogging(); }
    @Override
    public String getTag() { return instance.getTag(); }

    public void decrementActivityCount() {
        this.activityCount--;
    }

    public void incrementActivityCount() {
        this.activityCount++;
    }

    public void incrementResumedCount() {
        this.resumedCount++;
    }

    public void decrementResumedCount() {
        this.resumedCount--;
    }

    /**
     * Final, so subclasses hook in through onAppReady. Settings must exist before initImageLoader,
     * because initImageLoader calls isLogging, which reads the stored settings.
     */
    public final @Override void onCreate() {
        super.onCreate();
        if (instance == null) {
            instance = createSettings();
        }

        initImageLoader();
        onAppReady();
    }

    /**
     * Called at the end of onCreate, after settings and image loading are set up.
     */
    public void onAppReady() {}

    /**
     * Creates the application settings.
     */
    private AppSettings createSettings() {
        SettingsBuilder builder = new SettingsBuilder();
        // Logging defaults to false, and the tag defaults to the package name when the preference
        // is absent.
        builder.setLogging(PreferenceReader.getBoolean(this, "com.fendatra.logging", false), PreferenceReader.getString(this, "com.fendatra.logging.tag", getPackageName()));
        builder.setFontProvider(createFontProvider());

        return builder.build();
    }

    /**
     * Creates a font provider
     * @return A new font provider
     */
    protected FontProvider createFontProvider() {
        // Returns the shared AssetFontProvider singleton; subclasses may override this to supply
        // another FontProvider.
        return AssetFontProvider.getInstance(this);
    }

    protected void initImageLoader() {

        // The cache directory path includes the package name.
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, "shushspace/imagecache/" + getPackageName());

        int width = 0, height = 0;

        // Before HONEYCOMB_MR2 the display width comes from getWidth; later versions fill a Point
        // with getSize. The width and height become the maximum size for images in the memory
        // cache.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
            width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        else {
            Point size = new Point();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
            width = size.x;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
            height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        else {
            Point size = new Point();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
            height = size.y;
        }

        // HTTP settings for image downloads: connect and read timeouts of 10000 ms, an 8192-byte
        // socket buffer, stale-connection checks off and redirects followed.
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(httpParameters, false);
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
        HttpConnectionParams.setSoTimeout(httpParameters, 10000);
        HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
        HttpClientParams.setRedirecting(httpParameters, true);
        HttpProtocolParams.setUserAgent(httpParameters, "ANDROID-FENDATRA-LOADER");
        SchemeRegistry schemeRegistry = new SchemeRegistry();

        // Plain HTTP uses port 80 and HTTPS uses port 443.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // A thread-safe connection manager is used because the loader downloads on a pool of 3
        // threads that share one HttpClient.
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);

        // Create global configuration and initialize ImageLoader with this config
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(width, height)

                .threadPoolSize(3)

                .tasksProcessingOrder(QueueProcessingType.LIFO)

                .denyCacheImageMultipleSizesInMemory()

                .memoryCache(new WeakMemoryCache())
                .discCache(new LimitedAgeDiscCache(cacheDir, 172800L))

                .discCacheFileNameGenerator(new Md5FileNameGenerator())

                // Define image retrieval strategy...
                .imageDownloader(new HttpClientImageDownloader(this, new DefaultHttpClient(manager, httpParameters)))

                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory()
                        .cacheOnDisc()
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build());

        // Debug logs are turned on only when the settings read in createSettings enable logging.
        if (isLogging()) {
            config.writeDebugLogs();
        }

        // Initialize ImageLoader with newly created configuration
        ImageLoader.getInstance().init(config.build());

    }

    /**
     * Null before FendatraApplication.onCreate has run.
     */
    public static AppSettings getSettings() { return instance; }

    /**
     * Gets application level settings
     *
     * @return An object representing the settings
     */
    public static AppSettings getSharedSettings() { return getSettings(); }
}
