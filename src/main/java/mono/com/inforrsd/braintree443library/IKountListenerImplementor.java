/*
 * Bridges the Kount listener interface to managed code: OnError with its message and OnSuccess
 * with no arguments each go straight to native methods bound in the static block. The constructor
 * creates the managed peer, and the reference list keeps added objects reachable until it is
 * cleared.
 */
package mono.com.inforrsd.braintree443library;

public class IKountListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.inforrsd.braintree443library.IKountListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry gives the native name, JNI signature, handler getter, and managed invoker
		// type with its assembly. Each line ends in a newline, and the final empty string closes
		// the list.
		__md_methods = 
			"n_OnError:(Ljava/lang/String;)V:GetOnError_Ljava_lang_String_Handler:Com.Inforrsd.Braintree443library.IKountListenerInvoker, Braintree443Binding\n" +
			"n_OnSuccess:()V:GetOnSuccessHandler:Com.Inforrsd.Braintree443library.IKountListenerInvoker, Braintree443Binding\n" +
			"";
		mono.android.Runtime.register ("Com.Inforrsd.Braintree443library.IKountListenerImplementor, Braintree443Binding", IKountListenerImplementor.class, __md_methods);
	}


	public IKountListenerImplementor ()
	{
		super ();
		if (getClass () == IKountListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Inforrsd.Braintree443library.IKountListenerImplementor, Braintree443Binding", "", this, new java.lang.Object[] {  });
	}


	public void OnError (java.lang.String p0)
	{
		n_OnError (p0);
	}

	private native void n_OnError (java.lang.String p0);


	public void OnSuccess ()
	{
		n_OnSuccess ();
	}

	private native void n_OnSuccess ();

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
