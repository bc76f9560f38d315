/*
 * Shows a mini statement that arrives as JSON text. start puts the string in an intent extra, and
 * onCreate decodes it into a ProcessAepsResponse before it wires the buttons and fills the list
 * from it. The share button draws printLayout into a bitmap, saves it to the device image store
 * and sends its URI through a share chooser. The print and PDF buttons open the two URLs carried
 * in the same response. The shared state is the response field, which must be set before the list
 * setup reads it.
 */
package com.lordafen.aepssdk.ui.statement

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.util.AepsConstants
import com.lordafen.aepssdk.util.AppUtils
import com.google.gson.Gson
import java.io.ByteArrayOutputStream

class DisplayMiniStatementActivity : AppCompatActivity() {

    companion object {
        /**
         * responseData must be JSON that Gson can map onto ProcessAepsResponse; it travels as a
         * string extra under miniStatementDataKey and loadResponse reads it back under the same
         * key.
         */
        fun start(context: Context, responseData: String) {
            val intent = Intent(context, DisplayMiniStatementActivity::class.java)
            intent.putExtra(AepsConstants.IntentExtras.miniStatementDataKey, responseData)
            context.startActivity(intent)
        }
    }

    /**
     * Each view is found on first use, which happens only after setContentView in onCreate, so the
     * layout is already inflated when findViewById runs.
     */
    private val closeImage: ImageView by lazy { findViewById(R.id.close) }
    private val titleTextView: TextView by lazy { findViewById(R.id.titleTextView) }
    private val printLayout: ConstraintLayout by lazy { findViewById(R.id.printLayout) }
    private val header: LinearLayout by lazy { findViewById(R.id.header) }
    private val statementRecyclerView: RecyclerView by lazy { findViewById(R.id.statementRecyclerView) }
    private val balanceLayout: LinearLayout by lazy { findViewById(R.id.balLayout) }
    private val closingAmountTextView: TextView by lazy { findViewById(R.id.closingAmountTextView) }
    private val shareButton: Button by lazy { findViewById(R.id.printButton) }
    private val printButton: Button by lazy { findViewById(R.id.buttonPrint) }
    private val pdfButton: Button by lazy { findViewById(R.id.buttonPdf) }


    private lateinit var adapter: StatementAdapter

    /**
     * Set only by loadResponse; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var response: ProcessAepsResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aeps_activity_mini_statement)
        // loadResponse must run first, because setupStatementList reads response at once and the
        // button listeners read it when tapped.
        loadResponse()
        setupClickListeners()
        setupStatementList()
        setupCloseListener()
    }

    /**
     * Read the response passed to this activity in the intent.
     */
    private fun loadResponse() {
        // The JSON field names must match ProcessAepsResponse for Gson to fill its properties.
        response = Gson().fromJson(
            intent.getStringExtra(AepsConstants.IntentExtras.miniStatementDataKey),
            ProcessAepsResponse::class.java
        )
        Log.d("Sample",response.toString())
    }

    /**
     * Setup close button to just finish the activity.
     */
    private fun setupCloseListener() {
        closeImage.setOnClickListener { finish() }
    }

    /**
     * Setup [shareButton,printButton,pdfButton] to share the statement image, open the print url, open the pdf url
     */
    private fun setupClickListeners() {
        shareButton.setOnClickListener {
            // The image holds printLayout as it is laid out on screen at the moment of the tap.
            val bitmap = captureView(printLayout)
            shareBitmap(bitmap)
        }

        printButton.setOnClickListener {
            // The URL is read from the decoded response each time the button is tapped.
            AppUtils.openUrl(this, response.printurl)
        }

        pdfButton.setOnClickListener {
            AppUtils.openUrl(this, response.pdfurl)
        }
    }

    /**
     * Setup statement list and closing amount
     */
    @SuppressLint("SetTextI18n")
    private fun setupStatementList() {

        val layoutManager = LinearLayoutManager(this)

        val responseData = response.data

        // The balance string is appended as it is, with no number formatting, so "1520.50" shows
        // as ₹1520.50.
        closingAmountTextView.text = "\u20b9" + responseData.bankAccountBalance

        statementRecyclerView.also {
            // The adapter gets the response's miniStatement list and shows one row per entry.
            adapter = StatementAdapter(this, responseData.miniStatement)
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
    }

    private fun shareBitmap(bitmap: Bitmap) {
        try {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val path =
                MediaStore.Images.Media.insertImage(contentResolver, bitmap, "AccountStatement", null)
            val uri = Uri.parse(path)

            val intent = Intent()
            // setPackage limits the send to that one package, and FLAG_GRANT_READ_URI_PERMISSION
            // lets the receiving app read the image URI.
            intent.setPackage("com.whatsapp")
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, "Account Statement")
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "image/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, "Share with"))
        } catch (e: Exception) {
            Log.e("Error on sharing", "$e ")
            Toast.makeText(this, "App not Installed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun captureView(view: View): Bitmap {
        // With the cache on, drawingCache holds a rendering of the view, and a bitmap is taken
        // from it before the cache is turned off again.
        view.isDrawingCacheEnabled = true
        val bitmap: Bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        return bitmap
    }
}
