/*
 * Supplies ViewPager pages from a list of title strings: instantiateItem inflates the same
 * layout_page view for every position, while the list alone sets the page count and each title.
 * addAll replaces the list with a copy and does not notify the pager, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.alpha.delta.tifnit4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DemoYearsPagerAdapter extends PagerAdapter {
    private List<String> mItems = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // inflate a new layout from our resources
        View l_view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_page, container, false);
        // add the layout to the ViewPager
        container.addView(l_view);

        //return the new layout
        return l_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        return mItems.size();
    }

    @Override
    public String getPageTitle(int position) {
        return mItems.get(position);
    }

    public void addAll(List<String> items) {
        mItems = new ArrayList<>(items);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view added in instantiateItem is also the key object returned for that page.
        return view == object;
    }
}
