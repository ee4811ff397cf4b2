package com.jalsazo.interfaces;

/**
 * A communication parameter of a logical link at run time.
 */
public interface IComParam {
}
