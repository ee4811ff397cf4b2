/*
 * Formats localized text for system-type names: the bundle loads once when the class initializes,
 * and getString fills the key's pattern with the arguments through MessageFormat.
 */
package com.quaterio.otx.common.datatype.types.system;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nSystemTypes {

   private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.system.i18nSystemTypes"; //$NON-NLS-1$
   private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

   private I18nSystemTypes() {}

   public static String getString(String key, Object ... args) {
      try {
         return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
      } catch (Exception e) {
         // A missing key or an invalid pattern gives the key between exclamation marks, e.g.
         // "!ParameterType!", instead of an exception.
         return '!' + key + '!';
      }
   }
}
