/*
 * Fills a notification row with the title, date and content of a NotificationMessageRes, using an
 * empty string when the content is null. All three text views carry binding tags, so no id map is
 * needed and mapBindings finds each one directly. setNotification marks bit 0x1 and requests a
 * rebind. executeBindings then snapshots and clears the flags under the object lock, reads the
 * three values once, and writes all three views together on either a notification change or a full
 * rebind.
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
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.entity.response.NotificationMessageRes;

public class NotificationItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @Nullable
    private NotificationMessageRes notification;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView titleText;
    /**
     * 0x1 means notification changed and 0x2 means full rebind. Bits 0x4 and 0x8 are only set on a
     * local copy in executeBindings.
     */
    private long dirtyFlags = -1;

    public NotificationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, title at 1, content at 2 and date at 3.
        final Object[] os = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) os[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView) os[2];
        this.contentText.setTag(null);
        this.dateText = (TextView) os[3];
        this.dateText.setTag(null);
        this.titleText = (TextView) os[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // The first pass runs with bit 0x2, so the three views are written even before any
        // notification is set.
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
        // Stays true from any setter or invalidateAll until executeBindings zeroes the flags.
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
        // Only variable id 1 is handled, and other ids return false.
        if (1 == variableId) {
            setNotification((NotificationMessageRes) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNotification(@Nullable NotificationMessageRes notification) {
        this.notification = notification;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public NotificationMessageRes getNotification() {
        return notification;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final NotificationMessageRes notification = this.notification;

        // The locals start as null, so a null notification clears title and date and leaves the
        // content as an empty string.
        String contentNotification = null;
        String contentNotification_content = null;
        String dateNotification = null;
        String titleNotification = null;
        boolean contentNotificationNull = false;

        if ((dirtyFlags & 0x3L) != 0L) {
            if (notification != null) {
                contentNotification = notification.getContent();
                titleNotification = notification.getTitle();
                dateNotification = notification.getDate();
            }
            // For example, a notification whose getContent() returns null sets
            // contentNotificationNull to true and the content view gets "". A null title or date
            // is passed on unchanged.
            contentNotificationNull = contentNotification == null;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= contentNotificationNull ? 0x8L : 0x4L;
            }
            contentNotification_content = contentNotificationNull ? "" : contentNotification;
        }

        // All three views share one mask, so any notification change rewrites every view even if
        // only one value differs.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.contentText, contentNotification_content);
            TextViewBindingAdapter.setText(this.dateText, dateNotification);
            TextViewBindingAdapter.setText(this.titleText, titleNotification);
        }
    }

    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NotificationItemBinding) DataBindingUtil.inflate(inflater, R.layout.recycler_item_notification, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.recycler_item_notification, null, false), bindingComponent);
    }

    @NonNull
    public static NotificationItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NotificationItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match this layout's marker, otherwise a RuntimeException reports the tag
        // found.
        if (!"layout/recycler_item_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationItemBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): notification
        flag 1 (0x2L): null
        flag 2 (0x4L): notification.content != null
        flag 3 (0x8L): notification.content == null
    flag mapping end*/
}
