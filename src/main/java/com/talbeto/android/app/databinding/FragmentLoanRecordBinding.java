/*
 * Binds the fragment_loan_record layout, whose single view, the root in slot 0, is a RecyclerView
 * exposed as recordList. No variables or observables are bound. The dirty-flag cycle still runs,
 * but executeBindings has nothing to push to the view.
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

import com.cft.android.app.R;

@SuppressWarnings({"unchecked","deprecation"})
public class FragmentLoanRecordBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView recordList;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Both are null: there are no included layouts and no id-mapped views, so mapBindings
        // fills only the root slot.
        sViewsWithIds = null;
    }

    public FragmentLoanRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        // One slot; the cast below relies on the layout root being a RecyclerView.
        Object[] views = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recordList = (RecyclerView) views[0];
        this.recordList.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because nothing else is tracked; it only keeps
            // hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clears the flags under the lock; there are no bound expressions to apply.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentLoanRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentLoanRecordBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_loan_record and returns this binding; with
        // attachToRoot true the view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_loan_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLoanRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentLoanRecordBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly rather than going through DataBindingUtil.
        return FragmentLoanRecordBinding.bind(inflater.inflate(R.layout.fragment_loan_record, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLoanRecordBinding bind(@NonNull View view) {
        return FragmentLoanRecordBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not tagged as the fragment_loan_record root makes bind throw a
        // RuntimeException.
        if (!"layout/fragment_loan_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoanRecordBinding(bindingComponent, view);
    }
}
