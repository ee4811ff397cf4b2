package com.quaterio.license.library.entity;

import java.util.Date;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A licence registration request as stored in the .lrq file and sent to the server.
 */
@Getter
@Setter
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class LicenseRequest {
	private String email;
	private String firstName;
	private String lastName;
	private String local;
	private String password;
	private String featureName;
	private String featureVersion;
	private String hardwareId;
	private Date receivedOn;
	private int reasonofRequest;
	private String orderNumber;
	private String otherRequestComments;
}
