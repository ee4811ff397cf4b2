/*
 * Reads a bean from a JSON array by position: element i is deserialized by _orderedProperties[i],
 * and a null slot means that element is read past and dropped. deserialize takes a short path that
 * fills a default-constructed bean when _overrideHasDefaultCreator is set, and otherwise hands off
 * to deserializeFromArrayNoCreator, which chooses delegate creation, the property-based creator,
 * or default construction with injection and view filtering. deserializeWithBean fills an existing
 * instance the same way. Non-array input, object input included, goes through handleNonArrayToken,
 * and each reconfiguring factory rewraps the delegate's variant with the same ordered properties.
 */
package com.example;

import java.io.IOException;
import java.util.Set;

/** Bean deserializer that reads property values, in declared order, from a JSON array. */
@SuppressWarnings("serial")
public
class BeanAsArrayDeserializer extends BeanDeserializerBase
{
    /**
     * Source deserializer that the with* factories and unwrappingDeserializer reconfigure before
     * rewrapping, and that getNullValueProvider defers to.
     */
    public final BeanDeserializerBase _delegate;
    /**
     * Array index maps to property; a null entry marks an array position whose value is skipped.
     */
    public final SettableBeanProperty[] _orderedProperties;

    public BeanAsArrayDeserializer(BeanDeserializerBase src,
            SettableBeanProperty[] orderedProperties)
    {
        super(src);
        _delegate = src;
        _orderedProperties = orderedProperties;
    }

    public Object handleNonArrayToken(JsonParser p, DeserializationContext ctxt)
   {
        // Whatever handleUnexpectedToken returns instead of failing is returned as the bean, so a
        // context problem handler can supply a substitute value.
        return ctxt.handleUnexpectedToken(getValueType(ctxt), p.currentToken(), p,
                "Cannot deserialize a POJO (of type %s) from non-Array representation (token: %s): type/property designed to be serialized as JSON Array",
                ClassUtil.getTypeDescription(_beanType), p.currentToken());
    }
    
    
    /*
    /**********************************************************************
    /* Deserialization
    /**********************************************************************
     */

    public Object deserializeFromArrayNoCreator(JsonParser p, DeserializationContext ctxt)
            throws IOException
     {
        // Creation strategy is picked in this order: delegate creator, then property-based
        // creator, and only when neither applies a default-constructed bean.
        if (_delegateCreation) {
            return delegateDeserializeFromArray(p, ctxt);
        }
        if (_propertyBasedCreator != null) {
            return deserializeUsingPropertyBased(p, ctxt);
        }
        final Object bean = _valueInstantiator.createUsingDefault(ctxt);
        // The bean is set as the parser's current value before any element is read, so nested
        // deserializers can see it while it is being filled.
        p.setCurrentValue(bean);
        if (_injectables != null) {
            injectValues(ctxt, bean);
        }
        // Null here disables the per-property visibility check below.
        final Class<?> activeView =
                _needViewProcesing ? ctxt.getActiveView() : null;

        final SettableBeanProperty[] props = _orderedProperties;
        final int propCount = props.length;
        int ix = 0;
        
        while (true) {
            JsonToken t = p.nextToken();
            if (t == JsonToken.END_ARRAY) {
                break;
            }
            // Overflow: with three ordered properties, the array [1,2,3,4] reaches this point on
            // the fourth element with ix == 3. Unless all unknowns are ignored or
            // FAIL_ON_UNKNOWN_PROPERTIES is off, the context reports an error; otherwise the
            // remaining elements are discarded up to END_ARRAY.
            if (ix == propCount) {
                if (!_ignoreAllUnknown && ctxt.isEnabled(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)) {
                    ctxt.reportWrongTokenException(this, JsonToken.END_ARRAY,
"Unexpected JSON values; expected at most %d properties (in JSON Array)", propCount);
                }
                // otherwise, skip until END_ARRAY:
                do {
                    // skipChildren moves past a nested array or object so the following nextToken
                    // lands on the next element, not inside the current one.
                    p.skipChildren();
                } while (p.nextToken() != JsonToken.END_ARRAY);
                break;
            }
            SettableBeanProperty prop = props[ix];
            // ix advances before the skip check, so a skipped slot still uses up its array
            // position and later elements stay aligned with their properties.
            ++ix;
            
            if ((prop == null) || (activeView != null && !prop.visibleInView(activeView))) {
                p.skipChildren();
                continue;
            }

            try {
                // Failures are wrapped with the bean and property name so the error points at the
                // element that failed.
                prop.deserializeAndSet(p, ctxt, bean);
            } catch (Exception e) {
                wrapAndThrow(e, bean, prop.getName(), ctxt);
            }
        }
        return bean;
    }
    

