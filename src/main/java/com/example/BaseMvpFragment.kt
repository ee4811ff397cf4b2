/*
 * Base fragment that inflates the layout from getLayoutResource, passes the inflated view through
 * setupView, turns on the options menu and maps the home item to the activity's back press. The
 * presenter is field-injected and typed so its view bound extends ErrorHandlerView. Every error is
 * reported as one fixed short toast.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import javax.inject.Inject

abstract class BaseMvpFragment<Presenter : BasePresenter2<out ErrorHandlerView>> : BaseFragment(),
    ErrorHandlerView {

    @Inject
    lateinit var presenter: Presenter

    abstract fun getTitle(context: Context): String

    abstract fun getLayoutResource(): Int

    override fun showErrorMessage(exception: Throwable?) {
        // The exception is not read, so null and every throwable give the same message.
        Toast.makeText(
            requireContext(),
            "Unexpected error occurred!",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the view and does not add it. Through
        // also, the value setupView returns is dropped, so an override must change the view in
        // place.
        return inflater.inflate(getLayoutResource(), container, false).also { view ->
            setupView(view)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home navigates back. Returning true keeps super
            // from handling the home item.
            android.R.id.home -> {
                // Handle home button click
                activity?.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onOptionsItemSelected would not be called for the home item.
        setHasOptionsMenu(true)
    }

    open fun setupView(view: View): View = view
}
