/*
 * Shows a full-height bottom sheet that lists banks from the SDK holder, narrows the list as the
 * user types, and passes the tapped bank to the host. onCreateView inflates the layout and binds
 * the views. onViewCreated then builds the adapter from the full bank list, wires the close button
 * and the search watcher, and forces the sheet open at screen height. Each edit to the search text
 * runs filterBanks, which pushes a new subset to the adapter. A tap in the adapter reaches
 * onBankClicked, which dismisses the sheet and calls the listener given through setListener.
 */
package com.lordafen.aepssdk.ui.action

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsSdk
import com.lordafen.aepssdk.data.Bank
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class BankSelectionDialog : BottomSheetDialogFragment(), BankAdapter.OnBankClickListener {

    lateinit var rootView: View

    /**
     * This is lateinit with no default, so setListener must be called before any bank is tapped;
     * otherwise reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: BankSelectionListener

    lateinit var sheetLayout: LinearLayout
    lateinit var behavior: BottomSheetBehavior<LinearLayout>
    lateinit var closeButton: ImageView
    lateinit var searchLayout: TextInputLayout

    lateinit var recyclerView: RecyclerView
    internal lateinit var bankAdapter: BankAdapter
    /**
     * The unfiltered list is kept so each filter pass starts from every bank rather than from the
     * previous result.
     */
    lateinit var banks: List<Bank>

    companion object {
        fun newInstance(): BankSelectionDialog {
            return BankSelectionDialog()
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    interface BankSelectionListener {
        fun onBankSelected(bank: Bank)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Asks for the keyboard to be visible whenever the dialog window shows, so the search
        // field can take input at once.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        return dialog
    }

    override fun onBankClicked(bank: Bank) {
        // The sheet is dismissed first, and only then does the host receive the chosen bank.
        dismiss()
        listener.onBankSelected(bank)
    }

    /**
     * Keeps each bank whose bank_name or bank_sort_name contains the query, ignoring case. An
     * empty query matches every bank and restores the full list; a query of "sb" keeps a bank
     * whose sort name is "SBI".
     */
    @SuppressLint("DefaultLocale")
    fun filterBanks(query: String) {
        val filteredBanks = mutableListOf<Bank>()

        for (bank in banks) {
            // Both sides are lowercased with the same default locale, so the substring test does
            // not depend on case.
            if (bank.bank_name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
                || bank.bank_sort_name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
            ) {
                filteredBanks.add(bank)
            }
        }
        bankAdapter.updateBanks(filteredBanks)
    }

    fun getScreenHeight(): Int {
        // The height comes from the system resources, not from this fragment's context, and is
        // given in pixels.
        val metrics = Resources.getSystem().displayMetrics
        return metrics.heightPixels
    }

    fun setListener(listener: BankSelectionListener) {
        this.listener = listener
    }

    fun setupRecyclerView() {
        // The list is read from the holder each time the view is created, and the adapter receives
        // this same list as its first data.
        banks = AepsSdk.AepsAppHolder.getInstance().getBanks()
        val layoutManager = LinearLayoutManager(context)
        // Passing this as the click listener routes adapter taps to onBankClicked.
        bankAdapter = BankAdapter(context as Context, banks, this)

        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(bankAdapter)
    }

    fun setupSearchField() {
        searchLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No implementation needed
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No implementation needed
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit and refilters the whole list, not just the last result.
                filterBanks(s.toString())
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = layoutInflater.inflate(R.layout.aeps_fragment_bank_selection_bottom_sheet, container, false)
        sheetLayout = rootView.findViewById(R.id.bankSelectionBottomSheet)
        closeButton = rootView.findViewById(R.id.close)
        searchLayout = rootView.findViewById(R.id.bankNameSearchTextField)
        recyclerView = rootView.findViewById(R.id.bankRecyclerView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run after onCreateView has bound recyclerView, and before setupSearchField, so
        // bankAdapter exists when the first edit calls filterBanks.
        setupRecyclerView()

        closeButton.setOnClickListener { onCloseClick(it) }

        setupSearchField()

        // The sheet's own height is set to the screen height so its content fills the display.
        val layoutParams = sheetLayout.layoutParams
        layoutParams.height = getScreenHeight()
        sheetLayout.layoutParams = layoutParams

        behavior = BottomSheetBehavior.from(sheetLayout)

        // A peek height equal to the screen height, together with the expanded state, opens the
        // sheet fully rather than part way.
        behavior.setPeekHeight(getScreenHeight())
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
