// Stand-in for android.arch.lifecycle's ViewModelStoreOwner: implemented by support 28's FragmentActivity and Fragment.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}
