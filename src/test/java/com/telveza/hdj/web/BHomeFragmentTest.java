/*
 * Robolectric tests cover the B2B home tab, BHomeFragment, as the first fragment of MainActivity.
 * They check the banner, floor, categories and recommended goods, as well as paging, click
 * navigation, error handling and the cart count. For each test the instance registers itself on
 * the default EventBus, so its two subscriber methods collect BCartCountEvent and
 * AdPageChangeEvent posts into one list, and it unregisters afterwards. Data comes from the stub
 * server off the main thread. waitFor polls a condition with short sleeps and looper idles, and
 * UpdateAndShareTest uses it as well. Most tests first call startLoaded so the goods list already
 * holds its first page.
 */
package com.telveza.hdj.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telveza.hdj.R;
import com.telveza.hdj.event.AdPageChangeEvent;
import com.telveza.hdj.event.BCartCountEvent;
import com.telveza.hdj.model.b.BHomeRecommendGoods;
import com.telveza.hdj.ui.activity.MainActivity;
import com.telveza.hdj.ui.adapter.b.BHomeRecommendGoodsAdapter;
import com.telveza.hdj.ui.adapter.b.BHomeRecommendGoodsCategoryAdapter;
import com.telveza.hdj.ui.fragment.HomeBannerFragment;
import com.telveza.hdj.ui.fragment.b.BHomeFragment;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** The B2B home and its cart count from BHomeFragment, the first tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BHomeFragmentTest {
    /**
     * Both subscribers append here in arrival order, and tests filter the list by type.
     */
    private final List<Object> events = new ArrayList<>();
    private MainActivity activity;

    @Subscribe
    public void on(BCartCountEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(AdPageChangeEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        ApiServer.reset();
        SafeSharePreferenceUtils.saveString("tokenId", "token-owner");
        // Registering before the activity is built catches events posted during its startup.
        // EventBus accepts this object only because it declares the @Subscribe methods above.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives each test, so unregistering keeps this instance from
        // collecting events posted during later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks the condition up to 200 times with 20 ms sleeps, about four seconds in all. It
     * returns quietly on timeout, so callers assert afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private BHomeFragment home() {
        // Assumes the first fragment in the activity's manager is the home tab.
        return (BHomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * The generic return type lets callers assign the found view to any View subtype without a
     * cast.
     */
    private <T extends View> T view(int id) {
        return home().getView().findViewById(id);
    }

    private RecyclerView list(int id) {
        return view(id);
    }

    private BHomeRecommendGoodsAdapter goods() {
        return (BHomeRecommendGoodsAdapter) list(R.id.rv_recommend).getAdapter();
    }

    private void startLoaded() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the recommended goods adapter has items, which is the sign the first page
        // has loaded.
        waitFor(() -> goods().getItemCount() > 0);
    }

    private void click(int listId, int position) {
        RecyclerView list = list(listId);
        // Robolectric does not lay views out here on its own, so the list is measured and laid out
        // at 1080 by 4000 pixels. Without that, findViewHolderForAdapterPosition would have no
        // holder to return for the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeShowsBannersFloorCategoriesAndRecommendedGoods() throws InterruptedException {
        startLoaded();
        // The search hint "啤酒" comes from its own reply, so it is awaited separately from the
        // goods.
        waitFor(() -> "啤酒".equals(((TextView) view(R.id.tv_input)).getHint().toString()));
        assertEquals(View.VISIBLE, view(R.id.iv_floor_top).getVisibility());
        assertEquals(6, list(R.id.rv_goods).getAdapter().getItemCount());
        BHomeRecommendGoodsCategoryAdapter categories = (BHomeRecommendGoodsCategoryAdapter) list(R.id.rv_recommend_category).getAdapter();
        assertEquals(5, categories.getItemCount());
        assertEquals("推荐", categories.getDataItem(0).getCategoryName());
        // The first page holds ten goods. Later tests compare against this 10: a category reload
        // leaves fewer, and load more leaves more.
        assertEquals(10, goods().getItemCount());
        assertEquals("啤酒", ((TextView) view(R.id.tv_input)).getHint().toString());
    }

    @Test
    public void bannerPagesPostTheirIndexAndClickOpensTheirPage() throws InterruptedException {
        startLoaded();
        Fragment banners = home().getChildFragmentManager().findFragmentById(R.id.banner_fragment);
        ViewPager pager = ((HomeBannerFragment) banners).getView().findViewById(R.id.vp_banner);
        // Pager positions are checked modulo 3, so the checks hold whatever raw position the pager
        // starts at. Moving one page on must post an index that is 1 modulo 3.
        assertEquals(0, pager.getCurrentItem() % 3);
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        ShadowLooper.idleMainLooper();
        AdPageChangeEvent last = null;
        for (Object event : events) {
            // Keeps the last AdPageChangeEvent in the list and skips the cart events.
            last = event instanceof AdPageChangeEvent ? (AdPageChangeEvent) event : last;
        }
        assertEquals(1, last.getIndex() % 3);
        ((View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).performClick();
        // instantiateItem returns the view of the current page; clicking it opens the web page for
        // the banner with id=2.
        assertEquals("/pages/activity/detail?id=2", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void categoryClickReloadsItsFirstPage() throws Exception {
        startLoaded();
        // Position 1 is the category after "推荐", which stays at position 0.
        click(R.id.rv_recommend_category, 1);
        Set<String> inCategory = new HashSet<>();
        // Reads the same seed file the stub serves. Each goods entry whose categoryOne is 11 adds
        // a spuId the reloaded list may hold.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        for (JsonElement goods : JsonParser.parseString(seed).getAsJsonObject().getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("categoryOne").getAsInt() == 11) {
                inCategory.add(goods.getAsJsonObject().get("spuId").getAsString());
            }
        }
        // The reload replaces the ten-item list with the category's first page, so the wait ends
        // when fewer than ten goods remain.
        waitFor(() -> goods().getItemCount() < 10);
        assertTrue(goods().getItemCount() > 0);
        for (int i = 0; i < goods().getItemCount(); i++) {
            assertTrue(inCategory.contains(goods().getDataItem(i).getSpuId()));
        }
        SmartRefreshLayout refreshLayout = view(R.id.refreshLayout);
        assertEquals(RefreshState.None, refreshLayout.getState());
        // After the reload no refresh is running, and autoLoadMore returns false because the
        // category has no further page.
        assertFalse(refreshLayout.autoLoadMore());
    }

    @Test
    public void loadMoreAppendsTheNextPageWhileThereIsMore() throws InterruptedException {
        startLoaded();
        SmartRefreshLayout refreshLayout = view(R.id.refreshLayout);
        BHomeRecommendGoods first = goods().getDataItem(0);
        // autoLoadMore returns true when it starts a load, so the next page is fetched.
        assertTrue(refreshLayout.autoLoadMore());
        waitFor(() -> goods().getItemCount() > 10);
        assertTrue(goods().getItemCount() > 10);
        // The first item is unchanged, which shows the page was appended rather than replacing the
        // list.
        assertEquals(first.getSpuId(), goods().getDataItem(0).getSpuId());
        // Idling two seconds lets the refresh layout finish its load-more before its state is
        // checked.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(RefreshState.None, refreshLayout.getState());
        // A second call returns false once the last page has been loaded.
        assertFalse(refreshLayout.autoLoadMore());
    }

    @Test
    public void loggedOutOpensTheLoginPage() throws InterruptedException {
        // An empty token counts as logged out, so the home tab toasts a request to log in and
        // opens the web login page.
        SafeSharePreferenceUtils.saveString("tokenId", "");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("/pages/login/mb_login", next[0].getStringExtra("url"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestErrorToasts() throws InterruptedException {
        startLoaded();
        // updateView is called directly with the home path and an error to run the failure branch.
        // It must toast and leave the ten loaded goods in place.
        home().updateView("/goods/b2b/home", new IOException("HTTP 500"));
        ShadowLooper.idleMainLooper();
        assertEquals("服务异常，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(10, goods().getItemCount());
    }

    @Test
    public void goodsClickOpensItsPageAndEmptySpuIdToasts() throws InterruptedException {
        startLoaded();
        click(R.id.rv_recommend, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The goods page URL carries the item's spuId followed by home=1.
        assertEquals("/pages/goods/detail?spuId=" + goods().getDataItem(0).getSpuId() + "&home=1", next.getStringExtra("url"));
        // Blanking the second item's spuId makes its click take the empty-id branch.
        goods().getDataItem(1).setSpuId("");
        // Drains every recorded start, so the final null check sees only what the second click
        // starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request and the like
        }
        click(R.id.rv_recommend, 1);
        assertEquals("此商品spuId为null，请刷新后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resumePostsTheUsersCartCount() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> events.stream().anyMatch(BCartCountEvent.class::isInstance));
        // The stub serves the owner a cart count of 5. findFirst takes the earliest
        // BCartCountEvent collected.
        assertEquals(5, events.stream().filter(BCartCountEvent.class::isInstance)
                .mapToInt(e -> ((BCartCountEvent) e).getCount()).findFirst().getAsInt());
    }
}
