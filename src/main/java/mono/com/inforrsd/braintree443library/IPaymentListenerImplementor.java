/*
 * Relays payment results from Java to a managed listener: OnFailure and OnSuccess each pass their
 * string to a native method that the static block registers against the managed invoker's handler.
 * The constructor activates the managed peer only for this exact class. refList is created on the
 * first add and holds objects until monodroidClearReferences empties it, which keeps the list
 * itself.
 */
package mono.com.inforrsd.braintree443library;

public class IPaymentListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.inforrsd.braintree443library.IPaymentListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_OnFailure:(Ljava/lang/String;)V:GetOnFailure_Ljava_lang_String_Handler:Com.Inforrsd.Braintree443library.IPaymentListenerInvoker, Braintree443Binding\n" +
			"n_OnSuccess:(Ljava/lang/String;)V:GetOnSuccess_Ljava_lang_String_Handler:Com.Inforrsd.Braintree443library.IPaymentListenerInvoker, Braintree443Binding\n" +
			"";
		// Registration runs once, at class initialization, before any instance exists whose native
		// callbacks could be called.
		mono.android.Runtime.register ("Com.Inforrsd.Braintree443library.IPaymentListenerImplementor, Braintree443Binding", IPaymentListenerImplementor.class, __md_methods);
	}


	public IPaymentListenerImplementor ()
	{
		super ();
		if (getClass () == IPaymentListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Inforrsd.Braintree443library.IPaymentListenerImplementor, Braintree443Binding", "", this, new java.lang.Object[] {  });
	}


	public void OnFailure (java.lang.String p0)
	{
		n_OnFailure (p0);
	}

	private native void n_OnFailure (java.lang.String p0);


	public void OnSuccess (java.lang.String p0)
	{
		n_OnSuccess (p0);
	}

	private native void n_OnSuccess (java.lang.String p0);

	private java.util.ArrayList refList;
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
