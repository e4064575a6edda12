/*
 * Narrows virus scan results by threat rating and collapses duplicate threats of the same family.
 * filterResults runs applyFilterMask on each result, and applyFilterMask calls filterByRating once
 * per rating its mask excludes. Each filterByRating call removes matching threats and resets the
 * result's level to the highest rating left. dedupeResults and dedupeThreats keep the top-rated
 * threat per family name. The lists are new, but the AvpScanResult objects are changed in place,
 * so callers' originals change too.
 */
package com.baidu.security.avp.filter;

import com.baidu.security.config.SecurityConstants;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.util.DebugLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ResultFilter {
   
    public static List<AvpScanResult> filterResults(List<AvpScanResult> results, int level) {
        // The copy holds the same result references, so filtering below still changes the caller's
        // objects; a null input gives an empty list.
        List<AvpScanResult> resultsCopy = new ArrayList<AvpScanResult>();
        if (results != null) {
            resultsCopy.addAll(results);
            for (AvpScanResult r : resultsCopy) {
                applyFilterMask(r, level);
            }
        }
        return resultsCopy;
    }


    private static void filterByRating(AvpScanResult r, int filteredLevel) {
        DebugLog.info(SecurityConstants.logTag, "form task doFilterAssign before result : " + r.toString());
        List<AvpThreatInfo> filteredThreats = new ArrayList<AvpThreatInfo>();
        List<String> filteredMalwareList = new ArrayList<String>();
        // Removal is collected first and done after the loop, because removing while iterating the
        // same list would throw.
        for (AvpThreatInfo threat : r.getThreatInfos()) {
            if (threat.getRating() == filteredLevel) {
                filteredThreats.add(threat);
                filteredMalwareList.add(threat.getName());
            }
        }
        r.getThreatInfos().removeAll(filteredThreats);

        if (r.getThreatInfos().size() > 0) {
            // The result level becomes the highest rating among the remaining threats
            int virusLevel = 1;
            for (AvpThreatInfo v : r.getThreatInfos()) {
                if (v.getRating() == 4) {
                    if (virusLevel < 4) {
                        virusLevel = 4;
                    }
                } else if (v.getRating() == 3) {
                    if (virusLevel < 3) {
                        virusLevel = 3;
                    }
                } else if (v.getRating() == 2) {
                    if (virusLevel < 2) {
                        virusLevel = 2;
                    }
                } else if (v.getRating() == 1) {
                    if (virusLevel < 1) {
                        virusLevel = 1;
                    }
                }
            }
            r.setLevel(virusLevel);
            r.setFilteredJson(virusLevel, filteredMalwareList);
        } else {
            // With every threat filtered out, the result drops to level 1, which applyFilterMask
            // later treats as nothing to filter.
            r.setLevel(1);
            r.setFilteredJson(1, filteredMalwareList);
        }
        DebugLog.info(SecurityConstants.logTag, "form task doFilterAssign after result : " + r.toString());
    }


    // Mask bit 1 keeps rating 4, bit 2 keeps rating 3, bit 4 keeps rating 2; unset bits drop that rating
    public static void applyFilterMask(AvpScanResult r, int mask) {
        // Results at level 0 or 1 are left untouched. For example, mask 5 has bit 2 unset, so only
        // rating-3 threats are removed.
        if (r.getLevel() == 0 || r.getLevel() == 1) return;
        if ((mask & 1) == 0) filterByRating(r, 4);
        if ((mask & 2) == 0) filterByRating(r, 3);
        if ((mask & 4) == 0) filterByRating(r, 2);
    }

    public static List<AvpScanResult> dedupeResults(List<AvpScanResult> results) {
        // Unlike filterResults, a null list here throws. dedupeThreats changes each result in
        // place, so the list returned is the same one passed in.
        for (AvpScanResult r : results) {
            r = dedupeThreats(r);
        }
        return results;
    }

    // Keeps the highest-rated threat per family name, taken between '!' and the first '.'
    public static AvpScanResult dedupeThreats(AvpScanResult r) {
        HashMap<String, AvpThreatInfo> map = new HashMap<String, AvpThreatInfo>();
        for (AvpThreatInfo threat : r.getThreatInfos()) {
            String name = threat.getName();
            // For "Trojan!Foo.A" the family is "Foo". Without '!' the name starts at 0, so "Foo.A"
            // gives "Foo". A name with no '.' after the '!' is dropped entirely.
            int startIndex = name.indexOf("!");
            int endIndex = name.indexOf(".");
            if (endIndex > startIndex) {
                startIndex++;
                String threatFamilyName = name.substring(startIndex, endIndex);
                if (map.containsKey(threatFamilyName)) {
                    AvpThreatInfo oldThreat = map.get(threatFamilyName);
                    // Strict comparison keeps the first-seen threat when ratings tie.
                    if (threat.getRating() > oldThreat.getRating()) {
                        map.put(threatFamilyName, threat);
                    }
                } else {
                    map.put(threatFamilyName, threat);
                }
            }
        }
        r.setThreatInfos(valuesOf(map));
        return r;
    }

    private static List<AvpThreatInfo> valuesOf(Map<String, AvpThreatInfo> map) {
        // The list follows HashMap key order, not the original threat order.
        List<AvpThreatInfo> list = new ArrayList<AvpThreatInfo>();
        for (Object key : map.keySet()) {
            list.add(map.get(key.toString()));
        }
        return list;
    }
}
