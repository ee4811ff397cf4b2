package com.example

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenbetor.vizard.presentation.release.R
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/** Hosts one screen for a test; [inject] stands in for the screen's injector (hands it its presenter). */
class ScreenHostActivity : AppCompatActivity(), HasAndroidInjector {
    var inject: (Any) -> Unit = {}

    override fun androidInjector() = AndroidInjector<Any> { inject(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Vizard)
        super.onCreate(savedInstanceState)
    }
}
