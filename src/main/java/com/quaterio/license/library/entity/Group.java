package com.quaterio.license.library.entity;

import java.util.HashSet;
import java.util.Set;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The customer group of a user, with its floating licence configurations.
 */
@Getter
@Setter
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group {
	private long id;
	private String name;
	private Set<FloatingLicenseConfig> floatingLicenseConfigs = new HashSet<>();
}
