/*
 * Describes a simple data object property by tying together a coded type, a physical type, a unit,
 * default values, an internal constraint and a computation method. That data drives a pair of
 * interpreters that convert values between internal and physical form. buildInterpreter derives
 * the interpreters from the computation method's category, either when the object is read from a
 * stream or lazily on the first compute call that finds one missing. Only the seven data objects
 * are serialized; the interpreters are never written and are rebuilt after reading, and
 * writeExternal and readExternal must keep the same field order.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDDbUnit;
import asam.d.MCDException;

import com.jalsazo.interfaces.dm.ICompuMethod;
import com.jalsazo.interfaces.dm.IInterpreter;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.interpreter.CompuCode;
import com.jalsazo.interpreter.InternalToPhysIdentical;
import com.jalsazo.interpreter.InternalToPhysLinear;
import com.jalsazo.interpreter.InternalToPhysRational201;
import com.jalsazo.interpreter.InternalToPhysRational220;
import com.jalsazo.interpreter.InternalToPhysScaleLinear;
import com.jalsazo.interpreter.InternalToPhysScaleRational;
import com.jalsazo.interpreter.InternalToPhysTabIntP;
import com.jalsazo.interpreter.InternalToPhysTexttable;
import com.jalsazo.interpreter.PhysToInternalIdentical;
import com.jalsazo.interpreter.PhysToInternalLinear;
import com.jalsazo.interpreter.PhysToInternalScaleLinear;
import com.jalsazo.interpreter.PhysToInternalTabIntP;
import com.jalsazo.interpreter.PhysToInternalTexttable;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbProject;
import com.jalsazo.mcd3d.api.d.In2sMCDDbUnit;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.In2sMCDVersion;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import lombok.SneakyThrows;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Implementation of the <labelRef>ISimpleDOP</labelRef> interface.
 *
 */
public class In2sDbSimpleDOP extends In2sDbDOP implements ISimpleDOP
{
	private static final long serialVersionUID = 1L;

	public In2sMCDValue myDefaultValue = null;

	public In2sMCDValue myCompuDefaultValue = null;

	public In2sDbDiagCodedType myDiagCodedType = null;
	public In2sDbPhysicalType myPhysicalType = null;
	public In2sDbCompuMethod myDbCompuMethod = null;
	public In2sMCDDbUnit myUnit = null;
	/**
	 * Derived from the computation method category and not serialized; it can be set directly with
	 * setInternalToPhys, but a later buildInterpreter call replaces it.
	 */
	public IInterpreter internalToPhys = null;
	/**
	 * For the RAT-FUNC and SCALE-RAT-FUNC categories buildInterpreter assigns only internalToPhys,
	 * so this keeps whatever value it already had.
	 */
	public IInterpreter physToInternal = null;
	public In2sDbInternalConstraint intConstraint = null;

	/** Creates/initializes a new <code>In2sDbSimpleDOP</code>. */
	public In2sDbSimpleDOP()
	{
		super();
	}

	/* (@link ISimpleDOP) */
	@Override
	public Object computeInternalToPhys(IValue val, ISimpleDOP dop)
			throws MCDException
	{
		// Lazy build: a missing interpreter is rebuilt from the computation method's category, and
		// with no computation method nothing is built and the exception below follows.
		if (internalToPhys == null)
		{
			if (myDbCompuMethod != null)
				buildInterpreter(myDbCompuMethod.getCategory());
		}

		if (internalToPhys == null)
		{
			throw In2sLogger.createException(MCDErrorCodes.eDB_OBJECT_NOT_FOUND,
					In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
					"Could not determine InternalToPhys in SimpleDOP. ");
		}

		// The dop argument goes to the interpreter unchanged, so it may be a DOP other than this
		// one.
		return internalToPhys.compute(val, dop);
	}

