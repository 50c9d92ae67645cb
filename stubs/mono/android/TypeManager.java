package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the host app's managed type manager, which is not part of this code. It creates no
 * managed object: it records each activation that a peer asks for when it is constructed.
 */
public final class TypeManager {

    public record Activation(String managedType, String signature, Object peer, Object[] arguments) {}

    /**
     * Absent from the real type manager; entries keep their peers reachable.
     */
    public static final List<Activation> activations = Collections.synchronizedList(new ArrayList<>());

    private TypeManager() {}

    public static void Activate(String managedType, String signature, Object peer, Object[] arguments) {
        activations.add(new Activation(managedType, signature, peer, arguments));
    }
}
