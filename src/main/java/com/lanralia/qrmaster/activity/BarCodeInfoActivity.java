/*
 * Shows a scanned barcode's text and format, asks the goods server for matching goods, and offers
 * shop searches for them. initData reads the CodeInfo that start put in the intent, fills the code
 * views, then starts loadGoodsInfo and the ad; the goods answer comes back on a listener.
 * showGoodsInfo stores the goods in mGoodsInfo, which getKeyword reads when a shop row is tapped.
 * A tap before the answer therefore searches by the code, and one after it searches by the goods
 * name. Found goods are also written back to history and counted toward the one-time rating
 * dialog.
 */
package com.lanralia.qrmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.ad.SimpleNativeExpressADListener;
import com.lanralia.qrmaster.analyse.EventUtil;
import com.lanralia.qrmaster.bean.CodeInfo;
import com.lanralia.qrmaster.bean.GoodsInfo;
import com.lanralia.qrmaster.bean.ShopInfo;
import com.lanralia.qrmaster.cache.AppCache;
import com.lanralia.qrmaster.core.Config;
import com.lanralia.qrmaster.core.HttpTask;
import com.lanralia.qrmaster.db.DBUtils;
import com.lanralia.qrmaster.dialog.RatingDialog;
import com.lanralia.qrmaster.net.ParamsMap;
import com.lanralia.qrmaster.url.ShopUrl;
import com.lanralia.qrmaster.utils.StringUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a barcode, the goods the goods server knows for it, and shop searches for the goods name
 * (or the code when no goods were found).
 */
public class BarCodeInfoActivity extends BaseActivity {

    /** The rating dialog is offered once, after this many goods look-ups found goods. */
    private static final int RATING_SUC_TIMES = 3;

    private TextView codeTv;
    private TextView formatTv;
    private TextView goodsStateTv;
    private View goodsLayout;
    private TextView goodsNameTv;
    private TextView goodsPriceTv;
    private TextView goodsPlaceTv;
    private TextView goodsMakerTv;
    private LinearLayout shopLayout;

    /**
     * Read from the intent in initData, and every other method assumes it is set. Its codeInfo is
     * both the request parameter and the fallback search keyword.
     */
    private CodeInfo mCodeInfo;
    /** Set only when the server found goods for the code. */
    private GoodsInfo mGoodsInfo;

