/*
 * Converts an apartment property between a struct model (ApartmentOnePropertyStruct and the
 * vicommunication structures) and an entity model (ApartmentOneProperty and its related types), in
 * both directions. toEntity and toStruct are the entry points. Each copies plain values directly
 * and hands the owner, both feature groups, the room identifications and the supply channels to
 * helper converters. Those helpers in turn call switch-based enum translators for channel types,
 * operating modes and countries. The class holds no fields, and every call builds new objects. A
 * null input at any level gives null, and an enum constant without a matching case throws
 * IllegalArgumentException, which ends the whole top-level conversion.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ApartmentOneProperty;
import com.example.ApartmentOnePropertyStruct;
import com.example.Country;
import com.example.FuelCellCountrySetting;
import com.example.OperatingMode;
import com.example.RoomIdentification;
import com.example.RoomOwner;
import com.example.SupplyChannel;
import com.example.SupplyType;
import com.example.SupplyUnion;
import com.example.SupportFeatures;
import com.zenbetor.vicommunication.structures.ApartmentOwnerStruct;
import com.zenbetor.vicommunication.structures.ChannelUnionStruct;
import com.zenbetor.vicommunication.structures.RoomIdentificationStruct;
import com.zenbetor.vicommunication.structures.SupplyChannelStruct;
import com.zenbetor.vicommunication.structures.SupportFeatureApartStruct;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no fields of its own, so calls do not depend on each other or on call order. Each public
 * method can be used on its own, and each one checks its own argument for null before doing
 * anything.
 */
public class ApartmentOnePropertyMapperImpl implements ApartmentOnePropertyMapper {

    /**
     * Builds a fresh ApartmentOneProperty from the struct. Label, title and unique id are handed
     * to the setters exactly as the getters return them. Room identifications, supply channels,
     * owner and both feature groups go through the converters below. If any nested enum value has
     * no case, the IllegalArgumentException from that switch leaves this method before the return,
     * so the caller never gets a partly filled entity.
     */
    @Override
    public ApartmentOneProperty toEntity(ApartmentOnePropertyStruct apartmentOnePropertyStruct) {
        // A null struct gives null rather than an empty entity, so callers must check the result.
        // The same null rule repeats in every converter in this class.
        if ( apartmentOnePropertyStruct == null ) {
            return null;
        }

        // The entity starts empty and is filled through setters. It is returned only after every
        // setter below has run.
        ApartmentOneProperty apartmentOneProperty = new ApartmentOneProperty();

        // Within this method no conversion uses another one's output. The order of these calls
        // therefore only decides which bad nested value is reported first.
        apartmentOneProperty.setRoomIdentifications( toRoomIdentificationEntities( apartmentOnePropertyStruct.getRoomIdentifications() ) );
        // Supply channels are where the channel-type enum and the operating-mode enum are
        // translated. An unmapped constant in either one makes this line throw.
        apartmentOneProperty.setSupplyChannels( toSupplyChannelEntities( apartmentOnePropertyStruct.getSupplyChannels() ) );
        apartmentOneProperty.setLabel( apartmentOnePropertyStruct.getLabel() );
        apartmentOneProperty.setTitle( apartmentOnePropertyStruct.getTitle() );
        apartmentOneProperty.setUniqueId( apartmentOnePropertyStruct.getUniqueId() );
        apartmentOneProperty.setOwner( toOwnerEntity( apartmentOnePropertyStruct.getOwner() ) );
        // Secondary and primary features use the same converter, but each call creates its own
        // SupportFeatures object. The two fields never share an instance, even when their values
        // are equal.
        apartmentOneProperty.setSecondaryFeatures( toSupportFeatureEntity( apartmentOnePropertyStruct.getSecondaryFeatures() ) );
        apartmentOneProperty.setPrimaryFeatures( toSupportFeatureEntity( apartmentOnePropertyStruct.getPrimaryFeatures() ) );

        return apartmentOneProperty;
    }

    /**
     * Mirror of toEntity: builds a fresh struct field by field. The two directions differ in
     * numeric width: room identification and feature values are cast to short on the way into the
     * struct, while toEntity passes them through without a cast.
     */
    @Override
    public ApartmentOnePropertyStruct toStruct(ApartmentOneProperty apartmentOneProperty) {
        if ( apartmentOneProperty == null ) {
            return null;
        }

        ApartmentOnePropertyStruct apartmentOnePropertyStruct = new ApartmentOnePropertyStruct();

        apartmentOnePropertyStruct.setUniqueId( apartmentOneProperty.getUniqueId() );
        apartmentOnePropertyStruct.setLabel( apartmentOneProperty.getLabel() );
        // The owner's country is the one owner value that goes through the long country switch. A
        // country constant missing from that switch makes the whole toStruct call throw.
        apartmentOnePropertyStruct.setOwner( toApartmentOwnerStruct( apartmentOneProperty.getOwner() ) );
        apartmentOnePropertyStruct.setSecondaryFeatures( toSupportFeatureStruct( apartmentOneProperty.getSecondaryFeatures() ) );
        apartmentOnePropertyStruct.setPrimaryFeatures( toSupportFeatureStruct( apartmentOneProperty.getPrimaryFeatures() ) );
        apartmentOnePropertyStruct.setTitle( apartmentOneProperty.getTitle() );
        // Room identifications are converted element by element, and the cast to short in
        // toRoomIdentificationStruct applies to each one.
        apartmentOnePropertyStruct.setRoomIdentifications( toRoomIdentificationStructs( apartmentOneProperty.getRoomIdentifications() ) );
        // Supply channels are converted last. Channel types and operating modes are translated
        // back to struct constants here, and they throw on any constant without a case.
        apartmentOnePropertyStruct.setSupplyChannels( toSupplyChannelStructs( apartmentOneProperty.getSupplyChannels() ) );

        return apartmentOnePropertyStruct;
    }

    /**
     * Copies the owner's name, address and contact values one to one, including the unique
     * identifier number. Only the country is translated, because it is an enum of a different type
     * on each side.
     */
    public RoomOwner toOwnerEntity(ApartmentOwnerStruct apartmentOwnerStruct) {
        if ( apartmentOwnerStruct == null ) {
            return null;
        }

        // A new RoomOwner is created on every call, so two properties converted from the same
        // owner struct get separate owner objects.
        RoomOwner roomOwner = new RoomOwner();

        roomOwner.setName( apartmentOwnerStruct.getName() );
        roomOwner.setPreName( apartmentOwnerStruct.getPreName() );
        roomOwner.setStreet( apartmentOwnerStruct.getStreet() );
        roomOwner.setStreetExtension( apartmentOwnerStruct.getStreetExtension() );
        roomOwner.setZipCode( apartmentOwnerStruct.getZipCode() );
        roomOwner.setRegion( apartmentOwnerStruct.getRegion() );
        roomOwner.setCity( apartmentOwnerStruct.getCity() );
        roomOwner.setPhone( apartmentOwnerStruct.getPhone() );
        roomOwner.setMobile( apartmentOwnerStruct.getMobile() );
        roomOwner.setEmail( apartmentOwnerStruct.getEmail() );
        // A null country stays null because toCountryEnum returns null for it, so an owner without
        // a country is still converted. A country without a case throws here and aborts toEntity.
        roomOwner.setCountry( toCountryEnum( apartmentOwnerStruct.getCountry() ) );
        roomOwner.setUniqueIdentifNumber( apartmentOwnerStruct.getUniqueIdentifNumber() );

        return roomOwner;
    }

