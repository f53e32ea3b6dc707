package com.nshmura.recyclertablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Small replacement for RecyclerTabLayout (com.nshmura:recyclertablayout, not served by the
 * registry): a horizontal strip of the pager's page titles. Tapping a tab selects its page; a page
 * change selects and shows its tab.
 */
public class RecyclerTabLayout extends RecyclerView {
    private ViewPager viewPager;
    /**
     * Only page selection is followed here, while the library also follows scrolling to slide its
     * strip and indicator along with the pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            getAdapter().notifyDataSetChanged();
            scrollToPosition(position);
        }
    };

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setUpWithViewPager(ViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        setAdapter(new TabAdapter());
        scrollToPosition(pager.getCurrentItem());
    }

    private class TabAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tab = new TextView(parent.getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 12, 24, 12);
            return new ViewHolder(tab) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView tab = (TextView) holder.itemView;
            boolean selected = position == viewPager.getCurrentItem();
            tab.setText(viewPager.getAdapter().getPageTitle(position));
            tab.setTextColor(selected ? Color.parseColor("#0c2741") : Color.WHITE);
            // Selection shows as fixed colours here, while the library draws an indicator under
            // the selected tab and styles it through layout attributes.
            tab.setBackgroundColor(selected ? Color.parseColor("#cee3f6") : Color.TRANSPARENT);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        }
    }
}
