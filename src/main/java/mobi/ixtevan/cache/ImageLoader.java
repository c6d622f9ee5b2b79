/*
 * Loads images into views through Picasso and configures the disk cache through a CacheManager.
 * init creates a single shared instance, and getInstance returns null until init has run. The
 * constructor sets a size-based 100 MB limit on the CacheManager. Each setter reapplies the whole
 * configuration by calling CacheManager.init.
 */
package mobi.ixtevan.cache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import mobi.ixtevan.cache.storage.BaseType;
import mobi.ixtevan.cache.storage.MemoryCache;
import mobi.ixtevan.cache.storage.SizeUnit;

/**
 * Easy Image loader class
 */
@SuppressLint("NewApi")
public class ImageLoader {
	private final Map<ImageView, String> viewUrls = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	final int placeholder = ResourceIds.placeholder; 
	String defaultUrl = "";
	ThreadPoolExecutor executor;
	ThreadPoolExecutor cacheExecutor;
	Handler mainHandler = new Handler(Looper.getMainLooper());	
	Context context;
	Boolean enabled = false;
	CacheManager diskConfig;
	static ImageLoader instance = null;
	MemoryCache memoryCache = new MemoryCache();

	public static ImageLoader getInstance(){
		return instance;
	}

	public static void init(Context context) {
		// Each call replaces the shared instance with a new loader that has a new CacheManager.
		instance = new ImageLoader(context);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public ImageLoader(Context context) {
		this.context = context;
		this.diskConfig = new CacheManager();
		// Each setter calls diskConfig.init, so init runs three times: first with SizeBase and
		// limit -1, then with limit 100, then with MegaBytes. From the first call on, config is
		// enabled, so the 1 MB fallback in CacheManager does not apply here.
		this.setBaseType(BaseType.SizeBase);
		this.setLimit(100);
		this.setSizeUnit(SizeUnit.MegaBytes);
		// The pool adds threads beyond its core size of twice the processor count only when the
		// queue is full, and an unbounded LinkedBlockingQueue never fills. allowCoreThreadTimeOut
		// lets idle core threads end after 60 seconds.
		executor = new ThreadPoolExecutor(Runtime.getRuntime()
				.availableProcessors() * 2, 128, 60, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());
		executor.allowCoreThreadTimeOut(true);

		cacheExecutor = new ThreadPoolExecutor(Runtime.getRuntime()
				.availableProcessors() * 2, 128, 60, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());
		cacheExecutor.allowCoreThreadTimeOut(true);
	}

	/**
	 * Enqueue an url to download/cache it if not already in cache
	 * 
	 * @param url
	 * @param imageView
	 */
	public void display(String url, ImageView imageView) {
		// An empty url is skipped, and a null url throws on equals.
		if (!url.equals("")) {
			Picasso.with(context).load(url).noFade().into(imageView);
		}
	}

	/**
	 * Enqueue an url to download/cache it if not already in cache
	 * 
	 * @param url
	 * @param imageView
	 * @param callback
	 */
	public void display(String url, ImageView imageView, LoadCallback callback) {
		if (!url.equals("")) {
			Picasso.with(context).load(url).noFade().into(imageView, new DisplayCallback(this, callback, imageView));
		}
	}
	

	public void setBaseType(BaseType type) {
		this.diskConfig.setBaseType(type);
		this.diskConfig.init(context);
	}

	public void setLimit(int limit) {
		this.diskConfig.setLimit(limit);
		this.diskConfig.init(context);
	}

	public void setSizeUnit(SizeUnit sizeUnit) {
		this.diskConfig.setSizeUnit(sizeUnit);
		this.diskConfig.init(context);
	}
}
