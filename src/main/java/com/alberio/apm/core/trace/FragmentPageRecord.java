/*
 * Holds one fragment's page record and adds up how long the fragment is shown across begin/end
 * pairs before handing the record to CubCollector. The PageData is built at construction and
 * stamped with the milliseconds since the collector started. Begin calls reset the start mark, end
 * calls add the elapsed time, and submitPage writes the total as timeCost and resets both
 * counters.
 */
package com.alberio.apm.core.trace;

import android.app.Activity;
import android.text.TextUtils;

import com.alberio.apm.core.PageData;
import com.alberio.apm.core.util.ActivityNameUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
final class FragmentPageRecord {

    private static final String TAG = "FragmentPageData";

    String hostName;
    String fragmentName;
    private long displayConsuming;
    private long displayStart;
    PageData pageData;

    FragmentPageRecord(String fragmentName, String hostName, Activity viewer, String pageType) {
        this.hostName = hostName;
        this.fragmentName = fragmentName;

        displayConsuming = 0;

        // An end call made without a preceding begin measures from construction.
        displayStart = System.currentTimeMillis();

        pageData = new PageData(fragmentName, hostName, pageType,
                (System.currentTimeMillis() - CubCollector.getInstance().startTime), displayConsuming);
        // A non-empty sub-page name is appended after '#' to both names: host Main with sub-page
        // tab1 gives Main#tab1.
        String subHost = ActivityNameUtils.getSubPageName(viewer);
        if (!TextUtils.isEmpty(subHost)) {
            pageData.activity = hostName + "#" + subHost;
            pageData.subComponent = fragmentName + "#" + subHost;
        }
    }

    private void updatePageActivity(Activity viewer) {

        String subHost = ActivityNameUtils.getSubPageName(viewer);
        if (!TextUtils.isEmpty(subHost)) {
            pageData.activity = hostName + "#" + subHost;
            pageData.subComponent = fragmentName + "#" + subHost;
        }
    }

    final void updateStartDisplay() {
        TraceLog.debug(TAG, "updateStartDisplayConsuming");
        displayStart = System.currentTimeMillis();
    }

    final void updateEndDisplay() {
        // For example, a begin at 1,000 and an end at 1,250 add 250; a later pair from 2,000 to
        // 2,100 brings the total to 350.
        long j = System.currentTimeMillis() - displayStart;
        displayConsuming = displayConsuming + j;

        TraceLog.debug(TAG, "updateEndDisplayConsuming "+String.valueOf(j));
    }

    final void submitPage() {
        pageData.timeCost = displayConsuming;
        CubCollector.getInstance().recordPage(pageData);
        displayStart = 0;
        displayConsuming = 0;
    }

}
