/*
 * Registers a managed implementation of the base listener interface with the Mono runtime and
 * activates it on construction. The method table is empty, so no native methods are bound and the
 * class declares no callbacks.
 */
package mono.com.braintreepayments.api.interfaces;

import mono.android.IGCUserPeer;

public class BraintreeListenerImplementor
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.braintreepayments.api.interfaces.BraintreeListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// With an empty table, registration binds no native method for this type.
		__md_methods = 
			"" +
			"";
		mono.android.Runtime.register ("Com.Braintreepayments.Api.Interfaces.IBraintreeListenerImplementor, BraintreeXamarin.Api", BraintreeListenerImplementor.class, __md_methods);
	}


	public BraintreeListenerImplementor ()
	{
		super ();
		if (getClass () == BraintreeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braintreepayments.Api.Interfaces.IBraintreeListenerImplementor, BraintreeXamarin.Api", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// References build up here until monodroidClearReferences empties the list.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
