/*
 * Adapts a database special data group to MCDDbObject and splits its children into element
 * wrappers and nested group wrappers. A caller walks the tree one level at a time by calling
 * getSpecialDataGroups on each child group. The name and description getters return fixed texts.
 * The identifier comes from the wrapped group's hash code.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDbObject;
import asam.d.MCDDbSpecialData;
import asam.d.MCDDbSpecialDataElement;
import asam.d.MCDDbSpecialDataGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.util.ArrayList;
import java.util.Collection;

public class McdSpecialDataGroup implements MCDDbObject {

	private static final Logger logger = LoggerFactory.getLogger(McdSpecialDataGroup.class);
	private MCDDbSpecialDataGroup group;
	
	public McdSpecialDataGroup(MCDDbSpecialDataGroup group) {
		// Rejecting null here lets every later call use group without a null check.
		if (group == null) { throw new IllegalArgumentException(); }
		this.group = group;
	}
	
	/**
	 * Walks every item by index on each call and builds new wrappers each time, in database order.
	 * Items that are not elements, such as nested groups, are skipped. An empty group gives an
	 * empty list.
	 */
	public Collection<SpecialDataElementDbObject> getSpecialDataElements() 
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		
		Collection<SpecialDataElementDbObject> args = new ArrayList<SpecialDataElementDbObject>();
		
		long count = this.group.getCount();
		for (long i = 0; i < count; i++) {
			MCDDbSpecialData o = this.group.getItemByIndex(i);
			if (o instanceof MCDDbSpecialDataElement) {
				args.add(new SpecialDataElementDbObject((MCDDbSpecialDataElement)o));
			}
		}			
		
		return args;
	}
	
	/**
	 * Counterpart of getSpecialDataElements that keeps only nested groups. An item of neither type
	 * appears in neither list.
	 */
	public Collection<McdSpecialDataGroup> getSpecialDataGroups() 
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		
		Collection<McdSpecialDataGroup> args = new ArrayList<McdSpecialDataGroup>();
		
		long count = this.group.getCount();
		for (long i = 0; i < count; i++) {
			MCDDbSpecialData o = this.group.getItemByIndex(i);
			if (o instanceof MCDDbSpecialDataGroup) {
				args.add(new McdSpecialDataGroup((MCDDbSpecialDataGroup)o));
			}
		}			
		
		return args;
	}
	
	public MCDDbSpecialDataGroup getDbSpecialDataGroup() { return group; }

	@Override
	public int getObjectType() throws In2sMCDDatabaseException, In2sMCDSystemException {
		return group.getObjectType();
	}

	/**
	 * Example: a group hash of 42 gives "SDG_42". Two wrappers of the same group share the id, and
	 * distinct groups whose hashes are equal also share it.
	 */
	@Override
	public String getUniqueObjectIdentifier() {
		return "SDG_"+group.hashCode();
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public String getDescriptionID() {
		return "";
	}

	@Override
	public String getLongName() {
		return "";
	}

	@Override
	public String getLongNameID() {
		return "";
	}

	/**
	 * Every group reports the same short name, while the long name and description texts are empty
	 * strings.
	 */
	@Override
	public String getShortName() {
		return "SDG";
	}

}
