package com.jalsazo.mcd3d.api.dops;

/**
 * A data object property of the database.
 */
public interface IDbDop {
}
