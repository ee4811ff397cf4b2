package com.jalsazo.interfaces;

import asam.d.MCDDbRequestParameter;

/**
 * The database description of a communication parameter.
 */
public interface IDbComParam extends MCDDbRequestParameter {
}
