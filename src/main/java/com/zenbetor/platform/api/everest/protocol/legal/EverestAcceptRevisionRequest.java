package com.zenbetor.platform.api.everest.protocol.legal;

import androidx.annotation.Keep;

import com.example.hk0;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

@Keep
@Value
@Builder
@AllArgsConstructor
public class EverestAcceptRevisionRequest {

    @hk0("revisionId")
    String revisionId;

}
