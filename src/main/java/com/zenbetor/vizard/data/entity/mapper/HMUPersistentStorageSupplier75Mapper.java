package com.zenbetor.vizard.data.entity.mapper;

import com.example.HMUPersistentStorageSupplier75;
import com.example.HMUPersistentStorageSupplierEntity;
import com.zenbetor.vicommunication.structures.PersistentStorageStruct.NoYes;

/**
 * The persistent storage supplier values from release 75 on: HMUPersistentStorageSupplierEntity
 * (device value) and HMUPersistentStorageSupplier75. A flag is YES for true; a missing flag is
 * written as NO.
 */
public abstract class HMUPersistentStorageSupplier75Mapper {

    public abstract HMUPersistentStorageSupplierEntity toPersistentStorage(HMUPersistentStorageSupplier75 model);

    public abstract HMUPersistentStorageSupplier75 toModel(HMUPersistentStorageSupplierEntity entity);

    protected Boolean fromNoYes(NoYes noYes) {
        return noYes == null ? null : noYes == NoYes.YES;
    }

    protected NoYes toNoYes(Boolean value) {
        return Boolean.TRUE.equals(value) ? NoYes.YES : NoYes.NO;
    }
}
