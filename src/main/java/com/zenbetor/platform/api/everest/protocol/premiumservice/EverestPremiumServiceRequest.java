package com.zenbetor.platform.api.everest.protocol.premiumservice;

import com.example.hk0;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public final class EverestPremiumServiceRequest {

    @hk0("serialNumber")
    private String serialNumber;

}
