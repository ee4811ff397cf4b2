package com.quaterio.license.library.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The GDPR licence policy text; local is true when it was read from the local copy.
 */
@Getter
@Setter
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class GdprConfig {
	private String gdprLicense;
	private boolean local;

	public GdprConfig(boolean local) {
		this.local = local;
	}
}
