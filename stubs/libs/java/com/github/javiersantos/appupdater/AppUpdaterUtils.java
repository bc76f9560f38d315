/* Stand-in for the AppUpdater library (not served by any registry): only the members the app calls. */
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

/**
 * Compares the installed version with the newest published one. No store can be asked here, so the newest
 * version is the installed one (no update) unless {@link #publishedVersion} is set (a test's own call).
 */
public class AppUpdaterUtils {
    public static String publishedVersion;

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    static String installedVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    public void start() {
        String installed = installedVersion(context);
        String latest = publishedVersion == null ? installed : publishedVersion;
        listener.onSuccess(new Update(latest), !latest.equals(installed));
    }
}
