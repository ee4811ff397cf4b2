/*
 * Builds and holds the text table entries for a simple DOP. The constructor reads the DOP's coded
 * base data type and compu method. It turns each compu scale (TEXTTABLE category) or each
 * translation map key (any other category) into an interval and texts, and passes them to
 * addElement. addElement needs a connected externalizer. In serializing binary mode it serializes
 * the element separately and stores only its hash in the collection; otherwise it stores the
 * element itself. The additional info text is kept as a string index and is written after the
 * collection's own data.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDTextTableElement;
import asam.d.MCDTextTableElements;

import com.jalsazo.interfaces.IExternalizer;
import com.jalsazo.interfaces.dm.ICompuMethod;
import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IDbIntervalElements;
import com.jalsazo.mcd3d.ScaleValueHelper;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.dops.In2sDbSimpleDOP;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;
import java.util.Map;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDTextTableElements extends In2sMCDCollection implements MCDTextTableElements
                                       {

   private static final long serialVersionUID = 1L;
   
   /**
    * Index into SerialHelper's string registry, set by the constructor or by readExternal.
    */
   public int addInfo = -2;

   public In2sMCDTextTableElements() {
   }

   
   private void addElement( final String longName , final String longNameID ,
         final String shortLabel , final In2sMCDInterval _interval ,
         final String inversTxt ) {
         // Without an externalizer nothing is added: the element is dropped and an error is
         // logged.
         final IExternalizer ext = In2sStatics.getExternalizer( );
         
         if( ext != null ) {   
         final In2sMCDTextTableElement ele = new In2sMCDTextTableElement ( longName ,
               longNameID , shortLabel , _interval , inversTxt );
         if ( ext != null && ext.isSerProc( ) == true &&
               ext.isBIN_OPT( ) == true ) {
            // binary mode: the element is serialized separately, only its hash is kept
            ExternalizerHelper.serializeElem( ele , 1 );
            // Here the hash decides duplicates, so two different elements with the same hash
            // collapse into one entry. The other branch adds every element, duplicates included.
            final SerHelpInt shi = SerHelpInt.valueOf( ele.hashCode( ) );
            if( contains( shi ) == false ) { add( shi ); }
         }
         else {
            add( ele );
         }
      }else {
         In2sLogger.log( getClass( ) , In2sLogger.LEVEL_ERROR , "No Externalizer connected" );
      }
   }
   
   private In2sMCDInterval createInterval( IDbCompuScale cScale , final int baseType ) 
                                       throws In2sMCDParameterizationException  ,
                                       In2sMCDProgramViolationException {
      // Both limit types are passed unchanged into the interval, and both limits are read before
      // any conversion.
      int upperLimitType = cScale.getUpperIntervalType( );
      int lowerLimitType = cScale.getLowerIntervalType( );
      String uValue = cScale.getUpperLimit( );
      String lValue = cScale.getLowerLimit( );
      
      final String lValIn2s = ScaleValueHelper.convertLimit( baseType , lValue , lowerLimitType );
      // A lower limit is required; a scale without one aborts this element with an exception.
      if( lValIn2s == null ){
         final String errString = "Compu-Scale found with no LOWER-LIMIT for a TEXTTABLE!";
         throw new In2sMCDProgramViolationException( MCDErrorCodes.eRT_INTERNAL_ERROR ,
                     In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED , errString );
      }
      final In2sMCDValue lValObj = new In2sMCDValue( baseType , lValIn2s );
      
      In2sMCDValue uValObj = null;
      // With no upper limit and a lower limit type of 27906, the upper value is a clone of the
      // lower one, giving a single-point interval.
      if( ( uValue == null ) && ( lowerLimitType == 27906 ) ) {
         uValObj = (In2sMCDValue) lValObj.clone( );
      }
      else {
         final String uValIn2s = ScaleValueHelper.getUpperLimit(cScale , baseType);
         // If the helper yields no upper value, the interval is built with a null upper limit.
         if( uValIn2s != null ) {
            uValObj = new In2sMCDValue( baseType , uValIn2s );
         }
      }
      
      return new In2sMCDInterval( lValObj , lowerLimitType , uValObj , upperLimitType );
   }
   
   public String getAdditionalInfo( ) {
      final String txt = SerialHelper.lookupString( this.addInfo );
      return txt == null ? "" : txt;
   }


   public MCDTextTableElement getItemByIndex( final long index )
                           throws In2sMCDParameterizationException  ,
                           In2sMCDProgramViolationException
   {
      final Object objFound = getObjectByIndex( index );
      // The type is checked first, so an entry of another type ends in this exception instead of a
      // ClassCastException.
      if ( objFound instanceof MCDTextTableElement ) { return (MCDTextTableElement) objFound; }
      String errString = "No TextTableElement found with the given index. ";
            errString += index;
      throw new In2sMCDProgramViolationException( MCDErrorCodes.eRT_INTERNAL_ERROR ,
                  In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED , errString );
   }
   @Override
   public byte getExtObjType( )
   {
      // Tag byte for this type; the single element class In2sMCDTextTableElement returns 111.
      return 112;
   }
   
   @Override
   public int getObjectType( )
   {
      return MCDObjectType.eMCDTEXTTABLEELEMENTS;
   }
   
  
   @Override
   public void readExternal( final ObjectInput in ) throws IOException, ClassNotFoundException
   {
      // Must mirror writeExternal: the collection's data first, then the additional info index.
      super.readExternal( in );
      
      this.addInfo = SerialHelper.readStringIndex( in );
   }
   @Override
   public String toString( )
   {
      String rTxt = super.toString( );

      // getAdditionalInfo gives an empty string when the index does not resolve, so this never
      // prints null.
      rTxt = rTxt + "Add Info: " + getAdditionalInfo( );
      
      return rTxt + "\n";
   }
   

   @Override
   public void writeExternal( final ObjectOutput out ) throws IOException
   {
      super.writeExternal( out );
      
      SerialHelper.writeStringIndex( out , this.addInfo );
   }

   
   public In2sMCDTextTableElements( final Map<String, String> translationMap ,
         final String _addInfo , final In2sDbSimpleDOP dbSDOP) {
      super( );
      
      this.addInfo = SerialHelper.registerString( _addInfo );
      
      // Without a DOP the collection stays empty and only the additional info is set.
      if(dbSDOP != null) {
         
         // drt stays -1 if the base type cannot be read, and is still used for every value and
         // limit below.
         int drt = -1;
         ICompuMethod cm = null;
         try {
            drt = dbSDOP.getDiagCodedType( ).getBaseDataType( );
            cm = dbSDOP.getCompuMethod( );
         }
         catch ( final MCDException e1 ) {
            In2sLogger.logFormatted( this , In2sLogger.LEVEL_ERROR , "Not able to determine baseDataType and/or compuMethod." ,
                        e1 );
         }
         
         // If the compu method cannot be read, no elements are created.
         if( cm != null ) {
            if( "TEXTTABLE".equals( cm.getCategory( ) ) ) {
               final IDbIntervalElements compuScales = cm.getCompuScales( );
               

               if ( translationMap != null
                           && translationMap.keySet( ).isEmpty( ) == false ) {
                  // only compu-scales with a translation are taken
                  try {
                     // A failure on one scale is logged and the loop goes on with the next index.
                     for (int i = 0 ; i < compuScales.getCount( ) ; i++) {
                        String tKey = null;
                        try {
                           final IDbCompuScale compuScale = (IDbCompuScale) compuScales.getItemByIndex( i );
                           tKey = compuScale.getCompuConstText( );
                           if( translationMap.containsKey( tKey ) == true ) {
                              
                              final In2sMCDInterval _interval = createInterval( compuScale , drt );
                              
                              // In this branch the long name ID comes from the translation map,
                              // not from the scale.
                              addElement( compuScale.getCompuConstText( ) , 
                                       translationMap.get( tKey ) ,  compuScale.getShortLable( ) , 
                                       _interval , compuScale.getInverseValue( drt ) );
                           }                  
                        }
                        catch ( final MCDException e ) {
                                In2sLogger.logFormatted( this , In2sLogger.LEVEL_ERROR , "Error while building compuscales for tKey." ,
                                             e );
                        }
                     }
                  }
                  catch ( final MCDException e ) {
                     // compu-scale count not available: no elements
                  }
               }else {
                  try {
                     for ( int i = 0 ; i < compuScales.getCount( );
                                                                                  i++ ) {
                        try {                     
                           final IDbCompuScale compuScale = (IDbCompuScale) compuScales.getItemByIndex( i );
                           final In2sMCDInterval _interval = createInterval( compuScale , drt );
                           
                           // Without translations, the scale's own TI text is used as the long
                           // name ID.
                           addElement( compuScale.getCompuConstText( ) , compuScale.getCompuConstTextTI( ) , 
                                           compuScale.getShortLable( ) ,  _interval , compuScale.getInverseValue( drt ) );
                        }
                        catch ( final MCDException e ) {
                           In2sLogger.logFormatted( this , In2sLogger.LEVEL_ERROR , "Error while building compuscales for ttElement." ,
                                       e );
                        }
                     }
                  }
                  catch ( final MCDException e ) {
                     // compu-scale count not available: no elements
                  }
               }
            }
            else {
               // Other categories take their elements from the translation map alone, in its key
               // iteration order. Each key becomes the long name and the single value of a point
               // interval whose limit types are both 27906. No short label or inverse text is
               // given.
               if( translationMap != null ) {
                  final Iterator<String> cTELkeys = translationMap.keySet( ).iterator( );
                  while ( cTELkeys.hasNext( ) ) {
                     String tKey = null;
                     try {
                     tKey = cTELkeys.next( );
                     
                     // A key for which building the value or interval throws is logged and
                     // skipped, and the loop continues with the next key.
                     final In2sMCDValue tmpVal = new In2sMCDValue( drt , tKey );
                     final In2sMCDInterval _interval = new In2sMCDInterval( tmpVal , 27906 , tmpVal , 27906 );
                     addElement( tKey , translationMap.get( tKey ) , null , _interval , null );                     
                     }
                     catch ( final MCDException e ) {
                        In2sLogger.logFormatted( this , In2sLogger.LEVEL_ERROR , "Error while building interval for tKey." ,
                                    e );
                     }
                     
                  }
               }
            }                     
         }
      }
   }


   
}
