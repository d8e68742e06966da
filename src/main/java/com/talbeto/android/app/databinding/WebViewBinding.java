/*
 * Gives direct field access to the web view layout's views: a toolbar, back and close images,
 * title and right-hand texts, a progress bar and an HddWebView, all located once when the binding
 * is built. It binds no variables and watches no observables, so the dirty-flag cycle only covers
 * the first pass. The constructor marks it, executeBindings clears it, and afterwards only
 * invalidateAll sets it again. Instances come from inflate or bind, which check the root view's
 * tag first.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cft.android.app.R;
import com.talbeto.android.app.core.webview.HddWebView;

public class WebViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView closeView;
    @NonNull
    public final HddWebView webView;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final TextView titleText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The seven views found by id take slots 1 to 7; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_close, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_right, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.hddWebView, 7);
    }

    public WebViewBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // Zero observable slots, since nothing here is watched.
        super(dataBindingComponent, view, 0);
        // Fills 8 slots: the root plus the seven views in sViewsWithIds.
        final Object[] views = ViewDataBinding.mapBindings(dataBindingComponent, view, 8, WebViewBinding.sIncludes, WebViewBinding.sViewsWithIds);
        this.webView = (HddWebView)views[7];
        this.backImage = (ImageView)views[2];
        this.rootLayout = (LinearLayout)views[0];
        // Only the root's layout tag is cleared; the other seven views come from the id map and
        // are left as found.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar)views[6];
        this.toolbar = (RelativeLayout)views[1];
        this.closeView = (ImageView)views[3];
        this.rightText = (TextView)views[5];
        this.titleText = (TextView)views[4];
        this.setRootTag(view);
        // Schedules one pass, which only clears the flag set here.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // After the first executeBindings pass this stays false until invalidateAll runs
            // again.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for any id and stores nothing; no field in this class holds a bound
        // variable.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the flags is the whole effect of a pass, and it is what lets
            // hasPendingBindings report false afterwards.
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates without a parent, then hands the view to bind for the tag check.
        return bind(layoutInflater.inflate(R.layout.activity_webview, null, false), dataBindingComponent);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return (WebViewBinding)DataBindingUtil.inflate(layoutInflater, R.layout.activity_webview, viewGroup, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebViewBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Throws unless the root's tag equals this layout's tag string, so views from other
        // layouts are refused.
        if (!"layout/activity_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebViewBinding(dataBindingComponent, view);
    }
}
