package org.webrtc;

import android.opengl.GLSurfaceView;

/* Stand-in for the WebRTC GL video renderer (no media engine is rebuilt): nothing is drawn. */
public class VideoRendererGui {

    public static void setView(GLSurfaceView surface, Runnable eglContextReadyCallback) {
        eglContextReadyCallback.run();
    }

    public static VideoRenderer.Callbacks createGuiRenderer(int x, int y, int width, int height,
                                                            RendererCommon.ScalingType scalingType, boolean mirror) {
        return new VideoRenderer.Callbacks() {
        };
    }
}
