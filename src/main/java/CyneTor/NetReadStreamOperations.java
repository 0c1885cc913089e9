package CyneTor;

/**
 * close and isClosed, which NetReadStreamPOA dispatches, come from the inherited NetStream
 * operations.
 */
public interface NetReadStreamOperations  extends CyneTor.NetStreamOperations
{

  /**
       return true, if there is any data left to be read from this stream.
  */
  boolean hasInput () throws CyneTor.ExStreamClosed, CyneTor.ExLisp;

  /**
       read at most count characters from a stream and return them as a string
  */
  String readString (int count) throws CyneTor.ExStreamClosed, CyneTor.ExLisp;
} // interface NetReadStreamOperations