    @Override
    public final Object deserializeUsingPropertyBased(final JsonParser p, final DeserializationContext ctxt) throws IOException
    {
        final PropertyBasedCreator propertyBasedCreator = _propertyBasedCreator;
        // Values collect in the buffer until every creator parameter has arrived; only then can
        // the bean be built.
        PropertyValueBuffer buffer = propertyBasedCreator.startBuilding(p, ctxt, _objectIdReader);

        final SettableBeanProperty[] props = _orderedProperties;
        final int propCount = props.length;
        final Class<?> activeView =
            _needViewProcesing ? ctxt.getActiveView() : null;
        int ix = 0;
        Object bean = null;

        for (; p.nextToken() != JsonToken.END_ARRAY; ++ix) {
            // Elements past the last ordered property become null here and are skipped silently;
            // this path does not consult FAIL_ON_UNKNOWN_PROPERTIES.
            SettableBeanProperty prop = (ix < propCount) ? props[ix] : null;

            if (prop == null) {
                p.skipChildren();
                continue;
            }
            if ((activeView != null) && !prop.visibleInView(activeView)) {
                p.skipChildren();
                continue;
            }

            // if have bean, simply assign
            if (bean != null) {
                try {
                    prop.deserializeAndSet(p, ctxt, bean);
                } catch (Exception e) {
                    wrapAndThrow(e, bean, prop.getName(), ctxt);
                }
                continue;
            }
            // if not yet, maybe creator property?
            final String propName = prop.getName();
            SettableBeanProperty creatorProp = propertyBasedCreator.findCreatorProperty(propName);

            // Object id property that is not also a creator property: already handled
            if (buffer.readIdProperty(propName) && creatorProp == null) {
                continue;
            }
            if (creatorProp != null) {
                // Last creator property to set?
                if (buffer.assignParameter(creatorProp, creatorProp.deserialize(p, ctxt))) {
                    try {
                        bean = propertyBasedCreator.build(ctxt, buffer);
                    } catch (Exception e) {
                        wrapAndThrow(e, _beanType.getRawClass(), propName, ctxt);
                        continue; // never gets there
                    }
                    p.setCurrentValue(bean);
                    // The built class must equal the nominal raw class exactly; a subclass
                    // instance is reported as a bad definition, since implicit polymorphism is not
                    // supported in this array style.
                    if (bean.getClass() != _beanType.getRawClass()) {
                        return ctxt.reportBadDefinition(_beanType, String.format("Cannot support implicit polymorphic deserialization for POJOs-as-Arrays style: nominal type %s, actual type %s",
                                ClassUtil.getTypeDescription(_beanType),
                                ClassUtil.classNameOf(bean)));
                    }
                }
            } else {
            	// regular property -> just buffer
    			buffer.bufferProperty(prop, prop.deserialize(p, ctxt));
            }
        }

        // We hit END_ARRAY, so try to instantiate:
        if (bean == null) {
	        // END_ARRAY came before the creator was complete, so the bean is built from whatever
	        // the buffer holds; a failure is wrapped as an instantiation exception and that result
	        // is returned.
	        try {
				bean = propertyBasedCreator.build(ctxt, buffer);
			} catch (Exception e) {
				return wrapInstantiationException(e, ctxt);
			}
        }
        return bean;
    }