    /**
     * Translates a struct channel type to the entity's SupplyType by matching constant names. For
     * example, ChannelType.MIXER_TWO_CIRCUIT becomes SupplyType.MIXER_TWO_CIRCUIT. The pairing
     * relies on both enums spelling each constant the same way, not on ordinal positions.
     */
    public SupplyType toChannelTypeEnum(SupplyChannelStruct.ChannelType channelType) {
        // In Java, switching on a null enum reference throws NullPointerException, so null has to
        // be handled before the switch.
        if ( channelType == null ) {
            return null;
        }

        SupplyType channelTypeEnum;

        // Every case assigns and then breaks, and the default throws. Together these keep
        // channelTypeEnum definitely assigned at the return, which is what lets the declaration
        // above go without an initial value.
        switch ( channelType ) {
            case DIRECT_HEATING_CIRCUIT: channelTypeEnum = SupplyType.DIRECT_HEATING_CIRCUIT;
            break;
            case MIXER_ONE_CIRCUIT: channelTypeEnum = SupplyType.MIXER_ONE_CIRCUIT;
            break;
            case MIXER_TWO_CIRCUIT: channelTypeEnum = SupplyType.MIXER_TWO_CIRCUIT;
            break;
            case MIXER_THREE_CIRCUIT: channelTypeEnum = SupplyType.MIXER_THREE_CIRCUIT;
            break;
            case MIXER_FOUR_CIRCUIT: channelTypeEnum = SupplyType.MIXER_FOUR_CIRCUIT;
            break;
            case NOTHING: channelTypeEnum = SupplyType.NOTHING;
            break;
            // Reached only when ChannelType has a constant with no case above. The caller then
            // gets an IllegalArgumentException naming that constant instead of a silent null.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + channelType );
        }

        return channelTypeEnum;
    }

    /**
     * Reverse of toChannelTypeEnum: maps each SupplyType back to the ChannelType of the same name.
     * NOTHING therefore maps to ChannelType.NOTHING, not to null; only a null argument gives null.
     */
    public SupplyChannelStruct.ChannelType toChannelTypeStruct(SupplyType channelTypeEnum) {
        // A null type maps to null for the same reason as in toSupplyType: the switch below
        // would throw on a null selector.
        if ( channelTypeEnum == null ) {
            return null;
        }

        SupplyChannelStruct.ChannelType channelType;

        switch ( channelTypeEnum ) {
            case DIRECT_HEATING_CIRCUIT: channelType = SupplyChannelStruct.ChannelType.DIRECT_HEATING_CIRCUIT;
            break;
            case MIXER_ONE_CIRCUIT: channelType = SupplyChannelStruct.ChannelType.MIXER_ONE_CIRCUIT;
            break;
            case MIXER_TWO_CIRCUIT: channelType = SupplyChannelStruct.ChannelType.MIXER_TWO_CIRCUIT;
            break;
            case MIXER_THREE_CIRCUIT: channelType = SupplyChannelStruct.ChannelType.MIXER_THREE_CIRCUIT;
            break;
            case MIXER_FOUR_CIRCUIT: channelType = SupplyChannelStruct.ChannelType.MIXER_FOUR_CIRCUIT;
            break;
            case NOTHING: channelType = SupplyChannelStruct.ChannelType.NOTHING;
            break;
            // This is the mirror of toSupplyType. Both switches must list the same six
            // constants, or a round trip fails in one direction.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + channelTypeEnum );
        }

        return channelType;
    }

    /**
     * Wraps the converted operating-mode set into a new SupplyUnion. A null union gives
     * null.
     */
    public SupplyUnion toUnionEntity(ChannelUnionStruct channelUnionStruct) {
        if ( channelUnionStruct == null ) {
            return null;
        }

        // The set is converted before the constructor runs, so an unknown operating mode throws
        // before any SupplyUnion exists. A null channel set comes back from toUnionTypeEnumSet as
        // null and is passed to the constructor unchanged.
        SupplyUnion channelUnionEntity = new SupplyUnion( toUnionTypeEnumSet( channelUnionStruct.getChannel() ) );

        return channelUnionEntity;
    }

    /**
     * Builds the struct with its no-argument constructor and sets the channel afterwards, whereas
     * toUnionEntity passes the set to the SupplyUnion constructor. A union whose channel set is
     * null yields a struct with a null channel, not a null struct.
     */
    public ChannelUnionStruct toUnionStruct(SupplyUnion channelUnionEntity) {
        if ( channelUnionEntity == null ) {
            return null;
        }

        ChannelUnionStruct channelUnionStruct = new ChannelUnionStruct();

        channelUnionStruct.setChannel( toUnionTypeParamSet( channelUnionEntity.getChannel() ) );

        return channelUnionStruct;
    }

    /**
     * Rebuilds a set of struct union parameters as a HashSet of OperatingMode, one element per
     * input element. The mapping is one to one by name, so the result has the same size as the
     * input. The iteration order of the result follows HashSet, not the input set.
     */
    public Set<OperatingMode> toUnionTypeEnumSet(Set<ChannelUnionStruct.ChannelUnionTypeParam> set) {
        if ( set == null ) {
            return null;
        }

        // Sizes the HashSet so that the default load factor of 0.75 does not force a resize while
        // it is being filled. The capacity is size divided by 0.75, truncated, plus one, but never
        // below 16. With 3 modes that is max(5, 16) = 16. With 20 modes it is max(27, 16) = 27,
        // and 27 × 0.75 = 20.25 holds all 20.
        Set<OperatingMode> set1 = new HashSet<OperatingMode>( Math.max( (int) ( set.size() / .75f ) + 1, 16 ) );
        for ( ChannelUnionStruct.ChannelUnionTypeParam channelUnionTypeParam : set ) {
            // A null element in the input maps to null through toUnionTypeEnum and is stored,
            // since HashSet allows one null element.
            set1.add( toUnionTypeEnum( channelUnionTypeParam ) );
        }

        return set1;
    }

    /**
     * Reverse set conversion, called by toUnionStruct. It uses the same capacity rule and the same
     * one-to-one naming, so sizes match and no two modes collapse into one parameter.
     */
    public Set<ChannelUnionStruct.ChannelUnionTypeParam> toUnionTypeParamSet(Set<OperatingMode> set) {
        if ( set == null ) {
            return null;
        }

        // With an empty input the capacity is max(1, 16) = 16 and the loop adds nothing. An empty
        // set therefore gives a new empty set, not null.
        Set<ChannelUnionStruct.ChannelUnionTypeParam> set1 = new HashSet<ChannelUnionStruct.ChannelUnionTypeParam>( Math.max( (int) ( set.size() / .75f ) + 1, 16 ) );
        for ( OperatingMode operatingMode : set ) {
            set1.add( toUnionTypeParam( operatingMode ) );
        }

        return set1;
    }

    /**
     * Maps one struct union parameter to the OperatingMode of the same name. The three named modes
     * and the five RESERVED_ constants are all passed through, so reserved values survive a round
     * trip instead of being dropped.
     */
    public OperatingMode toUnionTypeEnum(ChannelUnionStruct.ChannelUnionTypeParam channelUnionTypeParam) {
        if ( channelUnionTypeParam == null ) {
            return null;
        }

        OperatingMode operatingMode;

        switch ( channelUnionTypeParam ) {
            case HEATING: operatingMode = OperatingMode.HEATING;
            break;
            case COOLING: operatingMode = OperatingMode.COOLING;
            break;
            case VENTING: operatingMode = OperatingMode.VENTING;
            break;
            case RESERVED_4: operatingMode = OperatingMode.RESERVED_4;
            break;
            case RESERVED_5: operatingMode = OperatingMode.RESERVED_5;
            break;
            case RESERVED_6: operatingMode = OperatingMode.RESERVED_6;
            break;
            case RESERVED_7: operatingMode = OperatingMode.RESERVED_7;
            break;
            case RESERVED_8: operatingMode = OperatingMode.RESERVED_8;
            break;
            // Hit only by a parameter constant with no case above. The exception escapes through
            // toUnionTypeEnumSet and toUnionEntity and reaches the caller of toEntity.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + channelUnionTypeParam );
        }

        return operatingMode;
    }

