/*
 * Shows a dialog that the user cannot cancel, built from the dialog_loading layout, with its text
 * taken from the "message" argument. newInstance puts the message in the fragment's arguments so
 * it survives when the system recreates the fragment.
 */
package com.lordafen.aepssdk.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lordafen.aepssdk.R

internal class LoadingDialogFragment : DialogFragment() {

    private var loadingView: View? = null

    companion object {
        /**
         * The message is stored in arguments rather than a field, so requireArguments in
         * onCreateView can still read it after a restore. A null message leaves the text empty.
         */
        fun newInstance(message: String?): LoadingDialogFragment {
            val args = Bundle()
            args.putString("message", message)
            val fragment = LoadingDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        loadingView = layoutInflater.inflate(R.layout.dialog_loading, container, false)
        val loadingTextView = loadingView!!.findViewById<TextView>(R.id.loadingTextView)
        isCancelable = false
        val message = requireArguments().getString("message")
        loadingTextView.text = message
        return loadingView
    }
}
