package com.jalsazo.mcd3d.api.d;

/**
 * A complex com parameter of a logical link with its own default values (NDV), the counterpart
 * of In2sDbComParamNDV: it wraps the complex com parameter.
 */
public class In2sDbComplexComParamNDV {

	private final In2sDbComplexComParam cParam;

	public In2sDbComplexComParamNDV(In2sDbComplexComParam cParam) {
		this.cParam = cParam;
	}

	public In2sDbComplexComParam getCParam() {
		return cParam;
	}
}