    /**
     * Inverse of toUnionTypeEnum with the same eight cases; toUnionTypeParamSet calls it for each
     * element. Adding a mode to one enum needs a case in both methods, or conversion throws in one
     * direction.
     */
    public ChannelUnionStruct.ChannelUnionTypeParam toUnionTypeParam(OperatingMode operatingMode) {
        if ( operatingMode == null ) {
            return null;
        }

        ChannelUnionStruct.ChannelUnionTypeParam channelUnionTypeParam;

        switch ( operatingMode ) {
            case HEATING: channelUnionTypeParam = ChannelUnionStruct.ChannelUnionTypeParam.HEATING;
            break;
            case COOLING: channelUnionTypeParam = ChannelUnionStruct.ChannelUnionTypeParam.COOLING;
            break;
            case VENTING: channelUnionTypeParam = ChannelUnionStruct.ChannelUnionTypeParam.VENTING;
            break;
            case RESERVED_4: channelUnionTypeParam = ChannelUnionStruct.ChannelUnionTypeParam.RESERVED_4;
            break;
            case RESERVED_5: channelUnionTypeParam = ChannelUnionStruct.ChannelUnionTypeParam.RESERVED_5;
            break;
            case RESERVED_6: channelUnionTypeParam = ChannelUnionStruct.ChannelUnionTypeParam.RESERVED_6;
            break;
            case RESERVED_7: channelUnionTypeParam = ChannelUnionStruct.ChannelUnionTypeParam.RESERVED_7;
            break;
            case RESERVED_8: channelUnionTypeParam = ChannelUnionStruct.ChannelUnionTypeParam.RESERVED_8;
            break;
            // As in the other switches, a constant with no case is reported rather than mapped to
            // null. An incomplete enum pairing therefore shows up as an exception during toStruct.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + operatingMode );
        }

        return channelUnionTypeParam;
    }