	/* (@link ISimpleDOP) */
	@Override
	public Object computePhysToInternal(IValue val, ISimpleDOP dop)
			throws MCDException
	{
		// Same lazy build as computeInternalToPhys; the call replaces both interpreters, so an
		// existing internalToPhys is rebuilt too.
		if (physToInternal == null)
		{
			if (myDbCompuMethod != null)
				buildInterpreter(myDbCompuMethod.getCategory());
		}

		// For the rational categories buildInterpreter does not set physToInternal, so conversion
		// in this direction ends in this exception unless it was set before.
		if (physToInternal == null)
		{
			throw In2sLogger.createException(MCDErrorCodes.eDB_OBJECT_NOT_FOUND,
					In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
					"Could not determine PhysToInternal in SimpleDOP. ");
		}

		return physToInternal.compute(val, dop);
	}

	/* (@link ISimpleDOP) */
	@Override
	public int getBaseDataTypeOfDiagCodedType()
	{
		// -1 marks an absent coded type; otherwise the coded type supplies the value.
		return (myDiagCodedType == null) ? -1 : myDiagCodedType
				.getBaseDataType();
	}

	/* (@link ISimpleDOP) */
	@Override
	public int getBaseDataTypeOfPhysicalType()
	{
		// -1 marks an absent physical type; a present one with base type 0 reports 255 through
		// In2sDbPhysicalType.getBaseDataType.
		return (myPhysicalType == null) ? -1 : myPhysicalType
				.getBaseDataType();

	}

	/* (@link ISimpleDOP) */
	@Override
	public IValue getCompuDefaultValue()
	{
		return myCompuDefaultValue;
	}

