package xyz.lanrivo.mvvm

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.annotation.LayoutRes
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Window
import android.widget.ProgressBar
import com.cft.android.app.R
import com.talbeto.android.app.core.screenshot.ScreenShotObserver
import xyz.lanrivo.extensions.getColorCompact
import xyz.lanrivo.utils.YLToastUtils

abstract class BaseActivity<VM : BaseViewModel, B : ViewDataBinding> : AppCompatActivity(), ILoading {

    lateinit var viewModel: VM
    protected lateinit var binding: B

    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(ScreenShotObserver())
        // a splash screen keeps its window theme (fullscreen, window background)
        if (!isSplashTheme() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupActivityColor()
            window.navigationBarColor = getColorCompact(getNavigationBarColor())
        }
        binding = DataBindingUtil.setContentView(this, getContentViewResId())
        viewModel = BindingHelper<VM, B>().withBinding(binding).bindActivity(this)
        viewModel.cmdToast.observe(this, Observer { it?.let { resId -> YLToastUtils.showToast(resId) } })
        viewModel.cmdFinish.observe(this, Observer { finish() })
        onDataBinding()
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    @LayoutRes
    abstract fun getContentViewResId(): Int

    abstract fun onDataBinding()

    open fun isSplashTheme(): Boolean = false

    open fun setupActivityColor() {
        window.statusBarColor = getColorCompact(R.color.colorStatusBar)
    }

    @ColorRes
    open fun getNavigationBarColor(): Int = android.R.color.black

    /**
     * No swipe-back library is present: screens cannot be swiped back, so there is nothing to switch
     */
    fun enableSwipeBack(enable: Boolean) {
    }

    @JvmOverloads
    fun setupActionBar(toolbar: Toolbar, title: String = "", showHomeAsUp: Boolean = true) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(showHomeAsUp)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun showLoading(cancelable: Boolean) {
        val dialog = loadingDialog ?: Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(context))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
        }.also { loadingDialog = it }
        dialog.setCancelable(cancelable)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }
}