    /**
     * Translates the struct's FuelCellCountrySetting.Country to the entity Country by identical
     * constant names, one case per constant. Every name, including spellings such as ANTARCITC or
     * GUINEAHYPHENBISSAU, must exist in both enums for the case to compile. Each case label is
     * checked against the switch's own enum, and each assigned value against Country.
     */
    public Country toCountryEnum(FuelCellCountrySetting.Country country) {
        // Null maps to null, so an owner without a country can still be converted. Without this
        // check the switch below would throw NullPointerException.
        if ( country == null ) {
            return null;
        }

        Country country1;

        // A plain lookup with no fall-through: each case assigns country1 and breaks, so exactly
        // one assignment happens per call. Only the matching case runs, so the position of a case
        // in the list has no effect on the result.
        switch ( country ) {
            // GERMANY, AUSTRIA, FRANCE and UK come before the alphabetical run that starts at
            // AFGHANISTAN. New countries can go anywhere in the list, as long as the same constant
            // also gets a case in toCountryStruct.
            case GERMANY: country1 = Country.GERMANY;
            break;
            case AUSTRIA: country1 = Country.AUSTRIA;
            break;
            case FRANCE: country1 = Country.FRANCE;
            break;
            case UK: country1 = Country.UK;
            break;
            case AFGHANISTAN: country1 = Country.AFGHANISTAN;
            break;
            case ALBANIA: country1 = Country.ALBANIA;
            break;
            case ALGERIA: country1 = Country.ALGERIA;
            break;
            case ANDORRA: country1 = Country.ANDORRA;
            break;
            case ANGOLA: country1 = Country.ANGOLA;
            break;
            case ANTIGUAANDBARBUDA: country1 = Country.ANTIGUAANDBARBUDA;
            break;
            case ARGENTINA: country1 = Country.ARGENTINA;
            break;
            case ARMENIA: country1 = Country.ARMENIA;
            break;
            case AUSTRALIA: country1 = Country.AUSTRALIA;
            break;
            case AZERBAIJAN: country1 = Country.AZERBAIJAN;
            break;
            case BAHAMAS: country1 = Country.BAHAMAS;
            break;
            case BAHRAIN: country1 = Country.BAHRAIN;
            break;
            case BANGLADESH: country1 = Country.BANGLADESH;
            break;
            case BARBADOS: country1 = Country.BARBADOS;
            break;
            case BELARUS: country1 = Country.BELARUS;
            break;
            case BELGIUM: country1 = Country.BELGIUM;
            break;
            case BELIZE: country1 = Country.BELIZE;
            break;
            case BENIN: country1 = Country.BENIN;
            break;
            case BHUTAN: country1 = Country.BHUTAN;
            break;
            case BOLIVIA: country1 = Country.BOLIVIA;
            break;
            case BOSNIAANDHERZEGOVINA: country1 = Country.BOSNIAANDHERZEGOVINA;
            break;
            case BOTSWANA: country1 = Country.BOTSWANA;
            break;
            case BRAZIL: country1 = Country.BRAZIL;
            break;
            case BRUNEIDARUSSALAM: country1 = Country.BRUNEIDARUSSALAM;
            break;
            case BULGARIA: country1 = Country.BULGARIA;
            break;
            case BURKINAFASO: country1 = Country.BURKINAFASO;
            break;
            case BURUNDI: country1 = Country.BURUNDI;
            break;
            case CABOVERDE: country1 = Country.CABOVERDE;
            break;
            case CAMBODIA: country1 = Country.CAMBODIA;
            break;
            case CAMEROON: country1 = Country.CAMEROON;
            break;
            case CANADA: country1 = Country.CANADA;
            break;
            case CENTRALAFRICANREPUBLIC: country1 = Country.CENTRALAFRICANREPUBLIC;
            break;
            case CHAD: country1 = Country.CHAD;
            break;
            case CHILE: country1 = Country.CHILE;
            break;
            case CHINA: country1 = Country.CHINA;
            break;
            case COLOMBIA: country1 = Country.COLOMBIA;
            break;
            case COMOROS: country1 = Country.COMOROS;
            break;
            case CONGO: country1 = Country.CONGO;
            break;
            case ANTARCITC: country1 = Country.ANTARCITC;
            break;
            case COSTARICA: country1 = Country.COSTARICA;
            break;
            case IVORYCOAST: country1 = Country.IVORYCOAST;
            break;
            case CROATIA: country1 = Country.CROATIA;
            break;
            case CUBA: country1 = Country.CUBA;
            break;
            case CYPRUS: country1 = Country.CYPRUS;
            break;
            case CZECHIA: country1 = Country.CZECHIA;
            break;
            case DENMARK: country1 = Country.DENMARK;
            break;
            case DJIBOUTI: country1 = Country.DJIBOUTI;
            break;
            case DOMINICA: country1 = Country.DOMINICA;
            break;
            case DOMINICANREPUBLIC: country1 = Country.DOMINICANREPUBLIC;
            break;
            case ECUADOR: country1 = Country.ECUADOR;
            break;
            case EGYPT: country1 = Country.EGYPT;
            break;
            case ELSALVADOR: country1 = Country.ELSALVADOR;
            break;
            case EQUATORIALGUINEA: country1 = Country.EQUATORIALGUINEA;
            break;
            case ERITREA: country1 = Country.ERITREA;
            break;
            case ESTONIA: country1 = Country.ESTONIA;
            break;
            case ESWATINI: country1 = Country.ESWATINI;
            break;
            case ETHIOPIA: country1 = Country.ETHIOPIA;
            break;
            case FIJI: country1 = Country.FIJI;
            break;
            case FINLAND: country1 = Country.FINLAND;
            break;
            case GABON: country1 = Country.GABON;
            break;
            case GAMBIA: country1 = Country.GAMBIA;
            break;
            case GEORGIA: country1 = Country.GEORGIA;
            break;
            case GHANA: country1 = Country.GHANA;
            break;
            case GREECE: country1 = Country.GREECE;
            break;
            case GRENADA: country1 = Country.GRENADA;
            break;
            case GUATEMALA: country1 = Country.GUATEMALA;
            break;
            case GUINEA: country1 = Country.GUINEA;
            break;
            case GUINEAHYPHENBISSAU: country1 = Country.GUINEAHYPHENBISSAU;
            break;
            case GUYANA: country1 = Country.GUYANA;
            break;
            case HAITI: country1 = Country.HAITI;
            break;
            case HOLYSEE: country1 = Country.HOLYSEE;
            break;
            case HONDURAS: country1 = Country.HONDURAS;
            break;
            case HUNGARY: country1 = Country.HUNGARY;
            break;
            case ICELAND: country1 = Country.ICELAND;
            break;
            case INDIA: country1 = Country.INDIA;
            break;
            case INDONESIA: country1 = Country.INDONESIA;
            break;
            case IRAN: country1 = Country.IRAN;
            break;
            case IRAQ: country1 = Country.IRAQ;
            break;
            case IRELAND: country1 = Country.IRELAND;
            break;
            case ISRAEL: country1 = Country.ISRAEL;
            break;
            case ITALY: country1 = Country.ITALY;
            break;
            case JAMAICA: country1 = Country.JAMAICA;
            break;
            case JAPAN: country1 = Country.JAPAN;
            break;
            case JORDAN: country1 = Country.JORDAN;
            break;
            case KAZAKHSTAN: country1 = Country.KAZAKHSTAN;
            break;
            case KENYA: country1 = Country.KENYA;
            break;
            case KIRIBATI: country1 = Country.KIRIBATI;
            break;
            case NORTHKOREA: country1 = Country.NORTHKOREA;
            break;
            case KOREA: country1 = Country.KOREA;
            break;
            case KUWAIT: country1 = Country.KUWAIT;
            break;
            case KYRGYZSTAN: country1 = Country.KYRGYZSTAN;
            break;
            case LAOPEOPLEAPOSTROPHESDEMOCRATICREPUBLIC: country1 = Country.LAOPEOPLEAPOSTROPHESDEMOCRATICREPUBLIC;
            break;
            case LATVIA: country1 = Country.LATVIA;
            break;
            case LEBANON: country1 = Country.LEBANON;
            break;
            case LESOTHO: country1 = Country.LESOTHO;
            break;
            case LIBERIA: country1 = Country.LIBERIA;
            break;
            case LIBYA: country1 = Country.LIBYA;
            break;
            case LIECHTENSTEIN: country1 = Country.LIECHTENSTEIN;
            break;
            case LITHUANIA: country1 = Country.LITHUANIA;
            break;
            case LUXEMBOURG: country1 = Country.LUXEMBOURG;
            break;
            case MACEDONIA: country1 = Country.MACEDONIA;
            break;
            case MADAGASCAR: country1 = Country.MADAGASCAR;
            break;
            case MALAWI: country1 = Country.MALAWI;
            break;
            case MALAYSIA: country1 = Country.MALAYSIA;
            break;
            case MALDIVES: country1 = Country.MALDIVES;
            break;
            case MALI: country1 = Country.MALI;
            break;
            case MALTA: country1 = Country.MALTA;
            break;
            case MARSHALLISLANDS: country1 = Country.MARSHALLISLANDS;
            break;
            case MAURITANIA: country1 = Country.MAURITANIA;
            break;
            case MAURITIUS: country1 = Country.MAURITIUS;
            break;
            case MEXICO: country1 = Country.MEXICO;
            break;
            case MICRONESIA: country1 = Country.MICRONESIA;
            break;
            case MOLDOVA: country1 = Country.MOLDOVA;
            break;
            case MONACO: country1 = Country.MONACO;
            break;
            case MONGOLIA: country1 = Country.MONGOLIA;
            break;
            case MONTENEGRO: country1 = Country.MONTENEGRO;
            break;
            case MOROCCO: country1 = Country.MOROCCO;
            break;
            case MOZAMBIQUE: country1 = Country.MOZAMBIQUE;
            break;
            case MYANMAR: country1 = Country.MYANMAR;
            break;
            case NAMIBIA: country1 = Country.NAMIBIA;
            break;
            case NAURU: country1 = Country.NAURU;
            break;
            case NEPAL: country1 = Country.NEPAL;
            break;
            case NETHERLANDS: country1 = Country.NETHERLANDS;
            break;
            case NEWZEALAND: country1 = Country.NEWZEALAND;
            break;
            case NICARAGUA: country1 = Country.NICARAGUA;
            break;
            case NIGER: country1 = Country.NIGER;
            break;
            case NIGERIA: country1 = Country.NIGERIA;
            break;
            case NORWAY: country1 = Country.NORWAY;
            break;
            case OMAN: country1 = Country.OMAN;
            break;
            case PAKISTAN: country1 = Country.PAKISTAN;
            break;
            case PALAU: country1 = Country.PALAU;
            break;
            case PANAMA: country1 = Country.PANAMA;
            break;
            case PAPUANEWGUINEA: country1 = Country.PAPUANEWGUINEA;
            break;
            case PARAGUAY: country1 = Country.PARAGUAY;
            break;
            case PERU: country1 = Country.PERU;
            break;
            case PHILIPPINES: country1 = Country.PHILIPPINES;
            break;
            case POLAND: country1 = Country.POLAND;
            break;
            case PORTUGAL: country1 = Country.PORTUGAL;
            break;
            case QATAR: country1 = Country.QATAR;
            break;
            case ROMANIA: country1 = Country.ROMANIA;
            break;
            case RUSSIANFEDERATION: country1 = Country.RUSSIANFEDERATION;
            break;
            case RWANDA: country1 = Country.RWANDA;
            break;
            case SAINTKITTSANDNEVIS: country1 = Country.SAINTKITTSANDNEVIS;
            break;
            case SAINTLUCIA: country1 = Country.SAINTLUCIA;
            break;
            case SAINTVINCENTANDTHEGRENADINES: country1 = Country.SAINTVINCENTANDTHEGRENADINES;
            break;
            case SAMOA: country1 = Country.SAMOA;
            break;
            case SANMARINO: country1 = Country.SANMARINO;
            break;
            case SAOTOMEANDPRINCIPE: country1 = Country.SAOTOMEANDPRINCIPE;
            break;
            case SAUDIARABIA: country1 = Country.SAUDIARABIA;
            break;
            case SENEGAL: country1 = Country.SENEGAL;
            break;
            case SERBIA: country1 = Country.SERBIA;
            break;
            case SEYCHELLES: country1 = Country.SEYCHELLES;
            break;
            case SIERRALEONE: country1 = Country.SIERRALEONE;
            break;
            case SINGAPORE: country1 = Country.SINGAPORE;
            break;
            case SLOVAKIA: country1 = Country.SLOVAKIA;
            break;
            case SLOVENIA: country1 = Country.SLOVENIA;
            break;
            case SOLOMONISLANDS: country1 = Country.SOLOMONISLANDS;
            break;
            case SOMALIA: country1 = Country.SOMALIA;
            break;
            case SOUTHAFRICA: country1 = Country.SOUTHAFRICA;
            break;
            case SOUTHSUDAN: country1 = Country.SOUTHSUDAN;
            break;
            case SPAIN: country1 = Country.SPAIN;
            break;
            case SRILANKA: country1 = Country.SRILANKA;
            break;
            case SUDAN: country1 = Country.SUDAN;
            break;
            case SURINAME: country1 = Country.SURINAME;
            break;
            case SWEDEN: country1 = Country.SWEDEN;
            break;
            case SWITZERLAND: country1 = Country.SWITZERLAND;
            break;
            case SYRIANARABREPUBLIC: country1 = Country.SYRIANARABREPUBLIC;
            break;
            case TAJIKISTAN: country1 = Country.TAJIKISTAN;
            break;
            case TANZANIA: country1 = Country.TANZANIA;
            break;
            case THAILAND: country1 = Country.THAILAND;
            break;
            case TIMORLESTE: country1 = Country.TIMORLESTE;
            break;
            case TOGO: country1 = Country.TOGO;
            break;
            case TONGA: country1 = Country.TONGA;
            break;
            case TRINIDADANDTOBAGO: country1 = Country.TRINIDADANDTOBAGO;
            break;
            case TUNISIA: country1 = Country.TUNISIA;
            break;
            case TURKEY: country1 = Country.TURKEY;
            break;
            case TURKMENISTAN: country1 = Country.TURKMENISTAN;
            break;
            case TUVALU: country1 = Country.TUVALU;
            break;
            case UGANDA: country1 = Country.UGANDA;
            break;
            case UKRAINE: country1 = Country.UKRAINE;
            break;
            case UNITEDARABEMIRATES: country1 = Country.UNITEDARABEMIRATES;
            break;
            case UNITEDSTATESOFAMERICA: country1 = Country.UNITEDSTATESOFAMERICA;
            break;
            case URUGUAY: country1 = Country.URUGUAY;
            break;
            case UZBEKISTAN: country1 = Country.UZBEKISTAN;
            break;
            case VANUATU: country1 = Country.VANUATU;
            break;
            case VENEZUELA: country1 = Country.VENEZUELA;
            break;
            case VIETNAM: country1 = Country.VIETNAM;
            break;
            case YEMEN: country1 = Country.YEMEN;
            break;
            case ZAMBIA: country1 = Country.ZAMBIA;
            break;
            case ZIMBABWE: country1 = Country.ZIMBABWE;
            break;
            // Reached for a country constant with no case above. The exception propagates out of
            // toOwnerEntity and aborts toEntity as a whole.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + country );
        }

        return country1;
    }

