package com.quaterio.token.library.entity;

import java.util.Date;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;

/**
 * Token data as sent to and returned by the token server and as stored in the token files.
 */
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenRequestParams {
	private String emailId;
	private String userName;
	private String userDetails;
	private String customer;
	private String product;
	private String version;
	private long hardwareId;
	private String systemId;
	private Date expiryDate;
	private int renewalInterval;
	private int responseCode;
	private Map<String, Object> features;
	private String tokenData;
}
