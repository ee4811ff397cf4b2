/*
 * The presenter is bound in onCreate, follows the resume and pause callbacks, and is disposed of
 * in onDestroy. The injected factory builds each screen the presenter asks for; it receives this
 * activity and places fragments into the main container through showFragment. close sets the
 * completion flag before finishing, so isInstallationComplete tells a run the sequence ended from
 * one closed any other way.
 */
package com.zenbetor.vizard.presentation.otx.commissioning

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.example.BaseActivity
import com.example.DeviceType2
import com.example.OtxCommissioningBinding
import com.example.OtxConnectionPresenter
import com.example.OtxConnectionView
import com.example.ScreenFragmentFactory
import com.example.WizardStep
import com.zenbetor.vizard.presentation.release.R
import javax.inject.Inject

/**
 * Commissions a device through the diagnostic stack: connects to it, runs its OTX commissioning
 * sequence and shows each screen the sequence opens; the sequence's end closes it with RESULT_OK.
 */
class OtxCommissioningActivity : BaseActivity(), OtxConnectionView {

    @Inject
    lateinit var presenter: OtxConnectionPresenter

    @Inject
    lateinit var screenFragmentFactory: ScreenFragmentFactory

    private var installationComplete = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = OtxCommissioningBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.mainToolbar)
        // The view is attached only after the layout and toolbar are in place, so presenter
        // callbacks can reach them.
        presenter.view = this
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun openScreen(screenId: WizardStep) = screenFragmentFactory.showScreen(screenId, this)

    fun showFragment(fragment: Fragment) {
        // replace removes the previous screen. commit is asynchronous and throws
        // IllegalStateException if called after the activity has saved its state.
        supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).commit()
    }

    override fun close() {
        installationComplete = true
        setResult(RESULT_OK)
        finish()
    }

    fun isInstallationComplete() = installationComplete

    /**
     * The cast throws if the activity was not started through createIntent with a device type.
     */
    fun getDeviceType(): DeviceType2 = intent.getSerializableExtra(EXTRA_DEVICE_TYPE) as DeviceType2

    override fun showErrorMessage(error: Throwable?) {
        // The error itself is never shown; every failure gives the same generic message.
        Toast.makeText(this, getString(R.string.common_unexpected_error), Toast.LENGTH_LONG).show()
    }

    override fun showResult(result: WizardStep?) {
        result?.let(::openScreen)
    }

    companion object {
        private const val EXTRA_DEVICE_TYPE = "device_type"

        fun createIntent(context: Context, deviceType: DeviceType2): Intent =
            Intent(context, OtxCommissioningActivity::class.java).putExtra(EXTRA_DEVICE_TYPE, deviceType)
    }
}
