package asam.d;

/**
 * Interface states; the values follow the D-PDU API module states (PDU_MODST_*) shifted to 29440.
 */
public abstract class MCDInterfaceStatus {
	public static final int eREADY = 29440;
	public static final int eNOT_READY = 29441;
	public static final int eNOT_AVAILABLE = 29442;
	public static final int eAVAILABLE = 29443;
}
