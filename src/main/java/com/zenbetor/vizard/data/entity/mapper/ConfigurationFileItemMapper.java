package com.zenbetor.vizard.data.entity.mapper;

import com.example.BaseStruct;
import com.example.ItemByte;
import com.example.MemoryVdd;
import org.mapstruct.Mapper;

/**
 * A configuration file's byte: ItemByte and the memory value written to the main ECU.
 */
@Mapper
public interface ConfigurationFileItemMapper {
    default MemoryVdd transform(ItemByte item) {
        return new MemoryVdd(item.getAddress(), BaseStruct.MAIN_ECU_ADDRESS, new byte[] {(byte) item.getValue()});
    }
}
