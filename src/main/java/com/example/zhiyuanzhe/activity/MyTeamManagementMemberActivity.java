/*
 * Shows a team's member list under a header for the team, its leader and its administrators. It
 * lets the user pick one member to remove, make administrator or hand the leader role to, and lets
 * the user demote an administrator. Pages are fetched through the presenter with the stored uid
 * and access token and the team id from the intent; showSummary replaces the list on page 1 and
 * appends on later pages. The management toggle flips normalMode and the per-entry display flags,
 * then rebuilds the header. Each action is confirmed in a ConfirmDialog before its presenter call,
 * and showResult reloads page 1 so list and header show the change.
 */
package com.example.zhiyuanzhe.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.MyTeamManagementMemberAdapter;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.manager.StateViewCallback;
import com.example.zhiyuanzhe.model.GroupMembers;
import com.example.zhiyuanzhe.model.TeamMember;
import com.example.zhiyuanzhe.presenter.ActionPresenter;
import com.example.zhiyuanzhe.view.SummaryView;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.StateViewUtils;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.dialog.ConfirmDialog;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("comom_home")
public class MyTeamManagementMemberActivity extends BaseMvpActivity<ActionPresenter> implements SummaryView{
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.tv_management)
	TextView tvManagement;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.tv_delete)
	TextView tvDelete;
	@BindView(R.id.tv_setting)
	TextView tvSetting;
	@BindView(R.id.tv_transfer)
	TextView tvTransfer;
	@BindView(R.id.ll_bottom)
	LinearLayout llBottom;
	@BindView(R.id.stateView)
	MultiStateView multiStateView;
	/**
	 * Team details passed in the intent under "bean"; may be null, in which case the header leaves
	 * team name, address and image unset and taps on an administrator's relieve button do nothing.
	 */
	private TeamMember teamInfo;
	/**
	 * Most recent response from showSummary, later pages included; null until the first load,
	 * which keeps the management toggle inert.
	 */
	private GroupMembers memberData;

	private MyTeamManagementMemberAdapter adapter;
	/**
	 * Backing list handed to the adapter; check and display flags are set on these entries
	 * directly.
	 */
	private List<GroupMembers.MemberEntry> members = new ArrayList<>();
	/**
	 * One-based page number sent with every fetch; reset to 1 by refresh, retry and after an
	 * action, incremented by load-more, and read by showSummary to choose between replacing and
	 * appending.
	 */
	private int pageIndex = 1;
	// true while the list is not in management (edit) mode
	private boolean normalMode = true;

	/**
	 * Shared by all dialogs; each action overwrites it with a new dialog, and the listeners
	 * dismiss whatever it holds at that moment, which is the dialog just shown.
	 */
	private ConfirmDialog confirmDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_join_team_member1;
	}

	@Override
	protected void initView() {
		// Shows the loading state and requests page 1 for the team id from the intent.
		StateViewUtils.showLoading(multiStateView);
		presenter.fetchItem((String) SpUtils.get(context, "uid", ""),
				(String) SpUtils.get(context, "ACCESS_TOKEN", ""),
				getIntent().getStringExtra("id"), pageIndex);
		// adapter is created in initData, so this needs initData to have run before initView;
		// otherwise adapter is null here.
		adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
			toggleMemberCheck(quickAdapter, view, position);
		});
	}

	/**
	 * Keeps at most one member checked: the tapped entry flips and every other entry is unchecked.
	 * With A, B, C and A checked, tapping B leaves only B checked; tapping B again leaves none
	 * checked.
	 */
	private void toggleMemberCheck(BaseQuickAdapter quickAdapter, View view, int position) {
		String memberId = adapter.getItem(position).getId();
		for (GroupMembers.MemberEntry member : members) {
			if (memberId.equals(member.getId())) {
				if (member.isCheck()) {
					member.setCheck(false);
				} else {
					member.setCheck(true);
				}
			} else {
				member.setCheck(false);
			}
		}
		// Full refresh, because the check state of any row may have changed.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initData() {
		toolbarTitle.setText("团队成员");
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		teamInfo = (TeamMember) getIntent().getSerializableExtra("bean");
		adapter = new MyTeamManagementMemberAdapter(R.layout.item_team_member_list, members);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		// Refresh and load-more each start a fetch; their indicators are stopped in showSummary or
		// showLoading.
		refreshLayout.setOnRefreshListener((layout) -> {
			refreshData(layout);
		});
		refreshLayout.setOnLoadMoreListener((layout) -> {
			loadMoreData(layout);
		});

		// Retry from the error state restarts at page 1 with the loading view, like the first
		// load.
		StateViewUtils.setRetryCallback(multiStateView, new StateViewCallback() {
			@Override
			public void onRetry() {
				StateViewUtils.showLoading(multiStateView);
				pageIndex = 1;
				presenter.fetchItem((String) SpUtils.get(context, "uid", ""),
						(String) SpUtils.get(context, "ACCESS_TOKEN", ""),
						getIntent().getStringExtra("id"), pageIndex);
			}
		});
	}

	private void refreshData(RefreshLayout refreshLayout) {
		// Resetting to page 1 makes showSummary replace the list instead of appending.
		pageIndex = 1;
		presenter.fetchItem((String) SpUtils.get(context, "uid", ""),
				(String) SpUtils.get(context, "ACCESS_TOKEN", ""),
				getIntent().getStringExtra("id"), pageIndex);
	}

	private void loadMoreData(RefreshLayout refreshLayout) {
		// Advanced before fetching, so showSummary sees a page above 1 and appends.
		pageIndex++;
		presenter.fetchItem((String) SpUtils.get(context, "uid", ""),
				(String) SpUtils.get(context, "ACCESS_TOKEN", ""),
				getIntent().getStringExtra("id"), pageIndex);
	}

	@OnClick({R.id.tv_management, R.id.tv_delete, R.id.tv_setting, R.id.tv_transfer})
	public void onClick(View view) {
		// Management toggle; ignored until the first response has set memberData, because the
		// header is rebuilt from it.
		if (view.getId() == R.id.tv_management) {
			if (memberData == null) {
				return;
			}
			// Entering management mode shows the bottom action bar and sets display on every
			// member and show on every administrator, so the edit controls and relieve buttons
			// appear.
			if (normalMode) {
				tvManagement.setText("完成");
				normalMode = false;
				llBottom.setVisibility(View.VISIBLE);
				if (members.size() > 0) {
					for (GroupMembers.MemberEntry member : members) {
						member.setDisplay(true);
					}
				}
				if (memberData != null && memberData.getGuanliyuan().size() > 0) {
					for (GroupMembers.AdminEntry admin : memberData.getGuanliyuan()) {
						admin.setShow(true);
					}
				}
				// The header is built from the flags at creation time, so it is replaced rather
				// than refreshed to show or hide relieve buttons.
				adapter.removeAllHeaderView();
				adapter.addHeaderView(createHeaderView(memberData));
				adapter.notifyDataSetChanged();
			} else {
				tvManagement.setText("管理");
				normalMode = true;
				llBottom.setVisibility(View.GONE);
				if (members.size() > 0) {
					for (GroupMembers.MemberEntry member : members) {
						member.setDisplay(false);
					}
				}
				if (memberData != null && memberData.getGuanliyuan().size() > 0) {
					for (GroupMembers.AdminEntry admin : memberData.getGuanliyuan()) {
						admin.setShow(false);
					}
				}
				adapter.removeAllHeaderView();
				adapter.addHeaderView(createHeaderView(memberData));
				adapter.notifyDataSetChanged();
			}
		}
		// Remove: needs a checked member; with none checked a toast is shown and nothing is sent.
		if (view.getId() == R.id.tv_delete) {
			if (members.size() == 0) {
				return;
			}

			String memberId = "";
			// The loop keeps the last checked entry; toggleMemberCheck ensures there is at most
			// one.
			for (GroupMembers.MemberEntry member : members) {
				if (member.isCheck()) {
					memberId = member.getId();
				}
			}
			if (TextUtils.isEmpty(memberId)) {
				ToastUtils.show(context, "请选择团队成员");
				return;
			}
			confirmDialog = new ConfirmDialog(context, R.style.DialogStyle, "您确定移除该团队成员?");
			confirmDialog.show();
			// memberId is reassigned in the loop and so is not effectively final; this copy lets
			// the anonymous listener capture it.
			String id = memberId;
			confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onCancel() {
					confirmDialog.dismiss();
				}

				@Override
				public void onConfirm(String message) {
					confirmDialog.dismiss();
					LoadingUtils.show((Activity) context);
					presenter.sendAction((String) SpUtils.get(context, "uid", ""),
							(String) SpUtils.get(context, "ACCESS_TOKEN", ""), id);
				}
			});
		}

		// Make administrator: same selection rules as remove, with the member's real name in the
		// confirmation text, then cancelAction.
		if (view.getId() == R.id.tv_setting) {
			if (members.size() == 0) {
				return;
			}
			String memberId = "";
			String memberName = "";
			for (GroupMembers.MemberEntry member : members) {
				if (member.isCheck()) {
					memberId = member.getId();
					// Assumes a checked entry carries its nested member details for the name.
					memberName = member.getHuiyuan().getRealname();
				}
			}
			if (TextUtils.isEmpty(memberId)) {
				ToastUtils.show(context, "请选择团队成员");
				return;
			}
			confirmDialog = new ConfirmDialog(context, R.style.DialogStyle, "您确定把  " + memberName + "  设为管理员?");
			confirmDialog.show();
			String id = memberId;
			confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onCancel() {
					confirmDialog.dismiss();
				}

				@Override
				public void onConfirm(String message) {
					confirmDialog.dismiss();
					LoadingUtils.show((Activity) context);
					presenter.cancelAction((String) SpUtils.get(context, "uid", ""),
							(String) SpUtils.get(context, "ACCESS_TOKEN", ""), id);
				}
			});
		}

		// Transfer the leader role: same selection rules, confirmed with the member's name, then
		// deleteAction.
		if (view.getId() == R.id.tv_transfer) {
			if (members.size() == 0) {
				return;
			}
			String memberId = "";
			String memberName = "";
			for (GroupMembers.MemberEntry member : members) {
				if (member.isCheck()) {
					memberId = member.getId();
					memberName = member.getHuiyuan().getRealname();
				}
			}
			if (TextUtils.isEmpty(memberId)) {
				ToastUtils.show(context, "请选择团队成员");
				return;
			}
			confirmDialog = new ConfirmDialog(context, R.style.DialogStyle, "您确定把团长身份转让给  " + memberName);
			confirmDialog.show();
			String id = memberId;
			confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onCancel() {
					confirmDialog.dismiss();
				}

				@Override
				public void onConfirm(String message) {
					confirmDialog.dismiss();
					LoadingUtils.show((Activity) context);
					presenter.deleteAction((String) SpUtils.get(context, "uid", ""),
							(String) SpUtils.get(context, "ACCESS_TOKEN", ""), id);
				}
			});
		}
	}

	@Override
	public void showLoading() {
		super.showLoading();
		LoadingUtils.dismiss();
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
		StateViewUtils.showError(multiStateView);
	}

	@Override
	public void showResult(Object o) {
		LoadingUtils.dismiss();
		pageIndex = 1;
		presenter.fetchItem((String) SpUtils.get(context, "uid", ""),
				(String) SpUtils.get(context, "ACCESS_TOKEN", ""),
				getIntent().getStringExtra("id"), pageIndex);
	}

	@Override
	public ActionPresenter createPresenter() {
		return new ActionPresenter();
	}

	@Override
	public void showSummary(GroupMembers data) {
		refreshLayout.finishRefresh();
		StateViewUtils.showContent(multiStateView);
		memberData = data;
		// Page 1 replaces members and always rebuilds the header.
		if (pageIndex == 1) {
			members.clear();
			if (data.getHuiyuan().size() > 0) {
				members.addAll(data.getHuiyuan());
			}
			// In management mode the flags are set again on the new entries and administrators, so
			// rows and header stay in edit mode after a reload.
			if (!normalMode) {
				if (members.size() > 0) {
					for (GroupMembers.MemberEntry member : members) {
						member.setDisplay(true);
					}
				}
				if (memberData != null && memberData.getGuanliyuan().size() > 0) {
					for (GroupMembers.AdminEntry admin : memberData.getGuanliyuan()) {
						admin.setShow(true);
					}
				}
				adapter.removeAllHeaderView();
				adapter.addHeaderView(createHeaderView(memberData));
				adapter.notifyDataSetChanged();
			} else {
				adapter.removeAllHeaderView();
				adapter.addHeaderView(createHeaderView(data));
				adapter.notifyDataSetChanged();
			}
		} else {
			// An empty later page ends load-more with no-more-data; pageIndex stays at that page
			// number until a refresh resets it.
			if (data.getHuiyuan().size() > 0) {
				refreshLayout.finishLoadMore();
				adapter.addData(data.getHuiyuan());
			} else {
				refreshLayout.finishLoadMoreWithNoMoreData();
			}
		}
	}

	// Builds the list header with the team, its leader and its administrators.
	private View createHeaderView(GroupMembers beans) {
		// A new view is inflated on every call; callers remove the old header first, so only one
		// is attached.
		View convertView = View.inflate(context, R.layout.layout_leader_team_member, null);
		TextView itemTitle = (TextView) convertView.findViewById(R.id.item_title);
		TextView itemLocation = (TextView) convertView.findViewById(R.id.item_location);
		ImageView itemImage = (ImageView) convertView.findViewById(R.id.image);
		TextView role_type = (TextView) convertView.findViewById(R.id.tv_name);
		TextView myteamrole_type = (TextView) convertView.findViewById(R.id.tv_role);
		ImageView iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
		View viewone = convertView.findViewById(R.id.v_one);
		LinearLayout ll_guanliyuan = (LinearLayout) convertView.findViewById(R.id.ll_guanliyuan);

		// The response must include a leader; the name is always set, the avatar only when a path
		// exists.
		role_type.setText(beans.getTuanzhang().getRealname());
		myteamrole_type.setVisibility(View.VISIBLE);
		if (beans.getTuanzhang().getHead_pic() != null) {
			ImageLoader.loadAvatar(context, beans.getTuanzhang().getHead_pic(), iv_head, new RequestOptions());
		}
		if (teamInfo != null) {
			itemTitle.setText(teamInfo.getTuandui().getName());
			itemLocation.setText(teamInfo.getTuandui().getDizhi1());
			// Image URL is BASE_URL joined to the team's stored image path.
			ImageLoader.loadImage(context, AppConstants.BASE_URL + teamInfo.getTuandui().getImage(), itemImage, new RequestOptions());
		}
		ll_guanliyuan.removeAllViews();
		// One row per administrator, built from the member item layout with a fixed green
		// administrator badge.
		if (beans.getGuanliyuan().size() > 0) {
			viewone.setVisibility(View.VISIBLE);
			for (int i = 0; i < beans.getGuanliyuan().size(); i++) {
				// Final copy of the index for the click listener, which reads the administrator at
				// that position when tapped.
				final int position=i;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				View vHolder = LayoutInflater.from(context).inflate(R.layout.item_team_member_list, null);
				ll_guanliyuan.setLayoutParams(params);
				ll_guanliyuan.setOrientation(LinearLayout.VERTICAL);
				TextView tv_relieve = (TextView) vHolder.findViewById(R.id.tv_relieve);
				TextView tv_role = (TextView) vHolder.findViewById(R.id.tv_role);
				TextView tv_name = (TextView) vHolder.findViewById(R.id.tv_name);
				ImageView iv_head1 = (ImageView) vHolder.findViewById(R.id.iv_head);
				tv_name.setText(beans.getGuanliyuan().get(i).getRealname());
				tv_role.setVisibility(View.VISIBLE);
				tv_role.setText("管理员");
				tv_role.setBackgroundResource(R.drawable.shape_green_one);
				tv_role.setTextColor(context.getResources().getColor(R.color.green));
				// The relieve button follows the administrator's show flag, set by the management
				// toggle and by showSummary, so it appears only in management mode.
				if (beans.getGuanliyuan().get(i).isShow()) {
					tv_relieve.setVisibility(View.VISIBLE);
				} else {
					tv_relieve.setVisibility(View.GONE);
				}
				if (beans.getGuanliyuan().get(i).getHead_pic() != null) {
					ImageLoader.loadAvatar(context, beans.getGuanliyuan().get(i).getHead_pic(), iv_head1,
							new RequestOptions());
				}
				tv_relieve.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Demotion is skipped entirely when no team details were passed in.
						if (teamInfo == null) {
							return;
						}
						confirmDialog = new ConfirmDialog(context, R.style.DialogStyle, "您确定解除  " + beans.getGuanliyuan().get(position).getRealname() + "  管理员身份?");
						confirmDialog.show();
						confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
							@Override
							public void onCancel() {
								confirmDialog.dismiss();
							}

							@Override
							public void onConfirm(String message) {
								confirmDialog.dismiss();
								LoadingUtils.show((Activity) context);
								// Sends the administrator's id from the response that built this
								// header.
								presenter.submitAction((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), beans.getGuanliyuan().get(position).getId());
							}
						});
					}
				});
				ll_guanliyuan.addView(vHolder);
			}
		}
		return convertView;
	}
}
