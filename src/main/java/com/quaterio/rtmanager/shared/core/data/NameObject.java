package com.quaterio.rtmanager.shared.core.data;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * This class provides the short name, long name and description of an object.
 *
 */
@Keep
@KeepClassMembers
public class NameObject implements Serializable, Comparable<NameObject> {
    
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds; change it only
     * when the field layout stops being compatible.
     */
    private static final long serialVersionUID = -6204306843342987244L;

    /** 
      * The object's language-invariant short name.
      **/
    private String shortName;
    
    /** 
      * The object's language-dependent long name.
      **/    
    private String longName;
    
    /** 
      * The object's language-dependent description.
      **/  
    private String description;
    
    /** 
      * The object's language-dependent long name tt id.
      **/
    private String longNameTi;
    
    /** 
      * The object's language-dependent description tt id.
      **/
    private String descriptionTi;
    
    /** 
      * Creates a new NameObject object.
      **/
    public NameObject() {
    }

	/**
	 * Implementation of {@link Object#equals(Object)}
	 * 
	 */
	@Override
    public boolean equals(final Object obj) {
        // instanceof also accepts subclasses and returns false for null.
        if (!(obj instanceof NameObject)) {
            return false;
		}
		// Equality rests on shortName alone; longName, description and both tt ids are ignored.
		// Relies on shortName being non-null, which the five-argument constructor enforces.
		return shortName.equals(((NameObject) obj).shortName);
	}

	/**
	 * Gets the description.
	 * 
	 * @return The description.
	 */
	public String getDescription() {
		// A null field reads as an empty string through the getters.
		return description == null ? "" : description;
	}
	
	/**
	 * Gets the description tt id.
	 * 
	 * @return The description tt id.
	 */
	public String getDescriptionTi() {
	    return descriptionTi == null ? "" : descriptionTi;
	}

	/**
	 * Gets the long name.
	 * 
	 * @return The long name.
	 */
	public String getLongName() {
        return longName == null ? "" : longName;
	}
	
	/**
	 * Gets the long name tt id.
	 * 
	 * @return The long name tt id.
	 */
    public String getLongNameTi() {
        return longNameTi == null ? "" : longNameTi;
    }

	/**
	 * Gets the short name.
	 * 
	 * @return The short name.
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * Implementation of {@link Object#hashCode()}
	 * 
	 */
	@Override
    public int hashCode() {
		// Hashes shortName only, matching equals.
		return shortName.hashCode();
	}

	/**
	 * Implementation of {@link Object#toString()} Provides:
	 * <ul>
	 * <li>Long name</li>
	 * <li>Short name</li>
	 * </ul>
	 * 
	 */
	@Override
    public String toString() {
		// Reads the field, not getLongName, so a null long name prints as "null(ABC)".
		return longName + "(" + getShortName() + ")";
	}

    /**
     * Creates a new NameObject object.
     * 
     * @param shortName The <code>shortName</code> value. 
     * @param longName The <code>longName</code> value. 
     * @param description The <code>description</code> value.
     * @param longNameTi The <code>longName</code> translation table id value.
     * @param descriptionTi The <code>description</code> translation table id value.
     */
    public NameObject(final String shortName, final String longName,
            final String description, final String longNameTi,
            final String descriptionTi) {
        // shortName is required because equals, hashCode and compareTo all depend on it.
        if (shortName == null) {
            throw new IllegalArgumentException();
        }
        this.shortName = shortName;
        this.longName = longName;
        this.description = description;
        this.longNameTi = longNameTi;
        this.descriptionTi = descriptionTi;
    }
    
    
    /**
     * Returns a new instance that shares the same String references; Strings are immutable, so the
     * copies stay independent.
     */
    public Object copyNameObjectInstance() {
        return new NameObject(shortName, longName, description, longNameTi, descriptionTi);
    }

	@Override
	public int compareTo(NameObject o) {
		int result = 0;
		// A null argument or a null short name is caught here and compares as 0.
		try {
			// Case-insensitive, so "abc" and "ABC" compare as 0 even though equals tells them
			// apart.
			result = getShortName().compareToIgnoreCase(o.getShortName());
		} catch (Exception e) {
			// treated as equal
		}
		return result;
	}
}
