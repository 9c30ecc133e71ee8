/*
 * Shows the saved scan history from the database and reloads it each time the fragment resumes or
 * is shown again after being hidden. Loading runs in GetHistoryTask, which reads every record off
 * the main thread and hands the list to refreshList. mGetHistoryTask holds the newest task:
 * creating a task cancels an unfinished one, so only the latest result reaches the screen. Tapping
 * a row opens the scanned content by its code and format, and deleting removes the database record
 * first, then the row.
 */
package com.lanralia.qrmaster.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.adapter.ScanHistoryAdapter;
import com.lanralia.qrmaster.bean.ScanHistoryInfo;
import com.lanralia.qrmaster.core.MainApplication;
import com.lanralia.qrmaster.db.DBUtils;
import com.lanralia.qrmaster.utils.PageJumpUtil;
import com.lanralia.qrmaster.view.RecyclerView.OnItemClickListener;
import com.lanralia.qrmaster.view.RecyclerView.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private View emptyView;

    private ScanHistoryAdapter mAdapter;
    private List<ScanHistoryInfo> mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    protected void findViews(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
    }

    /**
     * mData is created here and handed to the adapter, so the list must exist before any click,
     * delete or refresh uses it.
     */
    @Override
    protected void initViews() {
        mData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(
                R.color.divider_color).sizeResId(R.dimen.common_divider_height).build());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ScanHistoryAdapter(getActivity(), mData);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ScanHistoryInfo info = mData.get(position);
                PageJumpUtil.codeJump(getActivity(), info.codeInfo, info.format);
            }
        });
        mAdapter.setOnActionListener(new ScanHistoryAdapter.OnActionListener() {
            @Override
            public void onDeleteClick(int position) {
                // The record is deleted by its codeInfo text, not by a row id, and the key is read
                // before removeItem drops the row at that position.
                DBUtils.deleteHistoryByCodeInfo(getActivity(), mData.get(position).codeInfo);
                mAdapter.removeItem(position);
                // Only the empty case is handled here; refreshList is what hides the empty view
                // again once rows return.
                if (mData.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getHistoryList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getHistoryList();
        }
    }

    /**
     * A null result from the database is treated as an empty list, which shows the empty view
     * instead of crashing on addAll.
     */
    private void refreshList(List<ScanHistoryInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();

        if (mData.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * 获取数据库里记录
     */
    private GetHistoryTask mGetHistoryTask = null;

    private void getHistoryList() {
        // Above Honeycomb the task runs on the application executor; otherwise it uses the default
        // execute().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            new GetHistoryTask().executeOnExecutor(MainApplication.getExecutor());
        } else {
            new GetHistoryTask().execute();
        }
    }

    private class GetHistoryTask extends AsyncTask<Void, Void, List<ScanHistoryInfo>> {

        /**
         * Cancelling with true stops the unfinished earlier task and also keeps its onPostExecute
         * from running, so a late, stale result cannot overwrite a newer one.
         */
        public GetHistoryTask() {
            if (mGetHistoryTask != null && mGetHistoryTask.getStatus() != AsyncTask.Status.FINISHED) {
                mGetHistoryTask.cancel(true);
                mGetHistoryTask = null;
            }
            mGetHistoryTask = this;
        }

        @Override
        protected List<ScanHistoryInfo> doInBackground(Void... params) {
            // Runs on a background thread and uses the application context, which stays valid
            // after the fragment's activity is gone.
            return DBUtils.getAllScanHistory(MainApplication.mContext);
        }

        @Override
        protected void onPostExecute(List<ScanHistoryInfo> data) {
            refreshList(data);
            // Clearing the reference marks that no load is pending, so the next constructor has
            // nothing to cancel.
            mGetHistoryTask = null;
        }
    }


}
