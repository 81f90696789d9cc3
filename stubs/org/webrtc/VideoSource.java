package org.webrtc;

/* Stand-in for a WebRTC video source (no media engine is rebuilt). */
public class VideoSource {

    public void stop() {
    }

    public void dispose() {
    }
}
