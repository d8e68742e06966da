package com.talbeto.android.app.http

import android.databinding.ObservableBoolean
import android.content.Intent
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.login.LoginActivity
import com.talbeto.android.app.entity.response.LoanDetailRes
import com.talbeto.android.app.entity.response.MyCouponSectionRes
import com.talbeto.android.app.manager.UserManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import xyz.lanrivo.mvvm.ILoading

class NetworkObserverTest : AppTest() {

    /**
     * Callbacks run on the main looper, so results arrive only while the tests wait.
     */
    private fun <T : Any> Observable<T>.watch(observer: NetworkObserver<T>) =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)

    @Test
    fun errorsStopLoadingToastTheServerMessageAndExpiredLoginLogsOut() {
        login("13900000004")
        // Records only the last call made on it.
        val loading = object : ILoading {
            var state = "none"
            override fun showLoading(cancelable: Boolean) { state = "shown" }
            override fun dismissLoading() { state = "dismissed" }
        }
        RetrofitHelper.getApiService().loadLoanDetail("NO_SUCH").watch(object : NetworkObserver<LoanDetailRes>(loading) {})
        // Loading shows at subscribe, before any answer.
        assertEquals("shown", loading.state)
        assertTrue(waitFor { loading.state == "dismissed" })
        // The server message is shown with the HTTP code in parentheses.
        assertEquals("借款记录不存在(404)", ShadowToast.getTextOfLatestToast())

        // An Error, not only an Exception, is toasted with its message.
        Observable.error<String>(Error("fatal")).watch(object : NetworkObserver<String>() {})
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "fatal" })

        UserManager.hddtk = "hddtk_expired"
        val refreshing = ObservableBoolean()
        RetrofitHelper.getApiService().getMyCoupons().watch(object : NetworkObserver<List<MyCouponSectionRes>>(refreshing, false) {})
        // The refresh flag is raised at subscribe and lowered when the call ends.
        assertTrue(refreshing.get())
        assertTrue(waitFor { !refreshing.get() })
        // Two toasts in all, the 404 one and "fatal": the expired login adds none.
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(UserManager.isLogin())
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // NEW_TASK is set because login is started outside any activity.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
