/*
 * Handles runtime permissions and camera capture for a web view. It reports outcomes through
 * stored lambdas and an OnWebViewHelperCallback. checkPermission(success, failure) stores both
 * lambdas, then starts the PermissionsDispatcher check. A grant runs success, a denial asks again,
 * and never-ask-again runs failure and shows a toast. openFileChooserWithPermission creates a JPEG
 * file, keeps its Uri in mPictureUri and launches the camera. onActivityResult then hands that
 * same Uri, or a failure, to mCallback.
 */
package com.talbeto.android.app.core.webview

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.widget.Toast
import com.cft.android.app.R
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import xyz.lanrivo.mvvm.BaseFragment
import xyz.lanrivo.utils.Logger
import xyz.lanrivo.utils.YLToastUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RuntimePermissions
class WebViewHelperFragment : BaseFragment() {

    var mCallback: OnWebViewHelperCallback? = null
    fun setCallback(callback: OnWebViewHelperCallback) { mCallback = callback }
    private var mPictureUri: Uri? = null
    /**
     * Both lambdas are lateinit, so the two-argument checkPermission must run before any
     * permission callback fires. Otherwise invoking them throws.
     */
    private lateinit var mSuccess: () -> Unit
    private lateinit var mFailure: () -> Unit

    fun checkPermission(success: () -> Unit, failure: () -> Unit) {
        mSuccess = success
        mFailure = failure
        checkPermissionWithPermissionCheck()
    }

    /**
     * PermissionsDispatcher calls this only once all three permissions are granted.
     */
    @NeedsPermission(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA)
    fun checkPermission() {
        mSuccess()
    }

    // 被拒绝后重新请求权限
    @OnPermissionDenied(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA)
    fun onPermissionDenied() {
        // Requesting again on every denial keeps prompting until the user grants or chooses
        // never-ask-again.
        checkPermissionWithPermissionCheck()
    }

    @OnNeverAskAgain(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA)
    fun showOnNeverToast() {
        this.mFailure()
        // The two permission labels are joined into one string, so a single format placeholder
        // names both.
        val msg = getString(R.string.permission_denied_msg,
                getString(R.string.app_name),
                getString(R.string.permission_storage) + "」、「" + getString(R.string.permission_camera))
        YLToastUtils.showToast(msg, Toast.LENGTH_LONG)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant results are forwarded to the generated dispatcher helper, which routes them to
        // the annotated methods above. Without this, none of them would run after the dialog.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun openFileChooserWithPermission() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        var file: File
        // If the file can't be created, the camera is never launched and the callback gets a
        // failure at once.
        try {
            file = createPictureFile()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("WebView", "[HddWebView] [openFileChooserWithPermission] create File error: ${e.message}")
            YLToastUtils.showToast("文件创建失败\n" + e.message)
            mCallback?.onTakePictureFailure()
            return
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // 老版本 获取照片 Uri 方式
            mPictureUri = Uri.fromFile(file)
        } else {
            // 新版本 获取照片 Uri 方式
            // 如果直接使用 Uri.fromFile(file)，在部分高版本中直接会引发应用异常
            mPictureUri = FileProvider.getUriForFile(requireActivity(), "com.cft.android.app.fileprovider", file)
            // These grants let the camera app read and write the content Uri. setFlags replaces
            // any flags already on the intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPictureUri)

        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("WebView", "[WebViewHelperFragment] [onActivityResult] requestCode=$requestCode, resultCode=$resultCode, data=$data")

        if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
            // mPictureUri is the Uri saved by the last launch. A cancelled capture, or a missing
            // Uri, is reported as failure.
            if (resultCode == RESULT_OK && mPictureUri != null) {
                mCallback?.onTakePictureSuccess(mPictureUri!!)
            } else {
                mCallback?.onTakePictureFailure()
            }
        }
    }

    @Throws(Exception::class)
    private fun createPictureFile(): File {
        // createTempFile inserts a random part between prefix and suffix. Two captures within the
        // same second still get distinct files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = String.format(Locale.getDefault(), "Picture_%s", timeStamp)
        val storageDir = File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }

        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    companion object {

        const val TAG = "WebViewHelperFragment"

        /**
         * Only results carrying this code are treated as camera captures.
         */
        private const val REQUEST_CODE_TAKE_PICTURE = 1992

        fun newInstance(): WebViewHelperFragment {
            return WebViewHelperFragment()
        }
    }

    interface OnWebViewHelperCallback {

        fun onTakePictureSuccess(uri: Uri)

        fun onTakePictureFailure()
    }

}
