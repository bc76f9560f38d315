/*
 * Collects the inputs for one AEPS transaction (bank, Aadhaar number, mobile number, amount and
 * scanner device), passes them to the fingerprint scan screen and then shows the outcome. The
 * action text passed to launch picks a transaction type and mode code, and for some actions it
 * hides the amount field. The selection sheets report the bank and device through listener
 * callbacks, which fill selectedBank and selectedDevice. The proceed button validates the inputs,
 * checks the scanner's RD service app and starts ScanFingerPrintActivity for a result. When that
 * screen returns, the response is read from the shared AepsSdk holder, which is why launch clears
 * the holder first.
 */
package com.lordafen.aepssdk.ui.action

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsSdk
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.Device
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity
import com.lordafen.aepssdk.ui.statement.DisplayMiniStatementActivity
import com.lordafen.aepssdk.util.AepsConstants
import com.lordafen.aepssdk.util.AppUtils
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

/**
 * Implements both sheet listener interfaces, so the bank and device sheets report their picks
 * straight to this screen.
 */
internal class ActionActivity : AppCompatActivity(),
    BankSelectionDialog.BankSelectionListener, DeviceSelectionDialog.DeviceSelectionListener {

    private lateinit var viewModel: ActionViewModel

    private val closeImage by lazy { findViewById<ImageView>(R.id.close) }
    private val titleTextView by lazy { findViewById<TextView>(R.id.titleTextView) }
    private val bankSelectionLayout by lazy { findViewById<LinearLayout>(R.id.bankSelectionLinearLayout) }
    private val bankNameTextView by lazy { findViewById<TextView>(R.id.bankNameTextView) }
    private val aadharTextField by lazy { findViewById<TextInputLayout>(R.id.aadharTextField) }
    private val mobileTextField by lazy { findViewById<TextInputLayout>(R.id.mobileTextField) }
    private val amountTextField by lazy { findViewById<TextInputLayout>(R.id.amountTextField) }
    private val deviceSelectionLayout by lazy { findViewById<LinearLayout>(R.id.deviceSelectionLinearLayout) }
    private val deviceNameTextView by lazy { findViewById<TextView>(R.id.deviceNameTextView) }
    private val proceedButton by lazy { findViewById<Button>(R.id.proceedButton) }

    /**
     * Stays null until a sheet reports a pick; validateInputs refuses to proceed while either
     * selection is null.
     */
    private var selectedBank: Bank? = null
    private var selectedDevice: Device? = null
    /**
     * These defaults are kept when the action text matches none of the branches in
     * setupActionFromIntent.
     */
    private var selectedMode = "CASH_WITHDRAW"
    private var transactionType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[ActionViewModel::class.java]
        // Must run before setupActionFromIntent, because the lazy view properties call
        // findViewById on first access and would find nothing without the layout.
        setContentView(R.layout.aeps_activity_action)
        setupActionFromIntent()
        bindClickListeners()
        initAepsSdk()
        // Sheets the system recreated (e.g. after rotation) lost their listener; this screen is it.
        (supportFragmentManager.findFragmentByTag("select_bank") as BankSelectionDialog?)?.setListener(this)
        (supportFragmentManager.findFragmentByTag("select_device") as DeviceSelectionDialog?)?.setListener(this)
        // The bank sheet opens on every creation, so the user is asked for a bank first.
        openBankSelection()
    }

    @SuppressLint("SetTextI18n")
    private fun setupActionFromIntent() {
        val actionText = intent.getStringExtra(AepsConstants.IntentExtras.actionKey)
        // Matching is against resource strings, so launch must be given the same resource text for
        // a branch to apply.
        when (actionText) {
            getString(R.string.aeps_menu_withdrawal) -> {
                transactionType = 2
                selectedMode = "WAP"
            }
            getString(R.string.aeps_menu_aadhar_pay) -> {
                transactionType = 6
                selectedMode = "WAPY"
            }
            getString(R.string.aeps_menu_deposit) -> {
                transactionType = 3
                selectedMode = "DAP"
            }
            getString(R.string.aeps_menu_enquiry) -> {
                transactionType = 4
                selectedMode = "BAP"
                // Hiding the field makes validateInputs skip the amount check, while the preset
                // text is still sent as the entered amount.
                amountTextField.visibility = View.GONE
                amountTextField.editText?.setText("10")
            }
            getString(R.string.aeps_menu_mini_statement) -> {
                transactionType = 5
                selectedMode = "SAP"
                amountTextField.visibility = View.GONE
                amountTextField.editText?.setText("10")
            }
            getString(R.string.aeps_menu_to_bank) -> {
            }
        }
        // The title is the raw action text, or empty if no extra was passed.
        titleTextView.text = actionText
    }

    private fun updateSelectedBank(bank: Bank) {
        selectedBank = bank
        bankNameTextView.text = bank.bank_name
    }

    private fun updateSelectedDevice(device: Device) {
        selectedDevice = device
        deviceNameTextView.text = device.device_name
    }

    private fun bindClickListeners() {
        bankSelectionLayout.setOnClickListener {
            openBankSelection()
        }
        deviceSelectionLayout.setOnClickListener {
            openDeviceSelection()
        }
        closeImage.setOnClickListener {
            finish()
        }
        proceedButton.setOnClickListener {
            if (validateInputs()) {
                val intent = Intent(this@ActionActivity, ScanFingerPrintActivity::class.java)
                intent.putExtra(AepsConstants.IntentExtras.deviceNameKey, selectedDevice?.device_name)
                // Extras cannot carry a Bank directly, so it is sent as Gson JSON and the scan
                // screen must parse it back.
                intent.putExtra(AepsConstants.IntentExtras.selectedBankKey, Gson().toJson(selectedBank))
                intent.putExtra(AepsConstants.IntentExtras.selectedModeKey, selectedMode)
                intent.putExtra(AepsConstants.IntentExtras.transactionTypeKey, transactionType)
                intent.putExtra(
                    AepsConstants.IntentExtras.customerMobileKey,
                    mobileTextField.editText?.text.toString()
                )
                intent.putExtra(
                    AepsConstants.IntentExtras.customerAadharKey,
                    aadharTextField.editText?.text.toString()
                )
                intent.putExtra(
                    AepsConstants.IntentExtras.enteredAmountKey,
                    amountTextField.editText?.text.toString()
                )
                // The request code is matched again in onActivityResult to recognise this scan's
                // result.
                startActivityForResult(intent, AepsConstants.scanRequestCode)
            }
        }
    }

    private fun initAepsSdk() {
        AepsSdk.AepsAppHolder.getInstance().getConfiguration()
    }

    private fun openBankSelection() {
        val dialog = BankSelectionDialog.newInstance()
        dialog.setListener(this)
        dialog.show(supportFragmentManager, "select_bank")
    }

    private fun openDeviceSelection() {
        val dialog = DeviceSelectionDialog.newInstance()
        dialog.setListener(this)
        dialog.show(supportFragmentManager, "select_device")
    }

    /**
     * Checks run in this order, and only the first failure is shown as a toast. The Aadhaar number
     * must be exactly 12 characters, the mobile number only non-empty, and an amount is demanded
     * whenever the amount field is shown.
     */
    private fun validateInputs(): Boolean {
        val message = when {
            selectedBank == null -> R.string.aeps_error_select_bank
            TextUtils.isEmpty(aadharTextField.editText?.text) ||
                    aadharTextField.editText?.text?.length != 12 -> R.string.aeps_error_enter_aadhar
            TextUtils.isEmpty(mobileTextField.editText?.text) -> R.string.aeps_error_enter_number
            amountTextField.visibility == View.VISIBLE && TextUtils.isEmpty(amountTextField.editText?.text) ->
                R.string.aeps_error_enter_amount
            selectedDevice == null -> R.string.aeps_error_select_device
            else -> {
                // This may start the store page, but true is still returned, so the scan screen is
                // started right after it.
                checkDeviceService()
                return true
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        return false
    }

    override fun onBankSelected(bank: Bank) {
        updateSelectedBank(bank)
    }

    override fun onDeviceSelected(device: Device) {
        updateSelectedDevice(device)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == AepsConstants.scanRequestCode) {
            // The outcome is read from the SDK holder rather than from the returned Intent; the
            // holder was cleared in launch, so a value found here comes from this session.
            AepsSdk.AepsAppHolder.getInstance().getProcessAepsResponse()?.let {
                var message = ""
                val dialog: MessageDialog
                if (it.statuscode == "SUCCESS") {
                    // The inputs are cleared only on success, so after a failure the same data can
                    // be retried.
                    amountTextField.editText?.setText("")
                    mobileTextField.editText?.setText("")
                    aadharTextField.editText?.setText("")
                    val responseData = it.data
                    val messageBuilder = StringBuilder()
                    // Builds a receipt text for types 2, 4 and 6; responseData is force-unwrapped,
                    // so a success response without data throws here.
                    if (transactionType == 2) {
                        messageBuilder.append("Cash Withdrawal")
                            .appendLine().appendLine().append(" \u20B9")
                            .append(responseData!!.transactionValue).append(" ").appendLine().appendLine()
                            .append("Bank Balance \u20B9 ").append(responseData.bankAccountBalance)
                            .append(" ").appendLine().append(" ").appendLine().appendLine()
                            .append("Transaction ID : ")
                            .append(responseData.walletIpayId).append(" ").appendLine().appendLine()
                            .append(" Please handover \u20B9").append(responseData.transactionValue)
                            .append("  in CASH to the customer")
                        message = messageBuilder.toString()
                    } else if (transactionType == 4) {
                        messageBuilder.append("Bank Balance")
                            .appendLine().appendLine().append("\u20B9 ")
                            .append(responseData!!.bankAccountBalance).append(" ").appendLine().appendLine()
                            .append("Transaction ID : ").append(responseData.walletIpayId)
                            .appendLine()
                        message = messageBuilder.toString()
                    } else if (transactionType == 6) {
                        messageBuilder.append("Aadhaar Pay ")
                            .appendLine().appendLine().append(" \u20B9")
                            .append(responseData!!.transactionValue).append(" ").appendLine().appendLine()
                            .append("Bank Balance \u20B9 ").append(responseData.bankAccountBalance)
                            .append(" ").appendLine().append(" ").appendLine().appendLine()
                            .append("Transaction ID : ")
                            .append(responseData.walletIpayId).append(" ").appendLine().appendLine()
                            .append(" Please handover \u20B9").append(responseData.transactionValue)
                            .append("  in CASH to the customer")
                        message = messageBuilder.toString()
                    }
                    // A success dialog carries the response's print and PDF values as extra
                    // actions.
                    dialog = MessageDialog.newInstance(
                        message = message,
                        hasExtraAction = true, printAction = it.printurl, pdfAction = it.pdfurl
                    )
                } else {
                    // On failure, the response status text is shown as the message.
                    dialog = MessageDialog.newInstance(message = it.status)
                }
                // A successful type 5 result opens its own screen with the whole response as JSON
                // instead of a dialog.
                if (transactionType == 5 && it.statuscode == "SUCCESS")
                    DisplayMiniStatementActivity.start(this, Gson().toJson(it))
                else {
                    // OK only dismisses the dialog, leaving this screen open for another
                    // transaction.
                    dialog.setListener(object : MessageDialog.MessageDialogListener {
                        override fun onOkButtonClicked() {
                        }
                    })
                    dialog.show(supportFragmentManager, "displayMessageDialog")
                }
            } ?: run {
                // An OK result with no stored response ends with a toast and closes the screen.
                Toast.makeText(
                    this,
                    getString(R.string.aeps_something_went_wrong),
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        }
        // This check does not look at the request code, so any child screen cancelled back to here
        // shows this dialog.
        if (resultCode == Activity.RESULT_CANCELED) {
            val errorMessage = data?.getStringExtra(AepsConstants.IntentExtras.processCancelMessageKey)
            val message = if (errorMessage.isNullOrBlank())
                getString(R.string.aeps_something_went_wrong) else errorMessage
            val dialog = MessageDialog.newInstance(message)
            dialog.setListener(object : MessageDialog.MessageDialogListener {
                override fun onOkButtonClicked() {
                    // Here OK closes this screen as well, unlike the result dialog above.
                    finish()
                }
            })
            dialog.show(supportFragmentManager, "resultCancelDialog")
        }
    }

    // Opens the store page when the RD service app of the selected scanner is not installed.
    private fun checkDeviceService() {
        val rdServicePackage = when (selectedDevice?.device_name) {
            getString(R.string.aeps_scanner_mantra) -> "com.mantra.rdservice"
            getString(R.string.aeps_scanner_morpho) -> "com.scl.rdservice"
            getString(R.string.aeps_scanner_evolute) -> "com.evolute.rdservice"
            getString(R.string.aeps_scanner_precision) -> "com.precision.pb510.rdservice"
            getString(R.string.aeps_scanner_secugen) -> "com.secugen.rdservice"
            getString(R.string.aeps_scanner_startek) -> "com.acpl.registersdk"
            else -> ""
        }
        // The scanner's driver app is looked up by the package chosen above.
        if (!AppUtils.isPackageInstalled(this, rdServicePackage)) {
            val intent = Intent(Intent.ACTION_VIEW)
            // A market: URI opens the listing in the installed store app.
            intent.data = Uri.parse("market://details?id=$rdServicePackage")
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Entry point: it starts this screen with the chosen action text as an extra.
         */
        fun launch(context: Context, action: String) {
            // Clears any earlier response so that onActivityResult cannot show a stale result.
            AepsSdk.AepsAppHolder.getInstance().setProcessAepsResponse(null)
            val intent = Intent(context, ActionActivity::class.java)
            intent.putExtra(AepsConstants.IntentExtras.actionKey, action)
            context.startActivity(intent)
        }
    }
}
