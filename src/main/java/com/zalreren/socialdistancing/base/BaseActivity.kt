/*
 * Gives screens a shared skeleton that inflates the subclass layout, then runs initBase,
 * initVariables and initViews in that order, and forwards start and stop to the presenter.
 * Subclasses must assign presenter inside initBase, because initVariables and onStart use it right
 * after. Errors appear as long toasts, and loading appears as a single progress dialog that is
 * replaced on each show.
 */
package com.zalreren.socialdistancing.base

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.zalreren.socialdistancing.util.DialogUtil

abstract class BaseActivity : AppCompatActivity(), BaseView {
    abstract fun getLayoutId(): Int
    protected lateinit var presenter: BasePresenter<*>
    protected var mProgressDialog: ProgressDialog? = null
    protected var mBaseContext: BaseActivity = this
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initBase()
        initVariables()
        initViews()
    }

    protected abstract fun initBase()
    override fun initViews() {}

    override fun initVariables() {
        presenter.initialize(this.intent.extras, this)
    }

    override fun onShowError(e: String) {
        hideLoading()
        Toast.makeText(this, e, Toast.LENGTH_LONG).show()
    }

    override fun onShowError(throwable: Throwable) {
        // A throwable with no localized message shows nothing.
        throwable.localizedMessage?.let { onShowError(it) }
    }

    override fun onShowError(resourceId: Int) =
        this@BaseActivity.onShowError(getString(resourceId))

    override fun hideLoading() {
        mProgressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                it.cancel()
            }
        }
    }

    override fun showLoading() {
        // Dismisses any earlier dialog first, so only one loading dialog stays open.
        hideLoading()
        mProgressDialog = DialogUtil.showLoadingDialog(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.finalizeView()
    }
}
