package xyz.lanrivo.mvvm

import android.databinding.ViewDataBinding
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import xyz.lanrivo.extensions.obtainViewModel
import java.lang.reflect.ParameterizedType

/**
 * Obtains the view model named by the owner's first generic argument and hands it to the binding
 */
class BindingHelper<VM : BaseViewModel, B : ViewDataBinding> {

    private var binding: B? = null

    fun withBinding(binding: B): BindingHelper<VM, B> {
        this.binding = binding
        return this
    }

    fun bindActivity(activity: AppCompatActivity): VM = bind(activity.obtainViewModel(viewModelClass(activity)))

    fun bindFragment(fragment: Fragment): VM = bind(fragment.obtainViewModel(viewModelClass(fragment)))

    private fun bind(viewModel: VM): VM {
        // variable id 6 is the layout's viewModel variable
        binding?.setVariable(6, viewModel)
        return viewModel
    }

    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(owner: Any): Class<VM> =
            (owner.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
}
