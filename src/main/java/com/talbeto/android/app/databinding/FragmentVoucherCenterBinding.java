/*
 * Binds the fragment_voucher_center layout, mapping its root and five id-bearing views to fields.
 * Nothing is bound by expression: there are no variables and no observables. executeBindings only
 * clears the dirty flag that invalidateAll sets.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.view.ClearEditText;

@SuppressWarnings({"unchecked","deprecation"})
public class FragmentVoucherCenterBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // Holds the ids of the views in slots 1 to 5; slot 0 is the ConstraintLayout root, which the
    // constructor reads directly.
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ClearEditText phoneEdit;
    @NonNull
    public final ImageView userImage;
    @NonNull
    public final LinearLayout voucherPhoneLayout;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView voucherList;
    @NonNull
    public final TextView voucherTypeText;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_voucher_phone, 1);
        sViewsWithIds.put(R.id.cet_phone, 2);
        sViewsWithIds.put(R.id.img_user, 3);
        sViewsWithIds.put(R.id.tv_voucher_type, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public FragmentVoucherCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable local fields, so onFieldChange returns false.
        super(bindingComponent, root, 0);
        // 6 slots, 0 to 5; each cast below assumes the layout's view at that slot has the given
        // type, or construction fails with ClassCastException.
        Object[] views = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.phoneEdit = (ClearEditText) views[2];
        this.userImage = (ImageView) views[3];
        this.voucherPhoneLayout = (LinearLayout) views[1];
        this.rootLayout = (ConstraintLayout) views[0];
        // Only the root, the one view not listed in sViewsWithIds, has its tag cleared after
        // mapping.
        this.rootLayout.setTag(null);
        this.voucherList = (RecyclerView) views[5];
        this.voucherTypeText = (TextView) views[4];
        this.setRootTag(root);
        // Requests the first pass, which only resets the dirty flag; until then hasPendingBindings
        // returns true.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since only a full rebind is tracked.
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
        synchronized (this) {
            // Resets the pending state; with no bound expressions there is nothing to apply.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentVoucherCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentVoucherCenterBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVoucherCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_voucher_center and returns this binding type for it;
        // with attachToRoot true the view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_voucher_center, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentVoucherCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentVoucherCenterBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVoucherCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then binds directly, so the tag check in
        // bind applies.
        return FragmentVoucherCenterBinding.bind(inflater.inflate(R.layout.fragment_voucher_center, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentVoucherCenterBinding bind(@NonNull View view) {
        return FragmentVoucherCenterBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVoucherCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any view not tagged as the fragment_voucher_center root,
        // including a view with no tag.
        if (!"layout/fragment_voucher_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVoucherCenterBinding(bindingComponent, view);
    }
}
