/*
 * Binds the fragment_home_loan layout to a LoanViewModel, exposing its child views as fields and
 * keeping the card icon in step with the view model's observable icon resource. The static inflate
 * and bind methods create the binding. The constructor maps the view slots and requests a full
 * rebind. setViewModel, or a change in the watched ObservableInt, sets bits in mDirtyFlags.
 * executeBindings later takes and clears those bits under the object lock, re-registers the
 * current ObservableInt in local field slot 0, and pushes its value into the card icon.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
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
import com.talbeto.android.app.core.main.loan.LoanViewModel;
import com.talbeto.android.app.utils.databinding.DataBindingAdapters;

@SuppressWarnings("unchecked")
public class FragmentHomeLoanBinding extends ViewDataBinding  {

    /**
     * Null because the layout includes no other binding layouts; it is passed to mapBindings as
     * is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each listed view id to its slot in the array mapBindings returns; slots 0 and 1, the
     * root and the card icon, are not listed and are read directly by the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView loanButton;
    @NonNull
    public final View container;
    @NonNull
    public final ImageView icon1;
    @NonNull
    public final ImageView icon2;
    @NonNull
    public final ImageView icon3;
    @NonNull
    public final ImageView icon4;
    @NonNull
    public final ImageView cardIcon;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView available;
    @NonNull
    public final TextView availableText;
    @NonNull
    public final TextView cardTips;
    @NonNull
    public final TextView service;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView text4;
    @NonNull
    public final TextView title;
    @NonNull
    public final View cardView;
    @NonNull
    public final View divider;
    /**
     * Set only through setViewModel or setVariable; when null, the icon resource binds as 0.
     */
    @Nullable
    private LoanViewModel viewModel;
    // bit 0: icon resource changed, bit 1: view model changed, bit 2: full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_service, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.viewCard, 5);
        sViewsWithIds.put(R.id.viewDivider, 6);
        sViewsWithIds.put(R.id.tv_available_text, 7);
        sViewsWithIds.put(R.id.tv_available, 8);
        sViewsWithIds.put(R.id.btnLoan, 9);
        sViewsWithIds.put(R.id.tv_card_tips, 10);
        sViewsWithIds.put(R.id.iv_icon1, 11);
        sViewsWithIds.put(R.id.tv_text1, 12);
        sViewsWithIds.put(R.id.iv_icon2, 13);
        sViewsWithIds.put(R.id.tv_text2, 14);
        sViewsWithIds.put(R.id.iv_icon3, 15);
        sViewsWithIds.put(R.id.tv_text3, 16);
        sViewsWithIds.put(R.id.iv_icon4, 17);
        sViewsWithIds.put(R.id.tv_text4, 18);
    }

    public FragmentHomeLoanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class there is one observable local field, the icon resource
        // watched in slot 0.
        super(bindingComponent, root, 1);
        // 19 is the slot count, 0 to 18; each cast below must match the type of the view at that
        // slot, or construction fails with ClassCastException.
        Object[] views = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.loanButton = (TextView) views[9];
        this.container = (View) views[4];
        this.icon1 = (ImageView) views[11];
        this.icon2 = (ImageView) views[13];
        this.icon3 = (ImageView) views[15];
        this.icon4 = (ImageView) views[17];
        this.cardIcon = (ImageView) views[1];
        // Only the two bound views, in slots 0 and 1, have their tag cleared after mapping.
        this.cardIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.available = (TextView) views[8];
        this.availableText = (TextView) views[7];
        this.cardTips = (TextView) views[10];
        this.service = (TextView) views[3];
        this.text1 = (TextView) views[12];
        this.text2 = (TextView) views[14];
        this.text3 = (TextView) views[16];
        this.text4 = (TextView) views[18];
        this.title = (TextView) views[2];
        this.cardView = (View) views[5];
        this.divider = (View) views[6];
        this.setRootTag(root);
        // Schedules the first binding pass; until it runs, hasPendingBindings returns true.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 2 alone passes the mask 7 in executeBindings, so every
            // bound value is recomputed.
            this.mDirtyFlags = 4L;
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
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            this.setViewModel((LoanViewModel)variable);
            return variableSet;
        }
        variableSet = false;
        return variableSet;
    }

    /**
     * Sets bit 1, notifies listeners of property 6 and schedules a rebind; the icon changes only
     * when executeBindings runs, not during this call.
     */
    public void setViewModel(@Nullable LoanViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public LoanViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeIconResource((ObservableInt)object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeIconResource(ObservableInt iconResource, int fieldId) {
        // Only fieldId 0 sets bit 0 and counts as handled; any other field id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change arriving mid-binding sets fresh bits for
        // another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LoanViewModel viewModel = this.viewModel;
        int iconResourceGet = 0;
        ObservableInt iconResource = null;
        // Mask 7 covers all three bits, so a new view model, a changed icon value or a full rebind
        // all reach this block; for example, a dirty value of 2 gives 2 & 7 = 2.
        if ((dirtyFlags & 7) != 0) {
            boolean flag = viewModel != null;
            iconResource = flag ? viewModel.getMessageIconRes() : null;
            // Re-points slot 0 at the current view model's ObservableInt, so later changes to that
            // observable, not a previous one, come back through onFieldChange.
            this.updateRegistration(0, iconResource);
            // A missing view model and a null observable both yield resource 0.
            iconResourceGet = iconResource != null ? iconResource.get() : 0;
        }
        if ((dirtyFlags & 7) != 0) {
            DataBindingAdapters.setImageResource(this.cardIcon, iconResourceGet);
        }
    }

    @NonNull
    public static FragmentHomeLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentHomeLoanBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_loan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeLoanBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentHomeLoanBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeLoanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then binds the result; the root's layout
        // params are not resolved against a parent here.
        return FragmentHomeLoanBinding.bind(inflater.inflate(R.layout.fragment_home_loan, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeLoanBinding bind(@NonNull View view) {
        return FragmentHomeLoanBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeLoanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not tagged as the fragment_home_loan root, throwing a
        // RuntimeException that names the tag it found; a null tag also fails.
        if (!"layout/fragment_home_loan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeLoanBinding(bindingComponent, view);
    }
}
