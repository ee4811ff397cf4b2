package com.quaterio.license.library.entity;

import java.util.Date;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A licence issued to a user for one hardware id and product profile.
 */
@Getter
@Setter
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class License {
	private long id;
	private Date expirationDate;
	private HardwareId hardwareId;
	private ProductProfile productProfile;
	private ProfileRole profileRole;
	private User user;
}
