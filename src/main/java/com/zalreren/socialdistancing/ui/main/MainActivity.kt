package com.zalreren.socialdistancing.ui.main

import com.zalreren.socialdistancing.R
import com.zalreren.socialdistancing.base.BaseActivity
import com.zalreren.socialdistancing.base.BasePresenter
import com.zalreren.socialdistancing.base.BaseView

/**
 * The launcher: its layout hosts MainFragment, which does the screen's work.
 */
class MainActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initBase() {
        presenter = object : BasePresenter<BaseView>() {}
    }
}
