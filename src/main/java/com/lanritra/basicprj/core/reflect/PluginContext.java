/*
 * Wraps a Context so that, when debugMode is false, classes, assets and resources come from a
 * plugin APK in the app's files directory instead of the host app. The constructor builds a
 * DexClassLoader and an AssetManager pointed at that APK. It then builds a Resources object from
 * those assets with the host's display metrics and configuration. The getters return these
 * objects, falling back to the wrapped Context when one is null, and getSystemService and getTheme
 * hand out an inflater and a theme tied to this wrapper. With debugMode true each override defers
 * to the wrapped Context.
 */
package com.lanritra.basicprj.core.reflect;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

import com.lanritra.basicprj.common.AppConstants;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/** 
  * @description 插件化包装类
  */
@SuppressWarnings("unused")
public class PluginContext extends ContextWrapper {
	public DexClassLoader classLoader;
	private Resources resources;
	private AssetManager assets;
	private Resources.Theme theme;
	private boolean debugMode=true;
	
	public PluginContext(Context base,boolean debugMode) {
		super(base);
		this.debugMode=debugMode;
		if (!debugMode) {
			String apkPath = base.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + AppConstants.PLUGIN_FILE_NAME;
			String optDir = base.getApplicationContext().getFilesDir().getAbsolutePath();
			// The host's class loader is the parent, so classes absent from the plugin resolve
			// from the host; the files directory also receives the optimized dex output.
			classLoader = new DexClassLoader(apkPath, optDir,null, base.getClassLoader());
			try {
				// addAssetPath is not public API, so it is reached by reflection; if it throws,
				// the exception is only printed.
				assets = AssetManager.class.newInstance();
				Method addAssetPath = assets.getClass().getMethod("addAssetPath",new Class[] { String.class });
				addAssetPath.invoke(assets,apkPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Resources originalResources = base.getApplicationContext().getResources();
			// Sharing the host's display metrics and configuration lets the plugin's qualified
			// resources resolve for the current screen and locale.
			resources = new Resources(assets,originalResources.getDisplayMetrics(),originalResources.getConfiguration());
		}
	}
	
	public boolean isDebugMode() {
		return this.debugMode;
	}

	@Override
	public AssetManager getAssets() {
		if (!debugMode) {
			return assets != null ? assets : super.getAssets();
		} else {
			return super.getAssets();
		}
	}

	@Override
	public ClassLoader getClassLoader() {
		if (!debugMode) {
			return classLoader != null ? classLoader : super.getClassLoader();
		} else {
			return super.getClassLoader();
		}
	}

	@Override
	public String getPackageName() {
		if (!debugMode) {
			// getIdentifier calls that pass this package name search the plugin's resource table.
			return AppConstants.PLUGIN_PACKAGE_NAME;
		} else {
			return super.getPackageName();
		}
	}

	@Override
	public Resources getResources() {
		if (!debugMode) {
			return resources != null ? resources : super.getResources();
		} else {
			return super.getResources();
		}
	}

	@Override
	public Object getSystemService(String name) {
		if (!debugMode) {
			try {
				// Only the layout inflater is replaced, so inflated views take this wrapper as
				// their Context and read plugin resources; other services and any reflection
				// failure fall through to the base.
				if (name.equals(LAYOUT_INFLATER_SERVICE)) {
					// Q and later clone the base inflater into this context; M through P build
					// PhoneLayoutInflater by reflection; older releases ask PolicyManager for one.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						return LayoutInflater.from(getBaseContext()).cloneInContext(this);
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						Class mPhoneLayoutInflaterClass = Class.forName("com.android.internal.policy.PhoneLayoutInflater");
						Constructor mPhoneLayoutInflaterConstructor = mPhoneLayoutInflaterClass.getConstructor(Context.class);
						return mPhoneLayoutInflaterConstructor.newInstance(this);
					} else {
						Class mPolicyManagerClass = Class.forName("com.android.internal.policy.PolicyManager");
						Method mPolicyManagerMethod = mPolicyManagerClass.getMethod("makeNewLayoutInflater", Context.class);
						return mPolicyManagerMethod.invoke(null, this);
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return super.getSystemService(name);
	}

	@Override
	public Resources.Theme getTheme() {
		if (!debugMode) {
			// A new theme is built from the plugin resources on every call and copies the base
			// context's theme attributes.
			theme = getResources().newTheme();
			Resources.Theme base = getBaseContext().getTheme();
			if (base != null) {
				theme.setTo(base);
			}
			
			return theme != null ? theme : super.getTheme();
		} else {
			return super.getTheme();
		}
	}
}
