package cn.sharesdk.wechat.moments;

/* Stand-in for the ShareSDK WechatMoments platform (no sharing service is rebuilt): its name. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
