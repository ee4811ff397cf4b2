/*
 * Node group that returns nested node groups and function nodes, so groups and nodes form a tree,
 * and also returns enabled and disabled audiences.
 */
package asam.d;

public abstract interface MCDDbFunctionNodeGroup extends MCDDbBaseFunctionNode {

	public abstract MCDDbAdditionalAudiences getDbDisabledAdditionalAudiences();

	public abstract MCDDbAdditionalAudiences getDbEnabledAdditionalAudiences();

	public abstract MCDDbFunctionNodeGroups getDbFunctionNodeGroups();

	public abstract MCDDbFunctionNodes getDbFunctionNodes();
}
