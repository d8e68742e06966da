/*
 * Base fragment that inflates a data-binding layout from the subclass's resource id and obtains
 * its view model through BindingHelper. binding is set in onCreateView, but viewModel is only set
 * in onViewCreated, so viewModel must not be read before then.
 */
package xyz.lanrivo.mvvm

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseDataBindingFragment<VM: BaseViewModel, B: ViewDataBinding> : BaseFragment() {

    protected lateinit var viewModel: VM
    protected lateinit var binding: B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<B>(inflater, getContentViewResId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This relies on binding already being set by onCreateView before it is passed to
        // BindingHelper.
        viewModel = BindingHelper<VM, B>().withBinding(binding).bindFragment(this)
    }

    @LayoutRes
    abstract fun getContentViewResId(): Int
}
