/*
 * Binds a coupon row from three variables. A MyCouponBean supplies the title text. A selected flag
 * enables the row and action view and picks the title and value colors. A MyCouponUiListener
 * receives clicks on the action view. Each setter sets its own bit in dirtyFlags: listener 0x1,
 * selected 0x2, coupon 0x4. executeBindings checks masks that pair a variable's bit with the
 * full-rebind bit 0x8, so only views depending on a changed variable are touched. The click
 * listener is attached once, on the full rebind, and reads the current listener and coupon at
 * click time.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.core.coupon.MyCouponUiListener;
import com.talbeto.android.app.entity.response.MyCouponBean;

/**
 * 我的 卡券
 *
 */
public class MyCouponItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the condition and expiry views lack binding tags, so this map gives them slots 4 and 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @Nullable
    private MyCouponUiListener listener;
    @Nullable
    private boolean selected;
    @Nullable
    private MyCouponBean coupon;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView conditionText;
    @NonNull
    public final TextView expiryText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    /**
     * One shared listener with callback id 1 that routes action-view clicks to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Bits are 0x1 listener, 0x2 selected, 0x4 coupon and 0x8 full rebind. Higher bits are only
     * ever set on a local copy inside executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCouponCondition, 4);
        sViewsWithIds.put(R.id.tvCouponExpiryDate, 5);
    }

    public MyCouponItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] os = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) os[0];
        this.rootLayout.setTag(null);
        this.conditionText = (TextView) os[4];
        this.expiryText = (TextView) os[5];
        this.actionText = (TextView) os[3];
        this.actionText.setTag(null);
        this.titleText = (TextView) os[2];
        this.titleText.setTag(null);
        this.valueText = (TextView) os[1];
        this.valueText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first pass, which carries bit 0x8, has a listener
        // to attach.
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 8 alone is enough because every mask in executeBindings includes 0x8.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setListener((MyCouponUiListener) variable);
        } else if (2 == variableId) {
            // The value must be a non-null Boolean, since the cast unboxes it.
            setSelected((boolean) variable);
        } else if (1 == variableId) {
            setCoupon((MyCouponBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable MyCouponUiListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Bit 0x1 appears in no mask of executeBindings, so a listener change triggers a pass that
        // updates no view. The click callback picks up the new listener directly.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public MyCouponUiListener getListener() {
        return listener;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setCoupon(@Nullable MyCouponBean coupon) {
        this.coupon = coupon;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public MyCouponBean getCoupon() {
        return coupon;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final MyCouponUiListener listener = this.listener;
        final boolean selected = this.selected;
        final MyCouponBean coupon = this.coupon;
        int titleTextColor = 0;
        int valueTextColor = 0;
        String couponName = null;

        // Mask 0xa covers a selected change or a full rebind. Each color is read from resources
        // against its text view, with one resource for the selected state and another otherwise.
        if ((dirtyFlags & 0xaL) != 0L) {
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= selected ? 0x20L : 0x10L;
                dirtyFlags |= selected ? 0x80L : 0x40L;
            }
            titleTextColor = selected ? getColorFromResource(this.titleText, R.color.ff4a4a4a) : getColorFromResource(this.titleText, R.color.ff969696);
            valueTextColor = selected ? getColorFromResource(this.valueText, R.color.ffff8100) : getColorFromResource(this.valueText, R.color.ff8a8a8a);
        }
        // Mask 0xc covers a coupon change or a full rebind. A null coupon gives a null name.
        if ((dirtyFlags & 0xcL) != 0L) {
            if (coupon != null) {
                couponName = coupon.getName();
            }
        }

        // For example, setSelected(false) alone leaves the flags at 0x2. Since 0x2 & 0xa is
        // nonzero, the root and action view are disabled and both colors switch to the unselected
        // resources. Since 0x2 & 0xc and 0x2 & 0x8 are zero, the title text and click listener
        // stay as they were.
        if ((dirtyFlags & 0xaL) != 0L) {
            rootLayout.setEnabled(selected);
            this.actionText.setEnabled(selected);
            this.titleText.setTextColor(titleTextColor);
            this.valueText.setTextColor(valueTextColor);
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            this.actionText.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            // The title view takes its text from the coupon but its color from selected, so the
            // two update independently.
            TextViewBindingAdapter.setText(this.titleText, couponName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        final MyCouponUiListener listener = this.listener;
        final MyCouponBean coupon = this.coupon;
        final boolean listenerNonNull = listener != null;

        // A click is dropped when no listener is set. The coupon is passed on even when it is
        // null, and sourceId is not consulted since only callback id 1 exists.
        if (listenerNonNull) {
            listener.onCouponClicked(coupon);
        }
    }

    @NonNull
    public static MyCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MyCouponItemBinding) DataBindingUtil.inflate(inflater, R.layout.recycler_item_my_coupon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and validates the tag through bind.
        return bind(inflater.inflate(R.layout.recycler_item_my_coupon, null, false), bindingComponent);
    }

    @NonNull
    public static MyCouponItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyCouponItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout fails this tag check with a RuntimeException.
        if (!"layout/recycler_item_my_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyCouponItemBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): selected
        flag 2 (0x4L): coupon
        flag 3 (0x8L): null
        flag 4 (0x10L): !selected
        flag 5 (0x20L): selected
        flag 6 (0x40L): !selected
        flag 7 (0x80L): selected
    flag mapping end*/
}
