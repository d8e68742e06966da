/*
 * Binds the home layout to a MallViewModel. The swipe refresh layout's spinner and refresh
 * callback come from the view model, and an ImageView's resource comes from the view model's
 * message icon. setViewModel and the two watched observables (refreshing in slot 0, message icon
 * in slot 1) each set a bit in dirtyFlags and request a rebind. executeBindings then reads and
 * clears the bits, rereads only the values whose masks match, and updates only those views.
 * Instances come from inflate or bind, which check the root view's tag first.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.core.main.mall.MallViewModel;
import com.talbeto.android.app.utils.databinding.DataBindingAdapters;
import com.talbeto.android.app.view.HddSwipeRefreshLayout;

public class HomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final FloatingActionButton fabButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final HddSwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView titleText;
    @Nullable
    private MallViewModel viewModel;
    private RefreshListener listener;
    @NonNull
    private final CoordinatorLayout rootLayout;
    // bit 0: refreshing, bit 1: message icon, bit 2: view model, bit 3: invalidate all
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 3 to 6; slots 0 to 2 (root, image, refresh layout) are the
        // ones mapBindings finds without this map.
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.floatingActionButton, 6);
    }

    public HomeBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // Two observable slots: 0 for the refreshing flag and 1 for the message icon resource.
        super(dataBindingComponent, view, 2);
        // Fills 7 slots in all, matching the highest index in sViewsWithIds plus one.
        final Object[] views = ViewDataBinding.mapBindings(dataBindingComponent, view, 7, HomeBinding.sIncludes, HomeBinding.sViewsWithIds);
        this.appBarLayout = (AppBarLayout)views[3];
        this.fabButton = (FloatingActionButton)views[6];
        this.imageView = (ImageView)views[1];
        // Only the three views with bound values have their tag cleared; the app bar, title, list
        // and button are only exposed as fields and get no bindings.
        this.imageView.setTag(null);
        this.rootLayout = (CoordinatorLayout)views[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView)views[5];
        this.refreshLayout = (HddSwipeRefreshLayout)views[2];
        this.refreshLayout.setTag(null);
        this.titleText = (TextView)views[4];
        this.setRootTag(view);
        // Makes the first pass apply the listener, spinner state and image even before a view
        // model is set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 alone stands for a full rebind, because every mask in executeBindings (0xF,
            // 0xC, 0xD, 0xE) includes it.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Id 6 is the only variable accepted; any other id returns false and leaves the binding
        // unchanged.
        if (6 == variableId) {
            this.setViewModel((MallViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final MallViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 is in every mask in executeBindings, so a new view model rereads the listener,
            // spinner and icon together.
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public MallViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The slot number passed to updateRegistration in executeBindings picks the handler here:
        // slot 0 for refreshing, slot 1 for the icon.
        switch (localFieldId) {
            case 0:
                return this.onChangeRefreshing((ObservableBoolean)object, fieldId);
            case 1:
                return this.onChangeImageResource((ObservableInt)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeRefreshing(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeImageResource(final ObservableInt observableInt, final int fieldId) {
        // Only field id 0 marks bit 1 and asks for a rebind; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under one lock keeps changes that arrive mid-pass for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MallViewModel viewModel = this.viewModel;
        RefreshListener refreshListener;
        boolean isRefreshing;
        int imageResource;
        // With no bit set in 0xF, nothing is read, and the defaults below are never applied, since
        // every apply step is masked too.
        if ((dirtyFlags & 0xFL) != 0x0L) {
            // 0xC means the view model changed or a full rebind is pending; only then is the
            // cached listener repointed.
            if ((dirtyFlags & 0xCL) != 0x0L && viewModel != null) {
                RefreshListener listener = this.listener;
                if (listener == null) {
                    listener = new RefreshListener();
                    this.listener = listener;
                }
                refreshListener = listener.withViewModel(viewModel);
            } else {
                refreshListener = null;
            }
            // 0xD covers the refreshing flag, the view model and a full rebind. For example, an
            // icon change alone gives flags 2, and 2 & 0xD = 0, so the refreshing flag and its
            // registration are left alone.
            if ((dirtyFlags & 0xDL) != 0x0L) {
                ObservableBoolean refreshing;
                if (viewModel != null) {
                    refreshing = viewModel.getRefreshing();
                }
                else {
                    refreshing = null;
                }
                // Passing null when there is no view model drops the watch on the previous flag.
                this.updateRegistration(0, refreshing);
                if (refreshing != null) {
                    isRefreshing = refreshing.get();
                } else {
                    isRefreshing = false;
                }
            } else {
                isRefreshing = false;
            }
            // 0xE covers the icon, the view model and a full rebind. With flags 2, 2 & 0xE = 2, so
            // the icon is reread, while 2 & 0xC = 0 leaves the listener untouched.
            if ((dirtyFlags & 0xEL) != 0x0L) {
                ObservableInt messageIconRes;
                if (viewModel != null) {
                    messageIconRes = viewModel.getMessageIconRes();
                }
                else {
                    messageIconRes = null;
                }
                // Re-registers slot 1, so changes to the current icon observable arrive through
                // onChangeImageResource.
                this.updateRegistration(1, messageIconRes);
                if (messageIconRes != null) {
                    imageResource = messageIconRes.get();
                } else {
                    // Without a view model or icon observable, the image is given resource 0.
                    imageResource = 0;
                }
            } else {
                imageResource = 0;
            }
        } else {
            refreshListener = null;
            isRefreshing = false;
            imageResource = 0;
        }
        // Each apply step uses the same mask as its read above, so a view is only updated when its
        // value was just reread.
        if ((dirtyFlags & 0xEL) != 0x0L) {
            DataBindingAdapters.setImageResource(this.imageView, imageResource);
        }
        if ((dirtyFlags & 0xDL) != 0x0L) {
            this.refreshLayout.setRefreshing(isRefreshing);
        }
        if ((dirtyFlags & 0xCL) != 0x0L) {
            // A null view model yields a null listener, which removes the previous one from the
            // layout.
            this.refreshLayout.setOnRefreshListener(refreshListener);
        }
    }

    @NonNull
    public static HomeBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates without a parent, then goes through bind for the tag check.
        return bind(layoutInflater.inflate(R.layout.fragment_home, null, false), dataBindingComponent);
    }

    @NonNull
    public static HomeBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return (HomeBinding)DataBindingUtil.inflate(layoutInflater, R.layout.fragment_home, viewGroup, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static HomeBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Throws if the root's tag is not this layout's tag string, so views from other layouts
        // are refused.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeBinding(dataBindingComponent, view);
    }

    /**
     * One instance is cached in listener and repointed by withViewModel, so a new view model does
     * not allocate a new listener.
     */
    public static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {
        private MallViewModel value;

        public RefreshListener withViewModel(final MallViewModel value) {
            this.value = value;
            // Returns null for a null view model, but executeBindings only calls it with a
            // non-null one.
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onRefresh() {
            // Passes the swipe to the view model last given to withViewModel.
            this.value.onRefresh();
        }
    }
}
