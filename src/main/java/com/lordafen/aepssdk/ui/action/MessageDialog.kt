/*
 * Shows a message in a dialog that cannot be cancelled, with an OK button and an optional pair of
 * print and PDF buttons that open URLs. newInstance stores the message, the extra-action flag and
 * both URLs in the arguments bundle. onCreateView reads them back to fill the text and decide
 * whether the action row shows. The OK callback goes through a listener set separately with
 * setListener; it is kept in a field and not in the bundle.
 */
package com.lordafen.aepssdk.ui.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.util.AepsConstants
import com.lordafen.aepssdk.util.AppUtils

class MessageDialog : DialogFragment() {

    lateinit var rootView: View

    private var listener: MessageDialogListener? = null

    lateinit var messageView: TextView
    lateinit var okButton: Button
    lateinit var actionLayout: LinearLayout
    lateinit var printButton: Button
    lateinit var pdfButton: Button

    companion object {
        fun newInstance(
            message: String,
            hasExtraAction: Boolean = false,
            printAction: String = "",
            pdfAction: String = ""
        ): MessageDialog {
            // Values placed in arguments are restored by the fragment framework when it recreates
            // the dialog, so the message and the buttons come back the same.
            return MessageDialog().apply {
                arguments = Bundle().apply {
                    putString(AepsConstants.IntentExtras.messageKey, message)
                    putBoolean(AepsConstants.IntentExtras.hasExtraActionKey, hasExtraAction)
                    putString(AepsConstants.IntentExtras.printActionKey, printAction)
                    putString(AepsConstants.IntentExtras.pdfActionKey, pdfAction)
                }
            }
        }
    }

    private fun onPrintClick(action: String?, view: View) {
        // Passes the print URL read from arguments to AppUtils.openUrl with the fragment's
        // context.
        AppUtils.openUrl(requireContext(), action.toString())
    }

    private fun onPdfClick(action: String?, view: View) {
        // Passes the PDF URL read from arguments to AppUtils.openUrl in the same way as the print
        // button.
        AppUtils.openUrl(requireContext(), action.toString())
    }

    private fun onOkClick(view: View) {
        // The listener given through setListener is called before dismiss. A dialog the system
        // recreated has none, and OK only dismisses it.
        listener?.onOkButtonClicked()
        dismiss()
    }

    fun setListener(listener: MessageDialogListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = layoutInflater.inflate(R.layout.aeps_dialog_response_display, container, false)
        messageView = rootView.findViewById(R.id.messageTextView)
        okButton = rootView.findViewById(R.id.okButton)
        printButton = rootView.findViewById(R.id.buttonPrint)
        pdfButton = rootView.findViewById(R.id.buttonPdf)
        actionLayout = rootView.findViewById(R.id.layoutActionButton)

        // Back presses and touches outside the dialog do not close it, so OK (or code calling
        // dismiss) is the only way out.
        isCancelable = false

        val message = requireArguments().getString(AepsConstants.IntentExtras.messageKey)
        messageView.text = message

        // When the key is absent the default of false hides the action row.
        val hasExtraAction = requireArguments().getBoolean(AepsConstants.IntentExtras.hasExtraActionKey, false)
        val printAction = requireArguments().getString(AepsConstants.IntentExtras.printActionKey)
        val pdfAction = requireArguments().getString(AepsConstants.IntentExtras.pdfActionKey)

        // The lambdas capture the URLs as read here, so each button opens the value given to
        // newInstance.
        if (hasExtraAction) {
            actionLayout.visibility = View.VISIBLE
            printButton.setOnClickListener { onPrintClick(printAction, it) }
            pdfButton.setOnClickListener { onPdfClick(pdfAction, it) }
        } else {
            // GONE also frees the row's space, so only the message and OK take up the layout.
            actionLayout.visibility = View.GONE
        }

        okButton.setOnClickListener { onOkClick(it) }

        return rootView
    }

    interface MessageDialogListener {
        fun onOkButtonClicked()
    }
}
