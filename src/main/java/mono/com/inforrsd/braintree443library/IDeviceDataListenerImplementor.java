/*
 * Forwards the device-data listener callback from Java into a managed implementation. The static
 * block registers each native method with its managed handler, and the constructor creates the
 * managed peer. OnCompleted passes its string straight to the native method. A list created on
 * first use holds objects added through monodroidAddReference until monodroidClearReferences
 * empties it.
 */
package mono.com.inforrsd.braintree443library;

public class IDeviceDataListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.inforrsd.braintree443library.IDeviceDataListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_OnCompleted:(Ljava/lang/String;)V:GetOnCompleted_Ljava_lang_String_Handler:Com.Inforrsd.Braintree443library.IDeviceDataListenerInvoker, Braintree443Binding\n" +
			"";
		mono.android.Runtime.register ("Com.Inforrsd.Braintree443library.IDeviceDataListenerImplementor, Braintree443Binding", IDeviceDataListenerImplementor.class, __md_methods);
	}


	public IDeviceDataListenerImplementor ()
	{
		super ();
		// Only an exact instance of this class activates the managed type; subclasses skip this
		// call.
		if (getClass () == IDeviceDataListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Inforrsd.Braintree443library.IDeviceDataListenerImplementor, Braintree443Binding", "", this, new java.lang.Object[] {  });
	}


	public void OnCompleted (java.lang.String p0)
	{
		n_OnCompleted (p0);
	}

	private native void n_OnCompleted (java.lang.String p0);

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
