/*
 * Lists the QR codes the user has generated, read from the database, and reloads them each time
 * the fragment resumes or becomes visible again. GetMyCodeListTask loads every stored CodeInfo in
 * the background and refreshList then updates the adapter and the empty view. Only the newest task
 * is kept in mGetCodeListTask, and a new task cancels an unfinished older one, so results cannot
 * arrive out of order. Tapping a row opens that code; deleting removes the record by id, then the
 * row.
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
import com.lanralia.qrmaster.adapter.CodeInfoAdapter;
import com.lanralia.qrmaster.bean.CodeInfo;
import com.lanralia.qrmaster.core.MainApplication;
import com.lanralia.qrmaster.db.DBUtils;
import com.lanralia.qrmaster.utils.PageJumpUtil;
import com.lanralia.qrmaster.view.RecyclerView.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyCodeFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private View emptyView;

    private CodeInfoAdapter mAdapter;
    private List<CodeInfo> mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_code, container, false);
    }

    @Override
    protected void findViews(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
    }

    @Override
    protected void initViews() {
        // The list is created before the adapter, which is built on it; click and delete handlers
        // index it by adapter position.
        mData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CodeInfoAdapter(getActivity(), mData);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CodeInfo info = mData.get(position);
                // The whole CodeInfo is passed on, not just its text and format as the history
                // screen does.
                PageJumpUtil.codeJump(getActivity(), info);
            }
        });
        mAdapter.setOnActionListener(new CodeInfoAdapter.OnActionListener() {
            @Override
            public void onDeleteClick(int position) {
                // Deletes by the record's id, read before removeItem removes that position.
                DBUtils.deleteCodeById(getActivity(), mData.get(position).id);
                mAdapter.removeItem(position);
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
        // Reloads on every resume, so codes created in another screen show up on return.
        getMyCodeList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getMyCodeList();
        }
    }

    /**
     * A null result counts as empty; the empty view is shown or hidden to match the list after
     * every reload.
     */
    private void refreshList(List<CodeInfo> data) {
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
    private GetMyCodeListTask mGetCodeListTask = null;

    private void getMyCodeList() {
        // Above Honeycomb the task runs on the application executor; older versions use execute().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            new GetMyCodeListTask().executeOnExecutor(MainApplication.getExecutor());
        } else {
            new GetMyCodeListTask().execute();
        }
    }

    private class GetMyCodeListTask extends AsyncTask<Void, Void, List<CodeInfo>> {

        public GetMyCodeListTask() {
            // cancel(true) interrupts the older task and stops its onPostExecute, so only this
            // newest task can refresh the list.
            if (mGetCodeListTask != null && mGetCodeListTask.getStatus() != AsyncTask.Status.FINISHED) {
                mGetCodeListTask.cancel(true);
                mGetCodeListTask = null;
            }
            mGetCodeListTask = this;
        }

        @Override
        protected List<CodeInfo> doInBackground(Void... params) {
            return DBUtils.getAllCodeInfo(MainApplication.mContext);
        }

        @Override
        protected void onPostExecute(List<CodeInfo> data) {
            refreshList(data);
            mGetCodeListTask = null;
        }
    }

}
