/*
 * Shows a countdown to a deadline as hh:mm:ss text. Setting limitDateMs clears any running timer
 * and works out the whole seconds left. If any remain, it starts an Rx interval that ticks each
 * second on the main thread. Each tick splits the count into hours, minutes and seconds for
 * countDownTextUpdate, which subclasses may override. The Disposable field holds the running
 * subscription; cancelCountDown disposes it and blanks the text, and detaching from the window
 * does the same.
 */
package com.talbeto.android.app.core.main.mall

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

open class CountDownTextView(
    context: Context, attributeSet: AttributeSet?
) : TextView(context, attributeSet){
    /**
     * Epoch deadline in milliseconds; 0 means no countdown, so the text is only cleared.
     */
    var limitDateMs: Long = 0
        set(value) {
            field = value
            calcAndSetText()
        }
    private var remainSecond: Long = 0
    private var disposable: Disposable? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountDown()
    }

    private fun calcAndSetText() {
        cancelCountDown()
        if (limitDateMs == 0L) {
            return
        }

        // Integer division truncates, so a deadline 90,500 ms ahead gives 90; a past deadline
        // gives zero or less and nothing is scheduled.
        remainSecond = (limitDateMs - System.currentTimeMillis()) / 1000

        if (remainSecond > 0) {
            scheduleCountDown()
        }
    }

    private fun scheduleCountDown() {
        cancelCountDown()

        // each tick counts down a local copy; remainSecond keeps its start value
        var remain = remainSecond
        // Emits remainSecond + 1 ticks, the first with no delay, so the text runs from the start
        // value down to 00:00:00.
        Observable
            .intervalRange(
                remainSecond,
                remainSecond + 1,
                0,
                1,
                TimeUnit.SECONDS
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                    disposable = null
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(t: Long) {
                    doCountDown(remain--)
                }

                override fun onError(e: Throwable) {
                    disposable = null
                }
            })
    }

    private fun doCountDown(second: Long) {
        val hour = second / 3600
        val minute = (second - hour * 3600) / 60
        // For 3725 seconds this gives hour 1, minute 2 and sec 5, shown as 01:02:05.
        val sec = second - hour * 3600 - minute * 60

        countDownTextUpdate(hour, minute, sec)
    }

    open fun countDownTextUpdate(hours: Long, minutes: Long, seconds: Long) {
        text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun cancelCountDown() {
        disposable?.dispose()
        disposable = null
        text = null
    }
}
