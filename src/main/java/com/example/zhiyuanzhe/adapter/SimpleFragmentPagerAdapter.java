/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, with optional
 * page titles. The page count comes only from the fragment list. Titles are read by the same
 * position, so a non-empty title list needs at least as many entries as there are fragments.
 */
package com.example.zhiyuanzhe.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Keeps a reference to the caller's list, not a copy. Changes to that list reach the pager
     * only after notifyDataSetChanged.
     */
    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }


    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        this(fm, fragments);
        this.titles = titles;

    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so the pager never asks getItem for a position.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list falls back to the base class's page title.
        if (titles != null && titles.size() > 0) {
            return titles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

}
