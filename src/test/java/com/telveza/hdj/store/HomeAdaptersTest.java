/*
 * Fetches home data from ApiServer through HomePresenter, binds it into the home adapters and
 * checks the texts, visibility and selection of the bound rows. The presenter answers through a
 * proxy LoadingBaseView whose updateView stores each result under its tag in served, and await
 * polls that map. bind creates and binds one holder per item on a RecyclerView parent that is
 * never laid out, so only the adapters' binding code runs. module picks a page module by
 * moduleType and converts its raw data list with Gson into the typed list an adapter takes. Two
 * tests bind hand-written JSON instead of served data to reach the zero-value and date-label
 * cases.
 */
package com.telveza.hdj.store;

import static com.telveza.hdj.R.id.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telveza.hdj.httpresponse.BaseResponse;
import com.telveza.hdj.httpresponse.home.HomeResponse;
import com.telveza.hdj.httpresponse.home.NewGoodsResponseModel.SpuPageResultBean.RecordsBean;
import com.telveza.hdj.httpresponse.home.QueryGoodsFlashSaleListByStateAndTimeResponseModel;
import com.telveza.hdj.httpresponse.home.QueryGoodsFlashSaleListByStateAndTimeResponseModel.GoodsFlashSaleTimeAndStateVOListBean;
import com.telveza.hdj.model.home.GoodsListInfo;
import com.telveza.hdj.model.home.HomeArea;
import com.telveza.hdj.model.home.PageModules;
import com.telveza.hdj.mvp.presenter.HomePresenter;
import com.telveza.hdj.mvp.view.LoadingBaseView;
import com.telveza.hdj.ui.adapter.*;
import com.telveza.hdj.ui.adapter.base.BaseDataAdapter;
import com.telveza.hdj.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.*;

import stubserver.ApiServer;

