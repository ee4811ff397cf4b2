/*
 * Registers the Sql extension's data types. SqlException sits under the core Exception type and
 * Database under ComplexType, while the Constraint, SqlDataTypes and SqlOrderBy enums sit under
 * the core Enum type. Each type is named through SqlDescriptor, which gives it the Sql namespace
 * and a label from the Sql label bundle. The raw types are bound to their runtime value class.
 */
package com.quaterio.otx.common.datatype.types.database;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.sql.OtxDatabase;
import com.quaterio.otx.common.value.values.sql.enumeration.ConstraintEnum;
import com.quaterio.otx.common.value.values.sql.enumeration.OtxSqlDataTypeEnum;
import com.quaterio.otx.common.value.values.sql.enumeration.OtxSqlOrderByEnum;
import com.quaterio.otx.common.value.values.sql.exception.OtxSqlException;

/**
 * The {@link OtxDataType}s of the Sql extension, in the shape of the other type registries.
 */
public interface SqlTypes {

	/**
	 * Every SqlDescriptor pairs its type name with this namespace.
	 */
	String NAMESPACE_SQL = "http://iso.org/OTX/1.0.0/CustomExtensions/SQL";

	/**
	 * Binds a type name to the Sql namespace; the name is the key of its localized label.
	 */
	static final class SqlDescriptor extends AbstractDataTypeDescriptorImpl {
		public SqlDescriptor(String name) {
			super(name, NAMESPACE_SQL);
		}

		@Override
		public String getI18nName() {
			return I18nSQLTypes.getString(getName());
		}
	}

	/**
	 * SqlException extends the core Exception type rather than ComplexType, so it is typed as an
	 * exception and not as a complex value.
	 */
	OtxRawType<OtxSqlException> SqlException = OtxDataTypes.<OtxSqlException>createRawType().addSuperType(CoreTypes.Exception)
			.setName(new SqlDescriptor("SqlException")).setValueClass(OtxSqlException.class).finish();

	/**
	 * Database values are held as OtxDatabase objects.
	 */
	OtxRawType<OtxDatabase> Database = OtxDataTypes.<OtxDatabase>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new SqlDescriptor("Database")).setValueClass(OtxDatabase.class).finish();

	/**
	 * Each enum type below follows the same pattern: core Enum as supertype, values from its enum
	 * class's provider, and completion with build.
	 */
	OtxEnumType<ConstraintEnum> Constraint = OtxDataTypes.<ConstraintEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new SqlDescriptor("Constraint"))
			.setEnumValue(ConstraintEnum.getEnumValueProvider())
			.build();

	/**
	 * The type name is also its label key, so "SqlDataTypes" is what gets looked up in the Sql
	 * label bundle.
	 */
	OtxEnumType<OtxSqlDataTypeEnum> SqlDataTypes = OtxDataTypes.<OtxSqlDataTypeEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new SqlDescriptor("SqlDataTypes"))
			.setEnumValue(OtxSqlDataTypeEnum.getEnumValueProvider())
			.build();

	OtxEnumType<OtxSqlOrderByEnum> SqlOrderBy = OtxDataTypes.<OtxSqlOrderByEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new SqlDescriptor("SqlOrderBy"))
			.setEnumValue(OtxSqlOrderByEnum.getEnumValueProvider())
			.build();
}
