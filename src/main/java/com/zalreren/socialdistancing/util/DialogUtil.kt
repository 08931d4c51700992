/*
 * Shows an indeterminate progress dialog with a custom layout and returns it so the caller can
 * dismiss it.
 */
package com.zalreren.socialdistancing.util

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.zalreren.socialdistancing.R

object DialogUtil {
    fun showLoadingDialog(context: Context): ProgressDialog {
        val dialog = ProgressDialog(context)
        // The background and layout are applied after show.
        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_progress)
        dialog.isIndeterminate = true
        dialog.setCancelable(true)
        // Outside taps do not close it; the back button can.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
