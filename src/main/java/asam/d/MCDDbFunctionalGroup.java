/*
 * ECU type whose one added member returns the base variants that belong to the group.
 */
package asam.d;

public abstract interface MCDDbFunctionalGroup extends MCDDbEcu {

	public abstract MCDDbEcuBaseVariants getGroupMembers();
}
