/*
 * Binds one coupon row: a voucher's name goes into the name text view, and a checked flag picks
 * one of two drawables for the check image. setChecked and setVoucher each set a dirty bit and
 * queue a rebind, and invalidateAll sets a bit standing for both. executeBindings snapshots and
 * clears the bits under the object lock and updates only the views whose bits are set. The
 * condition, value and expiry text views are located by id and exposed as fields, but nothing in
 * executeBindings writes to them.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.entity.response.ConfirmPayRes;

public class ChooseCouponItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivCouponCheck;
    @NonNull
    private final FrameLayout mboundView0;
    private boolean mChecked;
    /**
     * Bit 2 marks a full rebind from invalidateAll; the -1 start value is replaced when the
     * constructor calls it.
     */
    private long mDirtyFlags = -1;
    private ConfirmPayRes.VoucherBean mVoucher;
    @NonNull
    public final TextView tvCouponCondition;
    @NonNull
    public final TextView tvCouponExpiryDate;
    @NonNull
    public final TextView tvCouponName;
    @NonNull
    public final TextView tvCouponValue;

    static {
        // mapBindings puts the view with each of these ids into the given slot of the bindings
        // array. Slots 0 to 2 are the root, the name and the check image, found by their binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCouponCondition, 3);
        sViewsWithIds.put(R.id.tvCouponValue, 4);
        sViewsWithIds.put(R.id.tvCouponExpiryDate, 5);
    }

    public ChooseCouponItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivCouponCheck = (ImageView) bindings[2];
        this.ivCouponCheck.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCouponCondition = (TextView) bindings[3];
        // Views found by id were never tagged for binding, so their tags are left alone.
        this.tvCouponExpiryDate = (TextView) bindings[5];
        this.tvCouponName = (TextView) bindings[1];
        this.tvCouponName.setTag(null);
        this.tvCouponValue = (TextView) bindings[4];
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
            // Id 4 unboxes its value, so null throws NullPointerException; id 1 takes a
            // VoucherBean or null.
            setChecked(((Boolean) variable).booleanValue());
        } else if (1 == variableId) {
            setVoucher((ConfirmPayRes.VoucherBean) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Listeners are told under id 4, matching the id that setVariable routes here.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public boolean getChecked() {
        return this.mChecked;
    }

    public void setVoucher(@Nullable ConfirmPayRes.VoucherBean Voucher) {
        this.mVoucher = Voucher;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ConfirmPayRes.VoucherBean getVoucher() {
        return this.mVoucher;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean checked = this.mChecked;
        ConfirmPayRes.VoucherBean voucher = this.mVoucher;
        // bit 0 marks the checked state, bit 1 the voucher
        long checkedDirty = dirtyFlags & 5L;
        String voucherName = null;
        Drawable checkDrawable;
        if (checkedDirty != 0L) {
            if (checkedDirty != 0L) {
                // Sets bit 4 when checked and bit 3 otherwise; both lie outside masks 5 and 6, so
                // the tests below give the same results.
                dirtyFlags = checked ? dirtyFlags | 0x10L : dirtyFlags | 8L;
            }
            ImageView checkView;
            int drawableId;
            if (checked) {
                checkView = this.ivCouponCheck;
                drawableId = R.drawable.ic_discount_check_s;
            } else {
                checkView = this.ivCouponCheck;
                drawableId = R.drawable.ic_discount_check_un;
            }
            // getDrawableFromResource resolves the id through the image view's context, so the
            // drawable follows that context's resources.
            checkDrawable = getDrawableFromResource(checkView, drawableId);
        } else {
            // Left null when the checked bit is clear; it is then never used, because the image
            // update below is skipped under the same mask.
            checkDrawable = null;
        }
        // Example: setVoucher alone gives flags 2, so 2 & 5 = 0 keeps the image and 2 & 6 = 2
        // rewrites the name. The 4 from invalidateAll matches both masks.
        long voucherDirty = dirtyFlags & 6L;
        // A null voucher with its bit set clears the name text.
        if (voucherDirty != 0L && voucher != null) {
            voucherName = voucher.getName();
        }
        if ((dirtyFlags & 5L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.ivCouponCheck, checkDrawable);
        }
        if (voucherDirty != 0L) {
            TextViewBindingAdapter.setText(this.tvCouponName, voucherName);
        }
    }

    @NonNull
    public static ChooseCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChooseCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChooseCouponItemBinding) DataBindingUtil.inflate(inflater, R.layout.recycler_item_choose_coupon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChooseCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChooseCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.recycler_item_choose_coupon, null, false), bindingComponent);
    }

    @NonNull
    public static ChooseCouponItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChooseCouponItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's marker, naming the tag in the exception.
        if ("layout/recycler_item_choose_coupon_0".equals(view.getTag())) {
            return new ChooseCouponItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
