/*
 * Stateless helpers in the companion object: one checks whether a package is installed, one opens
 * a browser on the configured SSL pinning domain plus a path, and one tests for blank strings.
 */
package com.lordafen.aepssdk.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.lordafen.aepssdk.app.AepsSdk

class AppUtils {

    companion object AppUtilsHelper {
        /**
         * The package manager throws NameNotFoundException for an unknown package, and that
         * exception becomes false.
         */
        fun isPackageInstalled(context: Context, packageName: String): Boolean {
            return try {
                context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        fun openUrl(context: Context, path: String) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://" + AepsSdk.AepsAppHolder.getInstance()
                .getConfiguration().sslPinningConfiguration?.domain + path)
            context.startActivity(intent)
        }

        fun isNotBlank(value: String?): Boolean {
            // Trims every char at or below space, so null, "" and "  " give false, while " a "
            // gives true.
            return value?.trim { it <= ' ' }?.isNotEmpty() ?: false
        }
    }

}
