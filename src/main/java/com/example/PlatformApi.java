package com.example;

/**
 * Marks the facades of the Everest platform API.
 */
public interface PlatformApi {
}
