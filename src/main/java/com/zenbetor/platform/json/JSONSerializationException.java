/*
 * Checked JSON serialization error with no message, cause or fields.
 */
package com.zenbetor.platform.json;

public class JSONSerializationException extends Exception {
}
