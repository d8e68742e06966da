/*
 * Shows a LoanRecordBean in a loan record list row, where only the record's tip text is bound. The
 * type image, money and time views are left as fields for outside code. An instance comes from
 * inflate or bind, and its constructor maps the views into fields and calls invalidateAll.
 * setLoanRecord marks bit 0x1 of dirtyFlags and requests a rebind. executeBindings swaps the flags
 * to zero under the object lock before writing the tip, so bits set during a pass wait for the
 * next one.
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
import com.talbeto.android.app.entity.response.LoanRecordBean;

/**
 * 借款单
 *
 */
public class LoanRecordItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the untagged views with these ids the fixed array slots 2, 3 and 4, which the
     * constructor reads back.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @Nullable
    private LoanRecordBean loanRecord;
    @NonNull
    public final ImageView typeImage;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView moneyText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView timeText;
    /**
     * 0x1 means loanRecord changed and 0x2 means rebind everything. The all-bits start value is
     * replaced by 2 in the constructor.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivType, 2);
        sViewsWithIds.put(R.id.tvMoney, 3);
        sViewsWithIds.put(R.id.tvTime, 4);
    }

    public LoanRecordItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root layout, 1 is the tagged tip view, and 2 to 4 come from the id
        // map.
        final Object[] os = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.typeImage = (ImageView) os[2];
        this.rootLayout = (ConstraintLayout) os[0];
        // Clears the tags the layout left on bound views. setRootTag then links the root view to
        // this binding.
        this.rootLayout.setTag(null);
        this.moneyText = (TextView) os[3];
        this.tipText = (TextView) os[1];
        this.tipText.setTag(null);
        this.timeText = (TextView) os[4];
        setRootTag(root);
        // Makes the first pass set the tip even when no record is ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True between any setter or invalidateAll and the next executeBindings, since only that
        // method resets the flags to zero.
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
        // Only variable id 1 is accepted and other ids return false. A value of another type fails
        // the cast.
        if (1 == variableId) {
            setLoanRecord((LoanRecordBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoanRecord(@Nullable LoanRecordBean loanRecord) {
        this.loanRecord = loanRecord;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public LoanRecordBean getLoanRecord() {
        return loanRecord;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final LoanRecordBean loanRecord = this.loanRecord;
        String loanRecordTip = null;
        // Rewrites the tip on a record change (0x1) or a full rebind (0x2). A null record yields a
        // null tip, and assigning a record with the same tip still rewrites the view.
        if ((dirtyFlags & 0x3L) != 0L) {
            if (loanRecord != null) {
                loanRecordTip = loanRecord.getTip();
            }
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.tipText, loanRecordTip);
        }
    }

    @NonNull
    public static LoanRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoanRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LoanRecordItemBinding) DataBindingUtil.inflate(inflater, R.layout.recycler_item_loan_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoanRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoanRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the result through bind.
        return bind(inflater.inflate(R.layout.recycler_item_loan_record, null, false), bindingComponent);
    }

    @NonNull
    public static LoanRecordItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoanRecordItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's marker, with a RuntimeException naming the
        // tag found.
        if (!"layout/recycler_item_loan_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoanRecordItemBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): loanRecord
        flag 1 (0x2L): null
    flag mapping end*/
}