    /**
     * Inverse of toCountryEnum, used by toApartmentOwnerStruct. Its case list has to follow
     * toCountryEnum's. A country present in both enums but listed in only one switch converts in
     * one direction and throws in the other.
     */
    public FuelCellCountrySetting.Country toCountryStruct(Country country) {
        if ( country == null ) {
            return null;
        }

        FuelCellCountrySetting.Country country1;

        // Same layout as the switch in toCountryEnum: one assignment per case, a break after each,
        // and a throwing default that keeps country1 definitely assigned.
        switch ( country ) {
            case GERMANY: country1 = FuelCellCountrySetting.Country.GERMANY;
            break;
            case AUSTRIA: country1 = FuelCellCountrySetting.Country.AUSTRIA;
            break;
            case FRANCE: country1 = FuelCellCountrySetting.Country.FRANCE;
            break;
            case UK: country1 = FuelCellCountrySetting.Country.UK;
            break;
            case AFGHANISTAN: country1 = FuelCellCountrySetting.Country.AFGHANISTAN;
            break;
            case ALBANIA: country1 = FuelCellCountrySetting.Country.ALBANIA;
            break;
            case ALGERIA: country1 = FuelCellCountrySetting.Country.ALGERIA;
            break;
            case ANDORRA: country1 = FuelCellCountrySetting.Country.ANDORRA;
            break;
            case ANGOLA: country1 = FuelCellCountrySetting.Country.ANGOLA;
            break;
            case ANTIGUAANDBARBUDA: country1 = FuelCellCountrySetting.Country.ANTIGUAANDBARBUDA;
            break;
            case ARGENTINA: country1 = FuelCellCountrySetting.Country.ARGENTINA;
            break;
            case ARMENIA: country1 = FuelCellCountrySetting.Country.ARMENIA;
            break;
            case AUSTRALIA: country1 = FuelCellCountrySetting.Country.AUSTRALIA;
            break;
            case AZERBAIJAN: country1 = FuelCellCountrySetting.Country.AZERBAIJAN;
            break;
            case BAHAMAS: country1 = FuelCellCountrySetting.Country.BAHAMAS;
            break;
            case BAHRAIN: country1 = FuelCellCountrySetting.Country.BAHRAIN;
            break;
            case BANGLADESH: country1 = FuelCellCountrySetting.Country.BANGLADESH;
            break;
            case BARBADOS: country1 = FuelCellCountrySetting.Country.BARBADOS;
            break;
            case BELARUS: country1 = FuelCellCountrySetting.Country.BELARUS;
            break;
            case BELGIUM: country1 = FuelCellCountrySetting.Country.BELGIUM;
            break;
            case BELIZE: country1 = FuelCellCountrySetting.Country.BELIZE;
            break;
            case BENIN: country1 = FuelCellCountrySetting.Country.BENIN;
            break;
            case BHUTAN: country1 = FuelCellCountrySetting.Country.BHUTAN;
            break;
            case BOLIVIA: country1 = FuelCellCountrySetting.Country.BOLIVIA;
            break;
            case BOSNIAANDHERZEGOVINA: country1 = FuelCellCountrySetting.Country.BOSNIAANDHERZEGOVINA;
            break;
            case BOTSWANA: country1 = FuelCellCountrySetting.Country.BOTSWANA;
            break;
            case BRAZIL: country1 = FuelCellCountrySetting.Country.BRAZIL;
            break;
            case BRUNEIDARUSSALAM: country1 = FuelCellCountrySetting.Country.BRUNEIDARUSSALAM;
            break;
            case BULGARIA: country1 = FuelCellCountrySetting.Country.BULGARIA;
            break;
            case BURKINAFASO: country1 = FuelCellCountrySetting.Country.BURKINAFASO;
            break;
            case BURUNDI: country1 = FuelCellCountrySetting.Country.BURUNDI;
            break;
            case CABOVERDE: country1 = FuelCellCountrySetting.Country.CABOVERDE;
            break;
            case CAMBODIA: country1 = FuelCellCountrySetting.Country.CAMBODIA;
            break;
            case CAMEROON: country1 = FuelCellCountrySetting.Country.CAMEROON;
            break;
            case CANADA: country1 = FuelCellCountrySetting.Country.CANADA;
            break;
            case CENTRALAFRICANREPUBLIC: country1 = FuelCellCountrySetting.Country.CENTRALAFRICANREPUBLIC;
            break;
            case CHAD: country1 = FuelCellCountrySetting.Country.CHAD;
            break;
            case CHILE: country1 = FuelCellCountrySetting.Country.CHILE;
            break;
            case CHINA: country1 = FuelCellCountrySetting.Country.CHINA;
            break;
            case COLOMBIA: country1 = FuelCellCountrySetting.Country.COLOMBIA;
            break;
            case COMOROS: country1 = FuelCellCountrySetting.Country.COMOROS;
            break;
            case CONGO: country1 = FuelCellCountrySetting.Country.CONGO;
            break;
            case ANTARCITC: country1 = FuelCellCountrySetting.Country.ANTARCITC;
            break;
            case COSTARICA: country1 = FuelCellCountrySetting.Country.COSTARICA;
            break;
            case IVORYCOAST: country1 = FuelCellCountrySetting.Country.IVORYCOAST;
            break;
            case CROATIA: country1 = FuelCellCountrySetting.Country.CROATIA;
            break;
            case CUBA: country1 = FuelCellCountrySetting.Country.CUBA;
            break;
            case CYPRUS: country1 = FuelCellCountrySetting.Country.CYPRUS;
            break;
            case CZECHIA: country1 = FuelCellCountrySetting.Country.CZECHIA;
            break;
            case DENMARK: country1 = FuelCellCountrySetting.Country.DENMARK;
            break;
            case DJIBOUTI: country1 = FuelCellCountrySetting.Country.DJIBOUTI;
            break;
            case DOMINICA: country1 = FuelCellCountrySetting.Country.DOMINICA;
            break;
            case DOMINICANREPUBLIC: country1 = FuelCellCountrySetting.Country.DOMINICANREPUBLIC;
            break;
            case ECUADOR: country1 = FuelCellCountrySetting.Country.ECUADOR;
            break;
            case EGYPT: country1 = FuelCellCountrySetting.Country.EGYPT;
            break;
            case ELSALVADOR: country1 = FuelCellCountrySetting.Country.ELSALVADOR;
            break;
            case EQUATORIALGUINEA: country1 = FuelCellCountrySetting.Country.EQUATORIALGUINEA;
            break;
            case ERITREA: country1 = FuelCellCountrySetting.Country.ERITREA;
            break;
            case ESTONIA: country1 = FuelCellCountrySetting.Country.ESTONIA;
            break;
            case ESWATINI: country1 = FuelCellCountrySetting.Country.ESWATINI;
            break;
            case ETHIOPIA: country1 = FuelCellCountrySetting.Country.ETHIOPIA;
            break;
            case FIJI: country1 = FuelCellCountrySetting.Country.FIJI;
            break;
            case FINLAND: country1 = FuelCellCountrySetting.Country.FINLAND;
            break;
            case GABON: country1 = FuelCellCountrySetting.Country.GABON;
            break;
            case GAMBIA: country1 = FuelCellCountrySetting.Country.GAMBIA;
            break;
            case GEORGIA: country1 = FuelCellCountrySetting.Country.GEORGIA;
            break;
            case GHANA: country1 = FuelCellCountrySetting.Country.GHANA;
            break;
            case GREECE: country1 = FuelCellCountrySetting.Country.GREECE;
            break;
            case GRENADA: country1 = FuelCellCountrySetting.Country.GRENADA;
            break;
            case GUATEMALA: country1 = FuelCellCountrySetting.Country.GUATEMALA;
            break;
            case GUINEA: country1 = FuelCellCountrySetting.Country.GUINEA;
            break;
            case GUINEAHYPHENBISSAU: country1 = FuelCellCountrySetting.Country.GUINEAHYPHENBISSAU;
            break;
            case GUYANA: country1 = FuelCellCountrySetting.Country.GUYANA;
            break;
            case HAITI: country1 = FuelCellCountrySetting.Country.HAITI;
            break;
            case HOLYSEE: country1 = FuelCellCountrySetting.Country.HOLYSEE;
            break;
            case HONDURAS: country1 = FuelCellCountrySetting.Country.HONDURAS;
            break;
            case HUNGARY: country1 = FuelCellCountrySetting.Country.HUNGARY;
            break;
            case ICELAND: country1 = FuelCellCountrySetting.Country.ICELAND;
            break;
            case INDIA: country1 = FuelCellCountrySetting.Country.INDIA;
            break;
            case INDONESIA: country1 = FuelCellCountrySetting.Country.INDONESIA;
            break;
            case IRAN: country1 = FuelCellCountrySetting.Country.IRAN;
            break;
            case IRAQ: country1 = FuelCellCountrySetting.Country.IRAQ;
            break;
            case IRELAND: country1 = FuelCellCountrySetting.Country.IRELAND;
            break;
            case ISRAEL: country1 = FuelCellCountrySetting.Country.ISRAEL;
            break;
            case ITALY: country1 = FuelCellCountrySetting.Country.ITALY;
            break;
            case JAMAICA: country1 = FuelCellCountrySetting.Country.JAMAICA;
            break;
            case JAPAN: country1 = FuelCellCountrySetting.Country.JAPAN;
            break;
            case JORDAN: country1 = FuelCellCountrySetting.Country.JORDAN;
            break;
            case KAZAKHSTAN: country1 = FuelCellCountrySetting.Country.KAZAKHSTAN;
            break;
            case KENYA: country1 = FuelCellCountrySetting.Country.KENYA;
            break;
            case KIRIBATI: country1 = FuelCellCountrySetting.Country.KIRIBATI;
            break;
            case NORTHKOREA: country1 = FuelCellCountrySetting.Country.NORTHKOREA;
            break;
            case KOREA: country1 = FuelCellCountrySetting.Country.KOREA;
            break;
            case KUWAIT: country1 = FuelCellCountrySetting.Country.KUWAIT;
            break;
            case KYRGYZSTAN: country1 = FuelCellCountrySetting.Country.KYRGYZSTAN;
            break;
            case LAOPEOPLEAPOSTROPHESDEMOCRATICREPUBLIC: country1 = FuelCellCountrySetting.Country.LAOPEOPLEAPOSTROPHESDEMOCRATICREPUBLIC;
            break;
            case LATVIA: country1 = FuelCellCountrySetting.Country.LATVIA;
            break;
            case LEBANON: country1 = FuelCellCountrySetting.Country.LEBANON;
            break;
            case LESOTHO: country1 = FuelCellCountrySetting.Country.LESOTHO;
            break;
            case LIBERIA: country1 = FuelCellCountrySetting.Country.LIBERIA;
            break;
            case LIBYA: country1 = FuelCellCountrySetting.Country.LIBYA;
            break;
            case LIECHTENSTEIN: country1 = FuelCellCountrySetting.Country.LIECHTENSTEIN;
            break;
            case LITHUANIA: country1 = FuelCellCountrySetting.Country.LITHUANIA;
            break;
            case LUXEMBOURG: country1 = FuelCellCountrySetting.Country.LUXEMBOURG;
            break;
            case MACEDONIA: country1 = FuelCellCountrySetting.Country.MACEDONIA;
            break;
            case MADAGASCAR: country1 = FuelCellCountrySetting.Country.MADAGASCAR;
            break;
            case MALAWI: country1 = FuelCellCountrySetting.Country.MALAWI;
            break;
            case MALAYSIA: country1 = FuelCellCountrySetting.Country.MALAYSIA;
            break;
            case MALDIVES: country1 = FuelCellCountrySetting.Country.MALDIVES;
            break;
            case MALI: country1 = FuelCellCountrySetting.Country.MALI;
            break;
            case MALTA: country1 = FuelCellCountrySetting.Country.MALTA;
            break;
            case MARSHALLISLANDS: country1 = FuelCellCountrySetting.Country.MARSHALLISLANDS;
            break;
            case MAURITANIA: country1 = FuelCellCountrySetting.Country.MAURITANIA;
            break;
            case MAURITIUS: country1 = FuelCellCountrySetting.Country.MAURITIUS;
            break;
            case MEXICO: country1 = FuelCellCountrySetting.Country.MEXICO;
            break;
            case MICRONESIA: country1 = FuelCellCountrySetting.Country.MICRONESIA;
            break;
            case MOLDOVA: country1 = FuelCellCountrySetting.Country.MOLDOVA;
            break;
            case MONACO: country1 = FuelCellCountrySetting.Country.MONACO;
            break;
            case MONGOLIA: country1 = FuelCellCountrySetting.Country.MONGOLIA;
            break;
            case MONTENEGRO: country1 = FuelCellCountrySetting.Country.MONTENEGRO;
            break;
            case MOROCCO: country1 = FuelCellCountrySetting.Country.MOROCCO;
            break;
            case MOZAMBIQUE: country1 = FuelCellCountrySetting.Country.MOZAMBIQUE;
            break;
            case MYANMAR: country1 = FuelCellCountrySetting.Country.MYANMAR;
            break;
            case NAMIBIA: country1 = FuelCellCountrySetting.Country.NAMIBIA;
            break;
            case NAURU: country1 = FuelCellCountrySetting.Country.NAURU;
            break;
            case NEPAL: country1 = FuelCellCountrySetting.Country.NEPAL;
            break;
            case NETHERLANDS: country1 = FuelCellCountrySetting.Country.NETHERLANDS;
            break;
            case NEWZEALAND: country1 = FuelCellCountrySetting.Country.NEWZEALAND;
            break;
            case NICARAGUA: country1 = FuelCellCountrySetting.Country.NICARAGUA;
            break;
            case NIGER: country1 = FuelCellCountrySetting.Country.NIGER;
            break;
            case NIGERIA: country1 = FuelCellCountrySetting.Country.NIGERIA;
            break;
            case NORWAY: country1 = FuelCellCountrySetting.Country.NORWAY;
            break;
            case OMAN: country1 = FuelCellCountrySetting.Country.OMAN;
            break;
            case PAKISTAN: country1 = FuelCellCountrySetting.Country.PAKISTAN;
            break;
            case PALAU: country1 = FuelCellCountrySetting.Country.PALAU;
            break;
            case PANAMA: country1 = FuelCellCountrySetting.Country.PANAMA;
            break;
            case PAPUANEWGUINEA: country1 = FuelCellCountrySetting.Country.PAPUANEWGUINEA;
            break;
            case PARAGUAY: country1 = FuelCellCountrySetting.Country.PARAGUAY;
            break;
            case PERU: country1 = FuelCellCountrySetting.Country.PERU;
            break;
            case PHILIPPINES: country1 = FuelCellCountrySetting.Country.PHILIPPINES;
            break;
            case POLAND: country1 = FuelCellCountrySetting.Country.POLAND;
            break;
            case PORTUGAL: country1 = FuelCellCountrySetting.Country.PORTUGAL;
            break;
            case QATAR: country1 = FuelCellCountrySetting.Country.QATAR;
            break;
            case ROMANIA: country1 = FuelCellCountrySetting.Country.ROMANIA;
            break;
            case RUSSIANFEDERATION: country1 = FuelCellCountrySetting.Country.RUSSIANFEDERATION;
            break;
            case RWANDA: country1 = FuelCellCountrySetting.Country.RWANDA;
            break;
            case SAINTKITTSANDNEVIS: country1 = FuelCellCountrySetting.Country.SAINTKITTSANDNEVIS;
            break;
            case SAINTLUCIA: country1 = FuelCellCountrySetting.Country.SAINTLUCIA;
            break;
            case SAINTVINCENTANDTHEGRENADINES: country1 = FuelCellCountrySetting.Country.SAINTVINCENTANDTHEGRENADINES;
            break;
            case SAMOA: country1 = FuelCellCountrySetting.Country.SAMOA;
            break;
            case SANMARINO: country1 = FuelCellCountrySetting.Country.SANMARINO;
            break;
            case SAOTOMEANDPRINCIPE: country1 = FuelCellCountrySetting.Country.SAOTOMEANDPRINCIPE;
            break;
            case SAUDIARABIA: country1 = FuelCellCountrySetting.Country.SAUDIARABIA;
            break;
            case SENEGAL: country1 = FuelCellCountrySetting.Country.SENEGAL;
            break;
            case SERBIA: country1 = FuelCellCountrySetting.Country.SERBIA;
            break;
            case SEYCHELLES: country1 = FuelCellCountrySetting.Country.SEYCHELLES;
            break;
            case SIERRALEONE: country1 = FuelCellCountrySetting.Country.SIERRALEONE;
            break;
            case SINGAPORE: country1 = FuelCellCountrySetting.Country.SINGAPORE;
            break;
            case SLOVAKIA: country1 = FuelCellCountrySetting.Country.SLOVAKIA;
            break;
            case SLOVENIA: country1 = FuelCellCountrySetting.Country.SLOVENIA;
            break;
            case SOLOMONISLANDS: country1 = FuelCellCountrySetting.Country.SOLOMONISLANDS;
            break;
            case SOMALIA: country1 = FuelCellCountrySetting.Country.SOMALIA;
            break;
            case SOUTHAFRICA: country1 = FuelCellCountrySetting.Country.SOUTHAFRICA;
            break;
            case SOUTHSUDAN: country1 = FuelCellCountrySetting.Country.SOUTHSUDAN;
            break;
            case SPAIN: country1 = FuelCellCountrySetting.Country.SPAIN;
            break;
            case SRILANKA: country1 = FuelCellCountrySetting.Country.SRILANKA;
            break;
            case SUDAN: country1 = FuelCellCountrySetting.Country.SUDAN;
            break;
            case SURINAME: country1 = FuelCellCountrySetting.Country.SURINAME;
            break;
            case SWEDEN: country1 = FuelCellCountrySetting.Country.SWEDEN;
            break;
            case SWITZERLAND: country1 = FuelCellCountrySetting.Country.SWITZERLAND;
            break;
            case SYRIANARABREPUBLIC: country1 = FuelCellCountrySetting.Country.SYRIANARABREPUBLIC;
            break;
            case TAJIKISTAN: country1 = FuelCellCountrySetting.Country.TAJIKISTAN;
            break;
            case TANZANIA: country1 = FuelCellCountrySetting.Country.TANZANIA;
            break;
            case THAILAND: country1 = FuelCellCountrySetting.Country.THAILAND;
            break;
            case TIMORLESTE: country1 = FuelCellCountrySetting.Country.TIMORLESTE;
            break;
            case TOGO: country1 = FuelCellCountrySetting.Country.TOGO;
            break;
            case TONGA: country1 = FuelCellCountrySetting.Country.TONGA;
            break;
            case TRINIDADANDTOBAGO: country1 = FuelCellCountrySetting.Country.TRINIDADANDTOBAGO;
            break;
            case TUNISIA: country1 = FuelCellCountrySetting.Country.TUNISIA;
            break;
            case TURKEY: country1 = FuelCellCountrySetting.Country.TURKEY;
            break;
            case TURKMENISTAN: country1 = FuelCellCountrySetting.Country.TURKMENISTAN;
            break;
            case TUVALU: country1 = FuelCellCountrySetting.Country.TUVALU;
            break;
            case UGANDA: country1 = FuelCellCountrySetting.Country.UGANDA;
            break;
            case UKRAINE: country1 = FuelCellCountrySetting.Country.UKRAINE;
            break;
            case UNITEDARABEMIRATES: country1 = FuelCellCountrySetting.Country.UNITEDARABEMIRATES;
            break;
            case UNITEDSTATESOFAMERICA: country1 = FuelCellCountrySetting.Country.UNITEDSTATESOFAMERICA;
            break;
            case URUGUAY: country1 = FuelCellCountrySetting.Country.URUGUAY;
            break;
            case UZBEKISTAN: country1 = FuelCellCountrySetting.Country.UZBEKISTAN;
            break;
            case VANUATU: country1 = FuelCellCountrySetting.Country.VANUATU;
            break;
            case VENEZUELA: country1 = FuelCellCountrySetting.Country.VENEZUELA;
            break;
            case VIETNAM: country1 = FuelCellCountrySetting.Country.VIETNAM;
            break;
            case YEMEN: country1 = FuelCellCountrySetting.Country.YEMEN;
            break;
            case ZAMBIA: country1 = FuelCellCountrySetting.Country.ZAMBIA;
            break;
            case ZIMBABWE: country1 = FuelCellCountrySetting.Country.ZIMBABWE;
            break;
            // Thrown for an entity country with no case above. Neither toApartmentOwnerStruct nor
            // toStruct catches it.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + country );
        }

        return country1;
    }

