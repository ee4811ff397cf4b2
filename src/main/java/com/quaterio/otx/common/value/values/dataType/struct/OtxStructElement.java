package com.quaterio.otx.common.value.values.dataType.struct;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.util.OtxCopyUtil;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;
import com.quaterio.otx.common.value.values.persistence.util.OtxPersistenceUtil;
import com.quaterio.otx.common.variable.AbstractReference;
import com.quaterio.otx.common.variable.OtxVariable;

public class OtxStructElement implements OtxPersistence {

    private OtxString name = null;

    private OtxDataType type = null;

    private AbstractReference variable = null;

    /**
     * A null value leaves the new variable unset, so getValue stays null until a value is
     * assigned.
     */
    public OtxStructElement(final OtxString name, final OtxDataType type, final OtxValue value) {
        this.name = name;
        this.type = type;
        this.variable = new OtxVariable();
        if (value != null) {
            this.variable.setValue(value);
        }
    }

    /**
     * Checked in order: name, declared type, then whether either value is null. After that both
     * values must report the same data type, by identity, before their own compare is used.
     */
    public OtxBoolean compare(OtxStructElement otherStructElt) {
        // Compare the name
        if (! this.name.isEqualTo(otherStructElt.getName()).getValue())
            return OtxBoolean.fromBoolean(false);

        // Compare the type
        if (! this.type.equals(otherStructElt.getType()))
            return OtxBoolean.fromBoolean(false);

        // Compare the variable
        if(this.getValue() == null && otherStructElt.getValue() == null)
            return OtxBoolean.fromBoolean(true);
        else if ((this.getValue() != null) && (otherStructElt.getValue() == null))
            return OtxBoolean.fromBoolean(false);
        else if ((this.getValue() == null) && (otherStructElt.getValue() != null))
            return OtxBoolean.fromBoolean(false);

        // return false when datatypes of OtxValue doesn't match
        if (! (this.getValue().getOtxDataType_2() == otherStructElt.getValue().getOtxDataType_2()))
            return OtxBoolean.fromBoolean(false);

        // Else compare the values themselves.
        return this.getValue().compare(otherStructElt.getValue());
    }

    /**
     * Makes a copy of a structure element. Also handles recursion in the case
     * where the struct element contains a struct
     *
     * @return copy of the structure element
     */
    public OtxStructElement copy() {

        // Values that OtxCopyUtil does not select are shared by reference with the original. Name
        // and type are always shared.
        if (OtxCopyUtil.isDeepCopyOtxValue(this.getVariable().getValue()).equals(OtxBoolean.TRUE)) {
            return new OtxStructElement(this.getName(), this.getType(), OtxCopyUtil.deepCopyElements(this.getVariable().getValue()));
        } else {
            return new OtxStructElement(this.getName(), this.getType(), this.getVariable().getValue());
        }
    }
    /**
     * Compares current with given object
     *
     * @param object to compare with current [IN]
     * @return equality [true], unequality [false]
     */
    @Override
    public boolean equals(Object object) {
        boolean var;

        // Names are compared with equals here, but with isEqualTo in compare(). Two null values
        // count as equal.
        if ((object instanceof OtxStructElement) && (this.name.equals(((OtxStructElement) object).getName())) && (this.type.equals(((OtxStructElement) object).type)) &&
        ((this.variable.getValue() == null && ((OtxStructElement) object).getValue() == null) || (this.variable.getValue() != null && ((OtxStructElement) object).variable.getValue() != null && this.variable.getValue().equals(((OtxStructElement) object).variable.getValue())) )) {
            var = true;
        } else {
            var = false;
        }

        return var;
    }

    /**
     * Returns the name of this structure element
     *
     * @return name [OUT]
     */
    public OtxString getName() {
        return this.name;
    }

    /**
     * Returns the type of this structure element
     *
     * @return type [OUT]
     */
    public OtxDataType getType() {
        return this.type;
    }

    /**
     * Returns the value of this structure element
     *
     * @return value [OUT]
     */
    public OtxValue getValue() {
        return this.variable.getValue();
    }

    /**
     * Returns the variable of this structure element
     *
     * @return variable [OUT]
     */
    public AbstractReference getVariable() {
        return this.variable;
    }

    @Override
    public int hashCode() {
        return 31;
    }

    /**
     * True only for the same instance, whatever the contents.
     */
    public OtxBoolean isEqualTo(OtxStructElement other) {
        if (this == other) {
            return OtxBoolean.fromBoolean(true);
        }
        else {
            return OtxBoolean.fromBoolean(false);
        }
    }
    @Override
    public boolean isPersistable() {
        boolean isPersist = true;

        // An element with no value is judged by its declared type instead.
        if(this.getValue() != null){
            isPersist = OtxPersistenceUtil.isPersistable(this.getValue());
        }else{
            isPersist = OtxPersistenceUtil.isPersistable(this.getType());
        }

        return isPersist;
    }

    /**
     * Sets the name of this structure element
     *
     * @param name [IN]
     */
    public void setName(OtxString name) {
        this.name = name;
    }

    /**
     * Sets the type of this structure element
     *
     * @param type [IN]
     */
    public void setType(OtxDataType type) {
        this.type = type;
    }

    /**
     * Sets the variable of this structure element
     *
     * @param variable [IN]
     */
    public void setVariable(com.quaterio.otx.common.variable.OtxVariable variable) {
        this.variable = variable;
    }

    /**
     * Throws NullPointerException when the element has no value.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("");

        result
                .append("[")
                .append(name)
                .append(":")
                .append(getValue().toOtxString().getValue())
                .append("]");

        return result.toString();
    }
}
