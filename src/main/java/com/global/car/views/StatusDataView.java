package com.global.car.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.multiply.stylist.scabrous.R;

/**
 * Full-page state view: loading, error and empty. It starts hidden. In the error and empty states a
 * tap asks the listener to load again.
 */
public class StatusDataView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public OnRefreshListener refreshListener;
    public final View progressView;
    public final TextView messageView;
    public final View retryView;

    public StatusDataView(Context context) {
        this(context, null);
    }

    public StatusDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_status_data, this);
        progressView = findViewById(R.id.status_progress);
        messageView = findViewById(R.id.status_message);
        retryView = findViewById(R.id.status_retry);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while loading do nothing; the retry word shows only when a tap reloads.
                if (retryView.getVisibility() == VISIBLE && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Makes the view fill its parent, as the list's empty view.
     */
    public void prepare() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        showState(true, getContext().getString(R.string.status_loading), R.color.status_empty_text);
    }

    public void showError(String msg) {
        showState(false, msg, R.color.status_error_text);
    }

    public void showNetworkError(String msg) {
        showError(msg);
    }

    public void showEmpty(String msg) {
        showState(false, msg, R.color.status_empty_text);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Shows the spinner while loading; otherwise the message with the retry word.
     */
    public final void showState(boolean loading, String msg, int colorRes) {
        progressView.setVisibility(loading ? VISIBLE : GONE);
        retryView.setVisibility(loading ? GONE : VISIBLE);
        messageView.setText(msg);
        messageView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        setVisibility(VISIBLE);
    }
}
