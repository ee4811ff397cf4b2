package com.quaterio.diagnostic.zenbetor.util;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;

/**
 * One entry of the third-party licence file that LicenseInfoControllerImpl reads: a library, its
 * version and its licence.
 */
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class License {
	private String name;
	private String version;
	private String license;
	private String url;
}
