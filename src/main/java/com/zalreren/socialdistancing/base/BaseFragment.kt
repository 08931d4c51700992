/*
 * Serves as the fragment counterpart of the activity base: it inflates the layout into aView and,
 * once the view exists, runs initBase, initVariables and initViews. initVariables hands the
 * arguments and context to the presenter, stores ctx and creates an unshown progress dialog, so
 * hideLoading has a dialog to check before any showLoading. Start and stop are forwarded to the
 * presenter, and errors appear as long toasts.
 */
package com.zalreren.socialdistancing.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.zalreren.socialdistancing.util.DialogUtil

abstract class BaseFragment : Fragment(), BaseView {

    abstract fun getLayoutId(): Int
    protected lateinit var presenter: BasePresenter<*>
    lateinit var progressDialog: ProgressDialog
    lateinit var aView: View
    var ctx: Context? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        aView = inflater.inflate(getLayoutId(), container, false)
        return aView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView, so aView is already set when initVariables reads
        // its context.
        initBase()
        initVariables()
        initViews()
    }

    protected abstract fun initBase()
    override fun initViews() {}

    override fun initVariables() {
        val bundle = this.arguments
        presenter.initialize(bundle, aView.context)
        ctx = aView.context
        progressDialog = ProgressDialog(aView.context)
        presenter.initInjects(aView.context.applicationContext)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.finalizeView()
    }

    override fun onShowError(e: String) {
        Toast.makeText(this.aView.context, e, Toast.LENGTH_LONG).show()
    }

    override fun onShowError(throwable: Throwable) {
        // Falls back to toString when the throwable has no localized message, whereas the activity
        // shows nothing in that case.
        Toast.makeText(this.aView.context, throwable.localizedMessage ?: throwable.toString(), Toast.LENGTH_LONG).show()
    }

    /**
     * Reads ctx, which is only set once initVariables has run.
     */
    override fun onShowError(resourceId: Int) =
        Toast.makeText(ctx, ctx?.resources?.getString(resourceId), Toast.LENGTH_LONG).show()

    /**
     * Hides any earlier dialog and replaces it with a new one from the view's context.
     */
    override fun showLoading() {
        hideLoading()
        progressDialog = DialogUtil.showLoadingDialog(aView.context)
    }

    override fun hideLoading() {
        // progressDialog is lateinit, so calling this before initVariables throws.
        if (progressDialog.isShowing) {
            progressDialog.cancel()
        }
    }
}
