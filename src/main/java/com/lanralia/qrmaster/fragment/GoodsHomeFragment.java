/*
 * Shows a fixed list of six goods categories and opens GoodsListActivity for the tapped one.
 * initViews attaches a GoodsCategoryAdapter to an empty list. initData then adds the categories,
 * each with an id string, a name resource and an image resource, and notifies the adapter.
 * onItemClick maps the tapped position straight back to the category in mData.
 */
package com.lanralia.qrmaster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.activity.GoodsListActivity;
import com.lanralia.qrmaster.adapter.GoodsCategoryAdapter;
import com.lanralia.qrmaster.bean.TbGoodsCategory;
import com.lanralia.qrmaster.view.RecyclerView.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * GoodsHomeFragment
 */
public class GoodsHomeFragment extends BaseFragment implements OnItemClickListener {

    private RecyclerView mRecyclerView;
    private GoodsCategoryAdapter mAdapter;
    private List<TbGoodsCategory> mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_home, container, false);
    }

    @Override
    protected void findViews(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mData = new ArrayList<>();
        mAdapter = new GoodsCategoryAdapter(getActivity(), mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The order of these adds is the display order, and onItemClick's positions index into
        // this same list.
        mData.add(new TbGoodsCategory("9243416", R.string.goods_cate_lady_clothing, R.drawable.image_lady_clothing));
        mData.add(new TbGoodsCategory("9331326", R.string.goods_cate_mom_baby, R.drawable.image_mom_baby));
        mData.add(new TbGoodsCategory("9254396", R.string.goods_cate_ifashion, R.drawable.image_ifashion));
        mData.add(new TbGoodsCategory("9369472", R.string.goods_cate_bargain_price, R.drawable.image_bargain_price));
        mData.add(new TbGoodsCategory("9369353", R.string.goods_cate_nine_point_nine, R.drawable.image_nine_point_nine));
        mData.add(new TbGoodsCategory("9369411", R.string.goods_cate_twenty_most, R.drawable.image_twenty_most));
        // Needed because the list was still empty when the adapter was created in initViews.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * No header is added, so the adapter position equals the mData index; for example, position 0
     * opens the first category added in initData.
     */
    @Override
    public void onItemClick(View view, int position) {
        //进入分类商品列表页
        GoodsListActivity.startByCategory(getActivity(), mData.get(position));
    }
}
