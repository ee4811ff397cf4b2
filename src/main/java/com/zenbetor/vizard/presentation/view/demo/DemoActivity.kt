package com.zenbetor.vizard.presentation.view.demo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.example.DeviceType2
import com.zenbetor.vizard.presentation.release.R

/**
 * The training mode's start: the user picks the product to try the wizard on, without a device.
 * The choice goes back to the caller's result as [EXTRA_DEVICE_TYPE].
 */
class DemoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.navbar_training_mode)
        val devices = DeviceType2.supportedDevices()
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, devices.map { it.name })
            setOnItemClickListener { _, _, position, _ ->
                setResult(RESULT_OK, Intent().putExtra(EXTRA_DEVICE_TYPE, devices[position]))
                finish()
            }
        })
    }

    companion object {
        const val EXTRA_DEVICE_TYPE = "extra_device_type"

        fun createIntent(context: Context) = Intent(context, DemoActivity::class.java)
    }
}
