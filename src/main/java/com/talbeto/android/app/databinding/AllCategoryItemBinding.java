/*
 * Binds one category list row, showing a RootCatBean's name in a single text view and mirroring a
 * boolean into that view's selected state. setSelected and setRootCat each set their own dirty bit
 * and queue a rebind, and invalidateAll sets a third bit that stands for both. executeBindings
 * snapshots and clears the bits under the object lock and updates only what is dirty, so changing
 * the selection alone leaves the text as it is.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.entity.response.RootCatBean;

public class AllCategoryItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private boolean mSelected;
    /**
     * Bit 2 is the full rebind set by invalidateAll; the -1 start value is replaced at the end of
     * the constructor.
     */
    private long mDirtyFlags = -1;
    private RootCatBean mRootCat;
    @NonNull
    public final TextView tvCatName;

    public AllCategoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The single slot 0 is the root itself, so the name text view is the whole row.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tvCatName = (TextView) bindings[0];
        this.tvCatName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (4 == variableId) {
            // Id 4 unboxes the value, so passing null for it throws NullPointerException; id 1
            // takes a RootCatBean or null.
            setSelected(((Boolean) variable).booleanValue());
        } else if (1 == variableId) {
            setRootCat((RootCatBean) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies under id 4, the same id that setVariable routes to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public boolean isSelected() {
        return this.mSelected;
    }

    public void setRootCat(@Nullable RootCatBean RootCat) {
        // As in setSelected, the field is written before the lock is taken; the bit set under the
        // lock is what makes executeBindings pick it up.
        this.mRootCat = RootCat;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public RootCatBean getRootCat() {
        return this.mRootCat;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String catName = null;
        boolean selected = this.mSelected;
        RootCatBean rootCat = this.mRootCat;
        // bit 0 marks the selected state, bit 1 the category
        long selectedDirty = dirtyFlags & 5L;
        // Example: after setSelected alone the flags are 1, so 1 & 5 = 1 updates the selected
        // state and 1 & 6 = 0 leaves the text. After invalidateAll the flags are 4 and both masks
        // match.
        long rootCatDirty = dirtyFlags & 6L;
        // A null category with bit 1 or 2 set clears the text by passing null.
        if (rootCatDirty != 0L && rootCat != null) {
            catName = rootCat.getCatName();
        }
        if (rootCatDirty != 0L) {
            TextViewBindingAdapter.setText(this.tvCatName, catName);
        }
        if (selectedDirty != 0L) {
            this.tvCatName.setSelected(selected);
        }
    }

    @NonNull
    public static AllCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AllCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AllCategoryItemBinding) DataBindingUtil.inflate(inflater, R.layout.recycler_item_all_category, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AllCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AllCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.recycler_item_all_category, null, false), bindingComponent);
    }

    @NonNull
    public static AllCategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AllCategoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag differs from this layout's marker throws instead of binding.
        if ("layout/recycler_item_all_category_0".equals(view.getTag())) {
            return new AllCategoryItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
