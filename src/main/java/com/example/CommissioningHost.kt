/*
 * Base activity for commissioning wizard screens: it installs the toolbar as the action bar, keeps
 * the toolbar title and up arrow in step with the current wizard fragment, requests location and
 * Wi-Fi permissions, and reads its flow settings from intent extras. The toolbar's tag records
 * whether refreshScreen has run: onCreate posts a refresh, and onResume runs one directly only
 * while the tag is still null. Permission requests start from onResume behind
 * permissionRequestPending, and only the callbacks for this class's request code clear that flag.
 * The home action, the cancel handler and a permission denial all end in finish().
 */
package com.example

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.menu.ActionMenuItemView
import com.google.android.material.appbar.MaterialToolbar
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/**
 * Abstract base activity that hosts commissioning wizard flows.
 *
 * Requests the location and Wi-Fi permissions and forwards wizard
 * navigation to the navigator.
 */
abstract class CommissioningHost : BaseActivity(), WizardScreen2, PermissionHelper.Callback, ToolbarHost {

    /** The screens turn the toolbar's up navigation on and off. */
    override val toolbarController = ToolbarController { supportActionBar?.setDisplayHomeAsUpEnabled(it) }

    // ---------------------------------------------------------------------------
    // Abstract members
    // ---------------------------------------------------------------------------

    /** The [MaterialToolbar] used as this activity's support action bar. */
    abstract val toolbar: MaterialToolbar

    /**
     * Called through the completion lambda that bindLifecycleHelper registers with
     * lifecycleHelper.
     */
    abstract fun onWizardCompleted()

    // ---------------------------------------------------------------------------
    // Private state
    // ---------------------------------------------------------------------------

    private var permissionRequestPending = false

    /** Items of the inflated options menu. */
    private val menuItems = arrayListOf<MenuItem>()

