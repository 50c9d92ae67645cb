/*
 * Forwards the add-payment screen's two View callbacks, back requested and payment updated, to a
 * managed implementation. Both go through native methods registered with the Mono runtime when the
 * class loads. The constructor activates the managed object, and refList keeps referenced Java
 * objects alive.
 */
package mono.com.braintreepayments.api.dropin.interfaces;

import mono.android.IGCUserPeer;

public class AddPaymentUpdateListenerImplementor
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.braintreepayments.api.dropin.interfaces.AddPaymentUpdateListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Two entries, one per callback; both resolve their handlers through the same invoker
		// type.
		__md_methods = 
			"n_onBackRequested:(Landroid/view/View;)V:GetOnBackRequested_Landroid_view_View_Handler:Com.Braintreepayments.Api.Dropin.Interfaces.IAddPaymentUpdateListenerInvoker, BraintreeXamarin.DropIn\n" +
			"n_onPaymentUpdated:(Landroid/view/View;)V:GetOnPaymentUpdated_Landroid_view_View_Handler:Com.Braintreepayments.Api.Dropin.Interfaces.IAddPaymentUpdateListenerInvoker, BraintreeXamarin.DropIn\n" +
			"";
		mono.android.Runtime.register ("Com.Braintreepayments.Api.Dropin.Interfaces.IAddPaymentUpdateListenerImplementor, BraintreeXamarin.DropIn", AddPaymentUpdateListenerImplementor.class, __md_methods);
	}


	public AddPaymentUpdateListenerImplementor ()
	{
		super ();
		if (getClass () == AddPaymentUpdateListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braintreepayments.Api.Dropin.Interfaces.IAddPaymentUpdateListenerImplementor, BraintreeXamarin.DropIn", "", this, new java.lang.Object[] {  });
	}


	public void onBackRequested (android.view.View view)
	{
		// The View is passed on unchanged, and no check is made on it here.
		n_onBackRequested (view);
	}

	private native void n_onBackRequested (android.view.View p0);


	public void onPaymentUpdated (android.view.View view)
	{
		n_onPaymentUpdated (view);
	}

	private native void n_onPaymentUpdated (android.view.View p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Appends obj even if it is already present, so adding the same object twice keeps two
		// references until the list is cleared.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
