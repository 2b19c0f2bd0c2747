/*
 * Stand-in for the plugin manager of the virtualapk plug-in host, which no registry serves. No
 * plug-in is loaded here, so it serves the host's own assets, as the host does without one.
 */
package com.ylwl.virtualapk;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class YLPluginManager {
    private static final YLPluginManager INSTANCE = new YLPluginManager();

    public static YLPluginManager getInstance() {
        return INSTANCE;
    }

    public AssetManager getAssets(Context context) {
        return context.getAssets();
    }

    public InputStream getAssetsConfigParameter(Context context, String fileName) throws IOException {
        return context.getAssets().open(fileName);
    }
}
