/*
 * Hands each response object to a managed listener. The Mono runtime registration binds one native
 * method, and the constructor activates the managed object. onResponse forwards the untyped
 * response as it is.
 */
package mono.com.braintreepayments.api.interfaces;

import mono.android.IGCUserPeer;

/**
 * Listener for operations that return data.
 */
public class BraintreeResponseListenerImplementor
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.braintreepayments.api.interfaces.BraintreeResponseListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onResponse:(Ljava/lang/Object;)V:GetOnResponse_Ljava_lang_Object_Handler:Com.Braintreepayments.Api.Interfaces.IBraintreeResponseListenerInvoker, BraintreeXamarin.Api\n" +
			"";
		// The assembly named here differs from the one used by the drop-in listener classes, so
		// the runtime looks up this managed type elsewhere.
		mono.android.Runtime.register ("Com.Braintreepayments.Api.Interfaces.IBraintreeResponseListenerImplementor, BraintreeXamarin.Api", BraintreeResponseListenerImplementor.class, __md_methods);
	}


	public BraintreeResponseListenerImplementor ()
	{
		super ();
		if (getClass () == BraintreeResponseListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braintreepayments.Api.Interfaces.IBraintreeResponseListenerImplementor, BraintreeXamarin.Api", "", this, new java.lang.Object[] {  });
	}


	public void onResponse (java.lang.Object response)
	{
		n_onResponse (response);
	}

	/**
	 * Takes java.lang.Object, so any response type passes through without a cast here.
	 */
	private native void n_onResponse (java.lang.Object p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clears only when the list exists; a peer that never added a reference skips this.
		if (refList != null)
			refList.clear ();
	}
}
