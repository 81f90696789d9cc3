package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for a WebRTC peer connection (no media engine is rebuilt): keeps the descriptions and the ICE candidates
 * it is given, answers a remote offer with its session lines, and refuses any use once disposed, as the freed native
 * connection would. */
public class PeerConnection {

    private SessionDescription remoteDescription;
    private SessionDescription localDescription;
    private final List<IceCandidate> iceCandidates = new ArrayList<>();
    private boolean disposed;

    private void checkLive() {
        if (disposed) {
            throw new IllegalStateException("PeerConnection has been disposed");
        }
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        checkLive();
        remoteDescription = sdp;
        observer.onSetSuccess();
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public void createAnswer(SdpObserver observer, MediaConstraints constraints) {
        checkLive();
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            observer.onCreateFailure("no remote offer to answer");
        } else {
            observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, remoteDescription.description));
        }
    }

    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        checkLive();
        localDescription = sdp;
        observer.onSetSuccess();
    }

    /** The description set locally (stand-in only, for checks). */
    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        checkLive();
        return iceCandidates.add(candidate);
    }

    /** The candidates added so far (stand-in only, for checks). */
    public List<IceCandidate> getIceCandidates() {
        return iceCandidates;
    }

    public void close() {
        checkLive();
    }

    public void dispose() {
        checkLive();
        disposed = true;
    }
}
