package com.telveza.hdj.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telveza.hdj.R;
import com.telveza.hdj.httpresponse.home.HomeResponse;
import com.telveza.hdj.httpresponse.home.NewGoodsResponse;
import com.telveza.hdj.httpresponse.home.QueryGoodsFlashSaleListByStateAndTimeResponse;
import com.telveza.hdj.httpresponse.home.QueryGoodsFlashSaleListByStateAndTimeResponseModel;
import com.telveza.hdj.model.home.GoodsListInfo;
import com.telveza.hdj.model.home.HomeArea;
import com.telveza.hdj.model.home.PageModules;
import com.telveza.hdj.mvp.presenter.HomePresenter;
import com.telveza.hdj.mvp.view.LoadingBaseView;
import com.telveza.hdj.ui.adapter.HomeAdvertisementTabAdapter;
import com.telveza.hdj.ui.adapter.HomeGoodsAdapter;
import com.telveza.hdj.ui.adapter.HomeItemAdapter;
import com.telveza.hdj.ui.adapter.HomeRecommendGoodsAdapter;
import com.telveza.hdj.ui.adapter.HomeSeckillGoodsAdapter;
import com.telveza.hdj.ui.adapter.HomeSeckillGoodsTimeAdapter;
import com.telveza.hdj.ui.adapter.base.BaseDataAdapter;
import com.telveza.hdj.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.ApiServer;

