package com.jalsazo.interfaces;

/**
 * A validation error an externalizer found in an imported document.
 */
public interface IDocumentValidationError {
}
