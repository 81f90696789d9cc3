package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for a WebRTC peer connection (no media engine is rebuilt): keeps the remote description and the ICE
 * candidates it is given. */
public class PeerConnection {

    private SessionDescription remoteDescription;
    private final List<IceCandidate> iceCandidates = new ArrayList<>();

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        remoteDescription = sdp;
        observer.onSetSuccess();
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        return iceCandidates.add(candidate);
    }

    /** The candidates added so far (stand-in only, for checks). */
    public List<IceCandidate> getIceCandidates() {
        return iceCandidates;
    }

    public void close() {
    }

    public void dispose() {
    }
}
