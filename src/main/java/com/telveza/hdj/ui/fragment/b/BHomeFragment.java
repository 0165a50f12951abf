/*
 * Builds a store home screen from server page modules: a banner carousel, a floor with top and
 * bottom images around a goods grid, a horizontal category strip and a recommended goods list,
 * under a search bar whose style follows the app bar's collapse. onViewCreated wires the views
 * through init and setTitle, then asks the presenter for home data, unread count and search words.
 * Results come back through updateView, which dispatches by transaction key and passes successful
 * home data to homeDataLoad. The page field is shared paging state: it is reset to 1 on refresh or
 * category switch and advanced by homeDataLoad when the server reports more data. Banner
 * page-change events arrive through EventBus and recolor the arc header from the banner list that
 * homeDataLoad keeps.
 */
package com.telveza.hdj.ui.fragment.b;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.telveza.hdj.R;
import com.telveza.hdj.api.InterfaceUrl;
import com.telveza.hdj.event.AdPageChangeEvent;
import com.telveza.hdj.httpresponse.home.HomeResponse;
import com.telveza.hdj.httpresponse.home.HomeResponseModel;
import com.telveza.hdj.httpresponse.home.QuerySearchWordsResponse;
import com.telveza.hdj.model.b.BHomeRecommendGoods;
import com.telveza.hdj.model.b.BRecommendGoodsCategory;
import com.telveza.hdj.model.b.BTopGoodsAndFloor;
import com.telveza.hdj.model.home.HomeBanner;
import com.telveza.hdj.model.home.PageModules;
import com.telveza.hdj.mvp.presenter.HomePresenter;
import com.telveza.hdj.ui.activity.WebviewActivity;
import com.telveza.hdj.ui.adapter.b.BHomeGoodsAdapter;
import com.telveza.hdj.ui.adapter.b.BHomeRecommendGoodsAdapter;
import com.telveza.hdj.ui.adapter.b.BHomeRecommendGoodsCategoryAdapter;
import com.telveza.hdj.ui.fragment.BaseFragment;
import com.telveza.hdj.ui.fragment.HomeBannerFragment;
import com.telveza.hdj.ui.listener.ItemListener;
import com.telveza.hdj.ui.listener.NoDoubleListener;
import com.telveza.hdj.utils.ActivityUtils;
import com.telveza.hdj.utils.GsonUtils;
import com.telveza.hdj.utils.ScreenUtils;
import com.telveza.hdj.utils.StringUtils;
import com.telveza.hdj.utils.Utils;
import com.telveza.hdj.widget.ArcView;
import com.telveza.hdj.widget.GridLayoutSpacesItemDecoration;
import com.telveza.hdj.widget.LinearLayoutSpaceItemDecoration;
import com.lzy.okgo.utils.HttpUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the click listener for the search box and the category entry, and as the
 * presenter's view, whose responses arrive in updateView.
 */
