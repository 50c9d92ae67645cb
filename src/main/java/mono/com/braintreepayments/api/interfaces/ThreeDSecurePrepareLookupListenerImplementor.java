/*
 * Passes the result of preparing a 3D Secure lookup to managed code. Registration at class load
 * binds one native method, and construction activates the managed listener.
 * onPrepareLookupComplete forwards the request and its client data string.
 */
package mono.com.braintreepayments.api.interfaces;

import mono.android.IGCUserPeer;

/** This listener receives the result of preparing a 3D Secure Lookup */
public class ThreeDSecurePrepareLookupListenerImplementor
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.braintreepayments.api.interfaces.ThreeDSecurePrepareLookupListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onPrepareLookupComplete:(Lcom/braintreepayments/api/models/ThreeDSecureRequest;Ljava/lang/String;)V:GetOnPrepareLookupComplete_Lcom_braintreepayments_api_models_ThreeDSecureRequest_Ljava_lang_String_Handler:Com.Braintreepayments.Api.Interfaces.IThreeDSecurePrepareLookupListenerInvoker, BraintreeXamarin.Api\n" +
			"";
		// Java initializes the class before its first construction, so this registration always
		// runs before any instance exists.
		mono.android.Runtime.register ("Com.Braintreepayments.Api.Interfaces.IThreeDSecurePrepareLookupListenerImplementor, BraintreeXamarin.Api", ThreeDSecurePrepareLookupListenerImplementor.class, __md_methods);
	}


	public ThreeDSecurePrepareLookupListenerImplementor ()
	{
		super ();
		if (getClass () == ThreeDSecurePrepareLookupListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braintreepayments.Api.Interfaces.IThreeDSecurePrepareLookupListenerImplementor, BraintreeXamarin.Api", "", this, new java.lang.Object[] {  });
	}


	public void onPrepareLookupComplete (com.braintreepayments.api.models.ThreeDSecureRequest request, java.lang.String clientData)
	{
		// Both arguments are forwarded unchanged and in order; a null client data string is not
		// caught here.
		n_onPrepareLookupComplete (request, clientData);
	}

	private native void n_onPrepareLookupComplete (com.braintreepayments.api.models.ThreeDSecureRequest p0, java.lang.String p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Every call adds one element; nothing here removes a single entry.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
