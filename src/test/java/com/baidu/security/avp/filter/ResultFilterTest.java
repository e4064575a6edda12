package com.baidu.security.avp.filter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultFilterTest {

    private static AvpThreatInfo threat(String name, int rating) {
        AvpThreatInfo t = new AvpThreatInfo();
        t.setName(name);
        t.setRating(rating);
        return t;
    }

    private static AvpScanResult result(int level, AvpThreatInfo... threats) {
        AvpScanResult r = new AvpScanResult();
        r.setLevel(level);
        r.setJsonResult("{\"rating\":\"" + level + "\",\"virus_name\":[\"Trojan!Spy.a\",\"Adware!Ads.b\"]}");
        r.setThreatInfos(new ArrayList<>(Arrays.asList(threats)));
        return r;
    }

    @Test
    public void levelFilterDropsUnwantedRatingsAndLowersLevel() throws Exception {
        // mask 1 keeps only rating-4 threats
        AvpScanResult mixed = result(4, threat("Trojan!Spy.a", 4), threat("Adware!Ads.b", 2));
        AvpScanResult lowOnly = result(2, threat("Adware!Ads.b", 2));
        List<AvpScanResult> out = ResultFilter.filterResults(Arrays.asList(mixed, lowOnly), 1);

        assertEquals(4, out.get(0).getLevel());
        assertEquals(Collections.singletonList("Trojan!Spy.a"), names(out.get(0)));
        assertEquals(1, out.get(1).getLevel());
        assertEquals(0, out.get(1).getThreatInfos().size());
        assertEquals(1, new org.json.JSONObject(out.get(1).getJsonResult()).getInt("rating"));
    }

    @Test
    public void dedupeKeepsHighestRatedThreatPerFamily() {
        AvpScanResult r = result(3, threat("Trojan!Spy.a", 2), threat("Backdoor!Spy.c", 3), threat("Trojan!Ads.b", 2));
        ResultFilter.dedupeResults(Collections.singletonList(r));

        List<String> kept = names(r);
        Collections.sort(kept);
        assertEquals(Arrays.asList("Backdoor!Spy.c", "Trojan!Ads.b"), kept);
    }

    private static List<String> names(AvpScanResult r) {
        List<String> names = new ArrayList<>();
        for (AvpThreatInfo t : r.getThreatInfos()) names.add(t.getName());
        return names;
    }
}
