/*
 * Binds one category row to a RootCatBean, showing its name in a text view and handing its icon
 * URL to DataBindingAdapters.loadNetworkImage. setRootCat and invalidateAll only set bits in
 * mDirtyFlags and queue a rebind. executeBindings later snapshots and clears those bits under the
 * object lock, and updates both views when any of them is set. The dirty bits are the only state
 * shared between the setters and the binding pass.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.entity.response.RootCatBean;
import com.talbeto.android.app.utils.databinding.DataBindingAdapters;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllCategoryDetailItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CircleImageView civIcon;
    @NonNull
    private final ConstraintLayout clRoot;
    /**
     * Bit 0 comes from setRootCat and bit 1 from invalidateAll; the -1 start value is replaced
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    private RootCatBean mRootCat;
    @NonNull
    public final TextView tvCatName;

    public AllCategoryDetailItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 the root, 1 the icon, 2 the name. No view is looked up by id because
        // sViewsWithIds is null.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.civIcon = (CircleImageView) bindings[1];
        this.civIcon.setTag(null);
        this.clRoot = (ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.tvCatName = (TextView) bindings[2];
        this.tvCatName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 1 alone already makes the mask of 3 in
            // executeBindings refresh both views.
            this.mDirtyFlags = 2;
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
        // Only id 1 is accepted; other ids return false, and a value that is not a RootCatBean
        // throws ClassCastException.
        if (1 == variableId) {
            setRootCat((RootCatBean) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setRootCat(@Nullable RootCatBean RootCat) {
        this.mRootCat = RootCat;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Listeners hear of the change at once, while the views catch up on the queued rebind.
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
            // Clearing inside the same lock as the read means a setter arriving after this point
            // sets its bit again and gets its own pass.
            this.mDirtyFlags = 0;
        }
        RootCatBean rootCat = this.mRootCat;
        // bit 0 marks the category, bit 1 a full rebind
        long rootCatDirty = dirtyFlags & 3L;
        String catName = null;
        String iconUrl;
        // Example: setRootCat(null) leaves the flags at 1, so both views are still updated, with a
        // null name and a null URL.
        if (rootCatDirty != 0L && rootCat != null) {
            catName = rootCat.getCatName();
            iconUrl = rootCat.getIconUrl();
        } else {
            iconUrl = null;
        }
        if (rootCatDirty != 0L) {
            DataBindingAdapters.loadNetworkImage(this.civIcon, iconUrl);
            TextViewBindingAdapter.setText(this.tvCatName, catName);
        }
    }

    @NonNull
    public static AllCategoryDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AllCategoryDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AllCategoryDetailItemBinding) DataBindingUtil.inflate(inflater, R.layout.recycler_item_all_category_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AllCategoryDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AllCategoryDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The row is inflated with no parent, so its root layout params are not resolved against
        // one.
        return bind(inflater.inflate(R.layout.recycler_item_all_category_detail, null, false), bindingComponent);
    }

    @NonNull
    public static AllCategoryDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AllCategoryDetailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout, or with no tag, throws, and the message shows that tag, for
        // example null.
        if ("layout/recycler_item_all_category_detail_0".equals(view.getTag())) {
            return new AllCategoryDetailItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
