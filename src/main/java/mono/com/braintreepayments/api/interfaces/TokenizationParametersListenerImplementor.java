/*
 * Returns created tokenization parameters to managed code. Registering with the Mono runtime at
 * class load binds one native method, and the constructor activates the managed callback. onResult
 * passes the wallet tokenization parameters, plus an accompanying collection, to that native
 * method.
 */
package mono.com.braintreepayments.api.interfaces;

import mono.android.IGCUserPeer;

/**
 * Callback to receive the created tokenization parameters
 */
public class TokenizationParametersListenerImplementor
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.braintreepayments.api.interfaces.TokenizationParametersListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The collection parameter is a raw java.util.Collection, so this signature does not fix
		// its element type.
		__md_methods = 
			"n_onResult:(Lcom/google/android/gms/wallet/PaymentMethodTokenizationParameters;Ljava/util/Collection;)V:GetOnResult_Lcom_google_android_gms_wallet_PaymentMethodTokenizationParameters_Ljava_util_Collection_Handler:Com.Braintreepayments.Api.Interfaces.ITokenizationParametersListenerInvoker, BraintreeXamarin.Api\n" +
			"";
		mono.android.Runtime.register ("Com.Braintreepayments.Api.Interfaces.ITokenizationParametersListenerImplementor, BraintreeXamarin.Api", TokenizationParametersListenerImplementor.class, __md_methods);
	}


	public TokenizationParametersListenerImplementor ()
	{
		super ();
		// Activation passes an empty constructor signature and no arguments, which matches this
		// parameterless constructor.
		if (getClass () == TokenizationParametersListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braintreepayments.Api.Interfaces.ITokenizationParametersListenerImplementor, BraintreeXamarin.Api", "", this, new java.lang.Object[] {  });
	}


	public void onResult (com.google.android.gms.wallet.PaymentMethodTokenizationParameters parameters, java.util.Collection collection)
	{
		n_onResult (parameters, collection);
	}

	private native void n_onResult (com.google.android.gms.wallet.PaymentMethodTokenizationParameters p0, java.util.Collection p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Empties the list without discarding it, so later adds reuse the same ArrayList.
		if (refList != null)
			refList.clear ();
	}
}
