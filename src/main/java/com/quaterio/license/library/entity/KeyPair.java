package com.quaterio.license.library.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A named key pair of a user; keyUID identifies it.
 */
@Getter
@Setter
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeyPair {
	private long id;
	private String keyUID;
	private String name;
	private String publicKey;
	private String privateKey;
	private boolean active;
}
