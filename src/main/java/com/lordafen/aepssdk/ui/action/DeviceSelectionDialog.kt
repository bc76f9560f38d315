/*
 * Shows a bottom sheet that lists capture devices read from the device.json asset and passes the
 * chosen one to the host. onCreateView binds the views. onViewCreated builds the adapter from
 * loadDevices, wires the close button, and expands the sheet. The adapter reports a choice through
 * onDeviceSelected, which dismisses the sheet and forwards the device to the listener given
 * through setListener. That listener is lateinit, so setListener must come before any selection.
 */
package com.lordafen.aepssdk.ui.action

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.Device
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException

class DeviceSelectionDialog : BottomSheetDialogFragment(), DeviceSelectionAdapter.DeviceSelectionListener {

    lateinit var rootView: View

    private lateinit var listener: DeviceSelectionListener

    lateinit var sheetLayout: LinearLayout
    lateinit var behavior: BottomSheetBehavior<LinearLayout>
    lateinit var closeButton: ImageView

    lateinit var recyclerView: RecyclerView
    lateinit var deviceAdapter: DeviceSelectionAdapter

    companion object {
        fun newInstance(): DeviceSelectionDialog {
            return DeviceSelectionDialog()
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    interface DeviceSelectionListener {
        fun onDeviceSelected(device: Device)
    }

    /**
     * Implements the adapter's callback and has the same name as the host-facing interface method.
     * The sheet is closed first and the host is called after.
     */
    override fun onDeviceSelected(device: Device) {
        dismiss()
        listener.onDeviceSelected(device)
    }

    /**
     * Reads the whole asset into a buffer sized by available(), decodes it as UTF-8, and lets Gson
     * map it to a list of Device. On an IOException the stack trace is printed and an empty list
     * is returned, so the sheet shows no rows.
     */
    fun loadDevices(): List<Device> {
        val json: String
        try {
            val inputStream = this.requireActivity().assets.open("device.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return mutableListOf()
        }
        // The anonymous TypeToken subclass keeps the List<Device> element type that erasure would
        // drop, so Gson builds Device objects.
        val deviceListType = object : TypeToken<List<Device>>() {}.type
        return Gson().fromJson(json, deviceListType)
    }

    fun getScreenHeight(): Int {
        val metrics = Resources.getSystem().displayMetrics
        return metrics.heightPixels
    }

    fun setListener(listener: DeviceSelectionListener) {
        this.listener = listener
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        // The asset is read again each time the view is created. requireActivity holds here
        // because the fragment is attached while its view is built.
        deviceAdapter = DeviceSelectionAdapter(context as Context, loadDevices(), this)

        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(deviceAdapter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = layoutInflater.inflate(R.layout.aeps_fragment_device_selection_bottom_sheet, container, false)
        sheetLayout = rootView.findViewById(R.id.bankSelectionBottomSheet)
        closeButton = rootView.findViewById(R.id.close)
        recyclerView = rootView.findViewById(R.id.bankRecyclerView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        closeButton.setOnClickListener { onCloseClick(it) }

        behavior = BottomSheetBehavior.from(sheetLayout)

        // The peek height matches the screen height and the state is set to expanded, so the sheet
        // opens fully. Unlike the bank sheet, this one leaves the layout's own height unchanged.
        behavior.setPeekHeight(getScreenHeight())
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
