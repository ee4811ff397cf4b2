/*
 * Abstract base for database data primitives. On top of its superclass's diagnostic-communication
 * state it adds an access level, special data groups, audience data and a table of related
 * primitives. The getters for audience, additional audiences and special data groups create empty
 * objects on first use, so they never return null, while getAccessLevel throws when no level was
 * loaded. writeExternal and readExternal extend the superclass stream and must keep the same field
 * order. Related primitives are flattened to vectors of short names when written, and toString
 * builds a multi-line dump from the same fields.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDAudience;
import asam.d.MCDDbAccessLevel;
import asam.d.MCDDbAdditionalAudiences;
import asam.d.MCDDbDataPrimitive;
import asam.d.MCDDbDataPrimitives;
import asam.d.MCDDbDiagService;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public abstract class In2sMCDDbDataPrimitive extends In2sMCDDbDiagComPrimitive
        implements MCDDbDataPrimitive {

    /** The serialVersionUID for this class. */
    private static final long serialVersionUID = 1L;

    public In2sMCDDbAccessLevel myAccessLevel = null;
    /**
     * Maps a relation key to either an In2sMCDDbDataPrimitives collection or a Vector of short
     * names, the form writeExternal writes; toString accepts both kinds of value.
     */
    public Hashtable relatedDiagComs = null;
    public In2sMCDDbSpecialDataGroups mySpecialDataGroups = null;

    public In2sMCDAudience myAudience = null;
    public In2sMCDDbAdditionalAudiences myDisabledAdditionalAudiences = null;
    public In2sMCDDbAdditionalAudiences myEnabledAdditionalAudiences = null;

    /**
     * Returns the MCDDbAccessLevel of this MCDDbDataPrimitive.
     * 
     * @return The MCDDbAccessLevel of this MCDDbDataPrimitive.
     */
    public MCDDbAccessLevel getAccessLevel() throws MCDException {

        // check for empty MCDDbAccessLevel
        if (myAccessLevel == null) {
            // Thrown rather than returning null, because a missing access level is an error for
            // callers, unlike the lazily created members below.
            throw In2sLogger
                    .createException(
                            53320,
                            1205,
                            "Could not determine AccessLevel in DbDataPrimitive.");
        }

        return myAccessLevel;
    }
    
    /**
     * Creates and keeps an empty audience on the first call, so later calls return the same
     * instance and never null.
     */
    public MCDAudience getAudienceState() {
        if (myAudience == null)
            myAudience = new In2sMCDAudience();
        return myAudience;
    }
    
    /**
     * Same lazy creation as getAudienceState; disabled and enabled additional audiences are kept
     * in two separate instances.
     */
    public MCDDbAdditionalAudiences getDbDisabledAdditionalAudiences() {
        if (myDisabledAdditionalAudiences == null)
            myDisabledAdditionalAudiences = new In2sMCDDbAdditionalAudiences();
        return myDisabledAdditionalAudiences;
    }
    
    public MCDDbAdditionalAudiences getDbEnabledAdditionalAudiences() {
        if (myEnabledAdditionalAudiences == null)
            myEnabledAdditionalAudiences = new In2sMCDDbAdditionalAudiences();
        return myEnabledAdditionalAudiences;
    }

    /**
     * Returns the special data groups of this MCDDbDataPrimitive, reloading
     * them first if needed.
     * 
     * @return The MCDDbSpecialDataGroups of this MCDDbDataPrimitive.
     */
    public MCDDbSpecialDataGroups getDbSDGs() {
        // Reloading runs first; if the field is still null afterwards, an empty collection is
        // created and kept for later calls.
        ExternalizerHelper.reloadEntries(mySpecialDataGroups, 3);

        if (mySpecialDataGroups == null)
            mySpecialDataGroups = new In2sMCDDbSpecialDataGroups();

        return mySpecialDataGroups;
    }

    /**
     * Returns a collection of MCDDbDataPrimitives.
     * 
     * @param type
     *            The key of the related data primitives.
     * @return A collection of MCDDbDataPrimitives that are related to the
     *         MCDDbDataPrimitive, or an empty collection if none are found.
     */
    public MCDDbDataPrimitives getRelatedDataPrimitives(String type) {
        // A missing table or a missing key yields a new empty collection that is not stored, so
        // each such call returns a fresh object.
        MCDDbDataPrimitives ret = null;
        if (relatedDiagComs != null)
            ret = (MCDDbDataPrimitives) relatedDiagComs.get(type);
        if (ret == null)
            ret = new In2sMCDDbDataPrimitives();
        return ret;
    }

    /**
     * Returns the repetition mode of this DbDataPrimitive object.
     * 
     * @return The repetition mode of this DbDataPrimitive object.
     */
    public int getRepetitionMode() {
        // Instances that also implement MCDDbDiagService get the first constant, and every other
        // subclass gets the second.
        if (this instanceof MCDDbDiagService)
            return 26114;
        return 26113;
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // Superclass fields come first; the six reads below must match the order of the writes in
        // writeExternal.
        super.readExternal(in);
        myAccessLevel = (In2sMCDDbAccessLevel) SerialHelper.readObject(in);
        mySpecialDataGroups = (In2sMCDDbSpecialDataGroups) SerialHelper
                .readObject(in);
        relatedDiagComs = SerialHelper.readHashtable(in, 1, 5);
        
        myAudience = (In2sMCDAudience) SerialHelper.readObject(in);
        myDisabledAdditionalAudiences = (In2sMCDDbAdditionalAudiences) SerialHelper.readObject(in);
        myEnabledAdditionalAudiences = (In2sMCDDbAdditionalAudiences) SerialHelper.readObject(in);
    }

    public String toString() {
        // myAccessLevel is printed as it is, so a missing level shows as null instead of throwing
        // as getAccessLevel would.
        String ret = super.toString() + " AccessLevel: " + myAccessLevel;

        if (relatedDiagComs != null)
            for (Iterator it = relatedDiagComs.entrySet().iterator(); it
                    .hasNext();) {
                Map.Entry me = (Map.Entry) it.next();
                ret += "\n" + me.getKey();

                Object o = me.getValue();
                // Live collections print their members' short names, while vector values, the
                // written form, print their elements directly.
                if (o instanceof In2sMCDDbDataPrimitives) {
                    Iterator i = ((In2sMCDDbDataPrimitives) o).iterator();
                    while (i.hasNext()) {
                        In2sMCDNamedObject ndo = (In2sMCDDbDataPrimitive) i
                                .next();
                        ret += " " + ndo.getShortName();
                    }
                } else {
                    for (int i = 0; i < ((Vector) o).size(); i++)
                        ret += " " + ((Vector) o).get(i);
                }
            }
        
        // getDbSDGs is called for its reload and lazy creation, which leave mySpecialDataGroups
        // set before it is printed.
        if(getDbSDGs() != null)
            ret = ret + "\n" + mySpecialDataGroups.toString();
        
        // myAudience is read directly, not through getAudienceState, so when it is null the
        // exception is swallowed and the audience line is left out.
        try {
            ret += "\nAudienceState: " + myAudience.toString();
        } catch (Exception e) {
        }
        // These getters create the additional audience collections if they are missing, so calling
        // toString also initializes them.
        if(getDbDisabledAdditionalAudiences() != null)
            ret = ret + "\n" + myDisabledAdditionalAudiences.toString();
        if(getDbEnabledAdditionalAudiences() != null)
            ret = ret + "\n" + myEnabledAdditionalAudiences.toString();
        return ret;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        SerialHelper.writeObject(out, myAccessLevel);
        // Passes the special data groups through ExternalizerHelper before serializing them, using
        // the same second argument that getDbSDGs gives reloadEntries.
        ExternalizerHelper.handleLoaded(mySpecialDataGroups, 3);
        SerialHelper.writeObject(out, mySpecialDataGroups);
        // related primitives are written as vectors of their short names
        Hashtable ht = new Hashtable();
        if (relatedDiagComs != null)
            for (Iterator it = relatedDiagComs.entrySet().iterator(); it
                    .hasNext();) {
                Map.Entry me = (Map.Entry) it.next();
                Object o = me.getValue();
                // Collections are replaced by vectors of their members' short names, so primitives
                // A and B become the vector [A, B]; other values are copied unchanged, and
                // relatedDiagComs itself is not modified.
                if (o instanceof MCDDbDataPrimitives) {
                    Vector v = new Vector();
                    Iterator i = ((In2sMCDDbDataPrimitives) o).iterator();
                    while (i.hasNext()) {
                        In2sMCDNamedObject ndo = (In2sMCDDbDataPrimitive) i
                                .next();
                        v.add(ndo.getShortName());
                    }
                    ht.put(me.getKey(), v);
                } else
                    ht.put(me.getKey(), o);
            }
        // The arguments 1 and 5 match the readHashtable call in readExternal, which keeps both
        // sides symmetric.
        SerialHelper.writeHashtable(out, ht, 1, 5);

        SerialHelper.writeObject(out, myAudience);
        SerialHelper.writeObject(out, myDisabledAdditionalAudiences);
        SerialHelper.writeObject(out, myEnabledAdditionalAudiences);
    }

}
