/*
 * Collects page and action entries as strings and serializes them into one JSON object with
 * "pages" and "actions" arrays. Each entry is the toString of a PageData or ActionData and must
 * itself parse as a JSON array, because serialize re-parses it to nest it as an array rather than
 * a quoted string.
 */
package com.alberio.apm.core.report.trace;

import com.alberio.apm.core.ActionData;
import com.alberio.apm.core.PageData;
import com.alberio.apm.core.report.Reportable;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class CubRecord implements Reportable {
    public List<String> pages;
    public List<String> actions;

    {
        pages = new LinkedList<>();
        actions = new LinkedList<>();
    }

    private void addAction(ActionData data) {
        actions.add(data.toString());
    }

    private void addPage(PageData data) {
        pages.add(data.toString());
    }

    private boolean isEmpty() {
        return pages.isEmpty() && actions.isEmpty();
    }

    @Override
    public final String serialize() {
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            stringer.key("pages");
            stringer.array();
            for (String page : pages) {
                // An entry of "[1,2]" is nested as the array [1,2]. Text that is not a JSON array
                // throws JSONException and makes the whole result empty.
                JSONArray array = new JSONArray(page);
                stringer.value(array);
            }
            stringer.endArray();
            stringer.key("actions");
            stringer.array();
            for (String action : actions) {
                JSONArray array = new JSONArray(action);
                stringer.value(array);
            }
            stringer.endArray();
            stringer.endObject();
            return stringer.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
