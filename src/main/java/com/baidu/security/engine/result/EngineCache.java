/*
 * Turns native threat results into AvpThreatInfo models, replacing numeric description indexes
 * with text from static lookup tables. initDescriptions() fills the six tables once from the
 * native ThreatInfo. toAcsThreatInfo() copies the name and rating and maps each index array
 * through toDescList(). If the tables have not been filled yet, each index still becomes an empty
 * string, so the list sizes match the input arrays but the text is lost.
 */
package com.baidu.security.engine.result;

import com.baidu.security.acs.ThreatInfo;
import com.baidu.security.engine.config.EngineConstants;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.util.DebugLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class EngineCache implements Serializable {

    /**
     * Static tables shared by all callers and filled only by initDescriptions(); they remain null
     * until it runs.
     */
    private static String[] descRating;
    private static String[] descPrivacy;
    private static String[] descRisk;
    private static String[] descStyle;
    private static String[] descAction;
    private static String[] descBehaviors;

    /**
     * Codes 0 to 5 select rating, privacy, risk, style, action and behavior texts; codes 1 to 5
     * match the typeCode values used by toDescList(). A null table is simply not logged.
     */
    public static void initDescriptions() {
        descRating = ThreatInfo.getDescription(0);
        if (descRating != null)
            DebugLog.log(EngineConstants.sdkName, "init sDescRating : " + descRating.length + " : " + Arrays.asList(descRating).toString());
        descPrivacy = ThreatInfo.getDescription(1);
        if (descPrivacy != null)
            DebugLog.log(EngineConstants.sdkName, "init sDescPrivacy : " + descPrivacy.length + " : " + Arrays.asList(descPrivacy).toString());
        descRisk = ThreatInfo.getDescription(2);
        if (descRisk != null)
            DebugLog.log(EngineConstants.sdkName, "init sDescRisk : " + descRisk.length + " : " + Arrays.asList(descRisk).toString());
        descStyle = ThreatInfo.getDescription(3);
        if (descStyle != null)
            DebugLog.log(EngineConstants.sdkName, "init sDescStyle : " + descStyle.length + " : " + Arrays.asList(descStyle).toString());
        descAction = ThreatInfo.getDescription(4);
        if (descAction != null)
            DebugLog.log(EngineConstants.sdkName, "init sDescAction : " + descAction.length + " : " + Arrays.asList(descAction).toString());
        descBehaviors = ThreatInfo.getDescription(5);
        if (descBehaviors != null)
            DebugLog.log(EngineConstants.sdkName, "init sDescBehaviors : " + descBehaviors.length + " : " + Arrays.asList(descBehaviors).toString());
    }

    /**
     * The rating is copied unchanged. Each category list is null when the native array is null or
     * empty.
     */
    public static AvpThreatInfo toAcsThreatInfo(com.baidu.security.acs.ThreatInfo threatInfo) {
        DebugLog.log(EngineConstants.sdkName, " threatInfo2AcsThreatInfo info : " + threatInfo.toString());
        AvpThreatInfo acsThreatInfo = new AvpThreatInfo();
        acsThreatInfo.setName(threatInfo.name);
        acsThreatInfo.setRating(threatInfo.rating);
        acsThreatInfo.setPrivacies(toDescList(1, threatInfo.privacies));
        acsThreatInfo.setRisks(toDescList(2, threatInfo.risks));
        acsThreatInfo.setStyles(toDescList(3, threatInfo.styles));
        acsThreatInfo.setActions(toDescList(4, threatInfo.actions));
        acsThreatInfo.setBehaviors(toDescList(5, threatInfo.behaviors));
        return acsThreatInfo;
    }

    // maps description indexes to the texts of the given description type
    private static List<String> toDescList(int typeCode, int[] arr) {
        // Returns null rather than an empty list, so callers of the AvpThreatInfo getters must
        // handle null.
        if (arr == null || arr.length == 0) return null;

        DebugLog.log(EngineConstants.sdkName, " arrayToList arr : " + Arrays.toString(arr));
        List<String> descList = new ArrayList<>();
        String[] sDescArray = null;
        // An unknown typeCode leaves the table null, so every index maps to an empty string.
        switch (typeCode) {
            case 1:
                sDescArray = descPrivacy;
                break;
            case 2:
                sDescArray = descRisk;
                break;
            case 3:
                sDescArray = descStyle;
                break;
            case 4:
                sDescArray = descAction;
                break;
            case 5:
                sDescArray = descBehaviors;
                break;
            default:
                break;
        }
        for (int item : arr) {
            // Each value in arr is used directly as a table index. With risk texts {"a","b","c"},
            // the indexes [0,2] give ["a","c"].
            descList.add(sDescArray == null || sDescArray.length == 0 ? "" : sDescArray[item]);
        }
        return descList;
    }

}