    @Override
    public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException
    {
        // First things first: must be START_ARRAY
        if (!p.isExpectedStartArrayToken()) {
            return handleNonArrayToken(p, ctxt);
        }
        // The short path below runs only when _overrideHasDefaultCreator is set; unlike the
        // general path it performs no injection and no view filtering.
        if (!_overrideHasDefaultCreator) {
        	// cannot use this optimization
            return deserializeFromArrayNoCreator(p, ctxt);
        }

        final Object bean = _valueInstantiator.createUsingDefault(ctxt);

        p.setCurrentValue(bean);
  
        final SettableBeanProperty[] props = _orderedProperties;

        final int propCount = props.length;
        int ix = 0;

        for (; true; ++ix) {
            JsonToken t = p.nextToken();
            if (t == JsonToken.END_ARRAY) {
                break;
            }
            // Same overflow rule as in deserializeFromArrayNoCreator.
            if (ix == propCount) {
                if (!_ignoreAllUnknown && ctxt.isEnabled(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)) {
                    ctxt.reportWrongTokenException(this, JsonToken.END_ARRAY,
"Unexpected JSON values; expected at most %d properties (in JSON Array)", propCount);
                }
                // otherwise, skip until END_ARRAY:
                do {
                    p.skipChildren();
                } while (p.nextToken() != JsonToken.END_ARRAY);
                break;
            }
            SettableBeanProperty prop = props[ix];

            if (prop != null) {
                try {
                    prop.deserializeAndSet(p, ctxt, bean);
                } catch (Exception e) {
                    wrapAndThrow(e, bean, prop.getName(), ctxt);
                }
            } else {
                p.skipChildren();
            }
        }
        return bean;
    }

    @Override
    public Object deserializeWithBean(JsonParser p, DeserializationContext ctxt, Object intoValue) throws IOException
    {
        // Fills an existing instance, so no creator is involved; intoValue becomes the current
        // value even before the array check, and injection and the positional loop act on it
        // directly.
        p.setCurrentValue(intoValue);
        // must be START_ARRAY
        if (!p.isExpectedStartArrayToken()) {
            return handleNonArrayToken(p, ctxt);
        }
        if (_injectables != null) {
            injectValues(ctxt, intoValue);
        }

        final SettableBeanProperty[] props = _orderedProperties;
        final int propCount = props.length;
        int ix = 0;

        for (; true; ++ix) {
            JsonToken t = p.nextToken();
            if (t == JsonToken.END_ARRAY) {
                break;
            }
            if (ix == propCount) {
                if (!_ignoreAllUnknown && ctxt.isEnabled(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)) {
                    ctxt.reportWrongTokenException(this, JsonToken.END_ARRAY,
"Unexpected JSON values; expected at most %d properties (in JSON Array)", propCount);
                }
                // otherwise, skip until END_ARRAY:
                do {
                    p.skipChildren();
                } while (p.nextToken() != JsonToken.END_ARRAY);
                break;
            }
            SettableBeanProperty prop = props[ix];

            if (prop != null) {
                try {
                    prop.deserializeAndSet(p, ctxt, intoValue);
                } catch (Exception e) {
                    wrapAndThrow(e, intoValue, prop.getName(), ctxt);
                }
                continue;
            }
            p.skipChildren();
        }
        return intoValue;
    }

    @Override
    public Object deserializeFromObject(JsonParser p, DeserializationContext ctxt) throws IOException
    {
        // Object input is not accepted: report it as a non-array token
        return handleNonArrayToken(p, ctxt);
    }

    @Override
    public BeanDeserializerBase asArrayDeserializer() {
        // Already the array form, so no new wrapper is needed.
        return this;
    }

    @Override
    public JsonDeserializer<Object> getNullValueProvider(NameTransformer type) {
        return _delegate.getNullValueProvider(type);
    }
    
    /*
    /**********************************************************************
    /* Mutant factories
    /**********************************************************************
     */
    
    @Override
    public BeanDeserializerBase unwrappingDeserializer(BeanPropertyMap unwrapper) {
        // Each factory reconfigures the delegate and wraps the result with the same
        // _orderedProperties array, so positional order survives reconfiguration; the array
        // reference is shared, not copied.
        return new BeanAsArrayDeserializer(_delegate.unwrappingDeserializer(unwrapper),
                _orderedProperties);
    }    

    @Override
    public BeanDeserializerBase withObjectIdReader(ObjectIdReader oir) {
        return new BeanAsArrayDeserializer(_delegate.withObjectIdReader(oir), _orderedProperties);
    }

    @Override
    public BeanDeserializerBase withIgnorableProperties(Set<String> ignorableProps, Set<String> ignorableWrites) {
        return new BeanAsArrayDeserializer(_delegate.withIgnorableProperties(ignorableProps, ignorableWrites), _orderedProperties);
    }

    @Override
    public BeanDeserializerBase withIgnoreAllUnknown(boolean ignoreUnknown) {
        return new BeanAsArrayDeserializer(_delegate.withIgnoreAllUnknown(ignoreUnknown), _orderedProperties);
    }
}
