package cn.sharesdk.tencent.qzone;

/* Stand-in for the ShareSDK QZone platform (no sharing service is rebuilt): its name. */
public class QZone {
    public static final String NAME = "QZone";
}
