/*
 * The mapping is the identity: the given state, null included, is returned as it is.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.TaskState;
import org.mapstruct.Mapper;

/**
 * The persistent storage task's state.
 */
@Mapper
public interface PersistentStorageStatusMapper {

    default TaskState map(TaskState status) {
        return status;
    }
}
