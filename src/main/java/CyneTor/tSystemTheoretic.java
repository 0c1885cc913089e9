/*
 * Nine-value enumeration whose constants, indexed 0 to 8, are created once during class
 * initialization and registered in __array, so value() and from_int convert between a constant and
 * its integer in both directions.
 */
package CyneTor;

public class tSystemTheoretic implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 9;
  /**
   * Declared before the constants because each constructor stores itself here; placed after them,
   * the array would still be null when the constructors run and class initialization would fail.
   */
  private static tSystemTheoretic[] __array = new tSystemTheoretic [__size];

  public static final int _noST = 0;
  public static final tSystemTheoretic noST = new tSystemTheoretic(_noST);
  public static final int _state = 1;
  public static final tSystemTheoretic state = new tSystemTheoretic(_state);
  public static final int _input = 2;
  public static final tSystemTheoretic input = new tSystemTheoretic(_input);
  public static final int _output = 3;
  public static final tSystemTheoretic output = new tSystemTheoretic(_output);
  public static final int _help = 4;
  public static final tSystemTheoretic help = new tSystemTheoretic(_help);
  public static final int _realParameter = 5;
  public static final tSystemTheoretic realParameter = new tSystemTheoretic(_realParameter);
  public static final int _structureParameter = 6;
  public static final tSystemTheoretic structureParameter = new tSystemTheoretic(_structureParameter);
  public static final int _integerParameter = 7;
  public static final tSystemTheoretic integerParameter = new tSystemTheoretic(_integerParameter);
  public static final int _index = 8;
  public static final tSystemTheoretic index = new tSystemTheoretic(_index);

  public int value ()
  {
    return __value;
  }

  /**
   * For example from_int(5) returns realParameter, while from_int(9) throws BAD_PARAM because
   * __size is 9.
   */
  public static tSystemTheoretic from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  /**
   * Each new instance overwrites the __array slot at its own value, which is how from_int later
   * finds it.
   */
  protected tSystemTheoretic (int value)
  {
    __value = value;
    __array[__value] = this;
  }
} // class tSystemTheoretic
