// Stand-in for android.arch.lifecycle's AndroidViewModel: a ViewModel that knows the Application.
package android.arch.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {

    private final Application mApplication;

    public AndroidViewModel(Application application) {
        mApplication = application;
    }

    /**
     * This stub returns a plain Application; the library's method is generic.
     */
    public Application getApplication() {
        return mApplication;
    }
}