/** The C-side home's adapters bind the items served for it into their layouts. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdaptersTest {

    /**
     * Request path mapped to the last answer the presenter handed to the view.
     */
    private final Map<String, Object> served = new HashMap<>();
    private Activity activity;
    private HomePresenter presenter;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        ApiServer.reset();
        // A plain started Activity gives the adapters a context to inflate their layouts with.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view keeps each path's answer.
        presenter = new HomePresenter((LoadingBaseView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoadingBaseView.class}, (proxy, method, args) -> {
                    // Only updateView is kept; every other view call, such as showLoading, is
                    // ignored and answers null.
                    if (method.getName().equals("updateView")) {
                        served.put((String) args[0], args[1]);
                    }
                    return null;
                }));
    }

    @Test
    public void homeAreasGoodsAndTabsBindServedHome() throws Exception {
        presenter.home(1, 10);
        HomeResponse home = (HomeResponse) await("/goods/home/");
        // Module type 2 holds the area entries; the fourth row is checked for its label.
        List<View> areas = bind(new HomeItemAdapter(activity), module(home, 2, new TypeToken<List<HomeArea>>() {}.getType()));
        assertEquals("领券", text(areas.get(3), tv_item));
        List<View> goods = bind(new HomeGoodsAdapter(activity), module(home, 4, new TypeToken<List<GoodsListInfo>>() {}.getType()));
        assertEquals("金龙鱼花生油5L", text(goods.get(0), tv_name_goods));

        // One tab view per served banner; the pager wraps positions around them.
        List<View> tabs = new ArrayList<>();
        // Banners are read as plain string maps, and only imgUrl is used to fill each tab's image.
        List<Map<String, String>> banners = module(home, 1, new TypeToken<List<Map<String, String>>>() {}.getType());
        for (Map<String, String> banner : banners) {
            ImageView image = new ImageView(activity);
            Utils.imageViewDisplayByUrl(activity, banner.get("imgUrl"), image);
            tabs.add(image);
        }
        HomeAdvertisementTabAdapter tabAdapter = new HomeAdvertisementTabAdapter(activity, tabs);
        assertEquals(Integer.MAX_VALUE, tabAdapter.getCount());
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        // Positions 4 and 1 both hand back the same tab, as wrapping by the tab count does with
        // three tabs: 4 wraps to 1.
        assertSame(tabs.get(1), tabAdapter.instantiateItem(first, 4));
        assertSame(tabs.get(1), tabAdapter.instantiateItem(second, 1));
        // first ends up empty: the same tab view went into second, and a view can have only one
        // parent.
        assertEquals(0, first.getChildCount());
        assertEquals(1, new HomeAdvertisementTabAdapter(activity, tabs.subList(0, 1)).getCount());
    }

    @Test
    public void recommendGoodsBindServedNewGoods() throws Exception {
        presenter.newGoods(0, 1, 10);
        List<RecordsBean> records = ((com.telveza.hdj.httpresponse.home.NewGoodsResponse) await("/goods/new_goods"))
                .getBody().getSpuPageResult().getRecords();
        View newest = bind(new HomeRecommendGoodsAdapter(activity), records).get(0);
        assertEquals("康师傅红烧牛肉面*24", text(newest, tv_name_goods));
        // Served prices are shown with a ¥ sign and two decimals, 62.00 for the normal price and
        // 60.00 for the vip price.
        assertEquals("¥62.00", text(newest, tv_price_goods));
        assertEquals("¥60.00", text(newest, tv_price_goods_vip));
    }

    @Test
    public void recommendRowsHideForZeroPriceAndIntegral() {
        // Normal price zero with integral 3, vip price 9.9 with vip integral zero, to see which
        // rows each zero hides.
        String json = "[{\"goodsName\":\"赠品\",\"minSkuPrice\":0,\"minSkuGiveIntegral\":3,"
                + "\"minSkuVipPrice\":9.9,\"minSkuVipGiveIntegral\":0}]";
        View row = bind(new HomeRecommendGoodsAdapter(activity),
                new Gson().fromJson(json, new TypeToken<List<RecordsBean>>() {}.getType())).get(0);
        // A zero minSkuPrice hides the whole normal price row even though its integral, 3, is not
        // zero.
        assertEquals(View.GONE, row.findViewById(ll_price).getVisibility());
        // The hand-written 9.9 comes out as "¥9.9", not padded to two decimals.
        assertEquals("¥9.9", text(row, tv_price_goods_vip));
        // The zero vip integral hides only its own view; the vip price beside it stays.
        assertEquals(View.GONE, row.findViewById(tv_integral_goods_vip).getVisibility());
    }

    @Test
    public void seckillGoodsAndTimesBindServedFlashSales() throws Exception {
        presenter.queryGoodsFlashSaleListByStateAndTime(0, "", "", 1, 10);
        // The answer is read through the generic BaseResponse type, an unchecked cast, to get the
        // typed body.
        QueryGoodsFlashSaleListByStateAndTimeResponseModel sales = ((BaseResponse<QueryGoodsFlashSaleListByStateAndTimeResponseModel>)
                await("/goods/home/queryGoodsFlashSaleListByStateAndTime")).getBody();
        View first = bind(new HomeSeckillGoodsAdapter(activity), sales.getSaleVOPageResult().getRecords()).get(0);
        assertEquals("青岛啤酒500ml*12", text(first, tv_name_goods));
        assertEquals("¥39.90", text(first, tv_price_goods));
        // Integrals are labelled "积分" followed by the number, for both the normal and the vip
        // price.
        assertEquals("积分4", text(first, tv_integral_goods));
        assertEquals("¥37.90", text(first, tv_price_goods_vip));
        assertEquals("积分5", text(first, tv_integral_goods_vip));

        // Served slots begin 5 h ago (ended), 1 h ago (on sale, selected), then later ones.
        HomeSeckillGoodsTimeAdapter times = new HomeSeckillGoodsTimeAdapter(activity);
        List<View> slots = bind(times, sales.getGoodsFlashSaleTimeAndStateVOList());
        assertEquals("已结束", text(slots.get(0), tv_status));
        assertFalse(slots.get(0).findViewById(tv_time_begin).isSelected());
        assertEquals("抢购中", text(slots.get(1), tv_status));
        assertTrue(slots.get(1).findViewById(tv_status).isSelected());
        // getLastIndex reports the selected slot, here the on-sale one at index 1.
        assertEquals(1, times.getLastIndex());
    }

    @Test
    public void seckillTimeLabelsForTodayTomorrowAndLater() {
        // The pattern's literal 00:00:00 puts every begin time at midnight of its day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
        List<String> items = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        // Not-started slots today, tomorrow and in three days.
        for (int offset : new int[]{0, 1, 2}) {
            // The offsets add up on one Calendar: +0, +1, then +2 gives today, tomorrow and three
            // days from now.
            day.add(Calendar.DAY_OF_MONTH, offset);
            // The JSON field is spelled "slected", as the bean reads it; state 1 is a slot that
            // has not started.
            items.add("{\"beginTime\":\"" + format.format(day.getTime()) + "\",\"state\":1,\"slected\":false}");
        }
        List<View> views = bind(new HomeSeckillGoodsTimeAdapter(activity), new Gson().fromJson("[" + String.join(",", items) + "]",
                new TypeToken<List<GoodsFlashSaleTimeAndStateVOListBean>>() {}.getType()));
        assertEquals("即将开始", text(views.get(0), tv_status));
        assertEquals("明天预告", text(views.get(1), tv_status));
        // The third label uses the day of month of the calendar as the loop left it, which is
        // today plus three.
        assertEquals(day.get(Calendar.DAY_OF_MONTH) + "日预告", text(views.get(2), tv_status));
        // A midnight begin time is shown as hours and minutes, "00:00".
        assertEquals("00:00", text(views.get(2), tv_time_begin));
    }

    /**
     * Each holder is created with its position's view type and bound at that position, the two
     * steps a RecyclerView takes; holders are never attached.
     */
    private <T> List<View> bind(BaseDataAdapter<T> adapter, List<T> items) {
        adapter.setData(items);
        RecyclerView parent = new RecyclerView(activity);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            views.add(holder.itemView);
        }
        return views;
    }

    /** The served data of the home module of that type. */
    private static <T> List<T> module(HomeResponse home, int type, Type listType) {
        for (PageModules module : home.getBody().getPageModules()) {
            if (module.getModuleType() == type) {
                // Writing dataList back to JSON and parsing it with listType gives typed items,
                // whatever shape the response parsing left it in.
                return new Gson().fromJson(new Gson().toJson(module.getDataList()), listType);
            }
        }
        // A missing module fails the test here instead of returning null.
        throw new AssertionError("no module " + type);
    }

    /**
     * Polls up to 200 rounds of 20 ms; returns null if nothing arrived, so callers fail when they
     * use the result.
     */
    private Object await(String path) throws InterruptedException {
        for (int i = 0; i < 200 && !served.containsKey(path); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return served.get(path);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
