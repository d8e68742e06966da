/*
 * Binds the voucher-center layout and exposes its toolbar, tab layout, recharge-record text and
 * view pager for the caller to wire up. The layout declares no variables or observables.
 * setVariable accepts any id without storing it, and onFieldChange never requests a rebind. The
 * object's only state is a one-bit dirty flag: invalidateAll sets it and executeBindings clears
 * it, so a pass changes no view.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.view.HRTabLayout;

public class VoucherCenterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final HRTabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView rechargeRecordText;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    static {
        // Four views are found by id at slots 1 to 4; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.tv_recharge_record, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
    }

    public VoucherCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots, which is why onFieldChange can return false for everything.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots: 0 root, 1 toolbar, 2 tab layout, 3 recharge-record text, 4 view pager.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Only the root's tag is cleared; the other four views were located by id rather than by
        // tag.
        this.rootLayout.setTag((Object)null);
        this.tabLayout = (HRTabLayout)bindings[2];
        this.toolbar = (Toolbar)bindings[1];
        this.rechargeRecordText = (TextView)bindings[3];
        this.viewPager = (ViewPager)bindings[4];
        // Lets the root view lead back to this binding object.
        this.setRootTag(root);
        // Queues the first pass; hasPendingBindings stays true until it runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the single bit this binding ever sets.
            this.mDirtyFlags = 1L;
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
        // Answers true for any id, so a caller cannot learn from the result whether a variable was
        // bound.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags together under the lock; nothing else happens in a pass.
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static VoucherCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoucherCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to the library, which inflates the voucher-center layout and returns the
        // binding for it.
        return (VoucherCenterBinding)DataBindingUtil.inflate(inflater, R.layout.activity_voucher_center, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VoucherCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoucherCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.activity_voucher_center, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static VoucherCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoucherCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is missing or different causes an exception instead of a binding.
        if (!"layout/activity_voucher_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new VoucherCenterBinding(bindingComponent, view);
        }
    }
}
