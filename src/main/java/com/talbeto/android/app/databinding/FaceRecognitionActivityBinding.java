/*
 * Holds references to the views of one screen layout: an image, a text and a button, their
 * container, and the linear root. There are no bound variables. The constructor finds each view by
 * id, marks the binding dirty and queues a rebind, and executeBindings only clears that mark, so
 * nothing here writes view content. The public fields are the way to reach the views.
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

public class FaceRecognitionActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnStartUpload;
    @NonNull
    public final ImageView ivFace;
    @NonNull
    public final LinearLayout llFace;
    @NonNull
    private final LinearLayout llRoot;
    /**
     * Bit 0, set by invalidateAll, is the only bit this binding uses; the -1 start value is
     * replaced in the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView tvFace;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, located through
        // its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_face, 1);
        sViewsWithIds.put(R.id.iv_face, 2);
        sViewsWithIds.put(R.id.tv_face, 3);
        sViewsWithIds.put(R.id.btn_start_upload, 4);
    }

    public FaceRecognitionActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root and the four views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnStartUpload = (Button) bindings[4];
        this.ivFace = (ImageView) bindings[2];
        this.llFace = (LinearLayout) bindings[1];
        this.llRoot = (LinearLayout) bindings[0];
        // Only the root held a binding tag, so only its tag is cleared before setRootTag records
        // this binding on it.
        this.llRoot.setTag(null);
        this.tvFace = (TextView) bindings[3];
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
        // Accepts any id and value and stores nothing, since there is no variable for
        // executeBindings to apply.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass: it makes hasPendingBindings return false
            // without touching any view.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FaceRecognitionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FaceRecognitionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FaceRecognitionActivityBinding) DataBindingUtil.inflate(inflater, R.layout.loan_activity_face_recongnition, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FaceRecognitionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FaceRecognitionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout params are not resolved against one.
        return bind(inflater.inflate(R.layout.loan_activity_face_recongnition, null, false), bindingComponent);
    }

    @NonNull
    public static FaceRecognitionActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FaceRecognitionActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is bound; any other tag, including none,
        // throws.
        if ("layout/loan_activity_face_recongnition_0".equals(view.getTag())) {
            return new FaceRecognitionActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
