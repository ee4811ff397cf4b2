package com.quaterio.otx.common.value.values.persistence.constants;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.i18n.I18nTypes;
import com.quaterio.otx.common.datatype.types.quantities.QuantityTypes;

import java.util.Arrays;
import java.util.List;

/**
 * Interface that defines the constants used by persistence API's framework. <br/>
 * 
 *
 */
public interface PersistenceConstants {
	

	/** default persistence directory where all the variable values will be persisted */
	public static final  String DEFAULT_PERSISTENCE_DIRECTORY="PersistenceDir";

	/** JSON extension string*/
	public static final  String JSON_EXTENSION=".json";
	
	/** key name in the conf of OTX that defines the persistence directory name*/
	public static final  String PERSISTENCE_DIRECTORY= "persistence.directory.name";
	
	/** key name in the conf of OTX that defines the persistence directory path*/
	public static final  String PERSISTENCE_DIRECTORY_PATH="persistence.directeory.base.path";

	/** Property constants to decide wether to construct the persistence ID using scope ot not while persisting the values of variable*/
	public static final String PERSISTENCE_SCOPE_BASED_IDENTIFIER="persistence.scope.based.identifier";
	
	/** Property constants to delete all the persisted data*/
	public static final String PERSISTENCE_DATA_DELETE_ALL_FLAG="persistence.all.data.delete";
	/** String constants for boolean values*/
	public static final String TRUE_LITERAL_CONSTANT="true";
	/**
	 * Compared, ignoring case, with the scope-based identifier setting. Only this value turns
	 * scope-based ids off, and anything else keeps them on.
	 */
	public static final String FALSE_LITERAL_CONSTANT="false";
	/**
	 * A single dot. SimplePkgNameResolutionStratgey appends the same character after a package
	 * name.
	 */
	public static final String ID_SEPARATOR=".";



	/** List of object types which can be persisted*/
	public static final List<OtxDataType> peristableTypes= Arrays.asList(CoreTypes.String, CoreTypes.Integer, CoreTypes.Float, 
																		CoreTypes.ByteField, CoreTypes.Boolean,I18nTypes.TranslationKey,
																		QuantityTypes.Unit, QuantityTypes.Quantity);
 

}
