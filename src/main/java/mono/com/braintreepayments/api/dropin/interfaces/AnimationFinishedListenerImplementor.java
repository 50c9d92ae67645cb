/*
 * Relays the animation-finished callback to a managed implementation. At load time the class
 * registers its single no-argument native method with the Mono runtime, and the constructor
 * activates the managed object.
 */
package mono.com.braintreepayments.api.dropin.interfaces;

import mono.android.IGCUserPeer;

public class AnimationFinishedListenerImplementor
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.braintreepayments.api.dropin.interfaces.AnimationFinishedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signature ()V marks a method with no parameters and no return value.
		__md_methods = 
			"n_onAnimationFinished:()V:GetOnAnimationFinishedHandler:Com.Braintreepayments.Api.Dropin.Interfaces.IAnimationFinishedListenerInvoker, BraintreeXamarin.DropIn\n" +
			"";
		mono.android.Runtime.register ("Com.Braintreepayments.Api.Dropin.Interfaces.IAnimationFinishedListenerImplementor, BraintreeXamarin.DropIn", AnimationFinishedListenerImplementor.class, __md_methods);
	}


	public AnimationFinishedListenerImplementor ()
	{
		super ();
		// Skipped for subclasses, whose construction then only runs the superclass constructor.
		if (getClass () == AnimationFinishedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braintreepayments.Api.Dropin.Interfaces.IAnimationFinishedListenerImplementor, BraintreeXamarin.DropIn", "", this, new java.lang.Object[] {  });
	}


	public void onAnimationFinished ()
	{
		n_onAnimationFinished ();
	}

	private native void n_onAnimationFinished ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Leaves refList null if nothing was ever added.
		if (refList != null)
			refList.clear ();
	}
}
