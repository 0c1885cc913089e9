package CyneTor;

/**
 * CyneTor/Binder.java, written by hand in place of the idlj output of CyneTor.idl: the generated
 * interface also extends org.omg.CORBA.Object, whose methods the local FileBinder does not have.
 * CosBinder reaches the remote Binder through the generated _BinderStub.
 */
public interface Binder extends BinderOperations, org.omg.CORBA.portable.IDLEntity
{
} // interface Binder
