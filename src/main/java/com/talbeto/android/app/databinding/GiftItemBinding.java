/*
 * Binds a CatBean gift to a mall list item layout, and writes only the gift's title into a
 * TextView. The image, money and original-price views are exposed as fields for other code to
 * fill. The static inflate and bind helpers build an instance, and the constructor maps the views
 * and calls invalidateAll. setGift or invalidateAll then sets a bit in dirtyFlags and requests a
 * rebind. executeBindings later reads and clears those bits under the object lock and pushes the
 * title to its view.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.entity.response.CatBean;
import com.talbeto.android.app.view.TextViewDel;

/**
 * 礼物
 * 
 */
public class GiftItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills, so views without binding tags
     * still land at the fixed indices 2 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @Nullable
    private CatBean gift;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView giftImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView moneyText;
    @NonNull
    public final TextViewDel originalPriceText;
    /**
     * Bit 0x1 marks the gift as changed and bit 0x2 marks a full rebind. The field starts with
     * every bit set until the constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_gift, 2);
        sViewsWithIds.put(R.id.tv_gift_money, 3);
        sViewsWithIds.put(R.id.tv_original_price, 4);
    }

    public GiftItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root and slot 1 is the tagged title view. The tags on those two are
        // cleared right after, so the view tree keeps no binding markers.
        final Object[] os = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) os[0];
        this.rootLayout.setTag(null);
        this.giftImage = (ImageView) os[2];
        this.titleText = (TextView) os[1];
        this.titleText.setTag(null);
        this.moneyText = (TextView) os[3];
        this.originalPriceText = (TextViewDel) os[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending gift bit, which is fine because the full-rebind
            // bit already makes the title rewrite.
            dirtyFlags = 2;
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
        // Returns false for any id other than 1, so a caller can tell the variable was not taken.
        // A value that is not a CatBean fails the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setGift((CatBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGift(@Nullable CatBean gift) {
        // The reference is stored before the flag is set, so a pass that sees bit 0x1 reads the
        // new gift.
        this.gift = gift;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public CatBean getGift() {
        return gift;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared under the lock, so a setGift that lands during binding
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final CatBean gift = this.gift;
        String giftTitle = null;
        // Mask 0x3 fires on a gift change or a full rebind. For example, after only setGift the
        // flags are 0x1, 0x1 & 0x3 is nonzero, and the title is rewritten, with null when gift is
        // null.
        if ((dirtyFlags & 0x3L) != 0L) {
            if (gift != null) {
                giftTitle = gift.getTitle();
            }
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, giftTitle);
        }
    }

    @NonNull
    public static GiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (GiftItemBinding) DataBindingUtil.inflate(inflater, R.layout.recycler_item_mall_1_2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the tag check below still applies.
        return bind(inflater.inflate(R.layout.recycler_item_mall_1_2, null, false), bindingComponent);
    }

    @NonNull
    public static GiftItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, so a view inflated from a different layout is
        // rejected with a RuntimeException.
        if (!"layout/recycler_item_mall_1_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GiftItemBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): gift
        flag 1 (0x2L): null
    flag mapping end*/
}
