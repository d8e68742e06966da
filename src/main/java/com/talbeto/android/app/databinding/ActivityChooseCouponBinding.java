/*
 * Wraps the activity_choose_coupon layout so that callers get its RecyclerView as a typed field
 * without looking it up. Factories inflate the layout or accept an existing root; bind checks the
 * root's marker tag before the constructor maps the views and schedules a first rebind. The
 * binding holds no variables and watches no observables, so its dirty flag carries no data and
 * executeBindings has nothing to write to the views.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cft.android.app.R;

public class ActivityChooseCouponBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The recycler view goes to slot 1 of the mapped array; slot 0 is reserved for the root
        // layout.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A value of -1 means every bit is set; hasPendingBindings therefore reports true from
     * construction onward until a pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityChooseCouponBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 2 entries, root and recycler view. This count and the id map must agree
        // with each other and with the casts that follow.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's marker tag has served its purpose once bind has passed; it is cleared before
        // setRootTag ties this binding to the root.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A value of 1 is enough here because any non-zero value counts as pending work.
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag counts as pending; there is only one bit in use.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dataDirtyFlags = 0;
        synchronized (this) {
            dataDirtyFlags = mDirtyFlags;
            // The flags are consumed and reset together under the lock; the copied value is not
            // used further.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id by returning true, but discards the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so every notification ends in false and triggers no rebind.
        switch (localFieldId) {
            default:
                break;
        }
        return false;
    }

    @NonNull
    public static ActivityChooseCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChooseCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Resolves the binding class through DataBindingUtil by layout id; attachToRoot decides
        // whether the inflated tree is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_choose_coupon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChooseCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChooseCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent container, then relies on bind to validate the root tag.
        return bind(inflater.inflate(R.layout.activity_choose_coupon, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChooseCouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChooseCouponBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is this layout's marker with suffix _0; a view from another layout, or
        // with no tag, throws here before any cast is attempted.
        if (!"layout/activity_choose_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChooseCouponBinding(bindingComponent, view);
    }

}
