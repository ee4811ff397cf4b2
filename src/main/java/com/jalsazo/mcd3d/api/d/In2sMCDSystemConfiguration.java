/*
 * Build-time switches for the runtime, held as private static final booleans and exposed through
 * one eagerly created instance. Each getter returns its constant unchanged, so changing behaviour
 * means editing the constant and recompiling.
 */
package com.jalsazo.mcd3d.api.d;

public class In2sMCDSystemConfiguration {


	// Version Parameter:
	private static final boolean VERSION    = false;
	private static final boolean IS_VAILLANT = false;
    private static final boolean IS_DAIMLER = false;
    private static final boolean IS_TESTSUITE =false;
    private static final boolean IS_AUDI =      false;
    private static final boolean IS_BMW =      false;

    //	PDU_API
    private static final boolean LOAD_PDU_API = true;

    private static final boolean USE_TRUEZIP = true;

    private static final boolean INTERNAL_USE = true; // specific features for our internal purpose


    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final In2sMCDSystemConfiguration instance = new In2sMCDSystemConfiguration();

	
	public static In2sMCDSystemConfiguration getInstance() {
		
		return instance;
	}

	
	public boolean isAudi() {
		
		return IS_AUDI;
	}


	public boolean isBmw() {
		
		return IS_BMW;
	}


	public boolean isDaimler() {
		
		return IS_DAIMLER;
	}

	public boolean isInternalUse()
    {
        return INTERNAL_USE;
    }


	public boolean isLoadPduApi() {
		
		return LOAD_PDU_API;
	}


	public boolean isTestsuite() {
		
		return IS_TESTSUITE;
	}


	public boolean isUseTruezip() {
		
		return USE_TRUEZIP;
	}


	public boolean isVaillant() {
		
		return IS_VAILLANT;
	}


	/**
	 * Gates the project-description cache in In2sMCDSystem; while it is false every lookup rescans
	 * the disk.
	 */
	public boolean isVersion() {
		
		return VERSION;
	}


}
