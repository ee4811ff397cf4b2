package com.zenbetor.platform.api.everest.protocol.error;

import com.example.JsonField;
import com.example.KeyValueFormatter;
import com.example.Pair;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class EverestErrorExtendedPayload {

    /**
     * Starts empty, so getFirstErrorCode can call size() without a null check.
     */
    @Getter
    @JsonField("errors")
    private List<EverestErrorItem> errors = new ArrayList<>();

    @Override
    public String toString() {
        return "EverestError{" +
                KeyValueFormatter.join(
                        new Pair<>("errors", this.errors)
                ) +
                '}';
    }
}
