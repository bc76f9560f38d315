/*
 * Runs one AEPS fingerprint transaction: it reads the bank, customer and amount from the launching
 * intent, checks fine location permission and GPS state, then asks an RD service app for device
 * info and a fingerprint capture through chained activity results. A valid capture is enriched
 * with the parsed device info and built into a ProcessAepsRequest with the current coordinates.
 * The view model first initiates the transaction, then processes the stored request once the
 * initiate response supplies an agent id. LiveData observers drive a loading dialog and the final
 * RESULT_OK or RESULT_CANCELED returned to the caller, so bank, deviceInfo and processRequest must
 * be set by earlier steps before later callbacks read them.
 */
package com.lordafen.aepssdk.ui.scan

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsSdk
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.DeviceInfo
import com.lordafen.aepssdk.data.InRequest
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.ui.common.LoadingDialogFragment
import com.lordafen.aepssdk.util.AppUtils
import com.lordafen.aepssdk.util.AepsConstants
import com.lordafen.aepssdk.util.AepsConstants.IntentExtras
import com.lordafen.aepssdk.util.LocationHelper
import com.lordafen.aepssdk.util.xml.PidOptionsBuilder
import com.lordafen.aepssdk.util.xml.XmlParser

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ScanFingerPrintActivity : AppCompatActivity() {
	
	private lateinit var viewModel: ScanFingerViewModel
	private var loadingDialog: LoadingDialogFragment? = null
	/**
	 * Set by the LocationHelper callback or by a RESULT_OK location resolution result; while it is
	 * false, startLocationUpdates does nothing, so the capture chain never starts.
	 */
	private var gpsEnabled = false
	/**
	 * Built in submitAepsRequest and read in handleInitiateResponse, so an initiate result must
	 * follow a submitted capture, since reading an unset lateinit throws.
	 */
	private lateinit var processRequest: ProcessAepsRequest
	/**
	 * Parsed from the info result; the capture step copies its fields into the capture response
	 * and submits nothing while it is null.
	 */
	private var deviceInfo: DeviceInfo? = null
	private var selectedDevice: String? = null
	private lateinit var bank: Bank
	private var amount: String? = null
	private var aadhaarNumber: String? = null
	private var mobileNumber: String? = null
	lateinit var locationManager: LocationManager
	/**
	 * Fallback coordinates, kept until the listener or a last known GPS fix replaces them.
	 */
	private var latitude = "18.5204"
	private var longitude = "73.8567"
	private var selectedMode: String = "CASH_WITHDRAW"
	/**
	 * Echoed back in both success and error results; readIntentExtras replaces it, defaulting to 5
	 * when the extra is absent.
	 */
	private var transactionType = 1
	private val closeButton by lazy { findViewById<ImageView>(R.id.close) }
	private val deviceNameView by lazy { findViewById<TextView>(R.id.deviceNameTextView) }
	private val deviceStatusView by lazy { findViewById<TextView>(R.id.deviceStatusTextView) }
	private val retryButton by lazy { findViewById<Button>(R.id.retryButton) }
	private val aepsLogo by lazy { findViewById<ImageView>(R.id.aepsLogo) }
	/**
	 * Kept in a field so onDestroy can unregister the same listener instance that was registered.
	 */
	private val locationListener = LocationListener { location -> updateLocation(location) }

	/**
	 * Success contract: RESULT_OK with the message and transactionType. finishWithError uses the same
	 * tag with RESULT_CANCELED.
	 */
	private fun finishWithSuccess(message: String) {
		val intent = Intent().apply {
			putExtra(IntentExtras.processSuccessMessageKey, message)
			putExtra(IntentExtras.processTransactionTypeKey, transactionType)
		}
		setResult(RESULT_OK, intent)
		finish()
	}

	@SuppressLint("SetTextI18n")
	private fun readIntentExtras() {
		// The TypeToken gives Gson the target type for the JSON extra; bank_iin, bank_name and
		// ftype are read from this object later in the flow.
		bank = Gson().fromJson(intent.getStringExtra(IntentExtras.selectedBankKey), object : TypeToken<Bank>() {}.type)
		selectedDevice = intent.getStringExtra(IntentExtras.deviceNameKey)
		aadhaarNumber = intent.getStringExtra(IntentExtras.customerAadharKey)
		mobileNumber = intent.getStringExtra(IntentExtras.customerMobileKey)
		amount = intent.getStringExtra(IntentExtras.enteredAmountKey)
		// Calling toString on a null extra yields the text "null" rather than the default, and
		// this value is later sent as sp_key.
		selectedMode = intent.getStringExtra(IntentExtras.selectedModeKey).toString()
		transactionType = intent.getIntExtra(IntentExtras.transactionTypeKey, 5)
		deviceNameView.text = "Selected device - $selectedDevice"
	}

	private fun observeGpsState() {
		// gpsEnabled changes only when the helper invokes this callback; until it reports true,
		// startLocationUpdates skips the capture.
		LocationHelper(this).checkLocationSettings { isEnabled ->
			this.gpsEnabled = isEnabled
		}
	}

	/**
	 * Coordinates are kept as strings, the form InRequest takes them in.
	 */
	private fun updateLocation(location: Location) {
		Log.d("Sample", location.toString());
		latitude = location.latitude.toString()
		longitude = location.longitude.toString()

	}

	@SuppressLint("MissingPermission")
	private fun submitAepsRequest(response: CaptureResponse) {
		// Get the last known location
		locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { loc ->
			latitude = loc.latitude.toString()
			longitude = loc.longitude.toString()
		}
		val config = AepsSdk.AepsAppHolder.getInstance().getConfiguration()
		// The request is stored, not sent: it is posted only after the initiate call succeeds. The
		// amount is normalized through Double, so "100" becomes "100.0"; a null or non-numeric
		// amount throws NumberFormatException.
		processRequest = ProcessAepsRequest(
			config.retailerDetail?.apiToken,
			InRequest(
				amount.toString().toDouble().toString(),
				mobileNumber.toString(),
				bank.bank_iin,
				latitude,
				longitude,
				aadhaarNumber.toString(),
				"",
				bank.bank_name,
				response.raw
			),
			"Android Client"
		)
		// The initiate call sends the same normalized amount and the selected mode as sp_key; the
		// cast to String throws if the retailer token is null.
		viewModel.initiateAepsTransaction(hashMapOf<String, String>("apiToken" to (config.retailerDetail?.apiToken as String), "format" to "json", "amt" to amount.toString().toDouble().toString(), "sp_key" to selectedMode))
	}

	private fun handleInitiateResponse(it: InitiateAepsResponse) {
		Log.d("onInitiateAepsResponse:", Gson().toJson(it))
		// FAILED and RPI both end the activity with the status text; every other status code goes
		// on to processing.
		if (it.statuscode == "FAILED" || it.statuscode == "RPI") {
			finishWithError(it.status.toString())
		} else {
			// Only the first transaction's agent_id is used, so an empty transactions list throws.
			processRequest.request?.agent_id = it.transactions[0].agent_id
			viewModel.processAeps(processRequest)
		}
	}

	private fun handleProcessResponse(it: ProcessAepsResponse) {
		// The full response is stored on the SDK holder for the caller to read; the result intent
		// carries only a fixed message.
		AepsSdk.AepsAppHolder.getInstance().setProcessAepsResponse(it)
		Log.d("onProcessAepsResponse: ", Gson().toJson(it))
		finishWithSuccess("Successfully fetched")
	}

	private fun handleLoadingState(it: ScanState) {
		when (it) {
			ScanState.LOADING -> {
				// Each LOADING state creates and shows a new dialog and overwrites the reference,
				// so DISMISS closes only the most recent one.
				loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.aeps_net_req_message))
				loadingDialog?.show(supportFragmentManager, "loadingDialog")
			}

			ScanState.DISMISS -> {
				loadingDialog?.dismiss()
			}

			else -> {}
		}
	}

	private fun bindClickListeners() {
		retryButton.setOnClickListener { onRetryClicked(it) }
		closeButton.setOnClickListener { onCloseClicked(it) }
	}

	private fun observeViewModel() {
		// Observers are bound to this activity's lifecycle, so results delivered while it is
		// stopped arrive once it starts again.
		viewModel.processAepsResult.observe(this) {
			onProcessResult(it)
		}
		viewModel.initiateAepsResult.observe(this) {
			onInitiateResult(it)
		}
		viewModel.loadingState.observe(this) {
			onLoadingStateChanged(it)
		}
	}

	/**
	 * Retry restarts the whole chain from the permission check, which leads on to info and
	 * capture.
	 */
	private fun onRetryClicked(view: View) {
		checkLocationPermission()
	}

	private fun onCloseClicked(view: View) {
		finishWithError(getString(R.string.aeps_transaction_cancelled))
	}

	private fun onProcessResult(response: ProcessAepsResponse) {
		handleProcessResponse(response)
	}

	private fun onInitiateResult(response: InitiateAepsResponse) {
		handleInitiateResponse(response)
	}

	private fun onLoadingStateChanged(state: ScanState) {
		handleLoadingState(state)
	}

	// Asks the RD service for the connected device's info
	fun doCapture() {
		// The implicit intent goes to whichever app handles infoAction; with none installed this
		// throws ActivityNotFoundException, which startLocationUpdates catches.
		val intent = Intent()
		intent.action = AepsConstants.infoAction
		startActivityForResult(intent, AepsConstants.infoRequestCode)
	}

	@SuppressLint("SetTextI18n")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Every step here is chained through request codes: the location resolution restarts the
		// permission check, the info request (infoRequestCode) launches the capture
		// (captureRequestCode), and a valid capture leads to submitAepsRequest.
		if (resultCode == RESULT_OK) {
			// Location settings were enabled, so start over
			if (requestCode == AepsConstants.resolutionRequestCode) {
				gpsEnabled = true
				checkLocationPermission()
			}
			if (requestCode == AepsConstants.infoRequestCode) {
				// DNC and DNR are checked by presence only, and DNC wins when both are set.
				val dnc = data?.getStringExtra("DNC")
				val dnr = data?.getStringExtra("DNR")

				val deviceInfo = data?.getStringExtra("DEVICE_INFO")
				val rdServiceInfo = data?.getStringExtra("RD_SERVICE_INFO")

				if (dnc != null) {
					deviceStatusView.text = getString(R.string.aeps_device_not_connected)
				} else if (dnr != null) {
					deviceStatusView.text = getString(R.string.aeps_device_not_registered)
				} else if (rdServiceInfo == null || rdServiceInfo.isEmpty()) {
				    deviceStatusView.text = getString(R.string.aeps_rd_info_empty)
				} else {
					val rdService = XmlParser().parseRdService(rdServiceInfo)
					
					if (rdService != null) {

						if (AppUtils.isNotBlank(deviceInfo)) {
							this.deviceInfo = XmlParser().parseDeviceInfo(deviceInfo)

							// Builder defaults for a single-finger capture; they stay in use for
							// Precision and for any device name that matches no branch below.
							val builder = PidOptionsBuilder()
							builder.env = "P"
							builder.fCount = "1"
							builder.iCount = "0"
							builder.format = "0"
							builder.posh = "1"
							builder.timeout = "15000"
							builder.wadh = ""
							val ftype = bank.ftype
							// Default options, replaced below for the known scanner models
							var pidOptions: String = builder.build()
							// The selected name is compared with string resources; a match
							// replaces the builder output with a fixed XML that embeds the bank's
							// ftype.
							if(selectedDevice == getString(R.string.aeps_scanner_mantra)){
								pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"${ftype}\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>"

							} else if( selectedDevice == getString(R.string.aeps_scanner_morpho) ){
								builder.posh = "UNKNOWN"
								pidOptions =
									"<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"${ftype}\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"200\" wadh=\"\" posh=\"UNKNOWN\" /><Demo></Demo><CustOpts><Param name=\"\" value=\"\" /></CustOpts></PidOptions>"
							} else if(selectedDevice == getString(R.string.aeps_scanner_evolute)){
								pidOptions =
									"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"${ftype}\" iCount=\"1\" iType=\"0\" pCount=\"1\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/><Demo></Demo><CustOpts><Param name=\"\" value=\"\"/> <Param name=\"Connection\" value=\"Y\"/></CustOpts></PidOptions>"
							} else if(selectedDevice == getString(R.string.aeps_scanner_precision)){
								// Precision keeps the default options
							} else if(selectedDevice == getString(R.string.aeps_scanner_secugen)){
								pidOptions =
									"<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"${ftype}\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"LEFT_THUMB\"  /></PidOptions>"
							} else if(selectedDevice == getString(R.string.aeps_scanner_startek)){
								pidOptions =
									"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions><Opts fCount=\"1\" fType=\"${ftype}\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"\" posh=\"UNKNOWN\"/><Demo/><CustOpts><Param name=\"\" value=\"\"/></CustOpts></PidOptions>"

							}

							// pidOptions comes from the builder or a literal, so this check only
							// stops an empty builder result from launching a capture.
							if (pidOptions.isNotEmpty()) {
								val captureIntent = Intent(AepsConstants.captureAction)
								captureIntent.putExtra(AepsConstants.pidOptions, pidOptions)
								startActivityForResult(captureIntent, AepsConstants.captureRequestCode)
							}
						} else {
							deviceStatusView.text = getString(R.string.aeps_no_device_info)
						}
					} else {
						deviceStatusView.text = getString(R.string.aeps_device_retry)
						Toast.makeText(applicationContext, getString(R.string.aeps_connect_device), Toast.LENGTH_LONG).show()
					}
				}
			}

			if (requestCode == AepsConstants.captureRequestCode) {
				// A null result from parsing the PID_DATA XML means the capture could not be read,
				// and only a toast is shown.
				val pidData = data?.getStringExtra("PID_DATA")
				AppUtils.isNotBlank(pidData)
				val captureResponse = XmlParser().parseCaptureResponse(pidData)
				if (captureResponse != null) {
					val sessionKey = captureResponse.getSessionKey()
					val hmac = captureResponse.getHmac()
					val pidValue = captureResponse.getPiddata()
					// Session key, HMAC and PID block must all be present; otherwise the device's
					// errInfo is shown and nothing is sent.
					if (AppUtils.isNotBlank(sessionKey) &&
						AppUtils.isNotBlank(hmac) &&
						AppUtils.isNotBlank(pidValue)
					) {
						// Each device field is copied only when not blank, so blank device values
						// keep what the capture XML already had; without parsed device info
						// nothing is submitted.
						if (deviceInfo != null) {
							if (AppUtils.isNotBlank(
									deviceInfo?.dpId
								)
							) captureResponse.dpID =
								deviceInfo?.dpId
							if (AppUtils.isNotBlank(
									deviceInfo?.rdsId
								)
							) captureResponse.rdsID =
								deviceInfo?.rdsId
							if (AppUtils.isNotBlank(
									deviceInfo?.rdsVer
								)
							) captureResponse.rdsVer =
								deviceInfo?.rdsVer
							if (AppUtils.isNotBlank(
									deviceInfo?.dc
								)
							) captureResponse.dc = deviceInfo?.dc
							if (AppUtils.isNotBlank(
									deviceInfo?.mi
								)
							) captureResponse.mi = deviceInfo?.mi
							if (AppUtils.isNotBlank(
									deviceInfo?.mc
								)
							) captureResponse.mc = deviceInfo?.mc
							if (AppUtils.isNotBlank(
									deviceInfo?.dpId
								)
							) captureResponse.dpID =
								deviceInfo?.dpId
							if (AppUtils.isNotBlank(deviceInfo?.getPidDatatype())) captureResponse.setPidDatatype(
								deviceInfo?.getPidDatatype()
							)
							// The unparsed PID XML is attached so submitAepsRequest can forward it
							// as the biometric payload.
							captureResponse.raw = XmlParser.rawDataOf(pidData)
							submitAepsRequest(captureResponse)
						}
					} else {
						deviceStatusView.text = captureResponse.errInfo
					}
				} else {
					Toast.makeText(
						applicationContext,
						getString(R.string.aeps_reinit),
						Toast.LENGTH_LONG
					).show()
				}
			}
		}
		// A cancelled result from resolution, info or capture only shows a toast and leaves the
		// screen open for Retry.
		if (resultCode == RESULT_CANCELED) {
			Toast.makeText(this, "User cancelled", Toast.LENGTH_LONG).show()
		}
	}

	override fun onBackPressed() {
		// The cancel result is set and finish called before the default back handling runs.
		finishWithError(getString(R.string.aeps_transaction_cancelled))
		super.onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The observers need the view model, and readIntentExtras must run before
		// checkLocationPermission because the capture path reads bank and selectedDevice.
		viewModel = ViewModelProvider(this).get(ScanFingerViewModel::class.java)
		setContentView(R.layout.aeps_activity_scan_finger_print)
		observeGpsState()
		readIntentExtras()
		observeViewModel()
		bindClickListeners()
		checkLocationPermission()
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (requestCode == AepsConstants.locationRequestCode) {
			// Only the second grant result, precise location, decides: the GPS provider needs it. A
			// denial closes the activity without setting a result.
			if (grantResults.size > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				startLocationUpdates()
			} else {
				Toast.makeText(
					this,
					"Location permission is required",
					Toast.LENGTH_SHORT
				).show()
				finish()
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Location updates were requested only once locationManager was set.
		if (::locationManager.isInitialized) locationManager.removeUpdates(locationListener)
	}

	override fun onSupportNavigateUp(): Boolean {
		// Returning true reports the up navigation as handled after the cancel result is set.
		finishWithError(getString(R.string.aeps_transaction_cancelled))
		return true
	}

	private fun checkLocationPermission() {
		// Only fine permission is checked, though both coarse and fine are requested: the GPS
		// provider needs it.
		if (ContextCompat.checkSelfPermission(
				this,
				Manifest.permission.ACCESS_FINE_LOCATION
			) != PackageManager.PERMISSION_GRANTED
		) {
			ActivityCompat.requestPermissions(
				this,
				arrayOf(
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION
				),
				AepsConstants.locationRequestCode
			)
		} else {
			startLocationUpdates()
		}
	}

	@SuppressLint("MissingPermission")
	private fun startLocationUpdates() {
		// The manager is assigned before the GPS check so that onDestroy can unregister and
		// submitAepsRequest can read the last known fix.
		locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
		// With GPS off nothing happens here; the flow resumes through the resolution result or
		// Retry.
		if (gpsEnabled) {
			try {
				// The info request is launched first; a missing RD service app ends the activity
				// with the not-installed message.
				doCapture()
			} catch (e: ActivityNotFoundException) {
				finishWithError(getString(R.string.aeps_app_not_installed))
			}
			// The listener gets GPS fixes at most every 10 ms and only after moving 10 metres.
			locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER,
				10L,
				10f,
				locationListener
			)
		}
	}

	/**
	 * Shared by close, back, up navigation, failed initiation and a missing RD app, so each of
	 * these returns the same cancel contract.
	 */
	private fun finishWithError(message: String) {
		val intent = Intent().apply {
			putExtra(IntentExtras.processCancelMessageKey, message)
			putExtra(IntentExtras.processTransactionTypeKey, transactionType)
		}
		setResult(RESULT_CANCELED, intent)
		finish()
	}
}
