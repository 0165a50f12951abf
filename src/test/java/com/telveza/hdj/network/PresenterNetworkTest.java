/*
 * Drives the home, splash ad, user, picture upload and store setting presenters against the local
 * ApiServer and checks what reaches a recording view. Before each test the server is started and
 * reset, the "tokenId" preference is saved, and the test instance registers on the default
 * EventBus so UnReadCountEvent posts land in the unread list. Answers come back asynchronously.
 * FakeView.await therefore polls, sleeping and draining the Robolectric main looper, until the
 * named callback has been recorded. Named view methods are keyed by their method name, and
 * updateView is keyed by the tag the presenter passes, which for the home and balance calls is the
 * request path.
 */
package com.telveza.hdj.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import com.lzy.okgo.OkGo;
import com.telveza.hdj.api.ApiData;
import com.telveza.hdj.event.UnReadCountEvent;
import com.telveza.hdj.httpresponse.BalanceResponse;
import com.telveza.hdj.httpresponse.home.HomeResponse;
import com.telveza.hdj.httpresponse.home.NewGoodsResponse;
import com.telveza.hdj.httpresponse.home.QueryGoodsFlashSaleListByStateAndTimeResponse;
import com.telveza.hdj.httpresponse.responsemodel.DepositResponseModel;
import com.telveza.hdj.httpresponse.responsemodel.RspPayGeneralResponseModel;
import com.telveza.hdj.model.mine.StoreInfo;
import com.telveza.hdj.model.splash.LaunchResponseModel;
import com.telveza.hdj.mvp.contact.UpPicturesContact;
import com.telveza.hdj.mvp.contact.mine.IStoreSetContract;
import com.telveza.hdj.mvp.contact.splash.ISplashAdContract;
import com.telveza.hdj.mvp.presenter.HomePresenter;
import com.telveza.hdj.mvp.presenter.UpPicturesPresenter;
import com.telveza.hdj.mvp.presenter.UserPresenter;
import com.telveza.hdj.mvp.presenter.mine.StoreSetPresenter;
import com.telveza.hdj.mvp.presenter.splash.SplashAdPresenter;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.ApiServer;

