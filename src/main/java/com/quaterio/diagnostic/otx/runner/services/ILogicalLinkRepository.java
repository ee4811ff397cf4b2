package com.quaterio.diagnostic.otx.runner.services;

import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;

import java.util.Map;
import java.util.Set;

/**
 * the interface consists of APIs to be used to manipulate logical links by keys
 * 
 */
public interface ILogicalLinkRepository {

	/**
	 * A public API to store a comChannel item in logicalLink
	 * 
	 * @param ecuVariant
	 * @param ecuGroup
	 * @param protocol
	 * @param request
	 * @return logicalLinkKey
	 * 
	 */
	public String store(String ecuVariant, String ecuGroup, String protocol, OtxComChannel request);

	/**
	 * A public API to find a comChannel item in logicalLink
	 * 
	 * @param ecuVariant
	 * @param ecuGroup
	 * @param protocol
	 * @return comChannel
	 * 
	 */
	public OtxComChannel find(String ecuVariant, String ecuGroup, String protocol);

	/**
	 * A public API to remove comChannel item in logicalLink based on the selected ecuVariant, ecuGroup and protocol
	 * 
	 * @param ecuVariant
	 * @param ecuGroup
	 * @param protocol
	 * 
	 */
	public void remove(String ecuVariant, String ecuGroup, String protocol);

	/**
	 * A public API to remove comChannel item in logicalLink based on the selected key
	 * 
	 * @param logicalLinkKey
	 * 
	 */
	public void remove(String logicalLinkKey);

	/**
	 * A public API to get entire logicalLink
	 * 
	 * @return allLinks
	 * 
	 */
	public Set<Map.Entry<String, OtxComChannel>> getAllLinks();

}
