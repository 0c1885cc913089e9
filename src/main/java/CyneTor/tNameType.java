/*
 * Three-value enumeration, ntSimple, ntFlatName and ntModelName at 0 to 2, held as singletons so
 * instances compare by identity and from_int maps an integer back to its constant.
 */
package CyneTor;

public class tNameType implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 3;
  /**
   * Must stay above the constants, since each constructor stores itself here during static
   * initialization.
   */
  private static tNameType[] __array = new tNameType [__size];

  public static final int _ntSimple = 0;
  public static final tNameType ntSimple = new tNameType(_ntSimple);
  public static final int _ntFlatName = 1;
  public static final tNameType ntFlatName = new tNameType(_ntFlatName);
  public static final int _ntModelName = 2;
  public static final tNameType ntModelName = new tNameType(_ntModelName);

  public int value ()
  {
    return __value;
  }

  public static tNameType from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected tNameType (int value)
  {
    __value = value;
    __array[__value] = this;
  }
} // class tNameType
