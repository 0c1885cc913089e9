/*
 * Lets an ExRedefinitionWarning be passed through CORBA out and inout parameters as a Streamable,
 * routing decoding, encoding and type lookup to ExRedefinitionWarningHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ExRedefinitionWarningHolder implements Streamable {
   //  instance variables
   public ExRedefinitionWarning value = null;

   //  constructors
   public ExRedefinitionWarningHolder (){}

   public ExRedefinitionWarningHolder (ExRedefinitionWarning initialValue)
   {
     value = initialValue;
   }

   //  Class methods implementing interface methods to read/write the value
   public void _read (InputStream i)
   {
     // Replaces the held value with the exception decoded from the stream.
     value = ExRedefinitionWarningHelper.read (i);
   }

   public void _write (OutputStream o)
   {
     ExRedefinitionWarningHelper.write (o, value);
   }

   public TypeCode _type() 
   {
     // Supplies the TypeCode the ORB uses to describe this content.
     return ExRedefinitionWarningHelper.type ();
   }
}
