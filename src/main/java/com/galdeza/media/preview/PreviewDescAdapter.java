/*
 * Feeds a ViewPager2 from a ready list of page fragments. A parallel id list must have the same
 * length and order as the fragment list.
 */
package com.galdeza.media.preview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * One page per fragment; ids holds each page's stable id, in the same order.
 */
public class PreviewDescAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;
    private final List<Integer> ids;

    public PreviewDescAdapter(FragmentActivity activity, List<Fragment> fragments, List<Integer> ids) {
        super(activity);
        this.fragments = fragments;
        this.ids = ids;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // The long id is narrowed to int so that it boxes as an Integer. A boxed Long never equals
        // an Integer, so without the cast no page would ever be found.
        return ids.contains((int) itemId);
    }
}
