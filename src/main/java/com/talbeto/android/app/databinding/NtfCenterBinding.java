/*
 * Binds the notification-center layout's views and keeps its swipe-to-refresh control in step with
 * a view model. A caller attaches the model through setViewModel (or setVariable with id 6), which
 * marks bit 1 dirty and schedules a rebind. executeBindings then reads the model's refreshing
 * observable, observes it, copies its value into the spinner, and installs a RefreshListener that
 * forwards pull gestures to the model. Later changes to that observable arrive through
 * onFieldChange, set bit 0, and rebind only the spinner state. The dirty-flag word is read and
 * written only inside synchronized(this).
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cft.android.app.R;
import com.talbeto.android.app.core.main.notification.NtfCenterViewModel;
import com.talbeto.android.app.view.HddSwipeRefreshLayout;

public class NtfCenterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final HddSwipeRefreshLayout swipeRefresh;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private NtfCenterViewModel viewModel;
    /**
     * Created lazily on the first bind that has a model, then kept and re-pointed at each new
     * model instead of being rebuilt.
     */
    private NtfCenterBinding.RefreshListener refreshListener;
    // bit 0: refreshing flag changed, bit 1: view model changed, bit 2: full rebind
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the recycler view is located by id, at slot 2; slots 0 and 1 (root and swipe
        // layout) are the tagged views whose tags the constructor clears.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public NtfCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved; slot 0 is the model's refreshing flag, as onFieldChange
        // and updateRegistration(0, ...) show.
        super(bindingComponent, root, 1);
        this.refreshListener = null;
        // All bits set, so hasPendingBindings is already true before invalidateAll narrows the
        // mask to the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Three slots: 0 root, 1 swipe layout, 2 recycler view.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.recyclerView = (RecyclerView)bindings[2];
        this.swipeRefresh = (HddSwipeRefreshLayout)bindings[1];
        this.swipeRefresh.setTag((Object)null);
        this.setRootTag(root);
        // Queues the first executeBindings so the spinner and refresh listener get set even if no
        // model is ever attached.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 on its own suffices, because both masks tested in executeBindings (7 and 6)
            // include it.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.setViewModel((NtfCenterViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable NtfCenterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        // Tells anyone observing this binding object that its view-model property changed,
        // separate from the rebind requested next.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public NtfCenterViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeRefreshing((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeRefreshing(ObservableBoolean refreshing, int fieldId) {
        // ObservableBoolean.set reports its change with field id 0; other ids are ignored and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                // Returning true makes the base class schedule a rebind that will see bit 0.
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that lands while bindings run sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        NtfCenterBinding.RefreshListener viewModelRefreshListener = null;
        NtfCenterViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingBooleanTrue = false;
        // Worked cases: flags 4 or 2 pass both 7 and 6, so spinner and listener are refreshed;
        // flags 1 (only the flag changed) pass 7 but not 6, so only the spinner is updated and the
        // listener is left alone.
        if ((dirtyFlags & 7L) != 0L) {
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                if (this.refreshListener == null) {
                    this.refreshListener = (new NtfCenterBinding.RefreshListener()).withViewModel(viewModel);
                } else {
                    this.refreshListener.withViewModel(viewModel);
                }

                viewModelRefreshListener = this.refreshListener;
            }

            if (viewModel != null) {
                viewModelLoading = viewModel.getRefreshing();
            }

            // Re-registering on every pass moves observation to the current model's observable; a
            // null model passes null and drops the old registration.
            this.updateRegistration(0, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingBooleanTrue = viewModelLoading.get();
            }
        }

        if ((dirtyFlags & 7L) != 0L) {
            // With no model or no observable, the value stays false and the spinner is turned off.
            this.swipeRefresh.setRefreshing(viewModelLoadingBooleanTrue);
        }

        if ((dirtyFlags & 6L) != 0L) {
            // When the model is null, this passes null and removes any earlier listener.
            this.swipeRefresh.setOnRefreshListener(viewModelRefreshListener);
        }

    }

    @NonNull
    public static NtfCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NtfCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NtfCenterBinding)DataBindingUtil.inflate(inflater, R.layout.activity_ntf_center, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NtfCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NtfCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_ntf_center, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static NtfCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NtfCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's tag string is accepted; any other tag,
        // including null, throws before a binding is built.
        if (!"layout/activity_ntf_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new NtfCenterBinding(bindingComponent, view);
        }
    }

    public static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        private NtfCenterViewModel viewModel;

        public NtfCenterBinding.RefreshListener withViewModel(NtfCenterViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null model, so a caller would install no listener instead of one
            // with nothing to call.
            return viewModel == null?null:this;
        }

        @Override
        public void onRefresh() {
            this.viewModel.refresh();
        }
    }
}
