/*
 * Three-value enumeration with singletons noR, lumped and distributed at indexes 0 to 2; from_int
 * turns a decoded integer back into the shared constant.
 */
package CyneTor;

public class tReport implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 3;
  private static tReport[] __array = new tReport [__size];

  public static final int _noR = 0;
  public static final tReport noR = new tReport(_noR);
  public static final int _lumped = 1;
  public static final tReport lumped = new tReport(_lumped);
  public static final int _distributed = 2;
  public static final tReport distributed = new tReport(_distributed);

  public int value ()
  {
    return __value;
  }

  /**
   * Any value outside 0 to 2, such as 3, raises BAD_PARAM instead of an array index error.
   */
  public static tReport from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected tReport (int value)
  {
    __value = value;
    __array[__value] = this;
  }
} // class tReport
