/*
 * Concrete system class whose constructors only forward to In2sMCDSystem, taking no flags, a
 * vciObjectOnServer flag, or that flag plus typeFreeEvent.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.In2sMCDSystem;

public class MCDSystemImp extends In2sMCDSystem {

	private static final long serialVersionUID = 1L;

	public MCDSystemImp() {
		super();
	}

	public MCDSystemImp(boolean vciObjectOnServer) {
		super(vciObjectOnServer);
	}

	public MCDSystemImp(boolean vciObjectOnServer, boolean typeFreeEvent) {
		super(vciObjectOnServer, typeFreeEvent);
	}

}
