package com.quaterio.otx.common.util.custom.metadata;

import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;

/**
 * Browser for meta data.
 *
 */
public class MetaDataBrowser
{

	/**
	 * Metadata api.
	 */
	private IMetaDataApi metaDataApi;

	/**
	 * C-tor.
	 * 
	 * @param api API to metadata.
	 */
	public MetaDataBrowser(final IMetaDataApi api)
	{
		// Not null-checked; a null api fails on the first read.
		metaDataApi = api;
	}

	/**
	 * @return MetaDataApi
	 */
	public IMetaDataApi getMetaDataApi()
	{
		return metaDataApi;
	}

	/**
	 * Reads meta information for specified pattern.
	 * 
	 * @param pattern pattern to read meta information
	 * @return Return list of struct with information value.
	 */
	public OtxList<OtxStruct> getMetaInfoFromProject(final OtxString pattern)
	{
		return metaDataApi.getMetaData(pattern);
	}

	/**
	 * Reads global meta information.
	 * 
	 * @return Return list of struct with information value.
	 */
	public OtxList<OtxStruct> getMetaInfoFromProject()
	{
		// The wildcard "*" is passed as the pattern. The api decides what this returns.
		return metaDataApi.getMetaData(new OtxString("*"));
	}

}
