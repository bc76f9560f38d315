package com.lordafen.aepssdk.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsSdk
import com.lordafen.aepssdk.ui.action.MessageDialog
import com.lordafen.aepssdk.ui.main.MainActivity
import com.lordafen.aepssdk.util.SharedPref
import com.lordafen.aepssdk.util.config.AepsConfiguration
import com.lordafen.aepssdk.util.config.SslPinningConfiguration
import com.lordafen.aepssdk.util.security.SecurityManager
import com.lordafen.aepssdk.util.security.SslPinningChecker
import com.google.gson.Gson

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aeps_activity_splash)
        val sslPinningChecker: SslPinningChecker = SslPinningChecker.getInstance()
        // Continue to MainActivity only when checkPinning accepts the configuration held by
        // AepsSdk; otherwise show an error dialog and stay here. The check is a network call, so
        // it runs off the main thread, and its result is taken while the splash is started.
        val pinningResult = MutableLiveData<Boolean>()
        Thread {
            val isPinningValid = sslPinningChecker.checkPinning(
                AepsSdk.AepsAppHolder.getInstance()
                    .getConfiguration()
                    .sslPinningConfiguration as SslPinningConfiguration
            )
            pinningResult.postValue(isPinningValid)
        }.start()

        pinningResult.observe(this) { isPinningValid ->
            if (isPinningValid){
                startActivity(Intent(this, MainActivity::class.java))
                // Finish so that Back from MainActivity does not return to the splash screen.
                finish()
            } else {
                val responseDialog = MessageDialog.newInstance(
                    getString(R.string.aeps_something_went_wrong)
                )
                responseDialog.setListener(
                    object : MessageDialog.MessageDialogListener {
                        override fun onOkButtonClicked() {
                            // Closing the dialog also closes this activity, so a failed check never
                            // reaches MainActivity.
                            finish()
                        }
                    }
                )
                responseDialog.show(supportFragmentManager, "sslPinningDialog")

            }
        }
    }

    companion object {
        fun start(context: Context, configuration: AepsConfiguration) {
            // Must run before the splash starts, because onCreate reads the configuration back
            // through AepsSdk.
            AepsSdk.AepsAppHolder.getInstance().setConfiguration(configuration)
            SecurityManager.init(context)
            // init must come before requireInstance; the whole configuration is also saved as JSON
            // under AEPS_CONFIG.
            SharedPref.let { prefs ->
                prefs.init(context)
                prefs.requireInstance().putString(
                    SharedPref.PrefKey.AEPS_CONFIG,
                    Gson().toJson(configuration)
                )
            }
            context.startActivity(Intent(context, SplashActivity::class.java))
        }
    }
}
