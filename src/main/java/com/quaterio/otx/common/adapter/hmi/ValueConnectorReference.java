/*
 * Adapts an OTX Reference variable into a databinding observable value for screen components. The
 * constructor hooks a listener onto the referenced collection or struct and a second listener onto
 * the reference itself; when the reference is repointed, the element listener moves to the new
 * value. Each change posts a value diff through the realm's asyncExec. Writes go through
 * doSetValue, which delegates to setValue and then fires a diff directly. dispose undoes every
 * listener registration and releases the reference.
 */
package com.quaterio.otx.common.adapter.hmi;

import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.value.ValueDiff;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.changelistener.ChangeEvent;
import com.quaterio.otx.common.value.changelistener.CollectionChangeListener;
import com.quaterio.otx.common.value.changelistener.StructChangeEvent;
import com.quaterio.otx.common.value.changelistener.StructChangeListener;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxCollection;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;
import com.quaterio.otx.common.value.values.hmi.enumeration.ComponentCategory;
import com.quaterio.otx.common.variable.DeclarationType;
import com.quaterio.otx.common.variable.Reference;
import com.quaterio.otx.common.variable.ReferenceChangeListener;

public class ValueConnectorReference extends AbstractObservableValue implements ScreenValueConnector {

    private static final Logger logger = LoggerFactory.getLogger(ValueConnectorReference.class);

    /**
     * OTX data type of the variable.
     */
    private OtxDataType otxType;

    /**
     * Reference variable used for value.
     */
    private Reference ref;

    /**
     * Declaration type of the variable used for value storage.
     */
    private DeclarationType decType;

    /**
     * Name of the variable (connector).
     */
    private String name;

    /**
     * Category of the component this adapter is going to handle.
     */
    private ComponentCategory componentCategory;

    /**
     * Flag indicating that we are currently updating the value.
     */
    private boolean updating;

    /**
     * Reference change listener used to monitor Reference variable changes.
     */
    private ReferenceChangeListener refChangedListener;

    /**
     * Listener for collection changes.
     */
    public CollectionChangeListener collectionChangeListener;

    /**
     * Listener for struct changes.
     */
    public StructChangeListener structChangeListener;


    /**
     * Constructor.
     *
     * @param r the referenced variable
     * @param otxType variable type
     * @param name variable name
     * @param decType variable declaration type
     * @param category Category of the component this adapter is going to handle.
     * @param realm the realm to be used.
     */
    public ValueConnectorReference(Reference r, OtxDataType otxType, String name, DeclarationType decType, ComponentCategory category,
        Realm realm) {
        super(realm);
        this.ref = r;
        this.decType = decType;
        this.name = name;
        this.componentCategory = category;
        this.otxType = otxType;

        // The value held at construction gets an element listener at once; because that listener
        // captures this value as its new value, every diff it later posts carries this same
        // object.
        OtxValue val = this.ref.getValue();
        if (val instanceof OtxCollection) {
            ensureCollectionChangeListener(null, val);
            ((OtxCollection)val).addListener(this.collectionChangeListener);
        } else if (val instanceof OtxStruct) {
            ensureStructChangeListener(null, val);
            ((OtxStruct)val).addListener(this.structChangeListener);
        }

        // Runs whenever the reference is assigned. Element listeners move from the old value to
        // the new one only when the two are different objects, but the value change is posted in
        // every case, even when the same object is assigned again.
        this.refChangedListener = new ReferenceChangeListener() {
            @Override
            public void valueChanged(OtxValue oldVal, OtxValue newVal) {
                if (oldVal != newVal) {

                    // Nulling the field after removal makes the following ensure call build a
                    // fresh listener that captures the new value instead of the replaced one.
                    if ((oldVal instanceof OtxCollection) && (collectionChangeListener != null)) {
                        ((OtxCollection)oldVal).removeListener(collectionChangeListener);
                        collectionChangeListener = null;
                    } else if (oldVal instanceof OtxStruct && structChangeListener != null) {
                        ((OtxStruct)oldVal).removeListener(structChangeListener);
                        structChangeListener = null;
                    }

                    if (newVal instanceof OtxCollection) {
                        ensureCollectionChangeListener(oldVal, newVal);
                        ((OtxCollection)newVal).addListener(collectionChangeListener);
                    } else if (newVal instanceof OtxStruct) {
                        ensureStructChangeListener(oldVal, newVal);
                        ((OtxStruct)newVal).addListener(structChangeListener);
                    }
                }
                getRealm().asyncExec(getValueChangeRunnable(oldVal, newVal));
            }
        };

        this.ref.addReferenceChangeListener(this.refChangedListener);
    }