    /**
     * Converts each room identification, in list order, into a new ArrayList sized to the input.
     * An empty list gives a new empty list, and a null element yields a null element at the same
     * index.
     */
    public List<RoomIdentificationStruct> toRoomIdentificationStructs(List<RoomIdentification> list) {
        if ( list == null ) {
            return null;
        }

        // The capacity equals the input size because each element produces exactly one output
        // element.
        List<RoomIdentificationStruct> list1 = new ArrayList<RoomIdentificationStruct>( list.size() );
        for ( RoomIdentification roomIdentification : list ) {
            list1.add( toRoomIdentificationStruct( roomIdentification ) );
        }

        return list1;
    }

    /**
     * Inverse list conversion, called from toEntity. The rules are the same: order kept, size
     * kept, null elements kept in place, and a null list returns null rather than an empty list.
     */
    public List<RoomIdentification> toRoomIdentificationEntities(List<RoomIdentificationStruct> list) {
        if ( list == null ) {
            return null;
        }

        List<RoomIdentification> list1 = new ArrayList<RoomIdentification>( list.size() );
        for ( RoomIdentificationStruct roomIdentificationStruct : list ) {
            list1.add( toRoomIdentificationEntity( roomIdentificationStruct ) );
        }

        return list1;
    }

    /**
     * Copies the single identification value into a new RoomIdentification. No cast is applied in
     * this direction; the value from the struct getter goes straight to the entity setter.
     */
    public RoomIdentification toRoomIdentificationEntity(RoomIdentificationStruct roomIdentificationStruct) {
        if ( roomIdentificationStruct == null ) {
            return null;
        }

        RoomIdentification roomIdentification = new RoomIdentification();

        roomIdentification.setIdentification( roomIdentificationStruct.getIdentification() );

        return roomIdentification;
    }

