/*
 * Wraps the activity_loan layout, whose root is a single frame layout exposed as a typed field.
 * The binding is created either by inflating the layout or by binding an existing root, after the
 * root's marker tag is checked. It binds no variables and watches no observables, so the
 * dirty-flag methods only run one empty rebind pass.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cft.android.app.R;

public class ActivityLoanBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view needs an id mapping because the root is the only bound view; mapBindings receives
     * null here.
     */
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Every bit starts set; invalidateAll in the constructor resets this to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot, the root itself, which is the public frame layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[0];
        // Clears the root's marker tag before setRootTag stores this binding on the same view.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value signals pending work; the lock keeps this write ordered against
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            // Copies and zeroes the flag under the lock; the copy is not used because nothing is
            // bound.
            dataDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Answers true for any variable id, though the value is not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the default branch exists, so field changes never cause a rebind.
        switch (localFieldId) {
            default:
                break;
        }
        return false;
    }

    @NonNull
    public static ActivityLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The binding class is resolved from the layout id by DataBindingUtil; attachToRoot
        // controls whether the frame layout is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_loan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates as a detached tree, then applies bind's tag check.
        return bind(inflater.inflate(R.layout.activity_loan, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is missing or belongs to another layout throws here, before the
        // constructor would cast it.
        if (!"layout/activity_loan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoanBinding(bindingComponent, view);
    }

}
