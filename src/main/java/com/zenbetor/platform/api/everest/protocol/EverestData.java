package com.zenbetor.platform.api.everest.protocol;

import com.example.JsonConstructor;
import com.example.JsonField;

import lombok.Data;
import lombok.Getter;

@Data
public class EverestData<T> {
	@JsonField("data")
	@Getter
	private final T data;

	/**
	 * Both "data" annotations are required, so JSON without "data" cannot build an instance.
	 */
	@JsonConstructor
	public EverestData(@JsonField(value = "data", required = true) T data) {
		this.data = data;
	}
}
