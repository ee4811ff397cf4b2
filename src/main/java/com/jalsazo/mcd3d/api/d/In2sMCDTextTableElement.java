/*
 * Holds one entry of a text table: a value interval plus a long name, long name ID, short label
 * and inverse value. The four texts are kept as integer indexes into SerialHelper's string
 * registry and are looked up again on each getter call. The constructor registers the strings and
 * the getters resolve them. equals, hashCode and toString all go through the getters, so a getter
 * that throws changes what they compare, hash or print. The hash is computed once into a
 * SerHelpInt, and it can also be set from outside or read back from the stream. writeExternal and
 * readExternal must keep the same field order: the optional hash, the four string indexes, then
 * the interval.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDInterval;
import asam.d.MCDTextTableElement;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.interfaces.IExternalizer;
import com.jalsazo.interfaces.IGlobExtable;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sMCDTextTableElement extends In2sMCDObject
                                        implements MCDTextTableElement
   , IGlobExtable
                                        {

   private static final long serialVersionUID = 1L;
   
   /**
    * May be null; getInterval then throws, and getInverseValue cannot fall back to a single-point
    * interval.
    */
   public In2sMCDInterval      myInterval    = null;
   
   public int                  myShortLabel  = -2;
   
   /**
    * -2 means no inverse text was set; getInverseValue checks this exact value before falling back
    * to the interval.
    */
   private int                 myInversValue = -2;
   
   public int                  myLongName    = -2;
   
   public int                  myLongNameID  = -2;
   
   
   /**
    * Cached hash; null until hashCode runs, setHashCode is called or a non-zero hash is read from
    * the stream. Once set it is not recomputed, even if the public fields change afterwards.
    */
   private SerHelpInt                 hashCode      = null;
   
   
   public In2sMCDTextTableElement() {
   }
   
   
   @Override
   public boolean equals( final Object objIn )
   {
      if ( this == objIn ) {
         return true;
      }
      if ( objIn == null ) {
         return false;
      }
      if ( getClass( ) != objIn.getClass( ) ) {
         return false;
      }
      final In2sMCDTextTableElement other = (In2sMCDTextTableElement) objIn;
      if ( this.myInterval == null ) {
         if ( other.myInterval != null ) {
            return false;
         }
      }
      else if ( !this.myInterval.equals( other.myInterval ) ) {
         return false;
      }
      // A getter that throws is skipped rather than compared, so two elements that differ only in
      // such a field still compare equal; a long name that throws on only one side is unequal.
      try {
         if ( this.getLongName( ) == null ) {
            if ( other.getLongName( ) != null ) {
               return false;
            }
         }
         else if ( !this.getLongName( ).equals( other.getLongName( ) ) ) {
            return false;
         }
      }
      catch ( final MCDException e ) {
         // longNameOrNull turns the exception into null for each side, so this test lets the
         // objects stay equal only when neither side resolves a long name.
         if ( longNameOrNull( this ) != null || longNameOrNull( other ) != null ) {
            return false;
         }
      }
      try {
         // getLongNameID and getShortLabel turn an unresolved index into an empty string, so they
         // never return null and their null branches are not taken.
         if ( this.getLongNameID( ) == null ) {
            if ( other.getLongNameID( ) != null ) {
               return false;
            }
         }
         else if ( !this.getLongNameID( ).equals( other.getLongNameID( ) ) ) {
            return false;
         }
      }
      catch ( final MCDException e ) {

      }
      try {
         if ( this.getShortLabel( ) == null ) {
            if ( other.getShortLabel( ) != null ) {
               return false;
            }
         }
         else if ( !this.getShortLabel( ).equals( other.getShortLabel( ) ) ) {
            return false;
         }
      }
      catch ( final MCDException e ) {

      }
      try {
         // getInverseValue throws when there is neither inverse text nor a single-point interval;
         // if either side throws, the inverse value is left out of the comparison.
         if ( this.getInverseValue( ) == null ) {
            if ( other.getInverseValue( ) != null ) {
               return false;
            }
         }
         else if ( !this.getInverseValue( ).equals( other.getInverseValue( ) ) ) {
            return false;
         }
      }
      catch ( final MCDException e ) {

      }
      return true;
   }
   
   /**
    * Resolves the long name for the fallback in equals, mapping the exception to null.
    */
   private static String longNameOrNull( final In2sMCDTextTableElement el )
   {
      try {
         return el.getLongName( );
      }
      catch ( final MCDException e ) {
         return null;
      }
   }

   @Override
   public IExternalizable getHashCodeObj( )
   {
      // Forces the cached hash to be built before the cached object is handed out.
      if ( this.hashCode == null ) {
         this.hashCode( );
      }
      return this.hashCode;
   }
   
   @Override
   public byte getExtObjType( )
   {
      // Tag byte for this type; the collection class In2sMCDTextTableElements returns 112.
      return 111;
   }
   

   
   
   /**
    * Returns the stored interval object itself.
    */
   public MCDInterval getInterval( ) throws MCDException
   {
      if ( this.myInterval != null ) {
         return this.myInterval;
      }
      throw In2sLogger.createException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE , In2sMCDErrorVendorCodes.VALUE_UNDETERMINED ,
                  "Could not determine Interval. " );
   }

   
   public String getInverseValue( ) throws MCDException
   {     
      // A registered inverse text takes priority over the interval, even when the interval is a
      // single point.
      if ( this.myInversValue != -2 ) { return SerialHelper.lookupString(this.myInversValue); }
      
      // without an explicit inverse value only a single-point interval yields one
      if ( this.myInterval != null && this.myInterval.getLowerLimit( ).equals( this.myInterval
                  .getUpperLimit( ) ) ) { return this.myInterval.getLowerLimit( )
                  .getValueAsString( ); }
      
      // Reached for intervals whose limits differ and when no interval was set.
      throw In2sLogger.createException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE , In2sMCDErrorVendorCodes.VALUE_UNDETERMINED ,
                  "Could not determine inverse value in TextTable. " );
   }


   public String getLongName( ) throws MCDException
   {
      // Unlike the ID and the short label, an unresolved long name is an error rather than an
      // empty string.
      final String txt = SerialHelper.lookupString( myLongName );
      if ( txt != null ) { return txt; }
      
      throw In2sLogger.createException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE , In2sMCDErrorVendorCodes.VALUE_UNDETERMINED ,
                  "Could not determine LongName in TextTable. " );
   }


   public String getLongNameID( ) throws MCDException
   {
      final String txt = SerialHelper.lookupString( myLongNameID );
      return txt == null ? "" : txt;
   }

   
   public String getShortLabel( ) throws MCDException
   {
      final String txt = SerialHelper.lookupString( myShortLabel );
      return txt == null ? "" : txt; 
   }
   

   @Override
   public int hashCode( )
   {
      // computed once and cached
      if ( this.hashCode == null ) {
         // Each field folds in as result = 37 * result + fieldHash; with a null interval the first
         // step gives 37 * 1 + 0 = 37.
         final int prime = 37;
         int result = 1;
         result = prime * result + ( ( this.myInterval == null ) ? 0 : this.myInterval
                     .hashCode( ) );
         try {
            // A throwing getter skips its whole step, including the multiply by the prime, so a
            // missing long name leaves result unchanged rather than multiplying it by 37 as a
            // field hashing to 0 would.
            result = prime * result + ( ( this.getLongName( ) == null ) ? 0 : this.getLongName( )
                        .hashCode( ) );
         }
         catch ( final MCDException e ) {

         }
         try {
            result = prime * result + ( ( this.getLongNameID( ) == null ) ? 0 : this
                        .getLongNameID( ).hashCode( ) );
         }
         catch ( final MCDException e ) {

         }
         try {
            result = prime * result + ( ( this.getShortLabel( ) == null ) ? 0 : this
                        .getShortLabel( ).hashCode( ) );
         }
         catch ( final MCDException e ) {

         }
         try {
            result = prime * result + ( ( this.getInverseValue( ) == null ) ? 0 : this
                        .getInverseValue( ).hashCode( ) );
         }
         catch ( final MCDException e ) {

         }
         this.hashCode = SerHelpInt.valueOf( result );
      }
      return this.hashCode.getHash( );
   }


   @Override
   public void readExternal( final ObjectInput in ) throws IOException, ClassNotFoundException
   {
      final IExternalizer ext = In2sStatics.getExternalizer( );
      
      // The hash is on the stream only when no externalizer is connected or binary optimisation is
      // on. writeExternal uses the same test, and both sides must agree or every later field is
      // misread.
      if ( ext == null || ext.isBIN_OPT( ) == true ) {
         final int hA = in.readInt( ); 
         // 0 marks a hash code that was not computed yet
         if( hA != 0 ) {
         this.hashCode = SerHelpInt.valueOf( hA );
         }
      }
      
      // Same order as writeExternal: long name, ID, short label, inverse value, then the interval.
      this.myLongName = SerialHelper.readStringIndex( in );

      this.myLongNameID = SerialHelper.readStringIndex( in );

      this.myShortLabel = SerialHelper.readStringIndex( in );
      
      this.myInversValue = SerialHelper.readStringIndex( in );

      // The cast throws a ClassCastException if the stream holds an object of another type at this
      // position.
      this.myInterval = (In2sMCDInterval) SerialHelper.readObject( in );
   }


   @Override
   public void setHashCode( final int integer )
   {
      // Replaces the cached hash without checking it against the fields; hashCode returns this
      // value from then on.
      this.hashCode = SerHelpInt.valueOf( integer );
   }
   
   
   @Override
   public String toString( )
   {
      // The inverse value is not printed; each getter that throws just leaves its part out.
      String rTxt = super.toString( );
      try {
         rTxt = rTxt + " LongName: " + this.getLongName( );
      }
      catch ( final Exception e ) {
         
      }
      try {
         rTxt = rTxt + " LongNameID: " + this.getLongNameID( );
      }
      catch ( final Exception e ) {
         
      }
      try {
         rTxt = rTxt + " ShortLabel: " + this.getShortLabel( );
      }
      catch ( final Exception e ) {
         
      }

      if( myInterval != null )  {
         return rTxt + "\n" + myInterval.toString( );
      }
      return rTxt;
   }
   

   @Override
   public void writeExternal( final ObjectOutput out ) throws IOException
   {
      final IExternalizer ext = In2sStatics.getExternalizer( );
      if( ext == null || ext.isBIN_OPT( ) == true ) {
         // A hash that was never computed is written as 0. readExternal reads 0 back as no cached
         // hash, so a real hash of 0 is recomputed after reading.
         if( hashCode == null ) {
            out.writeInt( 0 );
         }else {
            out.writeInt( hashCode.getHash( ) );
         }
      }
   
      SerialHelper.writeStringIndex( out , myLongName );

      SerialHelper.writeStringIndex( out , myLongNameID );

      SerialHelper.writeStringIndex( out , myShortLabel );

      SerialHelper.writeStringIndex( out , myInversValue );
   
      SerialHelper.writeObject( out , this.myInterval );
   }      


   /**
    * Each string is registered and only its index is kept; the getters resolve it again through
    * SerialHelper.lookupString.
    */
   public In2sMCDTextTableElement( final String longName ,
         final String longNameID , final String shortLabel ,
         final In2sMCDInterval _interval , final String inversTxt ) {
      super( );
      
      this.myLongName = SerialHelper.registerString( longName );
      this.myLongNameID = SerialHelper.registerString( longNameID );
      this.myShortLabel = SerialHelper.registerString( shortLabel );
      this.myInterval = _interval; 
      this.myInversValue = SerialHelper.registerString( inversTxt );
   }
   
   @Override
   public int getObjectType( )
   {
      return MCDObjectType.eMCDTEXTTABLEELEMENT;
   }
   
  
   
}
