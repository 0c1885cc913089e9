/*
 * Fixed set of three output kinds. Each kind is a single shared instance registered in __array
 * under its int code, so from_int maps a code back to that same object.
 */
package CyneTor;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

/** 
	* Outputs available.
	*/
public class sOutputType implements IDLEntity {
    private int __value;
    private static int __size = 3;
    /**
     * Declared before the constants, so the array exists by the time their constructors store
     * themselves into it.
     */
    private static sOutputType[] __array = new sOutputType[__size];

    public static final int _otCna = 0;
    public static final sOutputType otCna = new sOutputType(_otCna);
    public static final int _otLisp = 1;
    public static final sOutputType otLisp = new sOutputType(_otLisp);
    public static final int _otChaves = 2;
    public static final sOutputType otChaves = new sOutputType(_otChaves);

    public int value() {
        return __value;
    }

    /**
     * Range check against __size. For example, from_int(2) returns otChaves, while from_int(3) or
     * from_int(-1) throws BAD_PARAM.
     */
    public static sOutputType from_int(int value) {
        if (value >= 0 && value < __size) {
            return __array[value];
        } else
            throw new BAD_PARAM();
    }

    protected sOutputType(int value) {
        __value = value;
        __array[__value] = this;
    }

}
