/*
 * Database object that gives the function nodes and node groups under it, plus its additional
 * audiences and special data groups.
 */
package asam.d;

public abstract interface MCDDbFunctionDictionary extends MCDDbObject {

	public abstract MCDDbAdditionalAudiences getDbAdditionalAudiences();

	public abstract MCDDbFunctionNodeGroups getDbFunctionNodeGroups();

	public abstract MCDDbFunctionNodes getDbFunctionNodes();

	public abstract MCDDbSpecialDataGroups getDbSDGs();
}
