/*
 * A RelativeLayout overlay that shows one of three states (loading, no data or network error) and
 * hides itself with hide(). The loading panel is inflated from layout_loading at construction. The
 * no-data and error panels are inflated from ViewStubs on first use and only toggled after that,
 * so their layout fields stay null until then. Each state method makes this view visible, shows
 * its own panel and hides whichever of the others exist.
 */
package com.lanralia.qrmaster.view.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanralia.qrmaster.R;

public class LoadingView extends RelativeLayout {
    private Context mContext;
    private LinearLayout loadingLayout;
    private ViewStub noDataStub,netErrStub;
    private LinearLayout noDataLayout,netErrLayout;
    private TextView loadingTv,noDataTv;
    private View.OnClickListener mRetryListener;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The inflated layout must contain the loading, loading_tv and both ViewStub ids, or the state
     * methods throw NullPointerException.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_loading, this);
        loadingLayout = findViewById(R.id.loading);
        netErrStub = findViewById(R.id.net_err_view_stub);
        noDataStub = findViewById(R.id.no_data_view_stub);
        loadingTv = findViewById(R.id.loading_tv);
    }

    public void loading(){
        loading(null);
    }

    /**
     * A null or empty string keeps the text shown last time rather than resetting it.
     */
    public void loading(String loadingStr){
        if (!TextUtils.isEmpty(loadingStr)){
            loadingTv.setText(loadingStr);
        }
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        if (noDataLayout != null)
            noDataLayout.setVisibility(View.GONE);
        if (netErrLayout != null)
            netErrLayout.setVisibility(View.GONE);
    }

    public void noData(){
        noData(null);
    }

    public void noData(String noDataStr){
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so after the first call the stored layout is
        // reused; a freshly inflated panel is already visible.
        if (noDataLayout != null){
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout = (LinearLayout) noDataStub.inflate();
            noDataTv = noDataLayout.findViewById(R.id.no_data_tv);
        }
        if (netErrLayout != null)
            netErrLayout.setVisibility(View.GONE);
        // This runs after inflation, so a message passed on the very first call is still applied;
        // null or empty keeps the current text.
        if (!TextUtils.isEmpty(noDataStr) && noDataTv != null){
            noDataTv.setText(noDataStr);
        }
    }

    public void netErr() {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (noDataLayout != null)
            noDataLayout.setVisibility(View.GONE);
        if (netErrLayout != null) {
            netErrLayout.setVisibility(View.VISIBLE);
        } else {
            // Inflation replaces the stub in the hierarchy and returns the new panel, which is
            // kept for later calls.
            netErrLayout = (LinearLayout) netErrStub.inflate();
            if (mRetryListener != null){
                netErrLayout.setOnClickListener(mRetryListener);
            }
        }
    }

    /**
     * Stored for netErr(), which attaches it only when it first inflates the error panel, so a
     * listener set after that is never applied.
     */
    public void setRetryListener(OnClickListener retryListener) {
        this.mRetryListener = retryListener;
    }

    public void hide() {
        // Only this root view is hidden; the inner panels keep their visibility until the next
        // state method resets them.
        setVisibility(View.GONE);
    }
}
