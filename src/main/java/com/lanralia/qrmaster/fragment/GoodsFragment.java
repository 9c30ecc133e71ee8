/*
 * Fires four TaobaoApi requests on a new background thread when the view is created and prints
 * each result to standard output. Nothing is shown in the fragment's own views, and an exception
 * from any call is printed and skips the calls after it.
 */
package com.lanralia.qrmaster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.taobao.TaobaoApi;

/**
 * GoodsFragment
 */
public class GoodsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods, container, false);
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        loadData(true);
    }

    private void loadData(boolean first) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println(TaobaoApi.getItemList("女装",1,20));
                    System.out.println(TaobaoApi.getFavoritesList());
                    // Uses the same id as the first category listed in GoodsHomeFragment.
                    System.out.println(TaobaoApi.getFavoritesItemList("9243416",1));
                    System.out.println(TaobaoApi.getCouponItemList("女装"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
