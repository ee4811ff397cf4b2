package com.example;

import androidx.annotation.RecentlyNonNull;

public class ConfigurationHolder {
	public ConfigurationHolder(@RecentlyNonNull Lifecycle lifecycle) {
	}
}
