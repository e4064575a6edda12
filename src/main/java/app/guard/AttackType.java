/*
 * Enumerates detected threat categories, each pairing a numeric key with a Chinese display label,
 * and maps a key back to its label.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public enum AttackType {
    /**
     * Keys do not follow declaration order: 101 and 102 come before 11 and 12, so ordinal() cannot
     * stand in for getKey().
     */
    SCREEN_JIECHI_TYPE(1, "界面劫持攻击"),
    GDB_TYPE(2, "GDB调试攻击"),
    IDA_TYPE(3, "IDA调试攻击"),
    XPOSED_TYPE(4, "XPOSED框架攻击"),
    HIJKACK_TYPE(5, "HIJACK注入攻击"),
    INJECT_TYPE(6, "INJECT注入攻击"),
    SUBSTRATE_TYPE(7, "SUBSTRATE框架攻击"),
    OTHER_INJECT_TYPE(8, "其他注入攻击"),
    FAKE_LOCATION_TYPE(9, "位置欺诈攻击"),
    PROCESS_TYPE(10, "刷单攻击"),
    VIRUS_TYPE(101, "VIRUS"),
    BYD_API_TYPE(102, "比亚迪接口统计"),
    FRIDA_TYPE(11, "Frida框架攻击"),
    XPOSED_WSM_TYPE(12, "WSM框架攻击");

    private final int key;
    private final String value;

    AttackType(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public static String getValueByKey(int key) {
        // Linear scan over all constants that returns the first one with a matching key; for
        // example 11 yields the Frida label.
        for (AttackType attackType : values()) {
            if (attackType.getKey() == key) {
                return attackType.getValue();
            }
        }
        // Unknown keys such as 0 or 13 fall back to this fixed label instead of null.
        return "未知错误";
    }

    public int getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }
}
