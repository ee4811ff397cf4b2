package com.quaterio.license.library.entity;

import java.util.HashSet;
import java.util.Set;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A product profile: the features it holds, its roles and their authorizations.
 */
@Getter
@Setter
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductProfile {
	private long id;
	private String name;
	private Set<Feature> features = new HashSet<>();
	private Set<ProfileRole> profileRoles = new HashSet<>();
	private Set<ProfileAuthorization> profileAuthorizations = new HashSet<>();
}
