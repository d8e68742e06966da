// Stand-in for android.arch.lifecycle's ViewModel (lifecycle-viewmodel, not served): holds screen data across
// the owner's life; its store calls onCleared() once when the owner goes away for good.
package android.arch.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
