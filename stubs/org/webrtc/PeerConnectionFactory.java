package org.webrtc;

/* Stand-in for the WebRTC peer connection factory (no media engine is rebuilt). */
public class PeerConnectionFactory {

    public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio, boolean initializeVideo,
                                                   boolean videoHwAcceleration) {
        return true;
    }

    public PeerConnection createPeerConnection() {
        return new PeerConnection();
    }

    public void dispose() {
    }
}
