/*
 * Binds the category detail layout's swipe refresh layout to a CategoryDetailViewModel. A caller
 * gets an instance from inflate or bind and passes a view model through setViewModel or
 * setVariable. Each change sets a bit in dirtyFlags and asks for a rebind, and executeBindings
 * later reads and clears those bits to push the view model's refreshing flag and a refresh
 * listener onto refreshLayout. The view model's ObservableBoolean is watched in slot 0, so when it
 * flips, onFieldChange marks bit 0 and the same pass runs again. The nested RefreshListener sends
 * swipe gestures back to the view model.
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

import com.cft.android.app.R;
import com.talbeto.android.app.core.category.detail.CategoryDetailViewModel;
import com.talbeto.android.app.view.HddSwipeRefreshLayout;

public class CategoryDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final HddSwipeRefreshLayout refreshLayout;
    @Nullable
    private CategoryDetailViewModel viewModel;
    private RefreshListener listener;
    // bit 0: refreshing, bit 1: view model, bit 2: invalidate all
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        // Puts the RecyclerView, found by id, in slot 1 of the array that mapBindings fills; slot
        // 0 is the root view, which is the refresh layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public CategoryDetailBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // The 1 tells the base class this binding has one observable slot, the one that
        // updateRegistration(0, ...) uses for the refreshing flag.
        super(dataBindingComponent, view, 1);
        // Fills 2 slots: index 0 holds the root passed in, and index 1 holds the view found
        // through sViewsWithIds.
        final Object[] views = ViewDataBinding.mapBindings(dataBindingComponent, view, 2, CategoryDetailBinding.sIncludes, CategoryDetailBinding.sViewsWithIds);
        this.recyclerView = (RecyclerView)views[1];
        this.refreshLayout = (HddSwipeRefreshLayout)views[0];
        // Drops the layout tag from the mapped root before setRootTag attaches this binding to it.
        this.refreshLayout.setTag(null);
        this.setRootTag(view);
        // Makes the first executeBindings pass apply every binding, even before any view model is
        // set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the flags rather than OR-ing them, because bit 2 alone is enough: both masks
            // used in executeBindings (0x7 and 0x6) include it.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the first executeBindings pass, and again after any
        // setter call or observed change until the next pass.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Id 6 is the only variable this binding takes; any other id returns false, so the caller
        // knows nothing was applied.
        if (6 == variableId) {
            this.setViewModel((CategoryDetailViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final CategoryDetailViewModel viewModel) {
        // Only the flag update is locked; executeBindings copies this field into a local once per
        // pass.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // Tells property observers about variable 6, then schedules the pass that will apply it.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public CategoryDetailViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only slot 0 is ever registered, so any other slot reports no change and causes no
        // rebind.
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeRefreshing((ObservableBoolean)object, fieldId);
    }

    private boolean onChangeRefreshing(final ObservableBoolean observableBoolean, final int fieldId) {
        // Only field id 0 marks bit 0 and returns true, which makes the base class rebind; other
        // ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock means a change that arrives during this pass
            // sets its bit again and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CategoryDetailViewModel viewModel = this.viewModel;
        final long changed = dirtyFlags & 0x7L;
        ObservableBoolean refreshing = null;
        boolean isRefreshing = false;
        RefreshListener refreshListener;
        if (changed != 0L) {
            // The listener is reattached only when the view model or full-rebind bit is set. For
            // example, a refreshing toggle alone gives flags 1, and 1 & 6 = 0, so only
            // setRefreshing runs below.
            if ((dirtyFlags & 0x6L) != 0x0L && viewModel != null) {
                RefreshListener listener = this.listener;
                if (listener == null) {
                    listener = new RefreshListener();
                    this.listener = listener;
                }
                refreshListener = listener.withViewModel(viewModel);
            } else {
                refreshListener = null;
            }
            if (viewModel != null) {
                refreshing = viewModel.getRefreshing();
            }
            // Re-registers slot 0 on every pass with any change. With no view model this passes
            // null, which drops the watch on the old flag, and isRefreshing stays false.
            this.updateRegistration(0, refreshing);
            if (refreshing != null) {
                isRefreshing = refreshing.get();
            }
        } else {
            refreshListener = null;
        }
        if (changed != 0L) {
            this.refreshLayout.setRefreshing(isRefreshing);
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
            // With a null view model this installs a null listener, so swipes stop reaching the
            // old one.
            this.refreshLayout.setOnRefreshListener(refreshListener);
        }
    }

    @NonNull
    public static CategoryDetailBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent, then checks and wraps the view through bind.
        return bind(layoutInflater.inflate(R.layout.fragment_category_detail, null, false), dataBindingComponent);
    }

    @NonNull
    public static CategoryDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return (CategoryDetailBinding)DataBindingUtil.inflate(layoutInflater, R.layout.fragment_category_detail, viewGroup, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static CategoryDetailBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryDetailBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Throws unless the view's tag equals this layout's tag string, so a view from another
        // layout cannot be wrapped.
        if (!"layout/fragment_category_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoryDetailBinding(dataBindingComponent, view);
    }

    /**
     * One instance is cached per binding and pointed at the current view model on each rebuild, so
     * replacing the view model reuses the same listener object.
     */
    public static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {
        private CategoryDetailViewModel value;

        public RefreshListener withViewModel(final CategoryDetailViewModel value) {
            this.value = value;
            // Returns null for a null view model, which would leave the layout with no listener;
            // executeBindings only calls this with a non-null one.
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onRefresh() {
            // Forwards the swipe to whichever view model was last given to withViewModel.
            this.value.onRefresh();
        }
    }
}
