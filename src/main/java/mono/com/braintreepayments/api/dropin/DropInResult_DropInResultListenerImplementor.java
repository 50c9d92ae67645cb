/*
 * Connects the drop-in result listener to a managed implementation. Loading the class registers
 * two native callbacks with the Mono runtime, and the constructor activates the managed object.
 * Each callback then hands its argument unchanged to the runtime.
 */
package mono.com.braintreepayments.api.dropin;

import mono.android.IGCUserPeer;

public class DropInResult_DropInResultListenerImplementor
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.braintreepayments.api.dropin.DropInResult.DropInResultListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry pairs a native method and its JNI signature with a managed
		// handler getter and an invoker type.
		__md_methods = 
			"n_onError:(Ljava/lang/Exception;)V:GetOnError_Ljava_lang_Exception_Handler:Com.Braintreepayments.Api.Dropin.DropInResult/IDropInResultListenerInvoker, BraintreeXamarin.DropIn\n" +
			"n_onResult:(Lcom/braintreepayments/api/dropin/DropInResult;)V:GetOnResult_Lcom_braintreepayments_api_dropin_DropInResult_Handler:Com.Braintreepayments.Api.Dropin.DropInResult/IDropInResultListenerInvoker, BraintreeXamarin.DropIn\n" +
			"";
		mono.android.Runtime.register ("Com.Braintreepayments.Api.Dropin.DropInResult+IDropInResultListenerImplementor, BraintreeXamarin.DropIn", DropInResult_DropInResultListenerImplementor.class, __md_methods);
	}


	public DropInResult_DropInResultListenerImplementor ()
	{
		super ();
		// Only an exact instance of this class activates a managed object here; for a subclass,
		// this constructor only calls super.
		if (getClass () == DropInResult_DropInResultListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braintreepayments.Api.Dropin.DropInResult+IDropInResultListenerImplementor, BraintreeXamarin.DropIn", "", this, new java.lang.Object[] {  });
	}


	public void onError (java.lang.Exception exception)
	{
		n_onError (exception);
	}

	private native void n_onError (java.lang.Exception p0);


	public void onResult (com.braintreepayments.api.dropin.DropInResult result)
	{
		n_onResult (result);
	}

	private native void n_onResult (com.braintreepayments.api.dropin.DropInResult p0);

	private java.util.ArrayList refList;
	/**
	 * Keeps obj strongly reachable from this peer; the list is created on first use, and
	 * duplicates are kept.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