/** J21's adapters: each binds the items served for the C-side home into its layout. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdaptersTest {

    private final Map<String, Object> served = new HashMap<>();
    private Activity activity;
    private HomePresenter presenter;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        ApiServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new HomePresenter(new ServedView());
    }

    @Test
    public void homeAreasGoodsAndTabsBindServedHome() throws Exception {
        presenter.home(1, 10);
        HomeResponse home = (HomeResponse) await("/goods/home/");
        List<View> areas = bind(new HomeItemAdapter(activity), module(home, 2, new TypeToken<List<HomeArea>>() {}.getType()));
        assertEquals(4, areas.size());
        assertEquals("新品", text(areas.get(0), R.id.tv_item));
        assertEquals("领券", text(areas.get(3), R.id.tv_item));
        List<View> goods = bind(new HomeGoodsAdapter(activity), module(home, 4, new TypeToken<List<GoodsListInfo>>() {}.getType()));
        assertEquals(10, goods.size());
        assertEquals("金龙鱼花生油5L", text(goods.get(0), R.id.tv_name_goods));

        // The advertisement tabs wrap around the served banners, one view per banner.
        List<Map<String, String>> banners = module(home, 1, new TypeToken<List<Map<String, String>>>() {}.getType());
        List<View> tabs = new ArrayList<>();
        for (Map<String, String> banner : banners) {
            ImageView image = new ImageView(activity);
            Utils.imageViewDisplayByUrl(activity, banner.get("imgUrl"), image);
            tabs.add(image);
        }
        HomeAdvertisementTabAdapter tabAdapter = new HomeAdvertisementTabAdapter(activity, tabs);
        assertEquals(Integer.MAX_VALUE, tabAdapter.getCount());
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        assertSame(tabs.get(1), tabAdapter.instantiateItem(first, 4));
        assertSame(tabs.get(1), tabAdapter.instantiateItem(second, 1));
        assertEquals(0, first.getChildCount());
        assertSame(second, tabs.get(1).getParent());
        assertEquals(1, new HomeAdvertisementTabAdapter(activity, tabs.subList(0, 1)).getCount());
    }

    @Test
    public void recommendGoodsBindServedNewGoods() throws Exception {
        presenter.newGoods(0, 1, 10);
        NewGoodsResponse response = (NewGoodsResponse) await("/goods/new_goods");
        List<View> rows = bind(new HomeRecommendGoodsAdapter(activity), response.getBody().getSpuPageResult().getRecords());
        assertEquals(10, rows.size());
        View newest = rows.get(0);
        assertEquals("康师傅红烧牛肉面*24", text(newest, R.id.tv_name_goods));
        assertEquals("¥62.00", text(newest, R.id.tv_price_goods));
        assertEquals("6", text(newest, R.id.tv_integral_goods));
        assertEquals("¥60.00", text(newest, R.id.tv_price_goods_vip));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.ll_price_vip).getVisibility());
    }

    @Test
    public void recommendRowsHideForZeroPriceAndIntegral() {
        String json = "[{\"goodsName\":\"赠品\",\"minSkuPrice\":0,\"minSkuGiveIntegral\":3,"
                + "\"minSkuVipPrice\":9.9,\"minSkuVipGiveIntegral\":0}]";
        View row = bind(new HomeRecommendGoodsAdapter(activity), new Gson().fromJson(json,
                new TypeToken<List<com.telveza.hdj.httpresponse.home.NewGoodsResponseModel.SpuPageResultBean.RecordsBean>>() {}.getType())).get(0);
        assertEquals(View.GONE, row.findViewById(R.id.ll_price).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_price_vip).getVisibility());
        assertEquals("¥9.9", text(row, R.id.tv_price_goods_vip));
        assertEquals(View.GONE, row.findViewById(R.id.tv_integral_goods_vip).getVisibility());
    }

    @Test
    public void seckillGoodsAndTimesBindServedFlashSales() throws Exception {
        presenter.queryGoodsFlashSaleListByStateAndTime(0, "", "", 1, 10);
        QueryGoodsFlashSaleListByStateAndTimeResponseModel sales = ((QueryGoodsFlashSaleListByStateAndTimeResponse)
                await("/goods/home/queryGoodsFlashSaleListByStateAndTime")).getBody();
        View first = bind(new HomeSeckillGoodsAdapter(activity), sales.getSaleVOPageResult().getRecords()).get(0);
        assertEquals("青岛啤酒500ml*12", text(first, R.id.tv_name_goods));
        assertEquals("¥39.90", text(first, R.id.tv_price_goods));
        assertEquals("积分4", text(first, R.id.tv_integral_goods));
        assertEquals("¥37.90", text(first, R.id.tv_price_goods_vip));
        assertEquals("积分5", text(first, R.id.tv_integral_goods_vip));

        // Served slots begin 5 h ago (ended), 1 h ago (on sale, selected), then later ones.
        HomeSeckillGoodsTimeAdapter times = new HomeSeckillGoodsTimeAdapter(activity);
        List<View> slots = bind(times, sales.getGoodsFlashSaleTimeAndStateVOList());
        assertEquals("已结束", text(slots.get(0), R.id.tv_status));
        assertEquals("抢购中", text(slots.get(1), R.id.tv_status));
        assertEquals(sales.getGoodsFlashSaleTimeAndStateVOList().get(1).getBeginTime().substring(11, 16),
                text(slots.get(1), R.id.tv_time_begin));
        assertTrue(slots.get(1).findViewById(R.id.tv_status).isSelected());
        assertFalse(slots.get(0).findViewById(R.id.tv_time_begin).isSelected());
        assertEquals(1, times.getLastIndex());
    }

    @Test
    public void seckillTimeLabelsForTodayTomorrowAndLater() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
        List<String> items = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        // Not-started slots today, tomorrow and in three days.
        for (int offset : new int[]{0, 1, 2}) {
            day.add(Calendar.DAY_OF_MONTH, offset);
            items.add("{\"beginTime\":\"" + format.format(day.getTime()) + "\",\"state\":1,\"slected\":false}");
        }
        List<QueryGoodsFlashSaleListByStateAndTimeResponseModel.GoodsFlashSaleTimeAndStateVOListBean> slots =
                new Gson().fromJson("[" + String.join(",", items) + "]", new TypeToken<List<
                        QueryGoodsFlashSaleListByStateAndTimeResponseModel.GoodsFlashSaleTimeAndStateVOListBean>>() {}.getType());
        List<View> views = bind(new HomeSeckillGoodsTimeAdapter(activity), slots);
        assertEquals("即将开始", text(views.get(0), R.id.tv_status));
        assertEquals("明天预告", text(views.get(1), R.id.tv_status));
        assertEquals(day.get(Calendar.DAY_OF_MONTH) + "日预告", text(views.get(2), R.id.tv_status));
        assertEquals("00:00", text(views.get(2), R.id.tv_time_begin));
    }

    private static <T> List<View> bind(BaseDataAdapter<T> adapter, List<T> items) {
        adapter.setData(items);
        RecyclerView parent = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        List<View> views = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            views.add(holder.itemView);
        }
        return views;
    }

    /** The data list of the home module of that type, read the way Gson reads the served JSON. */
    private static <T> List<T> module(HomeResponse home, int type, Type listType) {
        for (PageModules module : home.getBody().getPageModules()) {
            if (module.getModuleType() == type) {
                return new Gson().fromJson(new Gson().toJson(module.getDataList()), listType);
            }
        }
        throw new AssertionError("no module " + type);
    }

    private Object await(String path) throws InterruptedException {
        for (int i = 0; i < 200 && !served.containsKey(path); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(served.get(path) instanceof com.telveza.hdj.httpresponse.BaseResponse);
        return served.get(path);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The presenter's view: keeps what each path answered. */
    private class ServedView implements LoadingBaseView {
        @Override
        public void updateView(String tag, Object data) {
            served.put(tag, data);
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showSuccessLayout() {
        }

        @Override
        public void showToast(String msg) {
        }

        @Override
        public void showEmptyMessage(Drawable icon, int width, float height, String content) {
        }

        @Override
        public void showEmptyMessage(Drawable icon, String content) {
        }

        @Override
        public void showEmptyMessage(String content) {
        }

        @Override
        public void showFailedMessage(String content) {
        }
    }
}
