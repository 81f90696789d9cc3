package org.webrtc;

/* Stand-in for the WebRTC video renderer types (no media engine is rebuilt). */
public class VideoRenderer {

    /** A sink of video frames; the stand-in has no frames. */
    public interface Callbacks {
    }
}
