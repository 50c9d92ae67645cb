package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the host app's managed runtime, which is not part of this code. It binds no native
 * method: it records each registration that a peer makes when its class is loaded.
 */
public final class Runtime {

    public record Registration(String managedType, Class<?> javaType, String methods) {}

    /**
     * Not in the real runtime; entries stay for the whole process.
     */
    public static final List<Registration> registrations = Collections.synchronizedList(new ArrayList<>());

    private Runtime() {}

    public static void register(String managedType, Class<?> javaType, String methods) {
        registrations.add(new Registration(managedType, javaType, methods));
    }
}
