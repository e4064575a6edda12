/* Stand-in for the JiGuang ad union SDK's cn.jiguang.union.ads.api.JUnionAdImage (not served): one ad image. */
package cn.jiguang.union.ads.api;

public class JUnionAdImage {
}
