/*
 * Shows the SDK's main menu as a three-column grid and opens ActionActivity with the title the
 * user chose. MainActivityViewModel drives the screen: its scanState shows and hides a loading
 * dialog, and its banks are stored in the AepsSdk holder. When the configuration asks for a direct
 * launch, the banks observer opens the matching action itself. The view model must exist before
 * observeViewModel runs, and the layout must be set before any lazy view is read.
 */
package com.lordafen.aepssdk.ui.main

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsSdk
import com.lordafen.aepssdk.data.MainMenu
import com.lordafen.aepssdk.data.MenuAction
import com.lordafen.aepssdk.ui.action.ActionActivity
import com.lordafen.aepssdk.ui.action.SpacingItemDecoration
import com.lordafen.aepssdk.ui.common.LoadingDialogFragment
import com.lordafen.aepssdk.ui.scan.ScanState

internal class MainActivity : AppCompatActivity(), MenuAdapter.MenuClickListener {

    private lateinit var viewModel: MainActivityViewModel

    /**
     * Each view is looked up on first access, so none of them may be read before setContentView
     * runs in onCreate.
     */
    private val guideline: Guideline by lazy {
        this.findViewById(R.id.guideline)
    }
    private val logoImage: ImageView by lazy {
        this.findViewById(R.id.imageLogo)
    }
    private val closeButton: ImageView by lazy {
        this.findViewById(R.id.close)
    }
    private val menuRecyclerView: RecyclerView by lazy {
        this.findViewById(R.id.menuRecyclerView)
    }

    private var adapter: MenuAdapter? = null
    /**
     * Holds the dialog created by the latest LOADING state and stays null until one arrives.
     * DISMISS acts only on this instance.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider returns the same view model across configuration changes, so the bank
        // request started in its init runs once, not on every rotation.
        viewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)
        setContentView(R.layout.aeps_activity_main)
        initMenu()
        setupCloseButton()
        // A loading dialog the system restored has no state behind it; the observer below shows a
        // new one while the banks still load.
        (supportFragmentManager.findFragmentByTag("loadingDialog") as LoadingDialogFragment?)?.dismiss()
        observeViewModel()
    }

    private fun initMenu() {
        setupMenu()
    }


    private fun setupMenu() {
        // These titles use the same string resources that the direct-launch branch maps actions
        // to, so ActionActivity receives the same title text on either path.
        val menuItems = arrayListOf(
            MainMenu(
                getString(R.string.aeps_menu_withdrawal),
                "aeps_money_withdraw"
            ),
            MainMenu(
                getString(R.string.aeps_menu_aadhar_pay),
                "aeps_money_withdraw"
            ),
            MainMenu(
                getString(R.string.aeps_menu_enquiry),
                "aeps_enquiry"
            ),
            MainMenu(
                getString(R.string.aeps_menu_mini_statement),
                "aeps_mini_statement"
            )
        )


        // With three columns, the four menu items fill one row of three and a second row of one.
        val layoutManager = GridLayoutManager(this, 3)
        // Passing this activity as the listener routes item clicks to onMenuSelected.
        adapter = MenuAdapter(this, menuItems, this)
        menuRecyclerView.layoutManager = layoutManager
        menuRecyclerView.adapter = adapter
        menuRecyclerView.addItemDecoration(
            SpacingItemDecoration(
                applicationContext,
                R.dimen.aeps_item_offset
            )
        )
    }


    /**
     * LOADING shows a new dialog under the tag that onCreate looks for, and DISMISS closes it.
     * Every other state is ignored.
     */
    private fun handleScanState(scanState: ScanState) {

        when (scanState) {
            ScanState.LOADING -> {
                loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.aeps_bank_req_message))
                loadingDialog?.show(supportFragmentManager, "loadingDialog")
            }
            ScanState.DISMISS -> {
                // If this activity instance never showed a dialog, the field is null and nothing
                // happens.
                loadingDialog?.dismiss()
            }
            else -> {}
        }
    }

    private fun setupCloseButton() {
        closeButton.setOnClickListener {
            this.finish()
        }
    }

    // Start Observation of view model live data for state change handling
    private fun observeViewModel() {

        //Store the fetched banks and open the configured action on direct launch
        viewModel.banks.observe(this) { banks ->
            if (banks != null) {

                // The holder gets whatever list was fetched, including the empty list the view
                // model emits when the request fails.
                AepsSdk.AepsAppHolder.getInstance().setBanks(ArrayList())
                AepsSdk.AepsAppHolder.getInstance().setBanks(banks)

                val configuration = AepsSdk.AepsAppHolder.getInstance().getConfiguration()
                // If directLaunch is missing or isDirectLaunch is false, the menu stays on screen
                // for the user to choose from.
                configuration.directLaunch?.let {
                    if (it.isDirectLaunch) {
                        val titleId = when (it.action) {
                            MenuAction.CASH_WITHDRAWAL -> { R.string.aeps_menu_withdrawal }
                            MenuAction.AADHAR_PAY -> { R.string.aeps_menu_aadhar_pay }
                            MenuAction.BALANCE_ENQUIRY -> { R.string.aeps_menu_enquiry }
                            MenuAction.MINI_STATEMENT -> { R.string.aeps_menu_mini_statement }
                            else -> {
                                // Any other action leaves the let block without launching
                                // anything, and the banks value is kept.
                                return@let
                            }
                        }
                        ActionActivity.launch(this, getString(titleId))
                        // Launched once: a recreated menu gets no banks to launch it again.
                        viewModel.banks.value = null
                    }
                }
            }
        }

        //Show or dismiss the loading dialog
        viewModel.scanState.observe(this) { state ->
            handleScanState(state)
        }
    }

    /** When a Menu is selected, start each menu action */
    override fun onMenuSelected(menuTitle: String) {
        ActionActivity.launch(this, menuTitle)
    }
}