    // ---------------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any supportActionBar access, which stays null until a toolbar is
        // installed.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Posting defers refreshScreen until after onCreate returns, when wizardFragment() may
        // have a screen to report; onResume runs it directly if the tag shows it still has not
        // happened.
        refreshHandler().post { refreshScreen() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.commissioning, menu)
        // Clearing first keeps the cached list equal to the current menu when the menu is
        // re-created, instead of appending duplicates.
        menuItems.clear()
        for (i in 0 until menu.size()) {
            menuItems.add(menu.getItem(i))
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow takes the same path as the system back action.
                onBackPressed()
            }
            R.id.action_home -> {
                // Track, reset and close only when the current wizard
                // screen allows it.
                val current = wizardFragment()
                // With no current wizard fragment, or a step that is not valid, the home action
                // does nothing: no tracking, no reset, no finish.
                if (current != null && current.isValidStep()) {
                    AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent
                        .HomeButtonPressedButton.track()
                    current.onReset()
                    finishActivity()
                }
            }
        }
        // Both handled ids still fall through to super, so the returned value is whatever the base
        // class decides.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the raw result to PermissionHelper with this activity as its Callback.
        PermissionHelper.handleResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        // The toolbar tag stays unset until the screen has been refreshed.
        if (toolbar.tag == null) {
            refreshScreen()
        }
        // The flag stops a second request from being issued on later resumes while one is still
        // outstanding; it is cleared only for results carrying REQCODE_PERMISSIONS.
        if (!permissionRequestPending) {
            permissionRequestPending = true
            PermissionRequester.request(
                this,
                REQCODE_PERMISSIONS,
                R.string.permission_location_rationale,
                *REQUIRED_PERMISSIONS,
            )
        }
    }

    // ---------------------------------------------------------------------------
    // WizardScreen2 implementation
    // ---------------------------------------------------------------------------

    override fun dispatchWizardEvent(screen: WizardScreen, step: Int, flags: Int, vararg args: Any?) {
        // Forwards screen, step, flags and every vararg unchanged to the navigator.
        navigator.navigateTo(screen, step, flags, *args)
    }

    override fun triggerHomeClick() {
        // If no view with the home action id is in the current layout, findViewById returns null
        // and nothing happens.
        findViewById<ActionMenuItemView>(R.id.action_home)?.callOnClick()
    }

    // ---------------------------------------------------------------------------
    // Permission handling
    // ---------------------------------------------------------------------------

    override fun onPermissionsResult(requestCode: Int, permissions: List<String>) {
        if (requestCode == REQCODE_PERMISSIONS) {
            permissionRequestPending = false
        }
    }

    override fun onPermissionsDenied(requestCode: Int, permissions: List<String>) {
        if (requestCode == REQCODE_PERMISSIONS) {
            permissionRequestPending = false
            // A denial of the required permissions ends the activity instead of continuing the
            // wizard without them.
            finish()
        }
    }

    // ---------------------------------------------------------------------------
    // Navigation helpers
    // ---------------------------------------------------------------------------

    override fun bindLifecycleHelper() {
        // The cancel lambda routes through onCancelRequested, which ends in finishActivity.
        lifecycleHelper.bind(this, lifecycle, { onWizardCompleted() }, { onCancelRequested() })
    }

    /** Cancel handler passed to [lifecycleHelper]. */
    override fun onCancelRequested() {
        finishActivity()
    }

    // ---------------------------------------------------------------------------
    fun finishActivity() {
        // Shared exit for the home action and the cancel handler.
        finish()
    }

    // ---------------------------------------------------------------------------

    open fun refreshScreen() {
        // Set before the fragment lookup, so onResume skips its refresh even when no wizard
        // fragment was found.
        toolbar.tag = true
        val current = wizardFragment()
        if (current != null) {
            setToolbarTitle(current.getStepLabel(this))
            // This only ever enables the up arrow; switching it off is left to toolbarController.
            if (current.isBackAllowed()) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    // ---------------------------------------------------------------------------

    companion object {
        /**
         * Checked in both permission callbacks, so results for any other request code leave
         * permissionRequestPending untouched.
         */
        private const val REQCODE_PERMISSIONS = 1337

        /**
         * Spread into the permission request on each resume while no request is pending.
         */
        private val REQUIRED_PERMISSIONS: Array<String> = arrayOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_WIFI_STATE,
            android.Manifest.permission.CHANGE_WIFI_STATE,
        )

        /**
         * Returns the array object itself, not a copy.
         */
        fun getPermissions(): Array<String> = REQUIRED_PERMISSIONS
    }

    // ---------------------------------------------------------------------------
    // Intent extras
    // ---------------------------------------------------------------------------

    val flowType: FlowType
        get() = intent.getSerializableExtra("extra_flow_type") as FlowType

    /**
     * Falls back in order: the demo model's device type, then extra_device_type if it holds a
     * DeviceType2, else NOTHING; with neither extra present the result is NOTHING.
     */
    open val deviceType: DeviceType2
        get() = configurableDemoModel?.deviceType
            ?: (intent.getSerializableExtra("extra_device_type") as? DeviceType2)
            ?: DeviceType2.NOTHING

    /**
     * A missing extra yields null; an extra of another type makes the cast throw.
     */
    val configurableDemoModel: ConfigurableDemoModel2?
        get() = intent.getSerializableExtra("extra_configurable_demo_model") as ConfigurableDemoModel2?

    val isChinaFlow: Boolean
        get() = intent.getBooleanExtra("extra_china", false)

    /**
     * Defaults to false when the intent lacks extra_demo.
     */
    val isDemoMode: Boolean
        get() = intent.getBooleanExtra("extra_demo", false)

    /**
     * Defaults to false when the intent lacks the standalone extra.
     */
    val isStandaloneWizard: Boolean
        get() = intent.getBooleanExtra("extra_wizard_flow_standalone", false)

    // ---------------------------------------------------------------------------
    // Tag helpers
    // ---------------------------------------------------------------------------

    val isTagUnset: Boolean
        get() = toolbar.tag == null

    /** Sets [title] on the toolbar; replaced by the training-mode label in demo mode. */
    override fun setToolbarTitle(title: String?) {
        // Reads the same extra as isDemoMode; in demo mode any title, including null, becomes the
        // training-mode label, otherwise the given title passes through unchanged.
        val finalTitle = if (intent.getBooleanExtra("extra_demo", false)) {
            getString(R.string.navbar_training_mode)
        } else {
            title
        }
        super.setToolbarTitle(finalTitle)
    }
}
