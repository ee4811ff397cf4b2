/*
 * Holds one communication parameter: an item type, an id, a class, a data type code and a value
 * object whose boxed type follows that code. setParamData fills the value from an MCDValue, copy
 * and the copy constructor clone another item's fields and value, and equalsIntern compares
 * values; all three dispatch on the data type code. setParamData and copyObject handle codes 257
 * to 263. Mutators and equalsIntern are synchronized on the instance, the getters are not.
 */
package com.jalsazo.mcd3d.pduApi220;

import asam.d.MCDException;
import asam.d.MCDValue;

import asam.d.MCDDataType;
/**
 * The PduParamItem class is container for generic parameter data
 */
public class PduParamItem {


    /**
     * Its boxed type depends on myComParamDataType: Short for 257 and 260, Byte for 258, Integer
     * for 259 and 262, Long for 261, PduParamBytefieldData for 263.
     */
    private Object myObject;

    private long myItemType;

    private long myComParamId;

    private int myComParamDataType;

    private long myComParamClass;

    /**
     * Constructor without parameter.
     */
    public PduParamItem() {
    }

    /**
     * copies the content of the object. After this
     * function call both objects contain same objects.
     *
     * @param origObject Object
     * @param type       int
     */
    private void copyObject(Object origObject, int type) {
        // A new value is made only when the code and the runtime class agree; any other code or
        // class leaves myObject unchanged, so in a freshly built item it stays null.
        switch (type) {
            case 257:
                if (origObject instanceof Short) {
                    myObject = new Short(((Short) origObject).shortValue());
                }
                break;
            case 258:
                if (origObject instanceof Byte) {
                    myObject = new Byte(((Byte) origObject).byteValue());
                }
                break;
            case 259:
                if (origObject instanceof Integer) {
                    myObject = new Integer(((Integer) origObject).intValue());
                }
                break;
            case 260:
                if (origObject instanceof Short) {
                    myObject = new Short(((Short) origObject).shortValue());
                }
                break;
            case 261:
                if (origObject instanceof Long) {
                    myObject = new Long(((Long) origObject).longValue());
                }
                break;
            case 262:
                if (origObject instanceof Integer) {
                    myObject = new Integer(((Integer) origObject).intValue());
                }
                break;
            case 263:
                if (origObject instanceof PduParamBytefieldData) {
                    // Deep copy through the bytefield copy constructor, so the two items do not
                    // share a byte array.
                    myObject = new PduParamBytefieldData(((PduParamBytefieldData) origObject));
                }
                break;
        }

    }

    /**
     * copies content of the object. The target object contains same objects.
     *
     * @param orig PduParamItem
     */
    public synchronized void copy(PduParamItem orig) {
        myItemType = orig.myItemType;
        myComParamId = orig.myComParamId;
        myComParamDataType = orig.myComParamDataType;
        myComParamClass = orig.myComParamClass;
        // Uses the source's data type code, already copied above, so the value is cloned under the
        // same code it was stored with.
        copyObject(orig.myObject, orig.myComParamDataType);

    }

    /**
     * Checks if two instances of parameter items are equal.
     *
     * @param compObj PduParamItem
     * @return boolean
     */
    public synchronized boolean equalsIntern(PduParamItem compObj) {
        boolean rc;
        rc = false;
        if (compObj != null) {
            if (compObj.myComParamDataType == myComParamDataType) {
                switch (myComParamDataType) {
                    case 263:
                    case 264:
                    case 265:
                    // Codes 263, 264, 265 and -1 always compare unequal, even when both items hold
                    // equal data.
                    case -1:
                        rc = false;
                        break;
                    default:
                        // Other codes use the boxed value's equals, so two items with code 259
                        // holding Integer 5 compare equal, while Integer 5 against Long 5 does
                        // not.
                        rc = myObject.equals(compObj.myObject);
                        break;
                }
            }
        }
        return rc;
    }

    public long getComParamClass() {
        return myComParamClass;
    }

    public int getComParamDataType() {
        return myComParamDataType;
    }

    public long getComParamId() {
        return myComParamId;
    }

    public long getItemType() {
        return myItemType;
    }

    public Object getMyObjectArr() {
        return myObject;
    }

    public synchronized void setMyComParamClass(long ComParamClass) {
        myComParamClass = ComParamClass;
    }

    public synchronized void setMyComParamDataType(int ComParamDataType) {
        myComParamDataType = ComParamDataType;
    }

    public synchronized void setMyComParamId(long ComParamId) {
        myComParamId = ComParamId;
    }

    public synchronized void setMyItemType(long ItemType) {
        myItemType = ItemType;
    }

    public synchronized void setMyObject(Object Object) {
        myObject = Object;
    }

    public synchronized void setParamData(MCDValue data) {
        try {
            switch (myComParamDataType) {
                case 257:
                    // An MCDValue of any other data type is ignored and the previous value stays.
                    if (data.getDataType() == MCDDataType.eA_UINT8) {
                        // Unsigned values go into a wider box than the signed value of the same
                        // width (8-bit into Short, 16-bit into Integer, 32-bit into Long), so e.g.
                        // 255 keeps its value instead of turning negative.
                        myObject = new Short(data.getUint8());
                    }
                    break;
                case 258:
                    if (data.getDataType() == MCDDataType.eA_INT8) {
                        myObject = new Byte(data.getInt8());
                    }
                    break;
                case 259:
                    if (data.getDataType() == MCDDataType.eA_UINT16) {
                        myObject = new Integer(data.getUint16());
                    }
                    break;
                case 260:
                    if (data.getDataType() == MCDDataType.eA_INT16) {
                        myObject = new Short(data.getInt16());
                    }
                    break;
                case 261:
                    if (data.getDataType() == MCDDataType.eA_UINT32) {
                        myObject = new Long(data.getUint32());
                    }
                    break;
                case 262:
                    if (data.getDataType() == MCDDataType.eA_INT32) {
                        myObject = new Integer(data.getInt32());
                    }
                    break;
                case 263:
                    if (data.getDataType() == MCDDataType.eA_BYTEFIELD) {

                        // Only refreshes a PduParamBytefieldData already held, whose actual length
                        // becomes the new array's size; if none is held the bytes are dropped.
                        if (myObject instanceof PduParamBytefieldData)
                            ((PduParamBytefieldData) myObject).setDataArray(data.getBytefield());
                    }
                    break;
            }

        } catch (MCDException excep) {
        }

    }

    /**
     * constructor with value type.
     */

    public PduParamItem(long myItemType, long myComParamID, int myComParamDataType, long myComParamClass) {
        this.myItemType = myItemType;
        this.myComParamId = myComParamID;
        this.myComParamDataType = myComParamDataType;
        this.myComParamClass = myComParamClass;
    }

    /**
     * copy constructor for one Parameter item.
     */
    public PduParamItem(PduParamItem orig) {
        // Delegates to copy, so the value is set only for codes 257 to 263 with a matching class
        // and otherwise stays null; a null orig throws NullPointerException.
        copy(orig);
    }


}
