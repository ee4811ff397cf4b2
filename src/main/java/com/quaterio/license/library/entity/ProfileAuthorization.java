package com.quaterio.license.library.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Grants a profile role an access level on one version of a feature.
 */
@Getter
@Setter
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileAuthorization {
	private long id;
	private long profileRoleId;
	private long featureId;
	private long featureVersionId;
	private long accessLevelId;
}