    /**
     * Builds the struct form of one room identification, narrowing its value to short.
     */
    public RoomIdentificationStruct toRoomIdentificationStruct(RoomIdentification roomIdentification) {
        if ( roomIdentification == null ) {
            return null;
        }

        RoomIdentificationStruct roomIdentificationStruct = new RoomIdentificationStruct();

        // If the entity value is wider than short, the cast keeps only its low 16 bits. For
        // example, 300 stays 300, but an int of 40000 becomes -25536 (40000 minus 65536). A later
        // toEntity on that struct then yields -25536, not 40000.
        roomIdentificationStruct.setIdentification( (short) roomIdentification.getIdentification() );

        return roomIdentificationStruct;
    }

    /**
     * Inverse of toOwnerEntity, handling the same twelve owner values in the same order. Only the
     * country goes through a conversion, via toCountryStruct.
     */
    public ApartmentOwnerStruct toApartmentOwnerStruct(RoomOwner roomOwner) {
        if ( roomOwner == null ) {
            return null;
        }

        ApartmentOwnerStruct apartmentOwnerStruct = new ApartmentOwnerStruct();

        apartmentOwnerStruct.setName( roomOwner.getName() );
        apartmentOwnerStruct.setPreName( roomOwner.getPreName() );
        apartmentOwnerStruct.setStreet( roomOwner.getStreet() );
        apartmentOwnerStruct.setStreetExtension( roomOwner.getStreetExtension() );
        apartmentOwnerStruct.setZipCode( roomOwner.getZipCode() );
        apartmentOwnerStruct.setRegion( roomOwner.getRegion() );
        apartmentOwnerStruct.setCity( roomOwner.getCity() );
        apartmentOwnerStruct.setPhone( roomOwner.getPhone() );
        apartmentOwnerStruct.setMobile( roomOwner.getMobile() );
        apartmentOwnerStruct.setEmail( roomOwner.getEmail() );
        // A null country passes through as null. An entity country with no case in
        // toCountryStruct's switch throws here.
        apartmentOwnerStruct.setCountry( toCountryStruct( roomOwner.getCountry() ) );
        apartmentOwnerStruct.setUniqueIdentifNumber( roomOwner.getUniqueIdentifNumber() );

        return apartmentOwnerStruct;
    }

