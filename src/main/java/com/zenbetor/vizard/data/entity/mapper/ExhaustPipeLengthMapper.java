/*
 * Converts the exhaust pipe setting in both directions. The names cross: ExhaustPipe's length
 * field holds the pipe type, and its value field holds the length.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ExhaustPipe;
import com.example.ExhaustPipeLength;
import org.mapstruct.Mapper;

/**
 * The exhaust pipe: ExhaustPipeLength (device value) and ExhaustPipe (its type and length).
 */
@Mapper
public interface ExhaustPipeLengthMapper {

    default ExhaustPipe transform(ExhaustPipeLength struct) {
        ExhaustPipe pipe = new ExhaustPipe();
        pipe.setLength(struct.getExhaustPipeType());
        pipe.setValue(struct.getLength());
        return pipe;
    }

    default ExhaustPipeLength transform(ExhaustPipe pipe) {
        ExhaustPipeLength struct = new ExhaustPipeLength();
        // A null type is not set, which leaves the struct's type as a new ExhaustPipeLength has
        // it, and only the length is written.
        if (pipe.getLength() != null) {
            struct.setExhaustPipeType(pipe.getLength());
        }
        struct.setLength(pipe.getValue());
        return struct;
    }
}