/** The presenters' requests against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PresenterNetworkTest {

    /**
     * JUnit builds a new test instance for each test, so this view's call list and value map start
     * empty every time.
     */
    private final FakeView view = new FakeView();
    /**
     * Counts taken from each UnReadCountEvent posted on the default EventBus while this instance
     * is registered.
     */
    private final List<Integer> unread = new ArrayList<>();

    @Before
    public void setUp() {
        // Started once and reset before every test, so one test's changes on the shared server do
        // not meet the next test.
        ApiServer.ensureStarted();
        ApiServer.reset();
        // "token-owner" is the default login; loggedOutAnswersErrCode7 overwrites it with an empty
        // token.
        SafeSharePreferenceUtils.saveString("tokenId", "token-owner");
        // Paired with the unregister in tearDown; without it the default bus would keep this
        // finished instance and post later tests' events into its list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Under EventBus's default thread mode this runs on the thread that posts, which is why the
     * waiting loops drain the main looper.
     */
    @Subscribe
    public void onUnread(UnReadCountEvent event) {
        unread.add(event.getCount());
    }

    @Test
    public void launchAdReachesSetStartAd() throws Exception {
        new SplashAdPresenter(view).launch();
        LaunchResponseModel ad = (LaunchResponseModel) view.await("setStartAd");
        // the expired ad sorts first in the seed; only the active one is served
        assertTrue(ad.getImgUrl().endsWith("/img/launch-1.png"));
        assertEquals("/pages/activity/detail?id=1", ad.getParam());
    }

    @Test
    public void unreadCountPostsEvent() throws Exception {
        new HomePresenter(view).unreadCount();
        // Polls up to 200 rounds of 20 ms, about 4 s, and drains the main looper each round so a
        // post scheduled on the main thread runs; it stops at the first count.
        for (int i = 0; i < 200 && unread.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one event with count 3 is expected; a second post would give [3, 3] and fail.
        assertEquals(Arrays.asList(3), unread);
    }

    @Test
    public void balanceReachesUpdateView() throws Exception {
        new UserPresenter(view).balance("1002");
        BalanceResponse response = (BalanceResponse) view.await("/pcs/pay/balance");
        // compareTo ignores scale, so 500.00 and 500.0 count as equal here where BigDecimal.equals
        // would not.
        assertEquals(0, new BigDecimal("500.00").compareTo(response.getBody().getBalance()));
    }

    @Test
    public void homeNewGoodsAndFlashSaleReachUpdateView() throws Exception {
        HomePresenter presenter = new HomePresenter(view);
        // The three requests share one presenter and view; each await keys on its own path, so an
        // earlier answer cannot satisfy a later wait.
        presenter.home(1, 10);
        HomeResponse home = (HomeResponse) view.await("/goods/home/");
        assertTrue(home.getBody().isHasMore());
        assertEquals(3, home.getBody().getPageModules().size());

        presenter.newGoods(12, 1, 2);
        NewGoodsResponse goods = (NewGoodsResponse) view.await("/goods/new_goods");
        assertEquals("王老吉310ml*24", goods.getBody().getSpuPageResult().getRecords().get(0).getGoodsName());
        assertEquals(2, goods.getBody().getSpuPageResult().getRecords().size());

        // The two string arguments are passed empty; the seeded reply has two records, the first
        // with a 19.90 discount price.
        presenter.queryGoodsFlashSaleListByStateAndTime(2, "", "", 1, 10);
        QueryGoodsFlashSaleListByStateAndTimeResponse sales = (QueryGoodsFlashSaleListByStateAndTimeResponse)
                view.await("/goods/home/queryGoodsFlashSaleListByStateAndTime");
        assertEquals(2, sales.getBody().getSaleVOPageResult().getRecords().size());
        assertEquals(0, new BigDecimal("19.90").compareTo(sales.getBody().getSaleVOPageResult().getRecords()
                .get(0).getSkuAndTypeVO().getDiscountPrice()));
    }

    @Test
    public void uploadHandsBackServedPath() throws Exception {
        File picture = File.createTempFile("front", ".png");
        // Seven bytes starting with the PNG signature's first four, enough to compare the stored
        // copy byte for byte.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        new UpPicturesPresenter(view).upLoadPicture(picture.getPath());
        // The recorded value is the URL handed to the view; fetching it with a separate
        // OkHttpClient proves the server serves exactly the uploaded bytes.
        String url = (String) view.await("upLoadPictureResponse");
        try (okhttp3.Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), served.body().bytes()));
        }
        // Loading is shown before the request and hidden after the result callback, with nothing
        // else recorded between them.
        assertEquals(Arrays.asList("showLoading", "upLoadPictureResponse", "hideLoading"), view.calls);
    }

    @Test
    public void getShopMessageHandsOverStoreInfo() throws Exception {
        new StoreSetPresenter(view).getShopMessage();
        StoreInfo info = (StoreInfo) view.await("setShopAddressInfo");
        assertEquals("2001", info.getStoreId());
        assertEquals("张三", info.getUserName());
        assertEquals("114.0579,22.5431", info.getLongitudeLatitude());
    }

    @Test
    public void uploadRefusedToastsInOrder() throws Exception {
        // an empty file is refused with errCode 1
        File empty = File.createTempFile("empty", ".png");
        // createTempFile leaves the file zero bytes long, which is what gets it refused.
        new UpPicturesPresenter(view).upLoadPicture(empty.getPath());
        assertEquals("图片上传失败", view.await("showToast"));
        // hideLoading can be recorded after showToast, so it is awaited too before the full order
        // is checked.
        view.await("hideLoading");
        assertEquals(Arrays.asList("showLoading", "showToast", "hideLoading"), view.calls);
    }

    @Test
    public void loggedOutAnswersErrCode7() throws Exception {
        // With an empty token both requests below are answered with errCode 7.
        SafeSharePreferenceUtils.saveString("tokenId", "");
        HomePresenter presenter = new HomePresenter(view);
        presenter.unreadCount();
        presenter.b2bHome(0L, "4", 1, 10);
        assertEquals(7, ((HomeResponse) view.await("/goods/b2b/home")).getErrCode());
        // the unread count answers 7 too: no event and nothing for the view
        for (int i = 0; i < 200 && OkGo.getOkHttpClient().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
        // One last drain runs any main-thread delivery the finished call scheduled, so a late
        // event or view call would still be caught.
        ShadowLooper.idleMainLooper();
        assertTrue(unread.isEmpty());
        assertFalse(view.calls.contains("/message/get/unread_count"));
    }

    @Test
    public void noServerEndsInErrors() throws Exception {
        // baseUrl is a private field on the ApiData singleton, so it is read and replaced by
        // reflection.
        Field baseUrl = ApiData.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        String original = (String) baseUrl.get(ApiData.getInstance());
        int closedPort;
        // Binding port 0 takes a free port; closing the socket leaves nothing listening there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        baseUrl.set(ApiData.getInstance(), "http://localhost:" + closedPort);
        try {
            new SplashAdPresenter(view).launch();
            // With the connection refused, the splash presenter still calls setStartAd, passing
            // null.
            assertNull(view.await("setStartAd"));
            new HomePresenter(view).b2bHome(0L, "4", 1, 10);
            // The home presenter instead reports the failure through updateView, with the
            // IOException as its data.
            assertTrue(view.await("/goods/b2b/home") instanceof IOException);
        } finally {
            // Restored in finally because the singleton outlives this test; later tests would
            // otherwise reach the closed port.
            baseUrl.set(ApiData.getInstance(), original);
        }
    }

    /** Records each call and its value, in order. */
    public static class FakeView implements ISplashAdContract.View, IStoreSetContract.View, UpPicturesContact.View {
        /**
         * calls keeps every call in order, duplicates included; values keeps only the latest value
         * per name.
         */
        final List<String> calls = new ArrayList<>();
        final Map<String, Object> values = new HashMap<>();

        /**
         * Polls up to 250 rounds of 20 ms, about 5 s, draining the main looper, then fails listing
         * the calls seen; returns the latest value, which is null for showLoading and hideLoading.
         */
        Object await(String call) throws InterruptedException {
            for (int i = 0; i < 250 && !calls.contains(call); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no " + call + " in " + calls, calls.contains(call));
            return values.get(call);
        }

        private void record(String call, Object value) {
            calls.add(call);
            values.put(call, value);
        }

        @Override public void setStartAd(LaunchResponseModel launchResponse) { record("setStartAd", launchResponse); }
        @Override public void upLoadPictureResponse(String url) { record("upLoadPictureResponse", url); }
        @Override public void setShopAddressInfo(StoreInfo storeInfo) { record("setShopAddressInfo", storeInfo); }
        /**
         * passWordIsSet and setPayResult keep only one of their arguments: the flag and the body.
         */
        @Override public void passWordIsSet(String response, boolean isPass) { record("passWordIsSet", isPass); }
        @Override public void setPayResult(String type, DepositResponseModel body) { record("setPayResult", body); }
        @Override public void setUpLoadPictureResult(int position, String path) { record("setUpLoadPictureResult", path); }
        @Override public void setUpdateShopResult(RspPayGeneralResponseModel body) { record("setUpdateShopResult", body); }
        /**
         * showSuccessLayout and the showEmptyMessage overloads record nothing, so awaiting them
         * always fails.
         */
        @Override public void showSuccessLayout() { }
        @Override public void showToast(String msg) { record("showToast", msg); }
        @Override public void showEmptyMessage(Drawable icon, int width, float height, String content) { }
        @Override public void showEmptyMessage(Drawable icon, String content) { }
        @Override public void showEmptyMessage(String content) { }
        @Override public void showFailedMessage(String content) { record("showFailedMessage", content); }
        @Override public void showLoading() { record("showLoading", null); }
        @Override public void hideLoading() { record("hideLoading", null); }
        /**
         * Keyed by the tag, so path-tagged results sit in the same list and map as the named
         * callbacks.
         */
        @Override public void updateView(String tag, Object data) { record(tag, data); }
    }
}