	/* (@link ISimpleDOP) */
	@Override
	public ICompuMethod getCompuMethod() throws MCDException
	{
		// Unlike getCompuDefaultValue, which may return null, a missing part here raises an
		// exception.
		if (myDbCompuMethod == null)
		{
			throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
					In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
					"Could not determine CompuMethod in SimpleDOP. ");
		}
		return myDbCompuMethod;
	}

	public MCDDbUnit getDbUnit() throws In2sMCDDatabaseException
	{
		if (myUnit == null)
		{
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
					In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE,
					"DbUnit not set.");
		}
		return myUnit;
	}

	/**
	 * Returns the myDefaultValue.
	 * @return In2sMCDValue
	 */
	public In2sMCDValue getDefaultValue()
	{
		return myDefaultValue;
	}

	/**
	 * Returns the myDiagCodedType.
	 * @return In2sDbDiagCodedType
	 */
	@SneakyThrows
	public In2sDbDiagCodedType getDiagCodedType()
	{
		// SneakyThrows lets the checked exception leave although the method declares none.
		if (myDiagCodedType == null)
		{
			throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
					In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
					"Could not determine DiagCodedType in SimpleDOP. ");
		}
		return myDiagCodedType;
	}

	/**
	 * Returns null when no constraint is set, unlike the throwing getters around it.
	 */
	public In2sDbInternalConstraint getIn2sDbInternalConstraint()
	{
		return intConstraint;
	}

	/**
	 * Returns the myPhysicalType.
	 * @return In2sDbPhysicalType
	 */
	public In2sDbPhysicalType getPhysicalType() throws MCDException
	{
		if (myPhysicalType == null)
		{
			throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
					In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
					"Could not determine PhysicalType in SimpleDOP. ");
		}
		return myPhysicalType;
	}

	/**
	 * Returns the display name of myUnit.
	 * @return String
	 */
	public String getUnit()
	{
		String ret = "";
		if (myUnit != null)
		{
			// A failing display-name lookup falls back to the empty string, as does a missing
			// unit, so callers never get null.
			try
			{
				ret = myUnit.getDisplayName();
			}
			catch (MCDException e)
			{
				ret = "";
			}
		}
		return ret;
	}

	@Override
    public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException
	{
		super.readExternal(in);

		// Each read casts to the type writeExternal wrote at the same position; reordering either
		// method breaks the other.
		myUnit = (In2sMCDDbUnit) SerialHelper.readObject(in);
		myDefaultValue = (In2sMCDValue) SerialHelper.readObject(in);
		myCompuDefaultValue = (In2sMCDValue) SerialHelper.readObject(in);
		myDiagCodedType = (In2sDbDiagCodedType) SerialHelper.readObject(in);
		myPhysicalType = (In2sDbPhysicalType) SerialHelper.readObject(in);
		myDbCompuMethod = (In2sDbCompuMethod) SerialHelper.readObject(in);
		// Interpreters are rebuilt here because they are not in the stream; buildInterpreter reads
		// nothing from in, so the intConstraint read below still lines up.
		if (myDbCompuMethod != null)
			buildInterpreter(myDbCompuMethod.getCategory());
		intConstraint = (In2sDbInternalConstraint) SerialHelper.readObject(in);
	}

	/**
	 * Sets the myDbCompuMethod.
	 * @param dbCompuMethod The myDbCompuMethod to set
	 */
	public void setDbCompuMethod(In2sDbCompuMethod dbCompuMethod)
	{
		// Interpreters already built are kept, because the compute methods rebuild only while one
		// is null; buildInterpreter must be called for a new category to take effect.
		myDbCompuMethod = dbCompuMethod;
	}

	/**
	 * Sets the myDefaultValue.
	 * @param defaultValue The myDefaultValue to set
	 */
	public void setDefaultValue(In2sMCDValue defaultValue)
	{
		myDefaultValue = defaultValue;
	}

	/**
	 * Sets the myDiagCodedType.
	 * @param diagCodedType The myDiagCodedType to set
	 */
	public void setDiagCodedType(In2sDbDiagCodedType diagCodedType)
	{
		myDiagCodedType = diagCodedType;
	}

	/**
	 * Sets the intConstraint.
	 * @param intConstraint The intConstraint to set
	 */
	public void setIntConstraint(In2sDbInternalConstraint intConstraint)
	{
		this.intConstraint = intConstraint;
	}

	/**
	 * Sets the internalToPhys.
	 * @param internalToPhys The internalToPhys to set
	 */
	public void setInternalToPhys(IInterpreter internalToPhys)
	{
		this.internalToPhys = internalToPhys;
	}

	/**
	 * Sets the myPhysicalType.
	 * @param physicalType The myPhysicalType to set
	 */
	public void setPhysicalType(In2sDbPhysicalType physicalType)
	{
		myPhysicalType = physicalType;
	}

	/**
	 * Sets the myUnit.
	 * @param unit The myUnit to set
	 */
	public void setUnit(In2sMCDDbUnit unit)
	{
		myUnit = unit;
	}

	@Override
    public String toString()
	{
		String ret = super.toString() + " Unit: " + getUnit();
		if (myDefaultValue != null)
		{
			ret += " DefVal: " + myDefaultValue.toString();
		}
		if (myCompuDefaultValue != null)
		{
			ret += " CDefVal: " + myCompuDefaultValue.toString();
		}
		if (myDiagCodedType != null)
		{
			ret += "\n" + myDiagCodedType.toString();
		}
		if (myPhysicalType != null)
		{
			ret += "\n" + myPhysicalType.toString();
		}
		if (myDbCompuMethod != null)
		{
			ret += "\n" + myDbCompuMethod.toString();
		}
		return ret;
	}

	@Override
    public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);

		// Seven objects in the order readExternal expects; the interpreters are omitted and
		// rebuilt on read.
		SerialHelper.writeExternalizable(out, myUnit);
		SerialHelper.writeExternalizable(out, myDefaultValue);
		SerialHelper.writeExternalizable(out, myCompuDefaultValue);
		SerialHelper.writeExternalizable(out, myDiagCodedType);
		SerialHelper.writeExternalizable(out, myPhysicalType);
		SerialHelper.writeExternalizable(out, myDbCompuMethod);
		SerialHelper.writeExternalizable(out, intConstraint);
	}

	/* (@link com.jalsazo.interfaces.IGlobExtable) */
	@Override
    public byte getExtObjType()
	{
		// 0xBE - 0x100 is -66, the signed byte with the bits of 0xBE.
		return 0xBE - 0x100;
	}

	/**
	 * Builds an IInterpreter for internal system use.
	 * @param compuMethodCategory The compuMethodCategory.
	 */
	public void buildInterpreter(String compuMethodCategory)
	{
		try
		{
			// Categories are matched as exact, case-sensitive strings; a null category matches
			// none and reaches the logging branch at the end.
			if ("IDENTICAL"
					.equals(compuMethodCategory))
			{
				internalToPhys = new InternalToPhysIdentical();
				physToInternal = new PhysToInternalIdentical();
			}
			else if ("LINEAR"
					.equals(compuMethodCategory))
			{
				internalToPhys = new InternalToPhysLinear();
				physToInternal = new PhysToInternalLinear();
			}
			else if ("TEXTTABLE"
					.equals(compuMethodCategory))
			{
				internalToPhys = new InternalToPhysTexttable();
				physToInternal = new PhysToInternalTexttable();
			}
			else if ("SCALE-LINEAR"
					.equals(compuMethodCategory))
			{
				internalToPhys = new InternalToPhysScaleLinear();
				physToInternal = new PhysToInternalScaleLinear();
			}
			else if ("RAT-FUNC"
					.equals(compuMethodCategory))
			{
                // The rational interpreter depends on the project's ODX version: 2.2.0 and 2.0.1
                // each get their own class, while any other version or a missing project is only
                // logged and leaves internalToPhys as it was.
                In2sMCDDbProject project = (In2sMCDDbProject)
                    In2sMCDServer.getInstance().getProject().getDbProject();
                if (project != null &&
                        project.getODXVersion().equals(
                            new In2sMCDVersion(2L, 2L, 0L)))
                {
    				internalToPhys = new InternalToPhysRational220();
                }
                else if (project != null &&
                        project.getODXVersion().equals(
                            new In2sMCDVersion(2L, 0L, 1L)))
                {
    				internalToPhys = new InternalToPhysRational201();
                }
                else
                {
                    In2sLogger.logError(MCDErrorCodes.eRT_INTERNAL_ERROR,
                        In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
                        "Could not determine ODX version.");
                }
			}
			else if ("SCALE-RAT-FUNC"
					.equals(compuMethodCategory))
			{
                In2sMCDDbProject project = (In2sMCDDbProject)
                    In2sMCDServer.getInstance().getProject().getDbProject();
                if (project != null &&
                        project.getODXVersion().equals(
                            new In2sMCDVersion(2L, 2L, 0L)))
                {
				    // The scale variant wraps the rational interpreter chosen by the same version
				    // test as RAT-FUNC.
				    internalToPhys = new InternalToPhysScaleRational(
                        new InternalToPhysRational220());
                }
                else if (project != null &&
                        project.getODXVersion().equals(
                            new In2sMCDVersion(2L, 0L, 1L)))
                {
                    internalToPhys = new InternalToPhysScaleRational(
                        new InternalToPhysRational201());
                }
                else
                {
                    In2sLogger.logError(MCDErrorCodes.eRT_INTERNAL_ERROR,
                        In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
                        "Could not determine ODX version.");
                }
			}
			else if ("TAB-INTP"
					.equals(compuMethodCategory))
			{
				internalToPhys = new InternalToPhysTabIntP();
				physToInternal = new PhysToInternalTabIntP();
			}
			else if ("COMPUCODE"
					.equals(compuMethodCategory))
			{
				// The same CompuCode class serves both directions; the constructor argument, 0
				// here and 1 below, is the only difference between the two.
				internalToPhys = new CompuCode(0);
				physToInternal = new CompuCode(1);
			}
			else
			{
				// Unknown categories are logged with the category string as the message and leave
				// both interpreters unchanged.
				In2sLogger.logError(MCDErrorCodes.eRT_INTERNAL_ERROR,
						In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED,
						compuMethodCategory);
			}
		}
		catch (MCDException de)
		{
			// An MCDException from any branch, such as the project lookup, is logged and
			// swallowed; callers notice only when a compute method finds an interpreter still
			// missing.
			In2sLogger.logError(MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
					"Could not retrieve dbProject.");
		}
	}

}
