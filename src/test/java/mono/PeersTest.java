/*
 * Loads each peer class named in PEERS and checks what loading and construction record: a
 * mono.android.Runtime registration carrying the class's __md_methods string and a managed type
 * name, and a TypeManager activation for each new instance. Further tests show that anonymous
 * subclasses are not activated, that callbacks end in native methods, and that the reference list
 * starts null, keeps additions in order and clears to empty.
 */
package mono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import mono.android.IGCUserPeer;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.inforrsd.braintree443library.IKountListenerImplementor;

import org.junit.Test;

public class PeersTest {

    private static final String[] PEERS = {
            "mono.com.braintreepayments.api.dropin.DropInResult_DropInResultListenerImplementor",
            "mono.com.braintreepayments.api.dropin.adapters.SupportedPaymentMethodsAdapter_PaymentMethodSelectedListenerImplementor",
            "mono.com.braintreepayments.api.dropin.interfaces.AddPaymentUpdateListenerImplementor",
            "mono.com.braintreepayments.api.dropin.interfaces.AnimationFinishedListenerImplementor",
            "mono.com.braintreepayments.api.interfaces.BraintreeListenerImplementor",
            "mono.com.braintreepayments.api.interfaces.BraintreeResponseListenerImplementor",
            "mono.com.braintreepayments.api.interfaces.ThreeDSecureLookupListenerImplementor",
            "mono.com.braintreepayments.api.interfaces.ThreeDSecurePrepareLookupListenerImplementor",
            "mono.com.braintreepayments.api.interfaces.TokenizationParametersListenerImplementor",
            "mono.com.inforrsd.braintree443library.IDeviceDataListenerImplementor",
            "mono.com.inforrsd.braintree443library.IKountListenerImplementor",
            "mono.com.inforrsd.braintree443library.IPaymentListenerImplementor",
    };

    @Test
    public void loadingRegistersMethodsAndConstructingActivates() throws Exception {
        for (String name : PEERS) {
            // Class.forName initialises the class, so its static registration runs here.
            Class<?> peerClass = Class.forName(name);
            // orElseThrow fails the test if loading registered nothing for this class.
            Runtime.Registration registration = Runtime.registrations.stream()
                    .filter(r -> r.javaType() == peerClass).findFirst().orElseThrow();
            // The registration holds the class's public static __md_methods value.
            assertEquals(peerClass.getField("__md_methods").get(null), registration.methods());
            assertTrue(registration.managedType().contains("Implementor, "));

            Object peer = peerClass.getConstructor().newInstance();
            // The newest activation must be the one this constructor just recorded.
            TypeManager.Activation activation = TypeManager.activations.get(TypeManager.activations.size() - 1);
            assertSame(peer, activation.peer());
            assertEquals(registration.managedType(), activation.managedType());
        }
        // The JVM descriptors read as a String parameter with void return, and no parameters with
        // void return.
        assertTrue(Runtime.registrations.stream().anyMatch(r -> r.methods().contains("n_OnError:(Ljava/lang/String;)V")
                && r.methods().contains("n_OnSuccess:()V")));
    }

    @Test
    public void subclassesAreNotActivated() {
        int activations = TypeManager.activations.size();
        // Constructing an anonymous subclass must leave the activation count where it was.
        new IKountListenerImplementor() {};
        assertEquals(activations, TypeManager.activations.size());
    }

    @Test
    public void callbacksGoToTheirNativeMethods() {
        IKountListenerImplementor peer = new IKountListenerImplementor();
        // Each callback throws UnsatisfiedLinkError whose message names its native method.
        assertTrue(assertThrows(UnsatisfiedLinkError.class, () -> peer.OnError("declined")).getMessage().contains("n_OnError"));
        assertTrue(assertThrows(UnsatisfiedLinkError.class, peer::OnSuccess).getMessage().contains("n_OnSuccess"));
    }

    @Test
    public void referencesAreKeptUntilCleared() throws Exception {
        IGCUserPeer peer = new IKountListenerImplementor();
        // refList is private, so the test reads it by reflection.
        Field refList = IKountListenerImplementor.class.getDeclaredField("refList");
        refList.setAccessible(true);
        peer.monodroidClearReferences();
        // Clearing a fresh peer leaves the list null; a list exists only once something is added.
        assertNull(refList.get(peer));

        Object kept = new Object();
        peer.monodroidAddReference(kept);
        peer.monodroidAddReference("second");
        assertEquals(List.of(kept, "second"), refList.get(peer));
        peer.monodroidClearReferences();
        // Clearing after adds empties the list rather than resetting it to null.
        assertEquals(List.of(), refList.get(peer));
    }
}
