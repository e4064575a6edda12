/*
 * Supplies a ViewPager with fragments and titles from two lists indexed by position, and makes
 * each page rebuild after a data change.
 */
package com.example.zhiyuanzhe.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    private int pendingResets; // 需要强制刷新的页数

    @Override
    public String getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (pendingResets > 0) {
            pendingResets--; // 处理一次就减1
            return POSITION_NONE; // 强制重新加载
        }
        return super.getItemPosition(object); // 恢复默认行为
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the super call, which makes the pager ask getItemPosition about its pages;
        // with 3 pages the next 3 calls answer POSITION_NONE, so each page is destroyed and
        // fetched again from getItem.
        pendingResets = getCount(); // 标记需要重置的项数
        super.notifyDataSetChanged();
    }

    protected FragmentAdapter() {
        super(null);
    }
}
