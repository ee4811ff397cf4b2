package com.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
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

/** Hands the screen its presenter or view model, as the run's screen injector does. */
class InjectingHost(private val inject: (Any) -> Unit) : Fragment(), HasAndroidInjector {
    override fun androidInjector() = AndroidInjector<Any> { inject(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }
}
