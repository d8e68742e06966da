/*
 * Binds the activity_contact_cert layout and wires it to a handler and a view model. Setting
 * either one raises a dirty bit and requests a rebind. executeBindings then reads the view model's
 * button-enable observable, subscribes to it through slot 0, and copies its value to the submit
 * button. Later changes to that observable return through onFieldChange, set bit 0x1, and cause
 * the value to be read again. Clicks and check changes go through two callback stubs that forward
 * to whichever view model or handler is set when the event fires.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.core.loan.contact.ContactCertHandler;
import com.talbeto.android.app.core.loan.contact.ContactCertViewModel;

public class ActivityContactCertBinding extends ViewDataBinding implements android.databinding.generated.callback.OnCheckedChangeListener.Listener, android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only views with ids appear in this map. The check box (slot 1) and the submit button
        // (slot 2) have no entry and are located by mapBindings through their binding tags, which
        // the constructor then clears.
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.tvProtocol, 4);
        sViewsWithIds.put(R.id.tv_tips, 5);
    }

    @NonNull
    public final Button submitButton;

    @NonNull
    public final CheckBox agreeCheckBox;

    @NonNull
    public final View container;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView protocolText;

    @NonNull
    public final TextView tipsText;

    @Nullable
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener;

    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Bit layout: 0x1 means the enable observable changed, 0x2 the handler was set, 0x4 the view
     * model was set, and 0x8 a full invalidation. Starting at -1 marks all of them as pending.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private ContactCertHandler handler;

    @Nullable
    private ContactCertViewModel viewModel;

    public ActivityContactCertBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, the one used by updateRegistration(0, ...) for the button-enable
        // value.
        super(bindingComponent, root, 1);
        // Six slots: root 0, check box 1, button 2, and the id-mapped views 3 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.submitButton = (Button) bindings[2];
        this.submitButton.setTag(null);
        this.agreeCheckBox = (CheckBox) bindings[1];
        this.agreeCheckBox.setTag(null);
        this.container = (View) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.protocolText = (TextView) bindings[4];
        this.tipsText = (TextView) bindings[5];
        setRootTag(root);
        // The ids 1 and 2 are passed back as sourceId; both stubs ignore them because each one
        // serves a single source.
        this.checkedChangeListener = new android.databinding.generated.callback.OnCheckedChangeListener(this, 1);
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x8 is set, yet it falls inside both masks in executeBindings. A full
            // invalidate therefore refreshes the enable state and also reattaches both listeners.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids 5 and 6 match those passed to notifyPropertyChanged in the setters; any
        // other id is reported as not set. A value of the wrong type throws ClassCastException at
        // the cast.
        if (5 == variableId) {
            setHandler((ContactCertHandler) variable);
        } else if (6 == variableId) {
            setViewModel((ContactCertViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable ContactCertHandler handler) {
        // The handler is only read inside the check-change callback. Bit 0x2 lies outside both
        // masks in executeBindings, so setting the handler updates no view.
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public ContactCertHandler getHandler() {
        return handler;
    }

    public void setViewModel(@Nullable ContactCertViewModel viewModel) {
        // Bit 0x4 lies inside mask 0xd, so a new view model forces its enable observable to be
        // read again and subscribed.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public ContactCertViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered observable; any other slot falls through to false.
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
        // Only field id 0 marks the button state dirty, and returning true lets the base class
        // schedule a rebind. Any other field id leaves the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean enabled = null;
        boolean enabledGetValue = false;
        com.talbeto.android.app.core.loan.contact.ContactCertHandler handler = this.handler;
        com.talbeto.android.app.core.loan.contact.ContactCertViewModel viewModel = this.viewModel;

        // Mask 0xd is 0x1 | 0x4 | 0x8. Example: after only setHandler the flags are 0x2, 0x2 & 0xd
        // is 0, and neither block runs; after setViewModel they are 0x4, and this block runs.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    enabled = viewModel.getButtonEnable();
                }
                // This runs even when enabled is null, so the observable of a previous view model
                // is unsubscribed when the view model is cleared or replaced.
                updateRegistration(0, enabled);

                if (enabled != null) {
                    // With no view model or no observable the value stays false, and the button is
                    // disabled.
                    enabledGetValue = enabled.get();
                }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            this.submitButton.setEnabled(enabledGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on a full invalidation, which the constructor triggers.
            // They never need reattaching, because the stubs read handler and viewModel afresh on
            // each event.
            this.submitButton.setOnClickListener(clickListener);
            // Passing a null InverseBindingListener installs only the check-change callback, with
            // no two-way binding of the checked state.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agreeCheckBox, checkedChangeListener, (android.databinding.InverseBindingListener) null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {

        // handler
        com.talbeto.android.app.core.loan.contact.ContactCertHandler handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // The handler is copied to a local once, so a setHandler call after the check cannot null
        // it before the call. With no handler set, the event is dropped.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {





            // Only the new checked state is forwarded; the button argument is not used.
            handler.onCheckedChanged(callbackArg_1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.talbeto.android.app.core.loan.contact.ContactCertViewModel viewModel = this.viewModel;



        // A click arriving while no view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Clicks on the submit button go to the view model, not to the handler.
            viewModel.onContactClicked();
        }
    }

    @NonNull
    public static ActivityContactCertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContactCertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding class for this layout id, so the result is this
        // type when the layout carries the expected marker.
        return DataBindingUtil.inflate(inflater, R.layout.activity_contact_cert, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityContactCertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContactCertBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_contact_cert, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityContactCertBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContactCertBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout, including one with no tag, throws before the
        // constructor's casts could fail.
        if (!"layout/activity_contact_cert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContactCertBinding(bindingComponent, view);
    }

}
