package com.veldazo.library.utils.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldazo.library.helper.TimeHelper;

import java.io.IOException;

/**
 * The app's one audio player (MediaPlayer). play(item) starts an item, or pauses/resumes it when it
 * is the one playing; the play view shows the state (selected = playing) and toggles it; a bound
 * seek bar and two texts show and set the position.
 */
public class PlayerManager {
    private static PlayerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Playable current;
    private ImageView playView;
    private SeekBar seekBar;
    private TextView currentTime;
    private TextView totalTime;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                showPosition(player.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        }
    };

    private PlayerManager() {
    }

    public static synchronized PlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setPlayView(ImageView view) {
        playView = view;
        view.setOnClickListener(v -> toggle());
        updatePlayView();
    }

    public void setPlayButton(ImageView view) {
        setPlayView(view);
    }

    public void bindProgress(SeekBar bar, TextView current, TextView total) {
        seekBar = bar;
        currentTime = current;
        totalTime = total;
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    player.seekTo(seekBar.getProgress());
                    showPosition(seekBar.getProgress());
                }
            }
        });
    }

    public void play(Playable item) {
        if (player != null && current != null && item.getPlayerUrl() != null
                && item.getPlayerUrl().equals(current.getPlayerUrl())) {
            toggle();
            return;
        }
        release();
        current = item;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(mp -> {
            if (seekBar != null) {
                seekBar.setMax(mp.getDuration());
            }
            if (totalTime != null) {
                totalTime.setText(TimeHelper.formatDuration(mp.getDuration()));
            }
            start();
        });
        player.setOnCompletionListener(mp -> updatePlayView());
        try {
            player.setDataSource(item.getPlayerUrl());
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            release();
        }
    }

    private void toggle() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            updatePlayView();
        } else {
            start();
        }
    }

    private void start() {
        player.start();
        updatePlayView();
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    private void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        updatePlayView();
    }

    private void showPosition(int position) {
        if (seekBar != null) {
            seekBar.setProgress(position);
        }
        if (currentTime != null) {
            currentTime.setText(TimeHelper.formatDuration(position));
        }
    }

    private void updatePlayView() {
        if (playView != null) {
            playView.setSelected(isPlaying());
        }
    }
}
