/*
 * Takes an Android Lifecycle at construction and keeps no fields or other state.
 */
package com.example;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class ConfigurationHolder {
	public ConfigurationHolder(@NonNull Lifecycle lifecycle) {
	}
}
