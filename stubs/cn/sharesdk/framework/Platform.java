package cn.sharesdk.framework;

/* Stand-in for a ShareSDK platform (no sharing service is rebuilt): only its name. */
public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
