package org.webrtc;

/* Stand-in for the WebRTC renderer constants. */
public class RendererCommon {

    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }
}
