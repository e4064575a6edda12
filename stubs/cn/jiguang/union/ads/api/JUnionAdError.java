/* Stand-in for the JiGuang ad union SDK's cn.jiguang.union.ads.api.JUnionAdError (not served): an error code. */
package cn.jiguang.union.ads.api;

public class JUnionAdError {
    private final int code;

    public JUnionAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