public class BHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cached across onCreateView calls, so the layout is inflated once per instance until
     * onDestroy clears it.
     */
    private View rootView;
    /**
     * Header background whose color follows the imgBg of the first banner on load and of the
     * current banner on each page-change event.
     */
    private ArcView arcView;
    private HomeBannerFragment homeBannerFragment;
    private BHomeGoodsAdapter bHomeGoodsAdapter;
    private BHomeRecommendGoodsCategoryAdapter bHomeRecommendGoodsCategoryAdapter;
    private BHomeRecommendGoodsAdapter bHomeRecommendGoodsAdapter;
    /**
     * One-based page index sent with every b2bHome request; homeDataLoad increments it after a
     * response that has more data, so it already points at the next page when load-more fires.
     */
    private int page = 1;
    /**
     * Fixed page size of 10 sent with every b2bHome request.
     */
    private int size = 10;
    private SmartRefreshLayout refreshLayout;
    /**
     * Filled by homeDataLoad from module type 6 and read by onEventMainThread to pick a header
     * color; it stays null until the first banner module arrives.
     */
    private List<HomeBanner> homeBannerList;
    /**
     * Passed unchanged as the store type of every b2bHome request.
     */
    private String storeType = "4";

    private HomePresenter homePresenter;
    /**
     * Creates the presenter lazily with this fragment as its view; because onDestroy nulls the
     * field, a later call builds a new presenter instead of reusing a released one.
     */
    private HomePresenter getHomePresenter() {
        if (homePresenter == null) {
            homePresenter = new HomePresenter(this);
        }
        return homePresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent so the view is not attached here; the container adds
        // whatever view this method returns.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_b, null);
        }
        // A reused rootView may still belong to the container of an earlier view creation, and
        // Android refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for the same instance while the registration lasts until
        // onDestroy, and EventBus throws when one subscriber is registered twice, so registration
        // is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        init();
        setTitle();
        // The first load asks for category id 0, the same id that homeDataLoad gives the synthetic
        // recommend entry it adds to the category strip.
        getHomePresenter().b2bHome(0L, storeType, page, size);
        // 查询消息数量
        getHomePresenter().unreadCount();
        getHomePresenter().querySearchWords();
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the cart goods count on every resume, not just on first display.
        getHomePresenter().selectGoodsNumForCart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Wires the banner child fragment, the two entry clicks, the three recycler views and the
     * refresh layout; it reads views from rootView, so it must run after onCreateView.
     */
    private void init() {
        //初始化头部轮播图
        if (homeBannerFragment == null) {
            homeBannerFragment = new HomeBannerFragment();
        } else {
            // On a repeated init the instance attached to the banner container is fetched from the
            // child fragment manager, so the replace below puts back the existing fragment rather
            // than the stale field.
            if (isAdded())
                homeBannerFragment = (HomeBannerFragment) getChildFragmentManager().
                        findFragmentById(R.id.banner_fragment);
        }
        // getChildFragmentManager fails when the fragment is not attached, so both lookup and
        // replace are guarded by isAdded.
        if (isAdded())
            ActivityUtils.replaceFragmentToActivity(getChildFragmentManager(), homeBannerFragment, R.id.banner_fragment);
        arcView = rootView.findViewById(R.id.view_toolbar_top);

        // Both views route taps to onClick, which switches on the view id.
        rootView.findViewById(R.id.tv_input).setOnClickListener(this);
        rootView.findViewById(R.id.tv_category).setOnClickListener(this);

        //初始化商品列表
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_goods);
        //解决局部刷新 item闪烁
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Grid taps look up the tapped goods item and open its details page through
        // jumpGoodsDetails.
        bHomeGoodsAdapter = new BHomeGoodsAdapter(getContext());
        bHomeGoodsAdapter.setOnItemListener(new ItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                BTopGoodsAndFloor.GoodsListBean dataItem = bHomeGoodsAdapter.getDataItem(position);
                jumpGoodsDetails(dataItem.getSpuId());
            }
        });
        recyclerView.setAdapter(bHomeGoodsAdapter);
        // Three-column spacing of 8.5dp between grid items.
        recyclerView.addItemDecoration(new GridLayoutSpacesItemDecoration(Utils.dp2px(8.5f),
                3, false));

        //初始化商品品类（横向）
        RecyclerView categoryRecyclerView = rootView.findViewById(R.id.rv_recommend_category);
        // Category strip whose adapter remembers the selected position through getLastIndex;
        // load-more and homeDataLoad both read that position.
        bHomeRecommendGoodsCategoryAdapter = new BHomeRecommendGoodsCategoryAdapter(getContext());
        categoryRecyclerView.setAdapter(bHomeRecommendGoodsCategoryAdapter);
        bHomeRecommendGoodsCategoryAdapter.setOnItemListener(new ItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                //取消上次选中状态
                BRecommendGoodsCategory dataItem = bHomeRecommendGoodsCategoryAdapter.getDataItem(bHomeRecommendGoodsCategoryAdapter.getLastIndex());
                dataItem.setSlected(false);
                bHomeRecommendGoodsCategoryAdapter.notifyItemChanged(bHomeRecommendGoodsCategoryAdapter.getLastIndex());
                //设置此选项为选中状态
                dataItem = bHomeRecommendGoodsCategoryAdapter.getDataItem(position);
                dataItem.setSlected(true);
                bHomeRecommendGoodsCategoryAdapter.notifyItemChanged(position);
                if (dataItem != null) {
                    // Resetting page to 1 makes homeDataLoad replace the recommended list instead
                    // of appending to it and lets it hide the old sections for the default entry.
                    page = 1;
                    getHomePresenter().b2bHome(dataItem.getId(), storeType, page, size);
                }
            }
        });

        //初始化热门推荐商品
        RecyclerView recommendRecyclerView = rootView.findViewById(R.id.rv_recommend);
        // Vertical spacing of 10dp between recommended goods rows.
        recommendRecyclerView.addItemDecoration(new LinearLayoutSpaceItemDecoration(Utils.dp2px(10F)));
        bHomeRecommendGoodsAdapter = new BHomeRecommendGoodsAdapter(getContext());
        recommendRecyclerView.setAdapter(bHomeRecommendGoodsAdapter);
        bHomeRecommendGoodsAdapter.setOnItemListener(new ItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                BHomeRecommendGoods recommendGoods = bHomeRecommendGoodsAdapter.getDataItem(position);
                // Taps on a position without an item are ignored.
                if (recommendGoods != null)
                    jumpGoodsDetails(recommendGoods.getSpuId());
            }
        });

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Load-more starts disabled and is turned on by homeDataLoad only when a recommended-goods
        // response reports more data.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (bHomeRecommendGoodsCategoryAdapter != null) {
                    BRecommendGoodsCategory dataItem = bHomeRecommendGoodsCategoryAdapter.getDataItem(bHomeRecommendGoodsCategoryAdapter.getLastIndex());
                    if (dataItem != null)
                        getHomePresenter().b2bHome(dataItem.getId(), storeType, page, size);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 with category id 0, whichever strip entry is
                // highlighted, and reloads the unread count.
                page = 1;
                getHomePresenter().b2bHome(0L, storeType, page, size);
                getHomePresenter().unreadCount();
            }
        });
    }

    /**
     * 商品详情
     */
    private void jumpGoodsDetails(String spuId) {
        // An empty spuId or the text "0" cannot identify a goods item, so the user gets a toast
        // and no page opens.
        if (StringUtils.isEmpty(spuId) || TextUtils.equals(spuId, "0")) {
            showToast("此商品spuId为null，请刷新后重试");
            return;
        }
        String goodsDetailsUrl = InterfaceUrl.getPageUrlGoodsDetail(spuId);
        // Opens the details URL in a web page that needs no login, with "&home=1" appended to it.
        ActivityUtils.startWebActivityNoLogin(getActivity(), goodsDetailsUrl + "&home=1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated so no events are delivered after
        // destruction.
        EventBus.getDefault().unregister(this);
        if (homePresenter != null)
            homePresenter = null;
        if (bHomeGoodsAdapter != null)
            bHomeGoodsAdapter = null;
        if (homeBannerFragment != null)
            homeBannerFragment = null;
        // Clearing rootView makes the next onCreateView inflate a fresh layout.
        if (rootView != null)
            rootView = null;
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue; for an opaque color and
     * fraction 0.5, alpha becomes (int) (255 * 0.5) = 127.
     */
    private int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);
        alpha = (int) (alpha * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Ties toolbar opacity and search box style to the app bar offset. The one-element arrays let
     * the anonymous listener change captured state, and they make each style swap run once per
     * crossing of the 80dp threshold rather than on every offset callback.
     */
    private void setTitle() {
        final AppBarLayout layout = rootView.findViewById(R.id.app_bar);
        final Toolbar toolbar = rootView.findViewById(R.id.AppFragment_Toolbar);
        final TextView inputView = rootView.findViewById(R.id.tv_input);
        final boolean[] topShow = {false};
        final boolean[] bottomShow = {true};
        layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative while collapsing, so
                // its absolute value measures how far the bar has scrolled.
                int offset = Math.abs(verticalOffset);
                if (offset < Utils.dp2px(80f)) {
                    // Below 80dp of scroll the toolbar fades in linearly: with 80dp equal to
                    // 240px, an offset of 120px gives fraction 0.5 and alpha 127 on the opaque
                    // theme red.
                    toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.color_fd4e4c), Math.abs(verticalOffset * 1f) / Utils.dp2px(80f)));
                    if (topShow[0]) {
                        inputView.setBackground(getResources().getDrawable(R.drawable.shape_round_40_solid_4d000000));
                        inputView.setHintTextColor(getResources().getColor(R.color.color_4dffffff));
                        inputView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.home_search_ffffff), null, null, null);
                        topShow[0] = false;
                        bottomShow[0] = true;
                    }
                } else {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_fd4e4c));
                    // Past the threshold the toolbar is solid red and the search box switches to a
                    // white background with grey hint and icon.
                    if (bottomShow[0]) {
                        inputView.setBackground(getResources().getDrawable(R.drawable.shape_round_40_solid_ffffff));
                        inputView.setHintTextColor(getResources().getColor(R.color.color_999999));
                        inputView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.home_search_d4d4d4), null, null, null);
                        bottomShow[0] = false;
                        topShow[0] = true;
                    }
                }

                // Once the bar is fully collapsed the recommend header is pinned under it, so it
                // gets a white background and its image is shown; otherwise it blends with the
                // grey page.
                if (offset >= appBarLayout.getTotalScrollRange()) {
                    rootView.findViewById(R.id.rl_recommend).setBackgroundColor(getResources().getColor(R.color.white));
                    rootView.findViewById(R.id.iv_recommend).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.rl_recommend).setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
                    rootView.findViewById(R.id.iv_recommend).setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdPageChangeEvent event) {
        if (event == null) return;
        if (homeBannerList == null || homeBannerList.size() == 0) return;

        int index = event.getIndex();
        // The carousel index can exceed the banner count, so it is wrapped with modulo: with 3
        // banners, index 7 maps to banner 1.
        int realIndex = index % homeBannerList.size();
        if (realIndex < homeBannerList.size()) {
            String imgBg = homeBannerList.get(realIndex).getImgBg();
            // Only values starting with "#" are passed to Color.parseColor; any other value leaves
            // the color as it was, though the view is still redrawn.
            if (!StringUtils.isEmpty(imgBg) && imgBg.startsWith("#")) {
                arcView.setBgColor(Color.parseColor(imgBg));
            }
        }
        arcView.invalidate();
    }

    @Override
    public void updateView(String transactionKey, Object data) {
        // Every response, successful or not, stops both the refresh and the load-more indicators.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (data instanceof Exception) {
            // The toast is posted to the UI thread, since an error response may be delivered on
            // another thread.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("服务异常，请重试");
                }
            });
            if (refreshLayout != null) {
                // A failure is reported on the refresh indicator for a first-page request and on
                // the load-more indicator otherwise.
                if (page == 1)
                    refreshLayout.finishRefresh(false);
                else
                    refreshLayout.finishLoadMore(false);
            }
            return;
        }

        // Any transaction key other than these two is ignored here.
        switch (transactionKey) {
            case "/goods/b2b/home":
                if (data instanceof HomeResponse) {
                    HomeResponse response = (HomeResponse) data;
                    if (response != null) {
                        // Error code 0 means success; any other code shows the server message, and
                        // code 7 also opens the login web page.
                        if (response.getErrCode() == 0) {
                            homeDataLoad(response);
                        } else {
                            showToast(response.getErrMsg());
                            if (response.getErrCode() == 7) {
                                ActivityUtils.startWebActivity(getActivity(), "/pages/login/mb_login");
                            }
                        }
                    }
                }
                break;

            case "/store/search/goods/querySearchWords":
                if (data instanceof QuerySearchWordsResponse) {
                    QuerySearchWordsResponse response = (QuerySearchWordsResponse) data;
                    // A non-empty hot word from the server replaces the search box hint; an empty
                    // one keeps the current hint.
                    String hotWord = response.getBody();
                    if (!StringUtils.isEmpty(hotWord)) {
                        if ((rootView.findViewById(R.id.tv_input)) != null) {
                            ((TextView) rootView.findViewById(R.id.tv_input)).setHint(hotWord);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns early when the response has no modules or the fragment is detached, because the
     * steps below read resources and the child fragment manager.
     */
    private void homeDataLoad(HomeResponse response) {
        HomeResponseModel body = response.getBody();
        List<PageModules> pageModules = body.getPageModules();
        if (pageModules == null || pageModules.size() <= 0) return;

        if (!isAdded()) return;

        // For a first-page load of the default entry (id 0), the floor images, goods grid and
        // recommend section are hidden and the recommended list is emptied, so only sections
        // present in this response reappear; the check reads the strip before this response's
        // category module rebuilds it.
        if (bHomeRecommendGoodsCategoryAdapter != null) {
            if (bHomeRecommendGoodsCategoryAdapter.getItemCount() > 0) {
                BRecommendGoodsCategory dataItem =
                        bHomeRecommendGoodsCategoryAdapter.getDataItem(bHomeRecommendGoodsCategoryAdapter.getLastIndex());
                if (dataItem != null && dataItem.getId() == 0 && page == 1) {
                    rootView.findViewById(R.id.iv_floor_top).setVisibility(View.GONE);
                    rootView.findViewById(R.id.rl_goods).setVisibility(View.GONE);
                    rootView.findViewById(R.id.iv_floor_bottom).setVisibility(View.GONE);
                    rootView.findViewById(R.id.rl_recommend).setVisibility(View.GONE);
                    bHomeRecommendGoodsAdapter.clear();
                }
            }
        }

        // Each module is handled by its moduleType and unmatched types are skipped. Every branch
        // converts its LinkedHashMap items to typed models by serialising them with Gson and
        // parsing them back.
        for (PageModules modules : pageModules) {
            List<LinkedHashMap> dataList = modules.getDataList();
            switch (modules.getModuleType()) {

                case 6:
                    // The banner list is reused and cleared, so onEventMainThread always reads the
                    // latest banners.
                    if (homeBannerList == null) {
                        homeBannerList = new ArrayList<>(1);
                    } else {
                        homeBannerList.clear();
                    }
                    for (LinkedHashMap bannerMap : dataList) {
                        Gson gson = GsonUtils.getInstance();
                        String json = gson.toJson(bannerMap);
                        HomeBanner homeBanner = gson.fromJson(json, HomeBanner.class);
                        if (homeBanner != null)
                            homeBannerList.add(homeBanner);
                    }
                    // A non-empty list shows the banner container and colors the header from the
                    // first banner's "#" value; an empty list hides the container.
                    if (homeBannerList != null && homeBannerList.size() > 0) {
                        if (homeBannerFragment == null) {
                            homeBannerFragment = new HomeBannerFragment();
                            if (isAdded()) {
                                ActivityUtils.replaceFragmentToActivity(getChildFragmentManager(), homeBannerFragment, R.id.banner_fragment);
                            }
                        } else {
                            homeBannerFragment.setTopBannerViewData(homeBannerList);
                        }
                        rootView.findViewById(R.id.banner_fragment).setVisibility(View.VISIBLE);

                        //设置头部背景色
                        String imgBg = homeBannerList.get(0).getImgBg();
                        if (!StringUtils.isEmpty(imgBg) && imgBg.startsWith("#")) {
                            arcView.setBgColor(Color.parseColor(imgBg));
                            arcView.invalidate();
                        }

                    } else {
                        rootView.findViewById(R.id.banner_fragment).setVisibility(View.GONE);
                    }
                    break;
                // Only the first entry of this module is used; it supplies the top image, the
                // goods grid and the bottom image, and each part is hidden when its data is empty.
                case 8:
                    List<BTopGoodsAndFloor> floorList = new ArrayList<>(1);
                    for (LinkedHashMap floorMap : dataList) {
                        Gson gson = GsonUtils.getInstance();
                        String json = gson.toJson(floorMap);
                        BTopGoodsAndFloor floor = gson.fromJson(json, BTopGoodsAndFloor.class);
                        floorList.add(floor);
                    }
                    if (floorList != null && floorList.size() > 0) {
                        BTopGoodsAndFloor bTopGoodsAndFloor = floorList.get(0);
                        if (bTopGoodsAndFloor != null) {

                            String topBannerImgUrl = bTopGoodsAndFloor.getTopBannerImgUrl();
                            if (!StringUtils.isEmpty(topBannerImgUrl)) {
                                RoundedImageView roundedImageView = rootView.findViewById(R.id.iv_floor_top);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roundedImageView.getLayoutParams();
                                // 按屏幕宽高比例计算图片高度
                                layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.94666666f / 1065 * (ScreenUtils.getScreenHeight(getContext()) * 0.075712144f));
                                roundedImageView.setLayoutParams(layoutParams);

                                Utils.imageViewDisplayByUrl(getContext(), topBannerImgUrl,
                                        roundedImageView, R.drawable.error_banner_home);
                                // The click opens the top skip parameter of the floor captured
                                // when the module was loaded, in a web page that needs no login.
                                roundedImageView.setOnClickListener(new NoDoubleListener() {
                                    @Override
                                    protected void onNoDoubleClick(View v) {
                                        String topBannerSkipUrl = bTopGoodsAndFloor.getTopSkipPram();
                                        ActivityUtils.startWebActivityNoLogin(getActivity(), topBannerSkipUrl);
                                    }
                                });
                                rootView.findViewById(R.id.iv_floor_top).setVisibility(View.VISIBLE);
                            } else {
                                rootView.findViewById(R.id.iv_floor_top).setVisibility(View.GONE);
                            }

                            //商品列表
                            List<BTopGoodsAndFloor.GoodsListBean> goodsList = bTopGoodsAndFloor.getGoodsList();
                            // The grid is shown only when the adapter exists and the floor has at
                            // least one goods item.
                            if (bHomeGoodsAdapter != null && goodsList != null
                                    && goodsList.size() > 0) {
                                bHomeGoodsAdapter.setData(goodsList);

                                rootView.findViewById(R.id.rl_goods).setVisibility(View.VISIBLE);
                            } else {
                                rootView.findViewById(R.id.rl_goods).setVisibility(View.GONE);
                            }

                            String bottomBannerImgUrl = bTopGoodsAndFloor.getBottomBannerImgUrl();
                            if (!StringUtils.isEmpty(bottomBannerImgUrl)) {
                                RoundedImageView roundedImageView = rootView.findViewById(R.id.iv_floor_bottom);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roundedImageView.getLayoutParams();
                                // 按屏幕高度比例计算图片高度
                                layoutParams.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.14467765f);
                                roundedImageView.setLayoutParams(layoutParams);

                                Utils.imageViewDisplayByUrl(getContext(), bottomBannerImgUrl,
                                        roundedImageView, R.drawable.error_banner_home);
                                // Opens the bottom skip parameter of the captured floor, in a web
                                // page that needs no login.
                                roundedImageView.setOnClickListener(new NoDoubleListener() {
                                    @Override
                                    protected void onNoDoubleClick(View v) {
                                        String bottomBannerSkipUrl = bTopGoodsAndFloor.getBottomSkipPram();
                                        ActivityUtils.startWebActivityNoLogin(getActivity(), bottomBannerSkipUrl);
                                    }
                                });
                                rootView.findViewById(R.id.iv_floor_bottom).setVisibility(View.VISIBLE);

                            } else {
                                rootView.findViewById(R.id.iv_floor_bottom).setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 9:
                    //热门推荐品类
                    List<BRecommendGoodsCategory> categories = new ArrayList<>(1);
                    // A synthetic selected entry with id 0 is put first, so the strip always holds
                    // at least one item and its id matches the one used by the initial load and by
                    // refresh.
                    BRecommendGoodsCategory sourceCategory = new BRecommendGoodsCategory();
                    sourceCategory.setCategoryName("推荐");
                    sourceCategory.setId(0L);
                    sourceCategory.setSlected(true);
                    categories.add(sourceCategory);
                    for (LinkedHashMap categoryMap : dataList) {
                        Gson gson = GsonUtils.getInstance();
                        String json = gson.toJson(categoryMap);
                        BRecommendGoodsCategory category = gson.fromJson(json, BRecommendGoodsCategory.class);
                        categories.add(category);
                    }
                    if (categories != null && categories.size() > 0) {
                        //设置数据
                        bHomeRecommendGoodsCategoryAdapter.setData(categories);
                        rootView.findViewById(R.id.rl_recommend).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.rl_recommend).setVisibility(View.GONE);
                    }
                    break;
                // Recommended goods replace the list on page 1 and are appended on later pages.
                case 10:
                    //热门推荐商品
                    List<BHomeRecommendGoods> recommendGoods = new ArrayList<>(1);
                    for (LinkedHashMap goodsMap : dataList) {
                        Gson gson = GsonUtils.getInstance();
                        String json = gson.toJson(goodsMap);
                        BHomeRecommendGoods goods = gson.fromJson(json, BHomeRecommendGoods.class);
                        recommendGoods.add(goods);
                    }
                    //设置数据
                    if (bHomeRecommendGoodsAdapter != null) {
                        if (page == 1) {
                            bHomeRecommendGoodsAdapter.setData(recommendGoods);
                        } else {
                            bHomeRecommendGoodsAdapter.addAll(recommendGoods);
                        }
                    }
                    // When more data exists, load-more is enabled and page advanced: a first-page
                    // response with hasMore leaves page at 2, so the next onLoadMore asks for page
                    // 2.
                    if (body.isHasMore()) {
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new Typeface from the bundled font asset on each call.
     */
    private Typeface getDinTypeface() {
        return Typeface.createFromAsset(getResources().getAssets(),
                "fonts/DinAlternateBold.ttf");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_category://分类
                // Opens the category web page with finish=1 in its query.
                WebviewActivity.startActivity(getContext(), "/pages/category/appCategory?finish=1");
                break;

            case R.id.tv_input://跳转搜索
                // Opens the search web page, which needs no login, with home=1 in its query.
                ActivityUtils.startWebActivityNoLogin(getActivity(), "/pages/search/search?home=1");
                break;

            default:
                break;
        }
    }

}
