/*
 * Application subclass that prepares process-wide state at start-up: shared date formats, crash
 * reporting and analytics identities, the database schema, Facebook settings and the image loader.
 * onCreate stores the instance in appContext, which getContext and registerForGcm read, so both
 * depend on onCreate having run. The appReady and clearCachePending flags let clearImageCaches be
 * called before ImageLoader is initialised: the request is recorded and carried out at the end of
 * onCreate. b() supplies a writable database from the PelnovanDatabaseHelper instance.
 */
package com.pelnovan.android;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.b;
import com.crashlytics.android.q;
import com.facebook.FacebookSdk;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.localytics.android.Localytics;
import com.localytics.android.LocalyticsActivityLifecycleCallbacks;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tapjoy.Tapjoy;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.database.PelnovanDatabaseHelper2;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.BoundedImageCache;
import com.pelnovan.android.util.DeckFileManager;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.TapjoyHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.text.SimpleDateFormat;

public class PelnovanApplication extends co.touchlab.android.superbus.a.a_2
{

	/**
	 * Set in onCreate and null before that; getContext and registerForGcm both read it.
	 */
	public static Context appContext;
	public static GoogleCloudMessaging gcmClient;

	private static boolean appReady = false;
	private static boolean clearCachePending = false;

	/**
	 * Built with the default locale in onCreate and null before it runs; shortDateFormat ends in a
	 * comma, which SortedHeaderAdapter.formatHeaderDate removes for non-header dates.
	 */
	public static SimpleDateFormat shortDateFormat;
	public static SimpleDateFormat timeFormat;
	public static SimpleDateFormat dateTimeFormat;
	private int pendingCount = 0;

	public static Context getContext()
	{
		// Before onCreate has stored appContext this returns a newly constructed application
		// object instead of null.
		return (appContext == null) ? new PelnovanApplication() : appContext;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		PelnovanApplication.appContext = this;

		PelnovanApplication.shortDateFormat = new SimpleDateFormat("EEE, MMM d,");
		PelnovanApplication.timeFormat = new SimpleDateFormat("HH:mm:ss");
		PelnovanApplication.dateTimeFormat = new SimpleDateFormat("EEE, MMM d, hh:mm a");

		Object ctx = getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager am = (ActivityManager) ctx;
		// Per-app heap limit in megabytes; it is only logged.
		int memLimit = am.getMemoryClass();

		Log.w("MEMORY", "Memory limit: " + memLimit);

		//Initialize Localytics lifecycleListener
		this.registerActivityLifecycleCallbacks(new LocalyticsActivityLifecycleCallbacks(this));

		// Initialize Fabric with Crashlytics.
		Fabric.with(this, new q().a(false).a());

		String user = UserSession.getInstance().getFullName();
		String customerId = UserSession.getInstance().getCustomerId();

		// Each identity is passed on only when it is neither null nor empty, so an empty session
		// leaves these values unset.
		if(!TextUtils.isEmpty(customerId))
		{
			com.crashlytics.android.f.b(customerId);
			b.b(customerId);
			Localytics.setCustomerId(customerId);
		}

		if(!TextUtils.isEmpty(user))
		{
			com.crashlytics.android.f.c(user);
			Localytics.setCustomerFullName(user);
		}

		Localytics.tagEvent("App Launch");

		TapjoyHelper.connect(PelnovanApplication.appContext);

		Tapjoy.trackEvent("App_Launched");
		DeckFileManager.init(this);

		// Create schema immediately.
		PelnovanDatabaseHelper2 helper = new PelnovanDatabaseHelper2(this);
		// Runs synchronously on the main thread, so the schema exists before AppOpenRunnable is
		// queued on BackgroundExecutor below.
		helper.createDB();
		Logger.log(PelnovanApplication.class, "Done with DB.");

		BackgroundExecutor.execute(new AppOpenRunnable(this));

		FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
		FacebookSdk.setApplicationName("com.pelnovan.walkingdead");

		// RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving the memory
		// each cached bitmap needs.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// ImageLoader must be initialised before any image is loaded; the pool of three threads
		// bounds concurrent loads.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).threadPoolSize(3).defaultDisplayImageOptions(defaultOptions)
				.imageDecoder(new BoundedImageCache(true)).build());

		// Set only after ImageLoader is initialised, so a clearImageCaches call made earlier
		// records the request instead of touching the loader.
		appReady = true;

		if(clearCachePending)
		{
			clearImageCaches();
		}
	}

	@Override
	protected SQLiteDatabase b()
	{
		return PelnovanDatabaseHelper.getInstance().getWritableDatabase();
	}

	/**
	 * When ready, clears the disk cache then the memory cache; otherwise it only sets
	 * clearCachePending, which onCreate checks once at its end.
	 */
	public static void clearImageCaches()
	{
		if(appReady)
		{
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
		}
		else
		{
			clearCachePending = true;
		}
	}

	public static boolean isSamsungDevice()
	{
		return isSamsung();
	}

	public static boolean isSamsung()
	{
		// Case-insensitive, so "Samsung" and "SAMSUNG" both match; isSamsungDevice delegates here.
		return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static String registerForGcm() throws IOException
	{
		String regid;
		if(gcmClient == null)
		{
			gcmClient = GoogleCloudMessaging.getInstance(appContext);
		}

		// The client is created on the first call and reused; register throws IOException on
		// failure, and a null appContext here raises a NullPointerException.
		regid = gcmClient.register(appContext.getString(R.string.gcm_sender_id));

		return regid;
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		// Installs the secondary dex files as soon as the base context is attached, before
		// onCreate runs, so classes outside the main dex can be loaded there.
		android.support.multidex.MultiDex.install(this);
	}


	@Override
	protected void a(co.touchlab.android.superbus.d_2 event)
	{
	}

	public int getPendingCount()
	{
		return pendingCount;
	}

	public void setPendingCount(int pendingCount)
	{
		this.pendingCount = pendingCount;
	}


}
