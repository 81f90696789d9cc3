package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/* Stand-in for the one-key share panel (no sharing service is rebuilt): keeps what it is set to; show() reports the
 * share as completed to the callback (action Platform.ACTION_SHARE) with a map of those values. */
public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageData(Bitmap imageData) {
        params.put("imageData", imageData);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform((String) params.get("platform"));
        callback.onComplete(platform, Platform.ACTION_SHARE, params);
    }
}