    /**
     * Builds a presized ArrayList with one struct per channel, in the same order. Each element's
     * type and union are converted by toSupplyChannelStruct, and null elements stay null.
     */
    public List<SupplyChannelStruct> toSupplyChannelStructs(List<SupplyChannel> list) {
        if ( list == null ) {
            return null;
        }

        List<SupplyChannelStruct> list1 = new ArrayList<SupplyChannelStruct>( list.size() );
        for ( SupplyChannel supplyChannel : list ) {
            list1.add( toSupplyChannelStruct( supplyChannel ) );
        }

        return list1;
    }

    /**
     * Inverse of toSupplyChannelStructs, called from toEntity. The first element with an unmapped
     * channel type or operating mode stops the loop with an exception, and the partly filled list
     * is never returned.
     */
    public List<SupplyChannel> toSupplyChannelEntities(List<SupplyChannelStruct> list) {
        if ( list == null ) {
            return null;
        }

        List<SupplyChannel> list1 = new ArrayList<SupplyChannel>( list.size() );
        for ( SupplyChannelStruct supplyChannelStruct : list ) {
            list1.add( toSupplyChannelEntity( supplyChannelStruct ) );
        }

        return list1;
    }

    /**
     * Converts the two parts of a channel independently: the type through toChannelTypeEnum and
     * the union through toUnionEntity. Either part may be null on input; it is then null on the
     * entity, without affecting the other part.
     */
    public SupplyChannel toSupplyChannelEntity(SupplyChannelStruct supplyChannelStruct) {
        if ( supplyChannelStruct == null ) {
            return null;
        }

        SupplyChannel supplyChannel = new SupplyChannel();

        // The type is converted before the union. When both are bad, the channel type's exception
        // is the one the caller sees.
        supplyChannel.setType( toChannelTypeEnum( supplyChannelStruct.getType() ) );
        supplyChannel.setUnion( toUnionEntity( supplyChannelStruct.getUnion() ) );

        return supplyChannel;
    }

    /**
     * Reverse of toSupplyChannelEntity. For example, an entity with type MIXER_ONE_CIRCUIT and a
     * union holding HEATING yields a struct with ChannelType.MIXER_ONE_CIRCUIT and a union struct
     * whose channel set holds ChannelUnionTypeParam.HEATING.
     */
    public SupplyChannelStruct toSupplyChannelStruct(SupplyChannel supplyChannel) {
        if ( supplyChannel == null ) {
            return null;
        }

        SupplyChannelStruct supplyChannelStruct = new SupplyChannelStruct();

        supplyChannelStruct.setType( toChannelTypeStruct( supplyChannel.getType() ) );
        supplyChannelStruct.setUnion( toUnionStruct( supplyChannel.getUnion() ) );

        return supplyChannelStruct;
    }

    /**
     * Copies the four feature values one to one into a new SupportFeatures. toEntity calls it
     * twice, once for the primary group and once for the secondary group.
     */
    public SupportFeatures toSupportFeatureEntity(SupportFeatureApartStruct supportFeatureApartStruct) {
        if ( supportFeatureApartStruct == null ) {
            return null;
        }

        SupportFeatures supportFeatures = new SupportFeatures();

        supportFeatures.setSupportFeatureOne( supportFeatureApartStruct.getSupportFeatureOne() );
        supportFeatures.setSupportFeatureTwo( supportFeatureApartStruct.getSupportFeatureTwo() );
        supportFeatures.setSupportFeatureThree( supportFeatureApartStruct.getSupportFeatureThree() );
        supportFeatures.setSupportFeatureFour( supportFeatureApartStruct.getSupportFeatureFour() );

        return supportFeatures;
    }

    /**
     * Struct direction of the feature copy, applied to both feature groups by toStruct. A null
     * feature group gives null, so the other group still converts.
     */
    public SupportFeatureApartStruct toSupportFeatureStruct(SupportFeatures supportFeatures) {
        if ( supportFeatures == null ) {
            return null;
        }

        SupportFeatureApartStruct supportFeatureApartStruct = new SupportFeatureApartStruct();

        // Each value is cast to short, so a value outside -32768 to 32767 wraps: 32768 becomes
        // -32768, and 65537 becomes 1. The four casts are independent, so a wrap in one feature
        // leaves the others untouched.
        supportFeatureApartStruct.setSupportFeatureOne( (short) supportFeatures.getSupportFeatureOne() );
        supportFeatureApartStruct.setSupportFeatureTwo( (short) supportFeatures.getSupportFeatureTwo() );
        supportFeatureApartStruct.setSupportFeatureThree( (short) supportFeatures.getSupportFeatureThree() );
        supportFeatureApartStruct.setSupportFeatureFour( (short) supportFeatures.getSupportFeatureFour() );

        return supportFeatureApartStruct;
    }
}
