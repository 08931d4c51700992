/*
 * Runs upstream work on a new thread and delivers results on the Android main thread. subscribe
 * attaches the observer itself, while workOnBackground returns the chained Observable.
 */
package com.zalreren.socialdistancing.util

import dagger.Module
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

@Module
class RxHelper {
    fun <T> subscribe(observable: Observable<T>, observer: DisposableObserver<T>) {
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}

fun <T> Observable<T>.workOnBackground(): Observable<T> =
    this.subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
