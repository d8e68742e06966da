/*
 * Puts a coupon section's category name into the header TextView of a section row, while the Space
 * view is only exposed as a field. Instances come from inflate or bind, and the constructor maps
 * views and invalidates everything so the first pass writes the header. setSection marks bit 0x1
 * of dirtyFlags, and executeBindings reads and zeroes the flags under the lock before setting the
 * text.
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
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.entity.response.MyCouponSectionRes;

public class MyCouponSectionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the Space has no binding tag, so this map places it in slot 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @Nullable
    private MyCouponSectionRes section;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView sectionTitle;
    /**
     * 0x1 is a section change and 0x2 is a full rebind. The constructor overwrites the all-ones
     * start value with 2.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space, 2);
    }

    public MyCouponSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the tagged title at 1 and the Space at 2.
        final Object[] os = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) os[0];
        this.rootLayout.setTag(null);
        this.spacer = (Space) os[2];
        this.sectionTitle = (TextView) os[1];
        this.sectionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting instead of OR is enough, since the full-rebind bit already covers the
            // section bit.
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
        boolean variableSet = true;
        // Accepts variable id 1 only. A value that is not a MyCouponSectionRes fails the cast, and
        // other ids return false.
        if (1 == variableId) {
            setSection((MyCouponSectionRes) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSection(@Nullable MyCouponSectionRes section) {
        this.section = section;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // The header text is written later by executeBindings, not inside this setter.
        super.requestRebind();
    }

    @Nullable
    public MyCouponSectionRes getSection() {
        return section;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final MyCouponSectionRes section = this.section;
        String sectionCatName = null;
        // With flags 0x1 from setSection, 0x1 & 0x3 is nonzero and the header gets the category
        // name. A null section writes null.
        if ((dirtyFlags & 0x3L) != 0L) {
            if (section != null) {
                sectionCatName = section.getCatName();
            }
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.sectionTitle, sectionCatName);
        }
    }

    @NonNull
    public static MyCouponSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyCouponSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MyCouponSectionBinding) DataBindingUtil.inflate(inflater, R.layout.recycler_section_my_coupon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyCouponSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyCouponSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from a parent, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.recycler_section_my_coupon, null, false), bindingComponent);
    }

    @NonNull
    public static MyCouponSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyCouponSectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must match this layout's marker, otherwise a RuntimeException is thrown.
        if (!"layout/recycler_section_my_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyCouponSectionBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): section
        flag 1 (0x2L): null
    flag mapping end*/
}
