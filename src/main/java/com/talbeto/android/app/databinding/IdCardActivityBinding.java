/*
 * Exposes the views of one screen layout as fields: two LinearLayout panels holding images and
 * texts, plus a button, inside a linear root. No variables are bound. The constructor finds all
 * ten views including the root, marks the binding dirty and queues a rebind. executeBindings only
 * clears that mark, so this class sets no view content.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cft.android.app.R;

public class IdCardActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnUploadIdcard;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivBackStamper;
    @NonNull
    public final ImageView ivFront;
    @NonNull
    public final ImageView ivFrontStamper;
    @NonNull
    public final LinearLayout llBack;
    @NonNull
    public final LinearLayout llFront;
    @NonNull
    private final LinearLayout llRoot;
    /**
     * Bit 0 is set by invalidateAll and cleared by executeBindings; the -1 start value lasts only
     * until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvFront;

    static {
        // Maps nine ids to slots 1 to 9 of the bindings array; the constructor's casts must use
        // the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_front, 1);
        sViewsWithIds.put(R.id.iv_front, 2);
        sViewsWithIds.put(R.id.iv_front_stamper, 3);
        sViewsWithIds.put(R.id.tv_front, 4);
        sViewsWithIds.put(R.id.ll_back, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.iv_back_stamper, 7);
        sViewsWithIds.put(R.id.tv_back, 8);
        sViewsWithIds.put(R.id.btn_upload_idcard, 9);
    }

    public IdCardActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0, found by its binding tag, and the nine views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnUploadIdcard = (Button) bindings[9];
        this.ivBack = (ImageView) bindings[6];
        this.ivBackStamper = (ImageView) bindings[7];
        this.ivFront = (ImageView) bindings[2];
        this.ivFrontStamper = (ImageView) bindings[3];
        this.llBack = (LinearLayout) bindings[5];
        this.llFront = (LinearLayout) bindings[1];
        this.llRoot = (LinearLayout) bindings[0];
        // Only the root carried a binding tag, so it is the only view cleared before setRootTag
        // stores this binding on it.
        this.llRoot.setTag(null);
        this.tvBack = (TextView) bindings[8];
        this.tvFront = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
        // Returns true for every id while keeping nothing, as this binding has no variable to
        // store.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Zeroing the flag ends the pass, so hasPendingBindings reports false; no view is
            // written.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static IdCardActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IdCardActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil reads the inflated root's tag to choose this class, so the cast holds
        // only for this layout.
        return (IdCardActivityBinding) DataBindingUtil.inflate(inflater, R.layout.loan_activity_idcard, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IdCardActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IdCardActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the root's tag in bind.
        return bind(inflater.inflate(R.layout.loan_activity_idcard, null, false), bindingComponent);
    }

    @NonNull
    public static IdCardActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IdCardActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, such as one from another layout, throws, and the
        // message shows the tag it had.
        if ("layout/loan_activity_idcard_0".equals(view.getTag())) {
            return new IdCardActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
