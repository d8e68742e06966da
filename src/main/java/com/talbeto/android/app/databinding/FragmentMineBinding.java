/*
 * Binds the fragment_mine layout to a MineViewModel. Most views are exposed as plain fields, while
 * the swipe refresh layout follows the view model's observable refreshing flag and sends refresh
 * gestures back to the view model. setViewModel sets one dirty bit, a change in the
 * ObservableBoolean sets another, and invalidateAll sets a third. executeBindings snapshots those
 * bits, re-registers the ObservableBoolean in local slot 0, and applies the refreshing state and
 * the listener under different masks. The nested MineRefreshListener is created once per binding
 * and repointed at each new view model.
 */
package com.talbeto.android.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.core.main.mine.MineViewModel;
import com.talbeto.android.app.view.HddSwipeRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("unchecked")
public class FragmentMineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button memberButton;
    @NonNull
    public final ConstraintLayout userInfoLayout;
    @Nullable
    public final View divider1;
    @Nullable
    public final View divider2;
    @Nullable
    public final View inviteDivider;
    @NonNull
    public final CircleImageView headImage;
    @NonNull
    public final LinearLayout catStatusLayout;
    @NonNull
    public final LinearLayout myIndentLayout;
    @NonNull
    public final LinearLayout whiteLimitLayout;
    @Nullable
    public final View loanDivider;
    @NonNull
    public final Space loanRecordDivider;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The only view this binding writes to: executeBindings sets its refreshing state and its
     * refresh listener.
     */
    @NonNull
    private final HddSwipeRefreshLayout refreshLayout;
    /**
     * May be null; in that case refreshing binds as false and the listener passed to the refresh
     * layout is null.
     */
    @Nullable
    private MineViewModel viewModel;
    /**
     * Created on the first bind that has a non-null view model and reused afterwards, so swapping
     * view models does not create a new listener.
     */
    private MineRefreshListener refreshListener;
    @NonNull
    private final LinearLayout containerLayout;
    @Nullable
    public final View repayDivider;
    @NonNull
    public final RelativeLayout needPayLayout;
    @NonNull
    public final RelativeLayout waitShipLayout;
    @NonNull
    public final RelativeLayout waitShippedLayout;
    @NonNull
    public final RelativeLayout waitUseLayout;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView couponText;
    @NonNull
    public final TextView expireText;
    @NonNull
    public final TextView indentNumberText;
    @NonNull
    public final TextView inviteText;
    @NonNull
    public final TextView loanText;
    @NonNull
    public final TextView loanRecordText;
    @NonNull
    public final TextView needPayText;
    @NonNull
    public final TextView needPayCountText;
    @NonNull
    public final TextView repayText;
    @NonNull
    public final TextView serviceText;
    @NonNull
    public final TextView setUpText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView userText;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final TextView waitShipText;
    @NonNull
    public final TextView waitShipCountText;
    @NonNull
    public final TextView waitShippedText;
    @NonNull
    public final TextView waitShippedCountText;
    @NonNull
    public final TextView waitUseText;
    @NonNull
    public final TextView waitUseCountText;
    @NonNull
    public final TextView whiteLimitText;
    @NonNull
    public final TextView whiteMoneyText;
    // bit 0: refreshing state changed, bit 1: view model changed, bit 2: full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider1, 3);
        sViewsWithIds.put(R.id.loan_divider, 4);
        sViewsWithIds.put(R.id.repay_divider, 5);
        sViewsWithIds.put(R.id.invite_divider, 6);
        sViewsWithIds.put(R.id.divider2, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tv_service, 9);
        sViewsWithIds.put(R.id.cl_user_info, 10);
        sViewsWithIds.put(R.id.iv_head, 11);
        sViewsWithIds.put(R.id.tv_user, 12);
        sViewsWithIds.put(R.id.tv_expire, 13);
        sViewsWithIds.put(R.id.bt_mine_member, 14);
        sViewsWithIds.put(R.id.ll_white_limit, 15);
        sViewsWithIds.put(R.id.tv_white_limit, 16);
        sViewsWithIds.put(R.id.tv_white_money, 17);
        sViewsWithIds.put(R.id.ll_my_indent, 18);
        sViewsWithIds.put(R.id.tv_indent_number, 19);
        sViewsWithIds.put(R.id.ll_cat_status, 20);
        sViewsWithIds.put(R.id.rl_need_pay, 21);
        sViewsWithIds.put(R.id.tv_need_pay, 22);
        sViewsWithIds.put(R.id.tv_need_pay_count, 23);
        sViewsWithIds.put(R.id.rl_wait_use, 24);
        sViewsWithIds.put(R.id.tv_wait_use, 25);
        sViewsWithIds.put(R.id.tv_wait_use_count, 26);
        sViewsWithIds.put(R.id.rl_wait_ship, 27);
        sViewsWithIds.put(R.id.tv_wait_ship, 28);
        sViewsWithIds.put(R.id.tv_wait_ship_count, 29);
        sViewsWithIds.put(R.id.rl_wait_shipped, 30);
        sViewsWithIds.put(R.id.tv_wait_shipped, 31);
        sViewsWithIds.put(R.id.tv_wait_shipped_count, 32);
        sViewsWithIds.put(R.id.tv_loan, 33);
        sViewsWithIds.put(R.id.tv_repay, 34);
        sViewsWithIds.put(R.id.tv_loan_record, 35);
        sViewsWithIds.put(R.id.loan_record_divider, 36);
        sViewsWithIds.put(R.id.tv_invite, 37);
        sViewsWithIds.put(R.id.tv_coupon, 38);
        sViewsWithIds.put(R.id.tv_address, 39);
        sViewsWithIds.put(R.id.tv_set_up, 40);
        sViewsWithIds.put(R.id.tv_version, 41);
    }

    public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable local fields: the refreshing ObservableBoolean in slot
        // 0.
        super(bindingComponent, root, 1);
        // 42 slots, 0 to 41, matching the highest index in sViewsWithIds; each cast below must
        // match the layout's view type at that slot.
        Object[] views = mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds);
        this.memberButton = (Button) views[14];
        this.userInfoLayout = (ConstraintLayout) views[10];
        this.divider1 = (View) views[3];
        this.divider2 = (View) views[7];
        this.inviteDivider = (View) views[6];
        this.headImage = (CircleImageView) views[11];
        this.catStatusLayout = (LinearLayout) views[20];
        this.myIndentLayout = (LinearLayout) views[18];
        this.whiteLimitLayout = (LinearLayout) views[15];
        this.loanDivider = (View) views[4];
        this.loanRecordDivider = (Space) views[36];
        this.rootLayout = (LinearLayout) views[0];
        // Only the three views in slots 0 to 2 have their tags cleared after mapping.
        this.rootLayout.setTag(null);
        this.refreshLayout = (HddSwipeRefreshLayout) views[1];
        this.refreshLayout.setTag(null);
        this.containerLayout = (LinearLayout) views[2];
        this.containerLayout.setTag(null);
        this.repayDivider = (View) views[5];
        this.needPayLayout = (RelativeLayout) views[21];
        this.waitShipLayout = (RelativeLayout) views[27];
        this.waitShippedLayout = (RelativeLayout) views[30];
        this.waitUseLayout = (RelativeLayout) views[24];
        this.addressText = (TextView) views[39];
        this.couponText = (TextView) views[38];
        this.expireText = (TextView) views[13];
        this.indentNumberText = (TextView) views[19];
        this.inviteText = (TextView) views[37];
        this.loanText = (TextView) views[33];
        this.loanRecordText = (TextView) views[35];
        this.needPayText = (TextView) views[22];
        this.needPayCountText = (TextView) views[23];
        this.repayText = (TextView) views[34];
        this.serviceText = (TextView) views[9];
        this.setUpText = (TextView) views[40];
        this.titleText = (TextView) views[8];
        this.userText = (TextView) views[12];
        this.versionText = (TextView) views[41];
        this.waitShipText = (TextView) views[28];
        this.waitShipCountText = (TextView) views[29];
        this.waitShippedText = (TextView) views[31];
        this.waitShippedCountText = (TextView) views[32];
        this.waitUseText = (TextView) views[25];
        this.waitUseCountText = (TextView) views[26];
        this.whiteLimitText = (TextView) views[16];
        this.whiteMoneyText = (TextView) views[17];
        this.setRootTag(root);
        // The first bind is scheduled here; until it runs, hasPendingBindings returns true.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes both the 7 and the 6 masks, so a full rebind updates both the
            // refreshing state and the listener.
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
        // Only variable id 6 maps to the view model; any other id returns false.
        if (6 == variableId) {
            this.setViewModel((MineViewModel)variable);
            return variableSet;
        }
        variableSet = false;
        return variableSet;
    }

    /**
     * Sets bit 1 and notifies property 6 before scheduling the rebind; the refresh layout itself
     * is updated later, in executeBindings.
     */
    public void setViewModel(@Nullable MineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public MineViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeRefreshing((ObservableBoolean)object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeRefreshing(ObservableBoolean refreshing, int fieldId) {
        // Only fieldId 0 sets bit 0 and returns true; a change reported with any other field id is
        // ignored.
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
        synchronized (this) {
            // Read and reset under the lock, so a change arriving during binding sets new bits for
            // another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // false is the refreshing value used when there is no view model or no observable.
        boolean flag = false;
        MineViewModel viewModel = this.viewModel;
        MineRefreshListener mineViewModelOnRefreshAndroidx4SwipeSwipeRefreshLayoutOnRefreshListener = null;
        // Any dirty bit re-reads the refreshing state; with a dirty value of 1 (only the
        // observable changed), this block still runs.
        if ((dirtyFlags & 7) != 0) {
            ObservableBoolean refreshing = viewModel != null ? viewModel.isRefreshing() : null;
            // Moves the slot 0 registration to the current view model's ObservableBoolean, so a
            // replaced view model's flag no longer reaches onFieldChange here.
            this.updateRegistration(0, refreshing);
            flag = refreshing != null ? refreshing.get() : false;
        }
        // Mask 6 skips bit 0: a refreshing change alone (dirty 1, 1 & 6 = 0) leaves the listener
        // untouched, while a new view model (2) or a full rebind (4) sets it again.
        if ((dirtyFlags & 6) != 0) {
            if (viewModel != null) {
                // Creates the listener on first use, then keeps the same instance.
                mineViewModelOnRefreshAndroidx4SwipeSwipeRefreshLayoutOnRefreshListener = (this.refreshListener == null) ? (this.refreshListener = new MineRefreshListener()) : this.refreshListener;
                // setModel returns the listener itself for a non-null model; when viewModel is
                // null this branch is skipped and the local stays null.
                mineViewModelOnRefreshAndroidx4SwipeSwipeRefreshLayoutOnRefreshListener = mineViewModelOnRefreshAndroidx4SwipeSwipeRefreshLayoutOnRefreshListener.setModel(viewModel);
            }
        }
        if ((dirtyFlags & 7) != 0) {
            // flag is false when the view model or its observable is missing, so the refresh
            // indicator is turned off.
            this.refreshLayout.setRefreshing(flag);
        }
        if ((dirtyFlags & 6) != 0) {
            // With no view model the argument here is null.
            this.refreshLayout.setOnRefreshListener(mineViewModelOnRefreshAndroidx4SwipeSwipeRefreshLayoutOnRefreshListener);
        }
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentMineBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentMineBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result directly, so the root tag is checked in
        // bind.
        return FragmentMineBinding.bind(inflater.inflate(R.layout.fragment_mine, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View view) {
        return FragmentMineBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the fragment_mine root; any other view makes bind throw a
        // RuntimeException naming the tag it found.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }

    /**
     * Turns SwipeRefreshLayout's refresh callback into a call on the view model: each refresh
     * calls onRefresh on whichever model setModel last stored.
     */
    public static class MineRefreshListener
    implements SwipeRefreshLayout.OnRefreshListener {
        private MineViewModel model;

        /**
         * Stores the model even when it is null, but then returns null, so the caller has no
         * listener to install.
         */
        public MineRefreshListener setModel(MineViewModel value) {
            this.model = value;
            return value == null ? null : this;
        }

        @Override
        public void onRefresh() {
            // Relies on setModel having stored a non-null model; executeBindings installs this
            // listener only after doing so.
            this.model.onRefresh();
        }
    }

}
