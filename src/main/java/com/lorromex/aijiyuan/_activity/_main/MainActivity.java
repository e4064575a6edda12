package com.lorromex.aijiyuan._activity._main;

import android.os.Bundle;

import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan._activity._live._tv._activity.TVLiveActivity;
import com.lorromex.aijiyuan._activity._podcast.PodcastFragment;

/** The launcher: shows the podcasts; its tabs open the politics and TV screens. */
public class MainActivity extends BaseMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news2_activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.news2_content, new PodcastFragment()).commit();
        }
        findViewById(R.id.tab_politics).setOnClickListener(v -> PoliticsParentActivity.start(this));
        findViewById(R.id.tab_tv).setOnClickListener(v -> TVLiveActivity.start(this));
    }
}
