/*
 * Lets managed code receive the payment-method-selected callback. Registration at class load binds
 * one native method, and construction activates the managed counterpart. onPaymentMethodSelected
 * forwards the chosen type, null included, straight to that native method.
 */
package mono.com.braintreepayments.api.dropin.adapters;

import mono.android.IGCUserPeer;

public class SupportedPaymentMethodsAdapter_PaymentMethodSelectedListenerImplementor
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.braintreepayments.api.dropin.adapters.SupportedPaymentMethodsAdapter.PaymentMethodSelectedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onPaymentMethodSelected:(Lcom/braintreepayments/api/dropin/utils/PaymentMethodType;)V:GetOnPaymentMethodSelected_Lcom_braintreepayments_api_dropin_utils_PaymentMethodType_Handler:Com.Braintreepayments.Api.Dropin.Adapters.SupportedPaymentMethodsAdapter/IPaymentMethodSelectedListenerInvoker, BraintreeXamarin.DropIn\n" +
			"";
		// The static block runs once per class load and before any constructor, so the native
		// method is bound before the first callback can reach it.
		mono.android.Runtime.register ("Com.Braintreepayments.Api.Dropin.Adapters.SupportedPaymentMethodsAdapter+IPaymentMethodSelectedListenerImplementor, BraintreeXamarin.DropIn", SupportedPaymentMethodsAdapter_PaymentMethodSelectedListenerImplementor.class, __md_methods);
	}


	public SupportedPaymentMethodsAdapter_PaymentMethodSelectedListenerImplementor ()
	{
		super ();
		if (getClass () == SupportedPaymentMethodsAdapter_PaymentMethodSelectedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braintreepayments.Api.Dropin.Adapters.SupportedPaymentMethodsAdapter+IPaymentMethodSelectedListenerImplementor, BraintreeXamarin.DropIn", "", this, new java.lang.Object[] {  });
	}


	public void onPaymentMethodSelected (com.braintreepayments.api.dropin.utils.PaymentMethodType paymentMethodType)
	{
		n_onPaymentMethodSelected (paymentMethodType);
	}

	/**
	 * Has no Java body; the runtime links it through the registration above, so its signature must
	 * match the table entry.
	 */
	private native void n_onPaymentMethodSelected (com.braintreepayments.api.dropin.utils.PaymentMethodType p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing before any add does nothing; after clearing, the same empty list is reused.
		if (refList != null)
			refList.clear ();
	}
}
