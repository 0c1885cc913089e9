/*
 * Three-value enumeration, noVD, inVD and outVD at 0, 1 and 2, kept as singletons so from_int
 * returns the very constant its constructor registered.
 */
package CyneTor;

public class tVectorDirection implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 3;
  /**
   * Created before the constants so their constructors can fill it.
   */
  private static tVectorDirection[] __array = new tVectorDirection [__size];

  public static final int _noVD = 0;
  public static final tVectorDirection noVD = new tVectorDirection(_noVD);
  public static final int _inVD = 1;
  public static final tVectorDirection inVD = new tVectorDirection(_inVD);
  public static final int _outVD = 2;
  public static final tVectorDirection outVD = new tVectorDirection(_outVD);

  public int value ()
  {
    return __value;
  }

  /**
   * from_int(2) gives outVD; negative values or 3 and above throw BAD_PARAM.
   */
  public static tVectorDirection from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected tVectorDirection (int value)
  {
    __value = value;
    __array[__value] = this;
  }
} // class tVectorDirection
