/* Stand-in for the AppUpdater library (not served by any registry): only the members the app calls. */
package com.github.javiersantos.appupdater;

import android.app.AlertDialog;
import android.content.Context;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

/** Tells the user that a newer version is published (see AppUpdaterUtils). */
public class AppUpdater {
    private final Context context;
    private boolean showAppUpdated;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    /**
     * This stub ignores the argument and always shows an AlertDialog. The library instead uses the
     * display that was chosen: a dialog, a snackbar or a notification.
     */
    public AppUpdater setDisplay(Display display) {
        return this;
    }

    public AppUpdater showAppUpdated(boolean showAppUpdated) {
        this.showAppUpdated = showAppUpdated;
        return this;
    }

    public void start() {
        String installed = AppUpdaterUtils.installedVersion(context);
        String latest = AppUpdaterUtils.publishedVersion == null ? installed : AppUpdaterUtils.publishedVersion;
        if (!latest.equals(installed)) {
            new AlertDialog.Builder(context).setTitle("Update available")
                    .setMessage("Version " + latest + " is available.").setPositiveButton(android.R.string.ok, null).show();
        } else if (showAppUpdated) {
            new AlertDialog.Builder(context).setMessage("The app is up to date.").setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
