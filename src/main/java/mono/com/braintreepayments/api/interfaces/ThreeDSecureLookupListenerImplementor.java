/*
 * Delivers the outcome of a 3D Secure lookup to managed code. Class loading registers one
 * two-argument native method with the Mono runtime, and the constructor activates the managed
 * listener. onLookupComplete passes the request and the lookup result together in one call.
 */
package mono.com.braintreepayments.api.interfaces;

import mono.android.IGCUserPeer;

/** This listener receives the result of a 3D Secure Lookup */
public class ThreeDSecureLookupListenerImplementor
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.braintreepayments.api.interfaces.ThreeDSecureLookupListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The JNI signature lists both parameter types in order, request before lookup, and must
		// match the native method declared below.
		__md_methods = 
			"n_onLookupComplete:(Lcom/braintreepayments/api/models/ThreeDSecureRequest;Lcom/braintreepayments/api/models/ThreeDSecureLookup;)V:GetOnLookupComplete_Lcom_braintreepayments_api_models_ThreeDSecureRequest_Lcom_braintreepayments_api_models_ThreeDSecureLookup_Handler:Com.Braintreepayments.Api.Interfaces.IThreeDSecureLookupListenerInvoker, BraintreeXamarin.Api\n" +
			"";
		mono.android.Runtime.register ("Com.Braintreepayments.Api.Interfaces.IThreeDSecureLookupListenerImplementor, BraintreeXamarin.Api", ThreeDSecureLookupListenerImplementor.class, __md_methods);
	}


	public ThreeDSecureLookupListenerImplementor ()
	{
		super ();
		// The check compares the runtime class, so a subclass instance bypasses activation under
		// this managed type name.
		if (getClass () == ThreeDSecureLookupListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braintreepayments.Api.Interfaces.IThreeDSecureLookupListenerImplementor, BraintreeXamarin.Api", "", this, new java.lang.Object[] {  });
	}


	public void onLookupComplete (com.braintreepayments.api.models.ThreeDSecureRequest request, com.braintreepayments.api.models.ThreeDSecureLookup lookup)
	{
		n_onLookupComplete (request, lookup);
	}

	private native void n_onLookupComplete (com.braintreepayments.api.models.ThreeDSecureRequest p0, com.braintreepayments.api.models.ThreeDSecureLookup p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Holding obj here keeps it reachable from the Java side for as long as this peer lives,
		// or until the list is cleared.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
