package com.lorromex.aijiyuan._activity._main;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's main screen; {@link #launch} opens it from anywhere, also without an activity. */
public class BaseMainActivity extends AppCompatActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
