/*
 * Connects a HomeFragment to the views in its inflated layout. The constructor finds each required
 * view by id, casts it and stores it in the fragment's field. It also hooks five clickable
 * LinearLayouts to the fragment's single onClick handler through debouncing listeners. unbind
 * reverses this by clearing the fragment's 18 view fields and detaching those five listeners, and
 * it can succeed only once per binding instance.
 */
package com.example.zhiyuanzhe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhiyuanzhe.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.youth.banner.Banner;

@ModuleAnnotation("comom_home")
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is also the marker that the
     * bindings are already cleared.
     */
    private HomeFragment target;

    /**
     * This field and the next four keep the clickable views so unbind can still detach their
     * listeners after the fragment's own references are cleared.
     */
    private View viewLocation;

    private View viewSearch;

    private View viewVolunteer;

    private View viewVolunteerOrganization;

    private View viewLookRank;

    /**
     * Must run on the main thread. source is the root view the ids are searched under. A missing
     * id or a view of the wrong type fails here with an exception whose message names the field,
     * rather than later as a null reference.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        // Clickable views are fetched as a plain View first, so the same reference can be cast
        // into the fragment field and also kept for listener removal. The description also names
        // the method, so a failure message points at the click binding.
        view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onClick'");
        target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
        viewLocation = view;
        // The debouncing listener forwards to HomeFragment.onClick with the clicked view. That one
        // method receives clicks from all five views and must tell them apart by the view it is
        // given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handling go straight through findRequiredViewAsType, which finds and
        // casts in one step.
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.vfNoticeScroll = Utils.findRequiredViewAsType(source, R.id.vf_notice_scroll, "field 'vfNoticeScroll'", ViewFlipper.class);
        target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
        target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RecyclerView.class);
        target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_volunteer, "field 'llVolunteer' and method 'onClick'");
        target.llVolunteer = Utils.castView(view, R.id.ll_volunteer, "field 'llVolunteer'", LinearLayout.class);
        viewVolunteer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_volunteer_organization, "field 'llVolunteerOrganization' and method 'onClick'");
        target.llVolunteerOrganization = Utils.castView(view, R.id.ll_volunteer_organization, "field 'llVolunteerOrganization'", LinearLayout.class);
        viewVolunteerOrganization = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_look_rank, "field 'llLookRank' and method 'onClick'");
        target.llLookRank = Utils.castView(view, R.id.ll_look_rank, "field 'llLookRank'", LinearLayout.class);
        viewLookRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", MultiStateView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment barViewBinding = target;
        if (barViewBinding == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so the binding stops holding the fragment, while the local copy is
            // still used to reset the fields below.
            target = null;

            barViewBinding.tvLocation = null;
            barViewBinding.llLocation = null;
            barViewBinding.ivSearch = null;
            barViewBinding.llSearch = null;
            barViewBinding.llHead = null;
            barViewBinding.banner = null;
            barViewBinding.vfNoticeScroll = null;
            barViewBinding.llBanner = null;
            barViewBinding.rlMenu = null;
            barViewBinding.llMenu = null;
            barViewBinding.llVolunteer = null;
            barViewBinding.llVolunteerOrganization = null;
            barViewBinding.llLookRank = null;
            barViewBinding.recyclerView = null;
            barViewBinding.nestedScrollView = null;
            barViewBinding.refreshLayout = null;
            barViewBinding.stateView = null;
            barViewBinding.tvNotice = null;

            // Each listener is removed before its view reference is dropped. This stops the view
            // calling back into the fragment through an anonymous listener that captured target.
            viewLocation.setOnClickListener(null);
            viewLocation = null;
            viewSearch.setOnClickListener(null);
            viewSearch = null;
            viewVolunteer.setOnClickListener(null);
            viewVolunteer = null;
            viewVolunteerOrganization.setOnClickListener(null);
            viewVolunteerOrganization = null;
            viewLookRank.setOnClickListener(null);
            viewLookRank = null;
        }
    }
}
