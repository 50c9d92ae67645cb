package mono.android;

/**
 * Stand-in for the host app's runtime interface that its Java peers implement: the runtime hands
 * each peer the objects that it must keep alive, and later clears them.
 */
public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
