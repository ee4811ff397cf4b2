/*
 * Function node that adds enabled and disabled audiences, special data groups and its own
 * MCDDbFunctionNodes collection, so nodes can nest inside nodes.
 */
package asam.d;

public abstract interface MCDDbFunctionNode extends MCDDbBaseFunctionNode {

	public abstract MCDDbAdditionalAudiences getDbDisabledAdditionalAudiences();

	public abstract MCDDbAdditionalAudiences getDbEnabledAdditionalAudiences();

	public abstract MCDDbFunctionNodes getDbFunctionNodes();

	public abstract MCDDbSpecialDataGroups getDbSDGs();
}
