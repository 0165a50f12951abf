/*
 * Pages a caller-built list of views in a ViewPager, looping endlessly when there is more than
 * one. getCount reports Integer.MAX_VALUE pages, instantiateItem maps each position onto the list
 * by remainder and reattaches that one shared view, and destroyItem only clears Glide requests on
 * it.
 */
package com.telveza.hdj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 营销活动适配器
 */
public class HomeAdvertisementTabAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> viewList;

    public HomeAdvertisementTabAdapter(Context context, List<View> viewList) {
        this.mContext = context;
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // For example, 3 views report Integer.MAX_VALUE pages, 1 view reports 1 page (no looping),
        // and an empty list reports 0.
        if (viewList.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return viewList.size();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        //防止数组越界
        int index = position % viewList.size();
        if (index < 0) {
            index += viewList.size();
        }
        //有效果图容器
        View pageView = viewList.get(index);
        // The same view object serves many positions, and addView refuses a child that already has
        // a parent, so it is detached first.
        ViewParent viewParent = pageView.getParent();
        if (viewParent != null) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            viewGroup.removeView(pageView);
        }
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //清除所有者的资源
        Glide.with(mContext).clear((View) object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
    }

}
