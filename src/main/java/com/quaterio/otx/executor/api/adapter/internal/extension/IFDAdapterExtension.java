package com.quaterio.otx.executor.api.adapter.internal.extension;

import com.quaterio.otx.common.adapter.SessionAdapter;
import com.quaterio.otx.common.adapter.i18n.DefaultI18NAdapter;
import com.quaterio.otx.common.adapter.i18n.I18nAdapter;
import com.quaterio.otx.common.util.IFD_Adapter;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.Locale;

/**
 * Extension of IFD_Adapter.
 */
public class IFDAdapterExtension {
    /* 
     * Given the IFD_Adapter and OtxString, this method returns a new extended adapter 
     * which overrides getAdapter(I18nAdapter.class), falling back to a DefaultI18NAdapter,
     * and getAdapter(SessionAdapter.class), falling back to a SessionAdapter for the passed session.
     * All other lookups are delegated to the given adapter.
     */
    public static IFD_Adapter getExtendedAdapter(final IFD_Adapter ifd_adapter, final OtxString otxSession) {
        
        /** The I18N adapter. */
        final I18nAdapter i18nAdapter = ifd_adapter.getAdapter(I18nAdapter.class) == null ? new DefaultI18NAdapter() : ifd_adapter.getAdapter(I18nAdapter.class);
        // Both adapters are resolved once, here, so the wrapper keeps them even if the wrapped
        // adapter changes later. A SessionAdapter for otxSession is built only when none exists.
        final SessionAdapter sessionAdapter = ifd_adapter.getAdapter(SessionAdapter.class) == null ? new SessionAdapter(otxSession) : ifd_adapter.getAdapter(SessionAdapter.class);

        return new IFD_Adapter() {
            public <T> T getAdapter(final Class<T> class1) {
                // I18nAdapter or any subtype of it gets the held instance through an unchecked
                // cast, so asking for a subtype it isn't fails at the caller.
                if (I18nAdapter.class.isAssignableFrom(class1))
                    return (T)i18nAdapter;
                if (SessionAdapter.class.isAssignableFrom(class1))
                    return (T)sessionAdapter;
                // All other types go to the wrapped adapter, null results included.
                return ifd_adapter.<T>getAdapter(class1);
            }
        };
    }
    
    /*
     * Given an IFD_Adapter and a Locale, the locale is passed on to the I18nAdapter
     * of the adapter if it is a DefaultI18NAdapter.
     */
    public static void setLocaleToDefaultI18nAdapter(final IFD_Adapter ifd_adapter, final Locale locale) {
        // Does nothing when there is no I18nAdapter or it is another type.
        if (ifd_adapter.getAdapter(I18nAdapter.class) instanceof DefaultI18NAdapter)
            ((DefaultI18NAdapter)ifd_adapter.getAdapter(I18nAdapter.class)).setLocale(locale);
    } 

}
