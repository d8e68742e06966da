/*
 * Gives code direct references to the views of one screen layout: a RotaterView, a status image, a
 * result text, and a bottom row with two buttons, all inside a relative root. There are no bound
 * variables. The constructor finds each view, marks the binding dirty and queues a rebind, and
 * executeBindings only clears that mark, so no view content is set here.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.view.RotaterView;

public class FaceRecognitionResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final Button btnRedoLiveness;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    private final RelativeLayout rlRoot;
    @NonNull
    public final RotaterView rotaterView;
    /**
     * Holds bit 0 from invalidateAll; the -1 start value is overwritten before the constructor
     * returns.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final TextView tvResult;

    static {
        // Each id maps to a slot in the bindings array. The numbering here decides which cast in
        // the constructor gets which view, so a slot change must be made in both places.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.result_rotater, 1);
        sViewsWithIds.put(R.id.result_status, 2);
        sViewsWithIds.put(R.id.result_text_result, 3);
        sViewsWithIds.put(R.id.activity_result_bottomLinear, 4);
        sViewsWithIds.put(R.id.result_next, 5);
        sViewsWithIds.put(R.id.result_redolivenessdetection, 6);
    }

    public FaceRecognitionResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root found by its binding tag, and 1 to 6 are the views found by
        // id.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.llBottom = (LinearLayout) bindings[4];
        this.rlRoot = (RelativeLayout) bindings[0];
        // The root is the only view whose tag is cleared; views found by id had no binding tag to
        // clear.
        this.rlRoot.setTag(null);
        this.btnNext = (Button) bindings[5];
        this.btnRedoLiveness = (Button) bindings[6];
        this.rotaterView = (RotaterView) bindings[1];
        this.ivStatus = (ImageView) bindings[2];
        this.tvResult = (TextView) bindings[3];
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
        // Any id is reported as set, but the value is dropped because this binding has no
        // variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The pass just zeroes the flag, so hasPendingBindings turns false and no view
            // changes.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FaceRecognitionResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FaceRecognitionResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FaceRecognitionResultBinding) DataBindingUtil.inflate(inflater, R.layout.loan_activity_face_recongnition_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FaceRecognitionResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FaceRecognitionResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's layout params stay unresolved until it is added
        // somewhere.
        return bind(inflater.inflate(R.layout.loan_activity_face_recongnition_result, null, false), bindingComponent);
    }

    @NonNull
    public static FaceRecognitionResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FaceRecognitionResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, for example one with a null tag, throws with that
        // tag in the message.
        if ("layout/loan_activity_face_recongnition_result_0".equals(view.getTag())) {
            return new FaceRecognitionResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
