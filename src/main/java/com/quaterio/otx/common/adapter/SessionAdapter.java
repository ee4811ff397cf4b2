package com.quaterio.otx.common.adapter;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.variable.ReferenceChangeListener;
import com.quaterio.otx.esp.service.OtxSessionVariable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one session's named variables, each wrapped so that change listeners can be attached to
 * it.
 */
public class SessionAdapter {

    private final Map<String, OtxSessionVariable<OtxValue>> sessionMap = Collections
            .synchronizedMap(new HashMap<String, OtxSessionVariable<OtxValue>>());

    private OtxString sessionName;

    /**
     * @param sessionName
     */
    public SessionAdapter(OtxString sessionName) {
        this.sessionName = sessionName;
    }

    /**
     * This method is called to add session variables to the sessionMap
     * 
     * @param key
     * @param value
     */
    @SuppressWarnings("unchecked")
    public void addToSessionMap(String key, OtxValue value) {
        if (this.sessionMap.containsKey(key)) {
            OtxSessionVariable<OtxValue> tmp = this.sessionMap.get(key);
            tmp.setSessionVariable(value);
        } else {
            this.sessionMap.put(key, new OtxSessionVariable(value));
        }
    }

    /**
     * This method is called to add listeners to the session variables present
     * in the sessionMap
     * 
     * @param key
     * @param listener
     */
    @SuppressWarnings("unchecked")
    public void addVariableChangeListener(String key, ReferenceChangeListener<OtxValue> listener) {
        // A listener for a key not yet added is dropped without notice, so add the variable first.
        if (this.sessionMap.containsKey(key)) {
            OtxSessionVariable<OtxValue> tmp = this.sessionMap.get(key);
            tmp.addListener(listener);
        }
    }

    /**
     * @return the sessionName
     */
    public OtxString getSessionName() {
        return sessionName;
    }

    /**
     * Returns the calldata value present in the sessionmap
     * @param key 
     * @return
     */
    public OtxValue getSessionVariable(String key){
     // The key must already be present, because no default exists for unknown keys.
     OtxSessionVariable<OtxValue>   sessionVar = this.sessionMap.get(key);
     return sessionVar.getSessionVariableValue();
    }

}
