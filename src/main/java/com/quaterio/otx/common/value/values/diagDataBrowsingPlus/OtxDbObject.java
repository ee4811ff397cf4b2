package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * Interface OtxDbObject has methods that retrieve the unique Object Identifier (UOID) of different DB objects, object type, short name, description Id, long name, long name Id, description
 * All DB objects share a set of properties like name, description, ID etc. By means of this interface these properties can be retrieved.
 */
public interface OtxDbObject extends OtxValue {

    OtxString getDbObjectUniqueObjectIdentifier();

    /**
     * The object type is reported as a string, not as an enum.
     */
    OtxString getDbObjectTypeAsString();

    OtxString getDbObjectDescription();

    /**
     * Description and long name each have a paired ID getter; all of these return OtxString.
     */
    OtxString getDbObjectDescriptionID();


    OtxString getDbObjectLongName();


    OtxString getDbObjectLongNameID();


    OtxString getDbObjectShortName();
}
