package com.jalsazo.interfaces;

import java.io.Externalizable;

/**
 * An object of the database model that writes and reads its own serial form (see SerialHelper).
 */
public interface IExternalizable extends Externalizable {
}