    /**
     * Creates the collection listener only when none exists, so the values captured here stay
     * fixed for that listener's lifetime. Each collection change posts a diff built from them
     * through the realm's asyncExec, so observers hear of it later, inside the realm, not during
     * the change event.
     */
    final void ensureCollectionChangeListener(final Object oldValue, final Object newValue) {
        if (this.collectionChangeListener == null) {
            this.collectionChangeListener = new CollectionChangeListener() {
                @Override
                public void handleChange(ChangeEvent otxChangeEvent) {
                    getRealm().asyncExec(getValueChangeRunnable(oldValue, newValue));
                }
            };
        }
    }

    /**
     * Struct counterpart of ensureCollectionChangeListener, with the same creation, capture and
     * posting rules.
     */
    final void ensureStructChangeListener(final Object oldValue, final Object newValue) {
        if (this.structChangeListener == null) {
            this.structChangeListener = new StructChangeListener() {
                @Override
                public void handleChange(StructChangeEvent otxChangeEvent) {
                    getRealm().asyncExec(getValueChangeRunnable(oldValue, newValue));
                }
            };
        }
    }

    /**
     * Builds the deferred notification. Only newValue is used; the diff's old value is always
     * null, so receivers get no previous value from it.
     */
    final Runnable getValueChangeRunnable(final Object oldValue, final Object newValue) {
        return new Runnable() {
            @Override
            public void run() {
                fireValueChange(Diffs.createValueDiff(null, newValue));
            }
        };
    }


    /**
     * Detaches the reference listener, then any element listener still set. Each element listener
     * is removed by casting the reference's current value. An OtxException during that removal is
     * only logged, so release of the reference still runs last.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (this.refChangedListener != null) {
            this.ref.removeReferenceChangeListener(this.refChangedListener);
        }
        if (this.collectionChangeListener != null) {
            try {
                ((OtxCollection)this.ref.getValue()).removeListener(this.collectionChangeListener);
            } catch (OtxException e) {
                logger.error("Failed to remove listener", e);
            }
        }
        if (this.structChangeListener != null) {
            try {
                ((OtxStruct)this.ref.getValue()).removeListener(this.structChangeListener);
            } catch (OtxException e) {
                logger.error("Failed to remove listener", e);
            }
        }
        this.ref.release();
    }

    @Override
    public Object doGetValue() {
        try {
            // Reads straight through to the referenced variable on every call; nothing is cached
            // here.
            return this.ref.getValue();
        } catch (OtxException e) {
            throw new IllegalArgumentException("Failed to get value", e);
        }
    }

    /**
     * The old value is read before the write so the diff has both sides. This diff is fired
     * directly, not via asyncExec. updating stays true only during the write and is reset in
     * finally, even on failure.
     */
    @Override
    public void doSetValue(Object newValueObj) {
        try {
            this.updating = true;
            OtxValue oldVal = this.ref.getValue();
            setValue(this.ref, this.otxType, this.decType, (OtxValue) newValueObj);
            this.fireValueChange(Diffs.createValueDiff(oldVal, newValueObj));
        } catch (OtxException e) {
            throw new IllegalArgumentException("Failed to set value", e);
        } finally {
            this.updating = false;
        }
    }

    @Override
    public ComponentCategory getCategory() {
        return this.componentCategory;
    }

    @Override
    public DeclarationType getDeclarationType() {
        return this.decType;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Returns the OTX data type which this connector handles.
     *
     * @return The OTX data type
     */
    public OtxDataType getOtxDataType() {
        return this.otxType;
    }

    @Override
    public Object getValueType() {
        // For a generic type, the value class comes from the data type of that type's default
        // value. Any other type is cast to OtxRawType, so a type of neither kind ends in
        // ClassCastException.
        if (OtxDataTypes.isGenericType(this.otxType)) {
            return ((OtxGenericType) OtxDataTypes.getDefaultValue(this.otxType).getOtxDataType_2())
                .getValueClass();
        } else {
            return ((OtxRawType) this.otxType).getValueClass();
        }
    }

    /**
     * Writes only for PARAM_IN_OUT and PARAM_OUT declarations; any other declaration type returns
     * without touching the variable. An OtxBoolean is stored only when otxType is exactly
     * CoreTypes.Boolean, and is otherwise dropped without error. Every other value is stored
     * without a type check, and failures are rethrown as IllegalArgumentException.
     */
    public void setValue(Reference<OtxValue> ref, OtxDataType otxType, DeclarationType decType, OtxValue value) {
        try{
            if (decType == DeclarationType.PARAM_IN_OUT || decType == DeclarationType.PARAM_OUT) {
                if(value instanceof OtxBoolean){
                    if(otxType==CoreTypes.Boolean){
                        ref.setValue(value);
                    }
                }
                else{

                    ref.setValue(value);
                }
            }
        } catch(Exception e){
            throw new IllegalArgumentException("Failed to set value", e);
        }
    }
}
