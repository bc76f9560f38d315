/*
 * Records which installer package the host app came from. init stores the context and resolves the
 * installer name once, and InstallerHolder later passes that name to the private constructor.
 */
package com.lordafen.aepssdk.util.security

import android.content.Context

class InstallerChecker private constructor(val context: Context, val installerName: String?) {

    companion object InstallerProvider {
        lateinit var context: Context
        var installer: String? = null

        private val lazyInstance: Lazy<InstallerChecker> = lazy {
            InstallerHolder.create()
        }

        fun init(context: Context) {
            this.context = context
            installer = this.resolveInstaller()
        }

        fun resolveInstaller(): String? {
            val packageManager = context.packageManager
            // Gets the package name through SignatureChecker's context, so SignatureChecker.init
            // must have run first or the lateinit access throws; SecurityManager calls them in
            // that order.
            val pkgName = SignatureChecker.context.packageManager.getPackageInfo(SignatureChecker.context.packageName, 0).packageName
            return packageManager.getInstallerPackageName(pkgName)
        }

        private object InstallerHolder {
            fun create(): InstallerChecker {
                return try {
                    InstallerChecker(context, installer)
                } catch (e: UninitializedPropertyAccessException) {
                    throw IllegalStateException("InstallerProvider.init must be called before referencing the singleton instance")
                }
            }
        }
    }
}
