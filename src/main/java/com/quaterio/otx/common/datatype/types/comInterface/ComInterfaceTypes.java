/*
 * Declares the ComInterface data types as shared constants, each built with the OtxDataTypes
 * builders from a name descriptor, a supertype and a value class or enumeration provider. The
 * types hook into the core hierarchy through CoreTypes.Enum, CoreTypes.ComplexType and
 * CoreTypes.Exception, so using any field here also initializes CoreTypes. Interface fields
 * initialize in declaration order, so ComInterfaceException must stay above the exception types
 * that name it as their supertype. Display names come from OtxComInterfaceDescriptor, which looks
 * each type's name up in I18nComInterfaceTypes.
 */
package com.quaterio.otx.common.datatype.types.comInterface;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.cominterface.OtxComInterface;
import com.quaterio.otx.common.value.values.cominterface.enumerationTypes.ComInterfaceConnectionStatusEnum;
import com.quaterio.otx.common.value.values.cominterface.exceptions.ActivateEthernetException;
import com.quaterio.otx.common.value.values.cominterface.exceptions.ComInterfaceException;
import com.quaterio.otx.common.value.values.cominterface.exceptions.IgnitionStateException;
import com.quaterio.otx.common.value.values.cominterface.exceptions.InvalidReferenceException;
import com.quaterio.otx.common.value.values.cominterface.exceptions.LossOfComException;
import com.quaterio.otx.common.value.values.cominterface.exceptions.NoDefaultComInterfaceException;
import com.quaterio.otx.common.value.values.cominterface.exceptions.UnknownTargetException;
import com.quaterio.otx.common.value.values.cominterface.exceptions.VCINotConnectedException;

public interface ComInterfaceTypes {

    /**
     * Namespace given to every OtxComInterfaceDescriptor, so all types declared here share it and
     * stay distinct from same-named core types.
     */
    String NAMESPACE_ComInterface = "http://iso.org/OTX/1.0.0/ComInterface";

    /**
     * Enumeration type whose values and default come from ComInterfaceConnectionStatusEnum's
     * provider; unlike the raw types below, it is completed with build() rather than finish().
     */
    OtxEnumType<ComInterfaceConnectionStatusEnum> ConnectionStates = OtxDataTypes
            .createEnumType()
            .addSuperType(CoreTypes.Enum)
            .setName(new OtxComInterfaceDescriptor("ConnectionStates"))
            .setEnumValue(ComInterfaceConnectionStatusEnum.getEnumValueProvider())
            .build();

    /**
     * Complex type for interface values; no default-value provider is set here.
     */
    OtxRawType<OtxComInterface> ComInterface = OtxDataTypes.createRawType()
            .addSuperType(CoreTypes.ComplexType)
            .setName(new OtxComInterfaceDescriptor("ComInterface"))
            .setValueClass(OtxComInterface.class).finish();

    // ComInterfaceException:
    OtxRawType<ComInterfaceException> ComInterfaceException = OtxDataTypes
            .createRawType()
            .addSuperType(CoreTypes.Exception)
            .setName(new OtxComInterfaceDescriptor("ComInterfaceException"))
            .setValueClass(ComInterfaceException.class).finish();

    /**
     * Root of the exception types below, which each name it as their supertype, so a handler for
     * it also catches them.
     */
    OtxRawType<UnknownTargetException> UnknownComInterfaceTargetException = OtxDataTypes
            .createRawType()
            .addSuperType(ComInterfaceException)
            .setName(new OtxComInterfaceDescriptor("UnknownComInterfaceTargetException"))
            .setValueClass(UnknownTargetException.class).finish();

    /**
     * From here on, field names carry a ComInterface prefix that the registered names do not; for
     * example, this field registers as "LossOfComException", and that name is also the
     * display-name key.
     */
    OtxRawType<LossOfComException> ComInterfaceLossOfComException = OtxDataTypes
            .createRawType()
            .addSuperType(ComInterfaceException)
            .setName(new OtxComInterfaceDescriptor("LossOfComException"))
            .setValueClass(LossOfComException.class).finish();

    OtxRawType<NoDefaultComInterfaceException> ComInterfaceNoDefaultComInterfaceException = OtxDataTypes
            .createRawType()
            .addSuperType(ComInterfaceException)
            .setName(new OtxComInterfaceDescriptor("NoDefaultComInterfaceException"))
            .setValueClass(NoDefaultComInterfaceException.class).finish();

    OtxRawType<ActivateEthernetException> ComInterfaceActivateEthernetException = OtxDataTypes
            .createRawType()
            .addSuperType(ComInterfaceException)
            .setName(new OtxComInterfaceDescriptor("ActivateEthernetException"))
            .setValueClass(ActivateEthernetException.class).finish();

    /**
     * Shares the name "InvalidReferenceException" with the core type of that name; only the
     * namespace keeps the two apart.
     */
    OtxRawType<InvalidReferenceException> ComInterfaceInvalidReferenceException = OtxDataTypes
            .createRawType()
            .addSuperType(ComInterfaceException)
            .setName(new OtxComInterfaceDescriptor("InvalidReferenceException"))
            .setValueClass(InvalidReferenceException.class).finish();

    OtxRawType<VCINotConnectedException> ComInterfaceVCINotConnectedException = OtxDataTypes
            .createRawType()
            .addSuperType(ComInterfaceException)
            .setName(new OtxComInterfaceDescriptor("VCINotConnectedException"))
            .setValueClass(VCINotConnectedException.class).finish();

    OtxRawType<IgnitionStateException> ComInterfaceIgnitionStateException = OtxDataTypes
            .createRawType()
            .addSuperType(ComInterfaceException)
            .setName(new OtxComInterfaceDescriptor("IgnitionStateException"))
            .setValueClass(IgnitionStateException.class).finish();

    /**
     * Binds a type name to the ComInterface namespace and supplies its localized display name.
     */
    final class OtxComInterfaceDescriptor extends AbstractDataTypeDescriptorImpl {
        public OtxComInterfaceDescriptor(final String name) {
            super(name, NAMESPACE_ComInterface);
        }

        @Override
        public String getI18nName() {
            // Uses the plain type name as the bundle key; a missing key comes back as the name
            // between exclamation marks.
            return I18nComInterfaceTypes.getString(getName());
        }
    }
}
