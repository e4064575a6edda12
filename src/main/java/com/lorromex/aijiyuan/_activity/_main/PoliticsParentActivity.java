/*
 * Hosts the politics section: a custom title bar over a ViewPager holding one department fragment,
 * plus a publish button. Tapping publish checks the stored login token and opens the login screen
 * when it is empty, otherwise the publish screen. The generated view binding fills the fields and
 * wires the click. Each lifecycle override wraps the base call in the monitor's begin and end
 * hooks.
 */
package com.lorromex.aijiyuan._activity._main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsDepartmentFragment;
import com.lorromex.aijiyuan._activity._politics._department._publish.PublishPoliticsActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.garveto.news.xincai.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class PoliticsParentActivity extends BaseActivity {
  @BindView(R.id.rl_title) RelativeLayout rlTitle;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.view_pager) ViewPager viewPager;

  /**
   * Launches this screen with a plain intent carrying no extras.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, PoliticsParentActivity.class);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_politics_parent;
  }

  /**
   * Only the publish icon is bound to this method; the id check below repeats that filter.
   */
  @OnClick({R.id.iv_publish})
  public void onClick(View view) {
    WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity", view);
    if (view.getId() == R.id.iv_publish) {
      // 未登录时先跳转登录页
      if (BaseApplication.getInstance().getToken().length() == 0) {
        LoginActivity.start(this);
        // The exit hook runs before the early return so every enter call is matched by an exit.
        WsActionMonitor.onClickEventExit(this);
        return;
      }
      PublishPoliticsActivity.launch(this);
    }
    WsActionMonitor.onClickEventExit(this);
  }

  @Override
  public void initPresenter() {

  }

  @Override
  public void initView(Bundle savedInstanceState) {
    customTitleBar = true;

    List<Fragment> list = new ArrayList<>();
    list.add(PoliticsDepartmentFragment.newInstance());
    // The list goes to the adapter together with getSupportFragmentManager, so this activity's
    // fragment manager holds the pages.
    BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), list);
    viewPager.setAdapter(adapter);
    // The offscreen limit equals the page count, so with one fragment the limit is 1 and every
    // page stays alive. Adding fragments to the list raises the limit with them.
    viewPager.setOffscreenPageLimit(list.size());
    // Opens on the department fragment, the only page, at index 0.
    viewPager.setCurrentItem(0);
  }

  @Override
  public void initData() {

  }

  @Override
  public void onCreate(Bundle bundle) {
    // Calls the begin hook before super and the end hook after, with this class's name; every
    // lifecycle override here follows the same pattern.
    WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity", bundle);
    super.onCreate(bundle);
    WsAppMonitor.activityOnCreateEnd(this);
  }

  @Override
  public void onDestroy() {
    WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity");
    super.onDestroy();
    WsAppMonitor.activityOnDestroyEnd(this);
  }

  @Override
  public void onPause() {
    WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity");
    super.onPause();
    WsAppMonitor.activityOnPauseEnd(this);
  }

  @Override
  public void onRestart() {
    WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity");
    super.onRestart();
    WsAppMonitor.activityOnRestartEnd(this);
  }

  @Override
  public void onResume() {
    WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity");
    super.onResume();
    WsAppMonitor.activityOnResumeEnd(this);
  }

  @Override
  public void onStart() {
    WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity");
    super.onStart();
    WsAppMonitor.activityOnStartEnd(this);
  }

  @Override
  public void onStop() {
    WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._main.PoliticsParentActivity");
    super.onStop();
    WsAppMonitor.activityOnStopEnd(this);
  }
}
