package cn.sharesdk.sina.weibo;

/* Stand-in for the ShareSDK SinaWeibo platform (no sharing service is rebuilt): its name. */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
