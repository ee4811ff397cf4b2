package com.zenbetor.vizard.data.entity.mapper;

import com.example.PersistentStorageEntity;
import com.example.SizeBounds;
import com.zenbetor.vicommunication.structures.PersistentStorageStruct.NoYes;

/**
 * The boiler's persistent storage supplier values: PersistentStorageEntity (device value) and
 * SizeBounds. A flag is YES for true; a missing flag is written as NO.
 */
public abstract class HMUPersistentStorageSupplierMapper {

    public abstract SizeBounds mapToModel(PersistentStorageEntity payload);

    public abstract PersistentStorageEntity mapToStorage(SizeBounds model);

    protected Boolean fromNoYes(NoYes noYes) {
        return noYes == null ? null : noYes == NoYes.YES;
    }

    protected NoYes toNoYes(Boolean value) {
        return Boolean.TRUE.equals(value) ? NoYes.YES : NoYes.NO;
    }
}
