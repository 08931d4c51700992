/*
 * Asks for the fine location permission through Dexter and reports the result to the granted
 * callback. The callback gets true when the permission is granted and false when it is denied.
 */
package com.zalreren.socialdistancing.util

import android.Manifest
import android.content.Context
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

object PermissionManager {

    fun checkPermissions(context: Context, granted: (Boolean) -> Unit) {
        Dexter.withContext(context).withPermission(Manifest.permission.ACCESS_FINE_LOCATION).withListener(
            object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    granted(true)
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    granted(false)
                }

                // The body is empty, so granted is not called on this path.
                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                }
            }
        ).check()
    }
}
