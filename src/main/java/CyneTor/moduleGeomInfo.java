/*
 * Plain data carrier for one module's geometry and description fields, which moduleGeomInfoHelper
 * marshals field by field. The no-argument constructor leaves every field at its default.
 */
package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

public final class moduleGeomInfo
        implements IDLEntity {
    /**
     * A 64-bit value, sent as a CORBA long long. The int fields below travel as 32-bit CORBA
     * longs.
     */
    public long defTime = 0;
    public String name = null;
    public String className = null;
    public String documentation = null;
    public String icon = null;
    public terminalGeomInfo[] terminalGeom = null;
    public linkGeomInfo[] linkGeom = null;
    public int width = 0;
    public int height = 0;
    public int X = 0;
    public int Y = 0;
    public boolean weak = false;
    public boolean direct = false;
    public boolean invalid = false;
    public boolean contentVisible = false;
    /**
     * id, isEqTo and the entries of subModules are typed as the identity alias in
     * moduleGeomInfoHelper's TypeCode.
     */
    public int id = 0;
    public int isEqTo = 0;
    public int[] subModules = null;

    public moduleGeomInfo() {
    }

    /**
     * Stores each argument as given. The arrays are kept by reference, so later changes to them
     * show through this object.
     */
    public moduleGeomInfo(long _defTime, String _name, String _className, String _documentation, String _icon, terminalGeomInfo[] _terminalGeom, linkGeomInfo[] _linkGeom, int _width, int _height, int _X, int _Y, boolean _weak, boolean _direct, boolean _invalid, boolean _contentVisible, int _id, int _isEqTo, int[] _subModules) {
        defTime = _defTime;
        name = _name;
        className = _className;
        documentation = _documentation;
        icon = _icon;
        terminalGeom = _terminalGeom;
        linkGeom = _linkGeom;
        width = _width;
        height = _height;
        X = _X;
        Y = _Y;
        weak = _weak;
        direct = _direct;
        invalid = _invalid;
        contentVisible = _contentVisible;
        id = _id;
        isEqTo = _isEqTo;
        subModules = _subModules;
    }
}
