package org.webrtc;

/* Stand-in for WebRTC media constraints: an answer made here takes none. */
public class MediaConstraints {
}
