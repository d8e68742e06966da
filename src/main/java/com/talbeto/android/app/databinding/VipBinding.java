/*
 * Binds the VIP screen's views and routes clicks on its action button and clickable text to a
 * VipViewModel. The constructor creates two click callbacks with source ids 1 and 2; the first
 * binding pass (flag bit 1) attaches them to the button and the text. When a click arrives,
 * _internalCallbackOnClick reads whatever model is current at that moment. So replacing the model
 * with setViewModel (bit 0) takes effect on the next click without reattaching listeners. No
 * observable fields are watched, and the other views are exposed only for the caller to use.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.core.vip.VipViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class VipBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final CheckBox agreeCheckBox;
    @NonNull
    public final ImageView privilegeImage;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final LinearLayout comboSelection;
    @NonNull
    public final TextView clickableText;
    @NonNull
    public final TextView comboText;
    @NonNull
    public final TextView userNameText;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private VipViewModel viewModel;
    private long mDirtyFlags;

    static {
        // Slots 3 to 8 are found by id; slots 0 to 2 (root, button, clickable text) are the tagged
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 3);
        sViewsWithIds.put(R.id.tv_user, 4);
        sViewsWithIds.put(R.id.tv_combo, 5);
        sViewsWithIds.put(R.id.ll_tv_selection_combo, 6);
        sViewsWithIds.put(R.id.cb_agree, 7);
        sViewsWithIds.put(R.id.img_privilege, 8);
    }

    public VipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Nine slots: 0 root, 1 button, 2 clickable text, 3 to 8 the id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.actionButton = (Button)bindings[1];
        this.actionButton.setTag((Object)null);
        this.agreeCheckBox = (CheckBox)bindings[7];
        this.privilegeImage = (ImageView)bindings[8];
        this.avatarImage = (CircleImageView)bindings[3];
        this.comboSelection = (LinearLayout)bindings[6];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.clickableText = (TextView)bindings[2];
        this.clickableText.setTag((Object)null);
        this.comboText = (TextView)bindings[5];
        this.userNameText = (TextView)bindings[4];
        this.setRootTag(root);
        // The number passed here is the source id handed back to _internalCallbackOnClick; it must
        // match the case there for this view.
        this.clickListener2 = new OnClickListener(this, 2);
        this.clickListener1 = new OnClickListener(this, 1);
        // Must come after the callbacks exist, because the pass it queues attaches them.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 alone is the full-rebind bit; it is the only one executeBindings acts on.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 5 is the only variable this binding accepts; any other id returns false and changes
        // nothing.
        if (5 == variableId) {
            this.setViewModel((VipViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable VipViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0 does not pass the test in executeBindings, so a model swap rebinds no view;
            // clicks read the field directly.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(5);
        // Schedules a pass even though only bit 0 is set; that pass just clears the flags.
        super.requestRebind();
    }

    @Nullable
    public VipViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        VipViewModel viewModel = this.viewModel;
        // Worked cases: flags 2 from invalidateAll attach both click listeners; flags 1 from
        // setViewModel alone skip them, since 1 & 2 is 0.
        if ((dirtyFlags & 2L) != 0L) {
            this.actionButton.setOnClickListener(this.clickListener1);
            this.clickableText.setOnClickListener(this.clickListener2);
        }

    }

    // source ids: 1 = action button, 2 = clickable text
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        VipViewModel viewModel;
        boolean viewModelNotNull;
        switch(sourceId) {
            case 1:
                // Read at click time, so a click before any model is set, or after it is set to
                // null, is ignored.
                viewModel = this.viewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // Source id 1 comes from clickListener1, which is attached to the action
                    // button.
                    viewModel.onActionButtonClick();
                }
                break;
            case 2:
                viewModel = this.viewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // Source id 2 comes from clickListener2, attached to the clickable text; any
                    // other id falls through with no effect.
                    viewModel.onClickableTextClick();
                }
        }

    }

    @NonNull
    public static VipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (VipBinding)DataBindingUtil.inflate(inflater, R.layout.activity_vip, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_vip, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static VipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Without exactly this layout tag on the view, the binding is refused with an exception.
        if (!"layout/activity_vip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new VipBinding(bindingComponent, view);
        }
    }
}
