package cn.sharesdk.framework;

/* Stand-in for the ShareSDK entry point (no sharing service is rebuilt). */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
