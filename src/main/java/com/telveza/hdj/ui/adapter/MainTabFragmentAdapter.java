/*
 * Feeds a ViewPager with fragments and titles registered through addFragment, and builds custom
 * tab views that pair each title with an icon. Fragments and titles are kept in two parallel
 * lists, so position n means the nth addFragment call in both. getTabView takes the icon from a
 * fixed array by the same position. Fragments must therefore be added before the pager or tabs ask
 * for positions.
 */
package com.telveza.hdj.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telveza.hdj.R;

import java.util.ArrayList;
import java.util.List;


public class MainTabFragmentAdapter extends FragmentPagerAdapter {
    private Context context;
    private final List<Fragment> mFragments = new ArrayList<>(1);
    private final List<String> mFragmentTitles = new ArrayList<>(1);
    /**
     * Tab icons indexed by page position. getTabView only has icons for positions 0 through 4.
     */
    private int[] tabImageResId = {R.drawable.selector_tab_0, R.drawable.selector_tab_1, R.drawable.selector_tab_2, R.drawable.selector_tab_3, R.drawable.selector_tab_4};

    public MainTabFragmentAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * Appends to both lists in the same call, which keeps titles aligned with fragments by index.
     */
    public void addFragment(Fragment fragment, String title) {
        if (this.mFragments != null) {
            this.mFragments.add(fragment);
        }
        if (this.mFragmentTitles != null) {
            this.mFragmentTitles.add(title);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // An empty list yields null rather than an index error. A non-empty list still needs 0 <=
        // position < size.
        if (mFragments != null && mFragments.size() > 0) {
            return this.mFragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mFragmentTitles != null && mFragmentTitles.size() > 0) {
            return mFragmentTitles.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list only. Titles are assumed to match it
        // one-for-one.
        return mFragments != null ? this.mFragments.size() : 0;
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    public View getTabView(int position) {
        View v = View.inflate(context, R.layout.main_tab_layout, null);
        TextView tv = v.findViewById(R.id.tv_tab);
        tv.setText(getPageTitle(position));
        Drawable icon = context.getResources().getDrawable(tabImageResId[position]);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here from
        // its minimum size. The icon is placed in the top slot, above the title text.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        tv.setCompoundDrawables(null, icon, null, null);
        return v;
    }
}