    /**
     * The CodeInfo travels as a parcelable extra under CodeInfo.TAG, the same key initData reads
     * back.
     */
    public static void start(Context context, CodeInfo codeInfo) {
        Intent intent = new Intent(context, BarCodeInfoActivity.class);
        intent.putExtra(CodeInfo.TAG, codeInfo);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bar_code_info);
    }

    @Override
    protected void findViews() {
        codeTv = findViewById(R.id.code_tv);
        formatTv = findViewById(R.id.format_tv);
        goodsStateTv = findViewById(R.id.goods_state_tv);
        goodsLayout = findViewById(R.id.goods_layout);
        goodsNameTv = findViewById(R.id.goods_name_tv);
        goodsPriceTv = findViewById(R.id.goods_price_tv);
        goodsPlaceTv = findViewById(R.id.goods_place_tv);
        goodsMakerTv = findViewById(R.id.goods_maker_tv);
        shopLayout = findViewById(R.id.shop_layout);
    }

    @Override
    protected void initViews() {
        // The order of this list is the order the rows appear in shopLayout. One extra row for the
        // in-app goods list is added after them.
        List<ShopInfo> shops = new ArrayList<>();
        shops.add(new ShopInfo(ShopInfo.SHOP_TB, R.string.shop_name_tb, R.drawable.ic_shop_tb));
        shops.add(new ShopInfo(ShopInfo.SHOP_JD, R.string.shop_name_jd, R.drawable.ic_shop_jd));
        shops.add(new ShopInfo(ShopInfo.SHOP_TM, R.string.shop_name_tm, R.drawable.ic_shop_tm));
        shops.add(new ShopInfo(ShopInfo.SHOP_AMAZON, R.string.shop_name_amazon, R.drawable.ic_shop_amazon));
        shops.add(new ShopInfo(ShopInfo.SHOP_SN, R.string.shop_name_sn, R.drawable.ic_shop_sn));
        shops.add(new ShopInfo(ShopInfo.SHOP_GM, R.string.shop_name_gm, R.drawable.ic_shop_gm));
        shops.add(new ShopInfo(ShopInfo.SHOP_1, R.string.shop_name_1, R.drawable.ic_shop_1));
        shops.add(new ShopInfo(ShopInfo.SHOP_DD, R.string.shop_name_dd, R.drawable.ic_shop_dd));
        shops.add(new ShopInfo(ShopInfo.SHOP_BAIDU, R.string.shop_name_baidu, R.drawable.ic_shop_baidu));
        // shopInfo is final per iteration, so each anonymous listener captures its own row's entry
        // and opens that shop's id.
        for (final ShopInfo shopInfo : shops) {
            addShopRow(shopInfo.nameRes, shopInfo.iconRes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShop(shopInfo.shopId);
                }
            });
        }
        // Taobao goods list in the app for the same keyword.
        addShopRow(R.string.shop_name_tb_goods, R.drawable.ic_shop_tb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsListActivity.startByKeyword(BarCodeInfoActivity.this, getKeyword());
            }
        });
    }

    private void addShopRow(int nameRes, int iconRes, View.OnClickListener listener) {
        // shopLayout is passed as the parent for layout params, but attachToRoot is false. The row
        // is added explicitly once its icon, name and listener are set.
        View row = LayoutInflater.from(this).inflate(R.layout.item_bar_code_shop, shopLayout, false);
        ((ImageView) row.findViewById(R.id.shop_icon_iv)).setImageResource(iconRes);
        ((TextView) row.findViewById(R.id.shop_name_tv)).setText(nameRes);
        row.setOnClickListener(listener);
        shopLayout.addView(row);
    }

    /**
     * Taobao has its own barcode page; the other shops search for the keyword.
     */
    private void openShop(int shopId) {
        if (shopId == ShopInfo.SHOP_TB) {
            BrowserActivity.startByUrl(this, ShopUrl.getBarcodeUrl(mCodeInfo.codeInfo));
            return;
        }
        try {
            // The keyword is URL-encoded before ShopUrl builds the search address, so a goods name
            // with spaces or Chinese characters becomes percent-escaped. UTF-8 is a standard
            // charset, so the catch only logs.
            BrowserActivity.startByUrl(this, ShopUrl.getShopUrl(shopId, URLEncoder.encode(getKeyword(), "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /** The goods name when goods were found, else the code. */
    private String getKeyword() {
        return mGoodsInfo != null ? mGoodsInfo.name : mCodeInfo.codeInfo;
    }

    @Override
    protected void initData() {
        // Assumes the intent carries a CodeInfo; start is the method that opens this screen with
        // one.
        mCodeInfo = getIntent().getParcelableExtra(CodeInfo.TAG);
        codeTv.setText(mCodeInfo.codeInfo);
        // format is a zxing BarcodeFormat enum, and its name, such as QR_CODE, fills the format
        // string.
        formatTv.setText(getString(R.string.bar_code_format_str, mCodeInfo.format.name()));
        loadGoodsInfo();
        showAd();
    }

    private void loadGoodsInfo() {
        // The state line shows loading until the listener replaces it with the goods, a not-found
        // text or a failure message.
        goodsStateTv.setText(R.string.goods_info_loading);
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("code", mCodeInfo.codeInfo);
        HttpTask.execute(this, paramsMap, Config.GOODS_API_URL, HttpTask.Method.GET, new HttpTask.HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                GoodsInfo goodsInfo;
                try {
                    // Gson maps the response JSON onto GoodsInfo. Malformed JSON goes through
                    // onFail with the generic failure text, so it shows the same message path and
                    // logs the same event as a network failure.
                    goodsInfo = new Gson().fromJson(result, GoodsInfo.class);
                } catch (JsonSyntaxException e) {
                    onFail(getString(R.string.goods_info_fail));
                    return;
                }
                // The server answers {} when it has no goods for the code.
                if (goodsInfo == null || TextUtils.isEmpty(goodsInfo.name)) {
                    // Gson returns null for an empty body, and a record without a name also counts
                    // as no goods. In both cases mGoodsInfo stays null, so shop searches keep
                    // using the code.
                    goodsStateTv.setText(R.string.goods_info_null);
                    EventUtil.onEvent(BarCodeInfoActivity.this, "goods_info_load_null");
                    return;
                }
                showGoodsInfo(goodsInfo);
            }

            @Override
            public void onFail(String msg) {
                goodsStateTv.setText(msg);
                EventUtil.onEvent(BarCodeInfoActivity.this, "goods_info_load_fail");
            }
        });
    }

    private void showGoodsInfo(GoodsInfo goodsInfo) {
        // Stored first, so getKeyword switches shop searches to the goods name from here on.
        mGoodsInfo = goodsInfo;
        goodsStateTv.setVisibility(View.GONE);
        goodsLayout.setVisibility(View.VISIBLE);
        goodsNameTv.setText(goodsInfo.name);
        // A price of 0 counts as no price, as in the history list.
        if (goodsInfo.price != 0) {
            // Html.fromHtml renders the markup in the price_rmb_str resource around the formatted
            // price.
            goodsPriceTv.setText(Html.fromHtml(getString(R.string.price_rmb_str, StringUtil.toStringBy2(goodsInfo.price))));
        } else {
            goodsPriceTv.setVisibility(View.GONE);
        }
        // A null or empty place is passed as "" so the label does not print the word null.
        goodsPlaceTv.setText(getString(R.string.goods_place_str, TextUtils.isEmpty(goodsInfo.place) ? "" : goodsInfo.place));
        goodsMakerTv.setText(getString(R.string.goods_maker_str, TextUtils.isEmpty(goodsInfo.fac_name) ? "" : goodsInfo.fac_name));
        EventUtil.onEvent(this, "goods_info_load_suc");

        // Writes the found goods onto the stored history entry for this code.
        DBUtils.updateHistoryGoodsInfo(this, mCodeInfo.codeInfo, goodsInfo);

        // The count is raised before the check, so the third success shows the dialog. For
        // example, counts 1 and 2 pass without it, count 3 meets RATING_SUC_TIMES, and
        // setHasShowRating then blocks it on later successes.
        AppCache.addGoodsInfoSucTimes();
        if (AppCache.getGoodsInfoSucTimes() >= RATING_SUC_TIMES && !AppCache.getHasShowRating()) {
            // The answer may arrive after the screen saved its state, hence allowing state loss.
            getSupportFragmentManager().beginTransaction().add(new RatingDialog(), "RatingDialog")
                    .commitAllowingStateLoss();
            AppCache.setHasShowRating();
        }
    }

    private void showAd() {
        // When Config.showAD is false, no ad is requested and ad_container keeps what the layout
        // gave it.
        if (!Config.showAD()) {
            return;
        }
        // FULL_WIDTH and AUTO_HEIGHT size the ad to the container's width. The listener places the
        // ad into ad_container.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT), Config.QQ_APP_ID, Config.QQ_POS_ID_BAR_CODE_INFO,
                new SimpleNativeExpressADListener(findViewById(R.id.ad_container)));
        // Requests one ad; SimpleNativeExpressADListener shows the first one it receives.
        nativeExpressAD.loadAD(1);
    }
}
