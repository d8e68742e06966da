// Stand-in for android.arch.lifecycle's ViewModelProviders: a ViewModelProvider over an activity's or a fragment's store.
package android.arch.lifecycle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class ViewModelProviders {

    public static ViewModelProvider of(Fragment fragment, ViewModelProvider.Factory factory) {
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
        return new ViewModelProvider(fragment.getViewModelStore(), factory);
    }

    public static ViewModelProvider of(FragmentActivity activity, ViewModelProvider.Factory factory) {
        if (activity.getApplication() == null) {
            throw new IllegalStateException("Your activity is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        return new ViewModelProvider(activity.getViewModelStore(), factory);
    }
}
