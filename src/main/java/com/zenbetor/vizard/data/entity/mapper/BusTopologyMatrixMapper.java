/*
 * Turns a bus topology block read from the device into a BusAddressList that holds one NodeId per
 * bus participant. The block method walks the identifications, and the per-participant method
 * fills in each node's address, bus type and config value. The config value is built by
 * reflection. The class of the participant's device object property is found in the struct's own
 * list of property classes, and the same position in CONFIG_VALUES picks the NodeId.ConfigValue
 * class to construct. CONFIG_VALUES must therefore keep the same order and length as that list.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.BusAddressList;
import com.example.BusTopologyStructs;
import com.example.BusType2;
import com.example.NodeId;
import com.zenbetor.vicommunication.structures.BusIdentificationStruct;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.mapstruct.Mapper;

/** A bus topology matrix block as the bus addresses of its participants. */
@Mapper
public interface BusTopologyMatrixMapper {
    /** The node types, in the order of the device object properties they stand for (BusIdentificationStruct's). */
    Class<?>[] CONFIG_VALUES = {
        NodeId.ConfigValue.FlagConfig01.class, NodeId.ConfigValue.FlagConfig02.class,
        NodeId.ConfigValue.BoilerModelConfig.class, NodeId.ConfigValue.RefConfig04.class,
        NodeId.ConfigValue.RefConfig05.class, NodeId.ConfigValue.RefConfig06.class,
        NodeId.ConfigValue.FlagConfig07.class, NodeId.ConfigValue.FlagConfig08.class,
        NodeId.ConfigValue.FlagConfig09.class, NodeId.ConfigValue.RefConfig10.class,
        NodeId.ConfigValue.ShortConfig11.class, NodeId.ConfigValue.FlagConfig12.class,
        NodeId.ConfigValue.FlagConfig13.class, NodeId.ConfigValue.FlagConfig14.class,
        NodeId.ConfigValue.FlagConfig15.class, NodeId.ConfigValue.FlagConfig16.class,
        NodeId.ConfigValue.FlagConfig17.class, NodeId.ConfigValue.FlagConfig18.class,
        NodeId.ConfigValue.FlagConfig19.class, NodeId.ConfigValue.FlagConfig20.class,
        NodeId.ConfigValue.FlagConfig21.class, NodeId.ConfigValue.RefConfig22.class,
        NodeId.ConfigValue.RefConfig23.class, NodeId.ConfigValue.RefConfig24.class,
        NodeId.ConfigValue.FlagConfig25.class, NodeId.ConfigValue.FlagConfig26.class,
        NodeId.ConfigValue.FlagConfig27.class, NodeId.ConfigValue.FlagConfig28.class,
        NodeId.ConfigValue.OyConfig29.class, NodeId.ConfigValue.RefConfig30.class,
        NodeId.ConfigValue.RefConfig31.class, NodeId.ConfigValue.HeatPumpModelConfig.class,
        NodeId.ConfigValue.FlagConfig33.class, NodeId.ConfigValue.FlagConfig34.class,
        NodeId.ConfigValue.FlagConfig35.class, NodeId.ConfigValue.RefConfig36.class,
        NodeId.ConfigValue.FlagConfig37.class, NodeId.ConfigValue.BoilerSubModelConfig.class,
        NodeId.ConfigValue.FlagConfig39.class, NodeId.ConfigValue.FlagConfig40.class,
        NodeId.ConfigValue.RefConfig41.class, NodeId.ConfigValue.RefConfig42.class,
        NodeId.ConfigValue.FlagConfig43.class, NodeId.ConfigValue.FlagConfig44.class,
        NodeId.ConfigValue.FlagConfig45.class, NodeId.ConfigValue.FlagConfig46.class,
        NodeId.ConfigValue.FlagConfig47.class, NodeId.ConfigValue.FlagConfig48.class,
        NodeId.ConfigValue.HeatSourceConfig.class, NodeId.ConfigValue.RefConfig50.class,
        NodeId.ConfigValue.RefConfig51.class
    };

    /**
     * Nodes are added in the order of the identifications, so the node at index i comes from the
     * i-th participant in the block.
     */
    default BusAddressList transform(BusTopologyStructs struct) {
        List<NodeId> nodes = new ArrayList<>();
        for (BusIdentificationStruct busIdentification : struct.getBusIdentifications()) {
            nodes.add(transform(busIdentification));
        }
        return new BusAddressList(nodes);
    }

    default NodeId transform(BusIdentificationStruct busIdentification) {
        NodeId node = new NodeId();
        // Masking with 0xFF keeps only the low eight bits and gives an address from 0 to 255. For
        // example, a byte read as -2 becomes 254.
        node.setBusAddress(busIdentification.getBusAddress() & 0xFF);
        // Bus types are matched by constant name, so a name that BusType2 lacks makes valueOf
        // throw IllegalArgumentException.
        node.setBusType(BusType2.valueOf(busIdentification.getBusType().getType().name()));
        node.setConfigValue(transform(busIdentification.getDeviceObjectProperty(), busIdentification.getDeviceObjectPropertyClasses()));
        return node;
    }

    /**
     * The node's type: the one at the device object property's position, built from its first constructor with the
     * property's value (an enum value by its name), as the struct builds the property.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default NodeId.ConfigValue transform(BusIdentificationStruct.DeviceObjectProperty property, Class<?>[] properties) {
        // indexOf compares classes with equals, so the property's exact class must appear in the
        // list; a subclass does not match. If the class is not found, indexOf gives -1 and the
        // array access throws ArrayIndexOutOfBoundsException. getConstructors returns public
        // constructors in no fixed order, so each ConfigValue class needs exactly one public
        // constructor, and that constructor must take the property's value.
        Constructor<?> constructor = CONFIG_VALUES[Arrays.asList(properties).indexOf(property.getClass())].getConstructors()[0];
        Object value = property.getProperty();
        // An enum value belongs to the struct's own enum type, so it is converted by name to the
        // enum that the constructor's first parameter expects. For example, a constant named X
        // becomes that parameter enum's X. Values that are not enums are passed on unchanged.
        if (value instanceof Enum) value = Enum.valueOf((Class) constructor.getParameterTypes()[0], ((Enum<?>) value).name());
        try {
            // newInstance unboxes wrapper values for primitive parameters. An argument of the
            // wrong type throws IllegalArgumentException, which is not a
            // ReflectiveOperationException and so is not caught below.
            return (NodeId.ConfigValue) constructor.newInstance(value);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an unchecked IllegalStateException, so the mapping method
            // needs no throws clause. This includes an exception thrown inside the constructor,
            // which arrives as InvocationTargetException.
            throw new IllegalStateException(e);
        }
    }
}
