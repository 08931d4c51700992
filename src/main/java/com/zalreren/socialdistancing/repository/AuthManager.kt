/*
 * Signs a user in through the API via workOnBackground and passes the resulting token to
 * dataDelegate, or any failure to errorDelegate. The subscription is held in a shared
 * CompositeDisposable.
 */
package com.zalreren.socialdistancing.repository

import com.zalreren.socialdistancing.api.ApiInterface
import com.zalreren.socialdistancing.model.auth.TokenResponse
import com.zalreren.socialdistancing.model.auth.User
import com.zalreren.socialdistancing.util.workOnBackground

import io.reactivex.disposables.CompositeDisposable

class AuthManager(private var api: ApiInterface, private val dataDelegate: (TokenResponse) -> Unit, private val errorDelegate: (Throwable) -> Unit) {

    private var compositeDisposable = CompositeDisposable()

    fun signIn(user: User) {
        compositeDisposable.add(api.login(user).workOnBackground().subscribe( { result ->
            dataDelegate(result)
            // clear() disposes all held subscriptions but, unlike dispose(), leaves the container
            // usable for later sign-ins.
            compositeDisposable.clear()
        }, { error ->
            // Handle errors, can handle them here or can create a handler/manager
            errorDelegate(error)
        }))
    }
}
