/*
 * Finds the views under a touch point by walking the view tree depth first from a root view and
 * testing each visible view's on-screen rectangle against the event's raw coordinates. Results
 * list parents before children and siblings in child-index order.
 */
package com.alberio.apm.core.trace;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ViewHitTester {
    /**
     * Clickable views, SeekBar and RatingBar are added and their children are not searched. An
     * AdapterView is added and its children are searched too, while any other ViewGroup is only
     * searched. A hidden or missed view cuts off its whole subtree, and on an exception the error
     * is printed and the views found so far are returned.
     */
    public static ArrayList<View> collectClickableViews(View v, MotionEvent event) {
        ArrayList<View> l = new ArrayList<View>();
        try {
            if (v.getVisibility() == View.VISIBLE) {// 可以见的View
                if (isTouchInside(v, event)) {// 点击事件发生在该View的可见区域内
                    if(v instanceof AdapterView)//这是一个AdapterView，例如ListView
                    {
                        l.add(v);
                        ViewGroup vg = (ViewGroup) v;
                        collectChildViews(vg, event, l);
                    }else if (v.isClickable() || v instanceof SeekBar || v instanceof RatingBar) {// 是自己
                        l.add(v);
                    } else {// 是ViewGroup
                        if (v instanceof ViewGroup) {
                            ViewGroup vg = (ViewGroup) v;
                                collectChildViews(vg, event, l);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return l;
    }

    private static void collectChildViews(ViewGroup vg, MotionEvent event,
                                          ArrayList<View> l) {
        try {
            for (int j = 0; j < vg.getChildCount(); j++) {
                View v = vg.getChildAt(j);
                ArrayList<View> c = collectClickableViews(v, event);
                if(!c.isEmpty()){
                    l.addAll(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static boolean isVisible(View view) {
        return (view.getVisibility() == View.VISIBLE);
    }

    /**
     * @param view  需要检测的View
     * @param event 点击事件
     * @return 点击事件是否发生在该View的可见区域内
     */
    private static boolean isTouchInside(View view, MotionEvent event) {
        double xRawX = event.getRawX();
        double yRawY = event.getRawY();
        Rect boundThis = new Rect();
        // Rect.contains includes the left and top edges but excludes the right and bottom ones, so
        // a touch exactly at x = right misses.
        view.getGlobalVisibleRect(boundThis);
        return boundThis.contains((int) xRawX, (int) yRawY);
    }
}
