package com.telveza.hdj.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.telveza.hdj.R;
import com.telveza.hdj.event.AdPageChangeEvent;
import com.telveza.hdj.model.home.HomeBanner;
import com.telveza.hdj.ui.adapter.HomeAdvertisementTabAdapter;
import com.telveza.hdj.ui.listener.NoDoubleListener;
import com.telveza.hdj.utils.ActivityUtils;
import com.telveza.hdj.utils.StringUtils;
import com.telveza.hdj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Banner pager of the B side home page. Each HomeBanner is one image page of a looping
 * HomeAdvertisementTabAdapter. A page change posts AdPageChangeEvent with the pager position,
 * and a click opens the banner's page.
 */
public class HomeBannerFragment extends BaseFragment {

    private ViewPager viewPager;
    private List<HomeBanner> bannerList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_banner, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.vp_banner);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is not wrapped here; receivers take it modulo their banner count.
                EventBus.getDefault().post(new AdPageChangeEvent(position));
            }
        });
        // Banners that arrived before the view existed are shown now.
        if (bannerList != null) {
            showBanners();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewPager = null;
    }

    /**
     * Shows the banners at once when the view exists, else as soon as it is created. The list is
     * copied, so the caller may clear and refill its own.
     */
    public void setTopBannerViewData(List<HomeBanner> list) {
        bannerList = new ArrayList<>(list);
        if (viewPager != null) {
            showBanners();
        }
    }

    private void showBanners() {
        // The adapter gives each view one page at a time and clears a view's image when its page
        // leaves the pager's window of three pages. With two or three banners that view would
        // come straight back blank, so their views are made twice over; position % count still
        // names the same banner.
        int copies = bannerList.size() == 2 || bannerList.size() == 3 ? 2 : 1;
        List<View> views = new ArrayList<>(bannerList.size() * copies);
        for (int i = 0; i < bannerList.size() * copies; i++) {
            final HomeBanner banner = bannerList.get(i % bannerList.size());
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Utils.imageViewDisplayByUrl(getContext(), banner.getImgUrl(), imageView, R.drawable.error_banner_home);
            imageView.setOnClickListener(new NoDoubleListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // A banner without a page to open does nothing.
                    if (!StringUtils.isEmpty(banner.getSkipPram())) {
                        ActivityUtils.startWebActivityNoLogin(getActivity(), banner.getSkipPram());
                    }
                }
            });
            views.add(imageView);
        }
        viewPager.setAdapter(new HomeAdvertisementTabAdapter(getContext(), views));
        // With more than one banner the adapter loops over Integer.MAX_VALUE positions. Starting
        // in the middle, on a multiple of the banner count, lets the user swipe both ways from
        // the first banner.
        if (views.size() > 1) {
            int middle = Integer.MAX_VALUE / 2;
            viewPager.setCurrentItem(middle - middle % views.size(), false);
        }
    }
}
