/*
 * Wraps one private SharedPreferences file as a process-wide singleton. putString opens an editor
 * with beginEdit, and commitChanges commits it synchronously and drops it, so each write is stored
 * before the call returns.
 */
package com.lordafen.aepssdk.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class SharedPref(context: Context){
    companion object SharedPrefFactory {
        private var instance: SharedPref? = null

        /**
         * Stores the application context, not the caller's, so the singleton keeps no reference to
         * an Activity.
         */
        fun getInstance(context: Context): SharedPref {
            if (instance == null) {
                instance = SharedPref(context.applicationContext)
            }

            return instance!!
        }

        fun init(context: Context) {
            getInstance(context)
            instance = SharedPref(context.applicationContext)
        }

        /**
         * Throws instead of creating an instance, because it has no Context to build one;
         * getInstance or init must run first.
         */
        @Throws(IllegalArgumentException::class)
        fun requireInstance(): SharedPref {
            if (instance == null) {
                throw IllegalArgumentException(
                    "Should use getInstance(Context) at least once before using this method.")
            }

            return instance!!
        }
    }


    enum class PrefKey {
        AEPS_CONFIG
    }

    private val prefName = "aeps_shared"
    private var prefs: SharedPreferences
    private var editor: SharedPreferences.Editor? = null
    private var batching = false

    init {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    private fun commitChanges() {
        if (!batching) {
            editor?.let {
                it.commit()
                // Cleared so the next beginEdit creates a new editor instead of reusing one that
                // was already committed.
                editor = null
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    private fun beginEdit() {
        if (!batching && editor == null) {
            editor = prefs.edit()
        }
    }

    /**
     * Reads by the enum constant's name, so renaming a PrefKey constant loses values already
     * stored; returns null when the key is absent.
     */
    fun getValue(key: PrefKey): String? {
        return prefs.getString(key.name, null)
    }

    fun putString(key: PrefKey, value: String?) {
        beginEdit()
        editor!!.putString(key.name, value)
        commitChanges()
    }

}
