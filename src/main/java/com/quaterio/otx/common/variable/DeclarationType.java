/*
 * Lists the kinds of declarations. Each kind holds a mask of DecAttribute flags, and each query
 * tests one bit of that mask. getParameterTypes collects every kind whose mask has the PARAMETER
 * bit, in declaration order.
 */
package com.quaterio.otx.common.variable;

import java.util.ArrayList;
import java.util.Collection;

public enum DeclarationType
{
    PROC_VARIABLE(DecAttribute.LOCAL),
    /**
     * Example: the mask is 2 | 8 | 4 = 14, so isLocal, isNotAssignable and isConstant are true and
     * isParameter is false.
     */
    PROC_CONSTANT(DecAttribute.LOCAL | DecAttribute.NOT_ASSIGNABLE | DecAttribute.CONSTANT),
    PARAM_IN(DecAttribute.PARAMETER | DecAttribute.LOCAL | DecAttribute.NOT_ASSIGNABLE),
    PARAM_OUT(DecAttribute.PARAMETER | DecAttribute.LOCAL),
    /**
     * PARAM_OUT and PARAM_IN_OUT share the mask 3, so the flag queries cannot tell them apart;
     * only the constant itself does.
     */
    PARAM_IN_OUT(DecAttribute.PARAMETER | DecAttribute.LOCAL),
    PARAM_TERM(DecAttribute.PARAMETER | DecAttribute.LOCAL | DecAttribute.NOT_ASSIGNABLE),
    /**
     * A mask of 0 makes every query answer false.
     */
    DOC_VARIABLE(DecAttribute.NONE),
    DOC_CONSTANT(DecAttribute.CONSTANT | DecAttribute.NOT_ASSIGNABLE),
    /**
     * Has the same mask as DOC_CONSTANT, 12.
     */
    CONTEXT_VARIABLE(DecAttribute.CONSTANT | DecAttribute.NOT_ASSIGNABLE),
    EXTERNAL_PARAM_IN(DecAttribute.PARAMETER | DecAttribute.LOCAL | DecAttribute.NOT_ASSIGNABLE | DecAttribute.EXTERNAL_PARAM),
    EXTERNAL_PARAM_OUT(DecAttribute.PARAMETER | DecAttribute.LOCAL | DecAttribute.EXTERNAL_PARAM),
    EXTERNAL_PARAM_IN_OUT(DecAttribute.PARAMETER | DecAttribute.LOCAL | DecAttribute.EXTERNAL_PARAM),
    EXTERNAL_PROPERTY_VALUE(DecAttribute.EXTERNAL_PROPERTY_VAL),
    DATATYPE_STRUCTURE_ELEMENT(DecAttribute.STRUCT),
    DATATYPE_ENUM_ELEMENT(DecAttribute.ENUMERATION);

    private int kind;

    DeclarationType(final int kind)
    {
        this.kind = kind;
    }

    /**
     * Builds a new list on each call, holding seven kinds: the four PARAM_ kinds and the three
     * EXTERNAL_PARAM_ kinds.
     */
    public static Collection<DeclarationType> getParameterTypes()
    {
        final Collection<DeclarationType> types = new ArrayList<DeclarationType>();

        for (final DeclarationType declarationType : values())
        {
            if (declarationType.isParameter()) types.add(declarationType);
        }

        return types;
    }

    public boolean isConstant()
    {
        // Each flag is a single bit, so (kind & flag) == flag holds exactly when that bit is set
        // in the mask.
        return ((this.kind & DecAttribute.CONSTANT) == DecAttribute.CONSTANT) ? true : false;
    }

    public boolean isEnumeration()
    {
        return ((this.kind & DecAttribute.ENUMERATION) == DecAttribute.ENUMERATION) ? true : false;
    }

    public boolean isExternalParam()
    {
        return ((this.kind & DecAttribute.EXTERNAL_PARAM) == DecAttribute.EXTERNAL_PARAM) ? true : false;
    }

    public boolean isExternalPropertyValue()
    {
        return ((this.kind & DecAttribute.EXTERNAL_PROPERTY_VAL) == DecAttribute.EXTERNAL_PROPERTY_VAL) ? true : false;
    }

    public boolean isLocal()
    {
        return ((this.kind & DecAttribute.LOCAL) == DecAttribute.LOCAL) ? true : false;
    }

    public boolean isNotAssignable()
    {
        return ((this.kind & DecAttribute.NOT_ASSIGNABLE) == DecAttribute.NOT_ASSIGNABLE) ? true : false;
    }

    public boolean isParameter()
    {
        return ((this.kind & DecAttribute.PARAMETER) == DecAttribute.PARAMETER) ? true : false;
    }

    public boolean isStruct()
    {
        return ((this.kind & DecAttribute.STRUCT) == DecAttribute.STRUCT);
    }
}
