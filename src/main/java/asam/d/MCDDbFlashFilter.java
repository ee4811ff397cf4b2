/*
 * A filter given by a start and an end, both longs.
 */
package asam.d;


public interface MCDDbFlashFilter extends MCDDbObject {
	long getFilterStart();
	long getFilterEnd();
}
