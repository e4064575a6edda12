/*
 * Turns fragment lifecycle hooks into page records of visible time. A static map keyed by the
 * fragment object holds one FragmentPageRecord per fragment. Create begin, or create-view begin
 * when no record exists, makes the record. The begin hooks for create-view, start and resume
 * restart its timer, the matching end hooks add the elapsed time, and resume end or destroy-view
 * begin removes and submits it. The pause, stop and destroy hooks only log, and clearFragments
 * submits whatever is still pending.
 */
package com.alberio.apm.core.trace;

import android.text.TextUtils;

import com.alberio.apm.core.util.ActivityNameUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class FragmentTracker {
    /**
     * Keys use the fragment's equals and hashCode; a record lives from creation until it is
     * submitted or cleared.
     */
    private static Map<Object, FragmentPageRecord> fragments = new HashMap<>();
    private static final String TAG = "WsCub";

    /**
     * Submits every pending record, including partly timed ones, and then empties the map.
     */
    public static void clearFragments() {
        for (Object fragment : fragments.keySet()) {
            FragmentPageRecord record = fragments.get(fragment);
            if (record != null) {
                record.submitPage();
            }
        }
        fragments.clear();
    }

    public static void onFragmentCreateEnd(Object fragment) {
        FragmentPageRecord data = fragments.get(fragment);
        if (data != null) {
            data.updateEndDisplay();
        }
        TraceLog.debug("fragmentOnCreateEnd...");
    }

    /**
     * Always replaces any record already held for this fragment, so its timer starts at this call.
     */
    public static void onFragmentCreateBegin(Object fragment, String className) {
        TraceLog.debug("fragmentOnCreateBegin: " + className + "#onCreate");
        FragmentPageRecord record = new FragmentPageRecord(className, ActivityStateHolder.activityName,
                ActivityStateHolder.getCurrentActivity(), ActivityStateHolder.getCurrentPageType());
        fragments.put(fragment, record);
    }


    public static void onFragmentPauseBegin(String className) {
        TraceLog.debug("fragmentOnPauseBegin: " + className + "#onPause");

    }

    public static void onFragmentPauseEnd() {
        TraceLog.debug("fragmentOnPauseEnd...");
    }

    /**
     * Besides adding time, re-reads the current activity's sub-page name so that activity and
     * subComponent carry it as of this point.
     */
    public static void onFragmentCreateViewEnd(Object fragment) {
        FragmentPageRecord data = fragments.get(fragment);
        if (data != null) {
            data.updateEndDisplay();
            String viewer = ActivityNameUtils.getSubPageName(ActivityStateHolder.getCurrentActivity());
            if (!TextUtils.isEmpty(viewer)) {
                data.pageData.activity = data.hostName + "#" + viewer;
                data.pageData.subComponent = data.fragmentName + "#" + viewer;
            }
        }
        TraceLog.debug("fragmentOnCreateViewEnd...");
    }


    /**
     * Creates the record here when no create-begin hook was seen for this fragment.
     */
    public static void onFragmentCreateViewBegin(Object fragment, String className) {
        TraceLog.debug("fragmentOnCreateViewBegin: " + className + "#onCreateView");
        FragmentPageRecord data = fragments.get(fragment);
        if (data != null) {
            data.updateStartDisplay();
        } else {
            FragmentPageRecord record = new FragmentPageRecord(className, ActivityStateHolder.activityName,
                    ActivityStateHolder.getCurrentActivity(), ActivityStateHolder.getCurrentPageType());
            fragments.put(fragment, record);
        }

    }

    public static void onFragmentStopBegin(String className) {
        TraceLog.debug("fragmentOnStopBegin: " + className + "#onStop");
    }


    public static void onFragmentStopEnd() {
        TraceLog.debug("fragmentOnStopEnd...");
    }

    public static void onFragmentStartEnd(Object fragment) {
        FragmentPageRecord data = fragments.get(fragment);
        if (data != null) {
            data.updateEndDisplay();
        }
        TraceLog.debug("fragmentOnStartEnd...");
    }


    public static void onFragmentStartBegin(Object fragment, String className) {
        TraceLog.debug("fragmentOnStartBegin: " + className + "#onStart");
        FragmentPageRecord data = fragments.get(fragment);
        if (data != null) {
            data.updateStartDisplay();
        }
    }

    private static void onFragmentDestroyBegin(String className) {
        TraceLog.debug("fragmentOnDestroyBegin: " + className + "#onDestroy");
    }

    public static void onFragmentDestroyViewEnd() {
        TraceLog.debug("fragmentOnDestroyViewEnd...");
    }

    /**
     * Worked example: create 0 to 40 adds 40, create view 50 to 90 adds 40, start 100 to 110 adds
     * 10 and resume 120 to 150 adds 30, so 120 ms is submitted here and the record is dropped. A
     * later resume finds no record and does nothing.
     */
    public static void onFragmentResumeEnd(Object fragment) {
        FragmentPageRecord data = fragments.get(fragment);
        if (data != null) {
            fragments.remove(fragment);
            data.updateEndDisplay();
            data.submitPage();
        }
        TraceLog.debug("fragmentOnResumeEnd...");
    }

    public static void onFragmentResumeBegin(Object fragment, String className) {
        TraceLog.debug("fragmentOnResumeBegin: " + className + "#onResume");
        FragmentPageRecord data = fragments.get(fragment);
        if (data != null) {
            data.updateStartDisplay();
        }
    }

    public static void onFragmentDestroyEnd() {
        TraceLog.debug("fragmentOnDestroyEnd...");
    }

    /**
     * Submits without adding any running interval and drops the record; does nothing if resume end
     * already submitted it.
     */
    public static void onFragmentDestroyViewBegin(Object fragment, String className) {
        FragmentPageRecord data = fragments.get(fragment);
        if (data != null) {
            fragments.remove(fragment);
            data.submitPage();
        }
        TraceLog.debug("fragmentOnDestroyViewBegin: " + className + "#onDestroyView");
    }

}
