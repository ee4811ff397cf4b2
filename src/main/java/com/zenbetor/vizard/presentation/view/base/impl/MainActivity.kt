package com.zenbetor.vizard.presentation.view.base.impl

import android.os.Bundle
import com.example.BaseActivity
import com.zenbetor.vizard.presentation.release.R

/**
 * The launcher activity.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
