/*
 * Drives the launch screen: the view model asks the server about versions, and this activity
 * either shows an upgrade dialog or moves straight on to MainActivity. Moving on goes through
 * viewModel.checkSwitchEnable(), which fires cmdFinish; the no-upgrade, skip, missing-URL,
 * empty-body and download-failure paths all end there. Accepting the upgrade downloads the APK on
 * a new thread into the app's external downloads folder behind a progress dialog, then opens the
 * system installer through a FileProvider URI. A cancelled install is retried after three seconds
 * while the file exists, and onDestroy disposes that timer and the dialog.
 */
package com.talbeto.android.app.core.splash

import android.app.Activity
import android.app.ProgressDialog
import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog

import android.widget.Toast
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.talbeto.android.app.core.main.MainActivity
import com.talbeto.android.app.entity.response.VersionRes

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import xyz.lanrivo.extensions.startActivity
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.utils.Logger
import xyz.lanrivo.utils.YLToastUtils

class SplashActivity : BaseActivity<SplashViewModel, ViewDataBinding>() {

    override fun getContentViewResId() = R.layout.activity_splash

    override fun isSplashTheme() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableSwipeBack(false)
    }

    override fun onDataBinding() {
        // Observers are registered before viewModel.onStart(), so the upgrade, error and finish
        // events have a receiver; a null upgrade payload is ignored.
        viewModel.cmdAppUpgrade.observe(this, Observer { res -> if (res != null) this.scheduleShowUpgradeDialog(res) })
        // The view model raises cmdCheckSwitch when the version request fails, so an error simply
        // continues to the main screen.
        viewModel.cmdCheckSwitch.observe(this, Observer { viewModel.checkSwitchEnable() })
        viewModel.cmdFinish.observe(this, Observer {
            // The fade transition is applied right after starting MainActivity, and finish()
            // removes the splash from the back stack.
            startActivity(MainActivity::class.java)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        })

        viewModel.onStart()
    }

    private fun scheduleShowUpgradeDialog(res: VersionRes) {
        // The wechat id and name are saved to SharedPreferences when present, before the status is
        // checked, so they are stored even when no upgrade is offered.
        res.wechatId?.let { SPUtils.getInstance().put("wechatId", it) }
        res.wechatName?.let { SPUtils.getInstance().put("wechatName", it) }

        // Status 0 means no dialog and straight on; any other value, such as 1 or 2, shows the
        // upgrade dialog.
        if (res.status != 0) {
            doShowUpgradeDialog(res)
        } else {
            viewModel.checkSwitchEnable()
        }
    }

    private fun doShowUpgradeDialog(versionRes: VersionRes) {
        val dlg = AlertDialog.Builder(this, R.style.HddAlertDialog)
        dlg.apply {
            // The dialog can't be cancelled, so the user must press a button; for any status other
            // than 2 only the upgrade button exists.
            setCancelable(false)
            setTitle(getString(R.string.apk_upgrade_title, versionRes.version))
            setMessage(versionRes.updateInfo)

            setPositiveButton(R.string.apk_upgrade_positive) { _, _ ->
                Logger.d("AppLog", "[SplashActivity] [doShowUpgradeDialog] click Positive button")
                doDownloadApk(versionRes)
            }

            // Only status 2 adds the skip button, which continues to the main screen without
            // downloading.
            if (versionRes.status == 2) {
                setNegativeButton(R.string.apk_upgrade_negative) { _, _ ->
                    Logger.d("AppLog", "[SplashActivity] [doShowUpgradeDialog] click negative button")
                    viewModel.checkSwitchEnable()
                }
            }

            create().show()
        }
    }

    /**
     * Kept as a field so the download thread can update it and onDestroy can dismiss it.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Download target, reused by installApk() and by the retry check in onActivityResult.
     */
    private var apkFile: File? = null
    /**
     * Pending reinstall timer, disposed in onDestroy.
     */
    private var installTimer: Disposable? = null
    private fun doDownloadApk(versionRes: VersionRes) {
        // The file name carries the server version, e.g. version 2.1 gives
        // com.cft.android.app_2.1.apk; an existing file with that name is deleted first.
        apkFile = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com.cft.android.app_" + versionRes.version + ".apk")
        apkFile?.let {
            if (it.exists()) Logger.d("AppLog", "[SplashActivity] [doDownloadApk] apkFile exists, delete=" + it.delete())
        }

        val apkUrl: String? = versionRes.channelUrl
        // With no download URL the upgrade is dropped and launch goes on, without ever showing the
        // progress dialog.
        if (apkUrl.isNullOrEmpty()) {
            Logger.e("AppLog", "[SplashActivity] [doDownloadApk] apkUrl isNullOrEmpty >>>>>> ")
            viewModel.checkSwitchEnable()
            return
        }

        progressDialog = ProgressDialog(this, R.style.HddAlertDialog).apply {
            setMessage(getString(R.string.download_apk_title))
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }

        // The blocking OkHttp call and the file copy run on a fresh thread, off the main thread.
        Schedulers.newThread().createWorker().schedule {
            try {
                Logger.d("AppLog", "[SplashActivity] [doDownloadApk] download begin")
                val request = Request.Builder().url(apkUrl).build()
                val response = OkHttpClient.Builder().build().newCall(request).execute()
                // A non-2xx response is closed and turned into an IOException, so it takes the
                // same toast-and-continue path as other failures.
                if (!response.isSuccessful) {
                    response.close()
                    throw IOException("HTTP " + response.code())
                }
                val responseBody = response.body() ?: run {
                    viewModel.checkSwitchEnable()
                    return@schedule
                }
                val apkInput = responseBody.byteStream()
                var apkProgress = 0
                val contentLength = responseBody.contentLength()
                // The dialog's max is the length in bytes, so the progress set below is a byte
                // count, not a percent.
                progressDialog?.max = contentLength.toInt()
                Logger.d("AppLog", "[SplashActivity] [doDownloadApk] contentLength=" + contentLength)
                val fos = FileOutputStream(apkFile)
                val bis = BufferedInputStream(apkInput)
                val buffer = ByteArray(1024)
                do {
                    val readCount = bis.read(buffer)
                    if (readCount != -1) {
                        fos.write(buffer, 0, readCount)
                        apkProgress += readCount
                        // The percent is only logged: e.g. 512 of 2048 bytes gives 512 * 100 /
                        // 2048 = 25.
                        val progress = (apkProgress * 100.0f / contentLength).toInt()
                        progressDialog?.progress = apkProgress
                        Logger.d("AppLog", "[SplashActivity] [onProgress] progress = $progress")
                    }
                } while (readCount != -1)
                fos.flush()
                fos.close()
                bis.close()
                apkInput.close()

                Logger.d("AppLog", "[SplashActivity] [doDownloadApk] download end")
                progressDialog?.dismiss()
                // The installer is started only if the file is on disk after the copy.
                if (FileUtils.isFileExists(apkFile)) installApk()
            } catch (exception: Exception) {
                exception.printStackTrace()
                // The toast and the continue step are posted to the UI thread, and the toast
                // includes the exception message.
                runOnUiThread {
                    YLToastUtils.showToast(getString(R.string.download_apk_error_try_again, exception.message), Toast.LENGTH_LONG)
                    viewModel.checkSwitchEnable()
                }
            }
        }
    }

    /** 安装下载的apk，等待安装结果（取消时重试） */
    private fun installApk() {
        // apkFile is set in doDownloadApk before either call site reaches here, which the non-null
        // assertion relies on.
        val uri = FileProvider.getUriForFile(this, "com.cft.android.app.fileprovider", apkFile!!)
        // The read-URI grant lets the installer open the file through the FileProvider authority,
        // and the request code links the result to onActivityResult.
        startActivityForResult(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), REQUEST_INSTALL_APP)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("AppLog", "[SplashActivity] [onActivityResult] requestCode=$requestCode, resultCode=$resultCode")
        // 处理安装apk onActivityResult
        if (requestCode != REQUEST_INSTALL_APP) return

        // Only a cancelled install is handled: if the file still exists, a toast asks the user to
        // install and the installer reopens after three seconds, again on each cancel; other
        // results are ignored.
        if (resultCode == Activity.RESULT_CANCELED) {
            apkFile?.let {
                if (it.exists()) {
                    YLToastUtils.showToast(R.string.download_apk_install_apk_pls, Toast.LENGTH_LONG)
                    installTimer = Observable.timer(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                installApk()
                            }
                }
            }
        }
    }

    override fun onDestroy() {
        // Disposing stops a pending reinstall from firing after the activity is gone.
        installTimer?.dispose()
        progressDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the installer's result.
         */
        private const val REQUEST_INSTALL_APP = 4665
    }

}
