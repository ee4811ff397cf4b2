/*
 * Copies the LAN MAC address's Short list into a byte array inside a ByteArrayHolder.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ByteArrayHolder;
import com.example.MacAddressLanVdd;
import java.util.List;
import org.mapstruct.Mapper;

/**
 * The LAN MAC address as its bytes.
 */
@Mapper
public interface MacAddressLanMapper {
    default ByteArrayHolder transform(MacAddressLanVdd vdd) {
        List<Short> bytes = vdd.getBytes();
        ByteArrayHolder holder = new ByteArrayHolder();
        byte[] array = new byte[bytes.size()];
        for (int i = 0; i < array.length; i++) {
            // byteValue keeps the low 8 bits, so 255 becomes -1 with the same bits; an empty list
            // gives an empty array.
            array[i] = bytes.get(i).byteValue();
        }
        holder.setBytes(array);
        return holder;
    }
}
