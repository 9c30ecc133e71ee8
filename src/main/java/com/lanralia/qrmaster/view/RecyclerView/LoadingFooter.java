/*
 * A load-more footer row with four states. setState records the state, then shows or hides the
 * content container and progress bar and sets the message text; getState returns the last recorded
 * state without reading the views. The constructor must look up the three child views before
 * calling setState(Normal), because setState uses them.
 */
package com.lanralia.qrmaster.view.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanralia.qrmaster.R;

/**
 * List footer showing the load-more state. In Normal its content is gone, so the footer takes no
 * height.
 */
public class LoadingFooter extends RelativeLayout {

    /**
     * Normal is also what RecyclerViewStateUtils reports when a list has no footer at all.
     */
    public enum State {
        /** 正常，不显示 */
        Normal,
        /** 已经到底 */
        TheEnd,
        /** 加载中 */
        Loading,
        /** 网络错误，点击重试 */
        NetWorkError
    }

    private State mState = State.Normal;
    private View mContentView;
    private View mProgressBar;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        // inflate attaches the layout as children of this view, so the findViewById calls below
        // search those children.
        inflate(context, R.layout.layout_recyclerview_footer, this);
        // A footer row spans the list's width.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentView = findViewById(R.id.recycler_footer_content);
        mProgressBar = findViewById(R.id.recycler_footer_progress);
        mTextView = findViewById(R.id.recycler_footer_text);
        // Runs after the lookups, so a new footer starts hidden.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // Loading shows the spinner, while TheEnd and NetWorkError hide it and only change the
        // message.
        switch (state) {
            case Loading:
                mContentView.setVisibility(VISIBLE);
                mProgressBar.setVisibility(VISIBLE);
                mTextView.setText(R.string.recycler_footer_loading);
                break;
            case TheEnd:
                mContentView.setVisibility(VISIBLE);
                mProgressBar.setVisibility(GONE);
                mTextView.setText(R.string.recycler_footer_the_end);
                break;
            case NetWorkError:
                mContentView.setVisibility(VISIBLE);
                mProgressBar.setVisibility(GONE);
                mTextView.setText(R.string.recycler_footer_network_error);
                break;
            // Normal hides only the container, so the progress bar and text keep their old values
            // until the next visible state sets them.
            default:
                mContentView.setVisibility(GONE);
                break;
        }
    }
}
