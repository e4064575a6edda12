/*
 * Describes one danger finding for an app: a level, a description, a risk name, and two lists of
 * readable labels built from short uppercase codes. Static maps hold the code-to-label tables;
 * setVirusTypes translates codes through RISKS, while setRisks translates through STYLES,
 * BEHAVIOR, PRIVACIES and ACTION. Both setters clear their list first, so each call replaces the
 * earlier labels rather than adding to them. The two lists are created with the object and handed
 * out by reference from their getters.
 */
package com.bridalix.security.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 危险动作实体类
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class DangerActionBean {
    //威胁类型
    public List<String> virusTypes = new ArrayList<>();
    //危险行为
    public List<String> risks = new ArrayList<>();
    //风险等级
    public int virusLevel;
    //应用描述
    public String description;
    //风险名称
    public String riskName;

    // 隐私窃取类别
    private static Map<String, String> PRIVACIES = new HashMap<>();

    static {
        // Privacy codes, which setRisks checks third, after STYLES and BEHAVIOR.
        PRIVACIES.put("BOOKMARK", "窃取浏览器书签、历史纪录");
        PRIVACIES.put("LOCATION", "窃取地理位置信息 ");
        PRIVACIES.put("SMS", "窃取短信息");
        PRIVACIES.put("AUDIOVIDEO", "窃取音频、视频信息，包含通话录音");
        PRIVACIES.put("CONTACT", "窃取联系人信息");
        PRIVACIES.put("CALENDAR", "窃取日程信息");
        PRIVACIES.put("IDENTITY", "窃取用户身份信息，如本机电话号码、IMEI/IMSI");
    }

    private static Map<String, String> RISKS = new HashMap<>();

    static {
        // Category codes, read only by setVirusTypes; setRisks never looks here.
        RISKS.put("PRIVACY", "隐私窃取");
        RISKS.put("PAYMENT", "恶意扣费");
        RISKS.put("REMOTE", "远程控制");
        RISKS.put("SPREAD", "恶意传播");
        RISKS.put("EXPENSE", "资源消耗");
        RISKS.put("SYSTEM", "系统破坏");
        RISKS.put("FRAUD", "诱骗欺诈");
        RISKS.put("ROGUE", "流氓行为");
    }

    // 广告行为具体分类
    private static Map<String, String> STYLES = new HashMap<>();

    static {
        // Ad style codes, the first table setRisks checks.
        STYLES.put("BANNERAD", "普通内嵌Banner广告");
        STYLES.put("OFFERWALLAD", "积分墙广告");
        STYLES.put("POPAD", "浮窗广告");
        STYLES.put("NOTIFICATIONAD", "通知栏广告");
        STYLES.put("SHORTCUTAD", "桌面图标广告");
    }

    // 广告动作
    private static Map<String, String> ACTION = new HashMap<>();

    static {
        // Keys here are whole phrases with spaces, so an input such as "leak device info" matches
        // only because uppercasing gives exactly "LEAK DEVICE INFO".
        ACTION.put("MODIFY HOMEPAGE OR BOOKMARK", "篡改浏览器主页或书签");
        ACTION.put("LEAK PHONE NUMBER", "窃取手机号码");
        ACTION.put("WRITE SPAM SMS TO INBOX", "伪造短信推送广告");
        ACTION.put("DOWNLOAD APPS SILENTLY", "静默下载应用");
        ACTION.put("POPUP BANNER ADS", "弹出广告条");
        ACTION.put("POPUP ADS WINDOW", "弹出浮窗广告");
        ACTION.put("POPUP OFFERWALL ADS", "弹出积分墙广告");
        ACTION.put("DOWNLOAD APPS WHEN YOU CLICK ADS", "点击广告直接下载应用");
        ACTION.put("COLLECT YOUR GPS LOCATION", "收集精确位置信息");
        ACTION.put("LEAK DEVICE INFO", "获取设备信息");
        ACTION.put("PUSH NOTIFICATION ADS", "推送通知栏广告");
        ACTION.put("CREATE SHORTCUT", "创建快捷方式");
        ACTION.put("POPUP VIDEO ADS", "弹出视频广告");
    }

    // 具体动作
    private static Map<String, String> BEHAVIOR = new HashMap<>();

    static {
        // Behavior codes, checked second by setRisks; none of these keys appears in the other
        // three tables, so every code maps to at most one label.
        BEHAVIOR.put("DXLJM", "短信拦截马");
        BEHAVIOR.put("QQROOTQX", "请求root权限（本身不具备root能力）");
        BEHAVIOR.put("ZDROOT", "自动root（本身具备root能力）");
        BEHAVIOR.put("QQWIFIMM", "窃取wifi密码");
        BEHAVIOR.put("XLWIFIMM", "泄露WIFI密码");
        BEHAVIOR.put("APPAZQ", "App安装器");
        BEHAVIOR.put("HMCX", "后门程序");
        BEHAVIOR.put("JSCX", "僵尸程序");
        BEHAVIOR.put("KFCX", "扣费程序（如游戏app的道具自动扣费或者提示不明显）");
        BEHAVIOR.put("DXXF", "电信吸费（吸费电话或者短信）");
        BEHAVIOR.put("DJQZCX", "点击欺诈程序（后台模拟广告点击行为，消耗手机流量）");
        BEHAVIOR.put("SJXL", "可能造成敏感数据库泄露（非恶意窃取数据，或由程序缺陷导致）");
        BEHAVIOR.put("HFJKRJ", "合法监控软件（父母监控还在等）");
        BEHAVIOR.put("JDRJ", "间谍软件（恶意窃取数据）");
        BEHAVIOR.put("GZRJ", "跟踪软件（间谍软件的一种）");
        BEHAVIOR.put("QTRJ", "窃听软件（间谍软件的一种）");
        BEHAVIOR.put("LDLYRJ", "漏洞利用软件");
        BEHAVIOR.put("FGFQDDAPP", "非官方去到的app");
        BEHAVIOR.put("ZDQFDX", "自动群发短信");
        BEHAVIOR.put("ZDFSLJYJ", "自动发送垃圾邮件");
        BEHAVIOR.put("RC", "蠕虫");
        BEHAVIOR.put("BD", "病毒");
        BEHAVIOR.put("MM", "木马");
        BEHAVIOR.put("EYTCGG", "恶意弹框广告");
        BEHAVIOR.put("BHJJDGGXW", "包含激进的广告行为(如推送通知栏广告,桌面图标广告等) ");
        BEHAVIOR.put("YBFXRJ", "一般风险软件(不能归类到其他风险分类的) ");
        BEHAVIOR.put("QZBXYDRJ", "潜在不需要的软件(不能归类到其他风险分类的,且危险程度不及一般风险软件) ");
        BEHAVIOR.put("GWXTLD", "高危系统漏洞(该设备存在高危系统漏洞,可以被利用提权到 root 或 system) ");
        BEHAVIOR.put("YBXTLD", "一般系统漏洞 ");
        // Some labels end in a space or the U+2028 line separator, and that character is copied
        // into risks unchanged.
        BEHAVIOR.put("SQRJ", "色情软件\u2028");
        BEHAVIOR.put("DYRJ", "钓鱼软件\u2028");
        BEHAVIOR.put("LSRJ", "勒索软件 ");
        BEHAVIOR.put("JMXZ", "静默下载 ");
        BEHAVIOR.put("FSDX", "发送短信\u2028");
        BEHAVIOR.put("LJDX", "拦截短信\u2028");
        BEHAVIOR.put("YCTB", "隐藏图标\u2028");
        BEHAVIOR.put("JHSBGLQ", "激活设备管理器 ");
        BEHAVIOR.put("SCGRYSXX", "删除个人隐私信息 ");
        BEHAVIOR.put("FWQFSYSXX", "服务器发送隐私信息 ");
        BEHAVIOR.put("YXFSYSXX", "邮箱发送隐私信息 ");
        BEHAVIOR.put("DXFSYSXX", "短信发送隐私信息 ");
    }


    public String getDescription() {
        return description;
    }

    public String getRiskName() {
        return riskName;
    }

    /**
     * Returns the live list that setRisks clears and refills.
     */
    public List<String> getRisks() {
        return risks;
    }

    public int getVirusLevel() {
        return virusLevel;
    }

    public List<String> getVirusTypes() {
        return virusTypes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRiskName(String riskName) {
        this.riskName = riskName;
    }

    /**
     * Accepts any number of code lists and rebuilds risks from all of them in order. Only this
     * method locks the object, so it orders concurrent setRisks calls but not reads or
     * setVirusTypes. For example, setRisks(asList("hmcx", "xyz"), null, asList("sms")) yields two
     * labels: the BEHAVIOR one for HMCX, then the PRIVACIES one for SMS; "xyz" and the null list
     * are skipped.
     */
    public synchronized void setRisks(List<String>... risks) {
        // Clearing first makes each call replace, not extend, the previous labels; with no
        // arguments risks ends empty.
        this.risks.clear();
        for (List<String> behaviors : risks) {
            if (behaviors != null && behaviors.size() > 0) {
                for (String behavior : behaviors) {
                    // Codes match case-insensitively through uppercasing; a null element in a list
                    // would throw here.
                    behavior = behavior.toUpperCase();
                    // A code missing from all four tables adds nothing.
                    if (STYLES.containsKey(behavior) || BEHAVIOR.containsKey(behavior) ||
                            PRIVACIES.containsKey(behavior) || ACTION.containsKey(behavior)) {
                        // Tables are checked in the order STYLES, BEHAVIOR, PRIVACIES, ACTION, and
                        // the first table holding the code supplies the label.
                        if (STYLES.containsKey(behavior)) {
                            this.risks.add(STYLES.get(behavior));
                        } else if (BEHAVIOR.containsKey(behavior)) {
                            this.risks.add(BEHAVIOR.get(behavior));
                        } else if (PRIVACIES.containsKey(behavior)) {
                            this.risks.add(PRIVACIES.get(behavior));
                        } else if (ACTION.containsKey(behavior)) {
                            this.risks.add(ACTION.get(behavior));
                        }
                    }
                }
            }
        }
    }

    public void setVirusLevel(int virusLevel) {
        this.virusLevel = virusLevel;
    }

    /**
     * Rebuilds virusTypes from category codes; a null or empty list leaves it empty.
     */
    public void setVirusTypes(List<String> risks) {
        this.virusTypes.clear();
        if (risks != null && risks.size() > 0) {
            for (String risk : risks) {
                risk = risk.toUpperCase();
                // HashMap.get returns null for a code absent from RISKS, so such a code adds a
                // null entry instead of being skipped; for example, ["payment", "x"] gives the
                // PAYMENT label, then null.
                this.virusTypes.add(RISKS.get(risk));
            }
        }
    }

    @Override
    public String toString() {
        // Prints the translated labels, not the original codes.
        return "DangerActionBean{" +
                "virusTypes=" + virusTypes +
                ", risks=" + risks +
                ", virusLevel=" + virusLevel +
                ", description='" + description + '\'' +
                ", riskName='" + riskName + '\'' +
                '}';
    }
}
