package com.quaterio.token.library.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * A caller's request for a token: who asks and for which feature, on which system.
 */
@Getter
@Setter
public class TokenRequest {
	private String emailId;
	private String userId;
	private String userName;
	private String userDetails;
	private String featureName;
	private long hardwareId;
	private String systemId;
}
