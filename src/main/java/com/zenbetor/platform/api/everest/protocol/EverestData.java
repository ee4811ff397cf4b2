/*
 * Generic Jackson wrapper for a JSON envelope whose payload sits under a "data" key, which
 * deserialization requires to be present.
 */
package com.zenbetor.platform.api.everest.protocol;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.Getter;

@Data
public class EverestData<T> {
	@JsonProperty("data")
	@Getter
	private final T data;

	@JsonCreator
	public EverestData(@JsonProperty(value = "data", required = true) T data) {
		this.data = data;
	}
}
