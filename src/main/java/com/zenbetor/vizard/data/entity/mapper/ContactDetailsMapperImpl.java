/*
 * Converts contact details between a domain object (ContactDetails) and a parameter entity that
 * wraps a CommonContactDetailsStruct, and the country enum is the only field carried in either
 * direction. Going to the entity, toEntity hands the domain object to toStruct, which builds the
 * struct and converts its country through toStructCountry. Coming back, toModel uses
 * extractCountry to walk parameter, struct and country, returning null if any link is missing, and
 * then converts the country through toModelCountry. Null input at any level gives null output. A
 * country constant that has no case in the relevant switch makes the call fail with
 * IllegalArgumentException.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ContactDetails;
import com.example.ContactDetailsParameter;
import com.zenbetor.vicommunication.structures.CommonContactDetailsStruct;

/**
 * Holds no fields, so one instance can serve any number of callers without setup. Every public
 * method works on its argument alone and returns a new object, or an existing enum constant, or
 * null.
 */
public class ContactDetailsMapperImpl implements ContactDetailsMapper {

    /**
     * Builds a new parameter entity whose only populated part is the contact-details struct made
     * by toStruct. No other property of ContactDetailsParameter is set here.
     */
    @Override
    public ContactDetailsParameter toEntity(ContactDetails o) {
        // A null domain object yields a null entity rather than an empty wrapper. Callers must
        // therefore handle null on return.
        if ( o == null ) {
            return null;
        }

        // A fresh entity is created on every call. Nothing from a previous conversion is reused or
        // updated in place.
        ContactDetailsParameter contactDetailsParameter = new ContactDetailsParameter();

        // The struct is built first and then attached. Its country is already converted by
        // toStructCountry, so an unmapped country throws before the entity is returned.
        contactDetailsParameter.setContactDetails( toStruct( o ) );

        return contactDetailsParameter;
    }

    /**
     * Rebuilds a domain object from the entity, reading only the country from the nested struct.
     * Every other property of the returned ContactDetails keeps whatever value its constructor
     * gives it.
     */
    @Override
    public ContactDetails toModel(ContactDetailsParameter entity) {
        // Only a null entity itself returns null here. An entity whose struct or country is
        // missing still produces a non-null ContactDetails whose country is null.
        if ( entity == null ) {
            return null;
        }

        // A new domain object is made even when the source holds no country, so a
        // present-but-empty entity gives an object, not null.
        ContactDetails contactDetails = new ContactDetails();

        // Data flows inward first: extractCountry gets the struct enum or null, and toModelCountry
        // turns null into null. For example, an entity whose struct country is GERMANY gives
        // ContactDetails.Country.GERMANY. An entity with no struct gives a null country instead of
        // throwing.
        contactDetails.setCountry( toModelCountry( extractCountry( entity ) ) );

        return contactDetails;
    }

    /**
     * Public, so callers can get the struct without the entity wrapper; toEntity is its only
     * caller shown. The struct copies only the country from the domain object.
     */
    public CommonContactDetailsStruct toStruct(ContactDetails contactDetails) {
        // Unlike extractCountry, this needs no deeper null chain. The domain object is the only
        // object navigated, and a null country is passed on to toStructCountry, which returns
        // null.
        if ( contactDetails == null ) {
            return null;
        }

        // A new struct is created per call, so changing the returned struct never affects one
        // built earlier.
        CommonContactDetailsStruct commonContactDetailsStruct = new CommonContactDetailsStruct();

        // The domain getter result goes straight into the enum converter. A null country becomes a
        // null struct country, and an unlisted constant throws IllegalArgumentException here.
        commonContactDetailsStruct.setCountry( toStructCountry( contactDetails.getCountry() ) );

        return commonContactDetailsStruct;
    }

    /**
     * Null-safe navigation from entity to struct to country, used by toModel. Declared final, so a
     * subclass cannot replace how the nested country is found.
     */
    public final CommonContactDetailsStruct.Country extractCountry(ContactDetailsParameter contactDetailsParameter) {
        // First link: with no entity there is nothing to read.
        if ( contactDetailsParameter == null ) {
            return null;
        }
        // Second link: an entity can exist without a struct. Calling getCountry on that null would
        // throw NullPointerException, which this check prevents.
        CommonContactDetailsStruct contactDetailsStruct = contactDetailsParameter.getContactDetails();
        if ( contactDetailsStruct == null ) {
            return null;
        }
        // Third link: the struct's country may itself be null. The method gives null in that case
        // and otherwise gives the struct's country.
        CommonContactDetailsStruct.Country country = contactDetailsStruct.getCountry();
        if ( country == null ) {
            return null;
        }
        // The constant is returned as is, not converted. Turning it into the domain enum is left
        // to toModelCountry, so the two steps can be reused separately.
        return country;
    }

    /**
     * Converts the struct's country enum to the domain enum. Each case here returns the domain
     * constant with the same name as the incoming one. Matching is by the constant itself, never
     * by text, so similar names such as NIGER and NIGERIA stay distinct.
     */
    public ContactDetails.Country toModelCountry(CommonContactDetailsStruct.Country country) {
        // Guard needed because a switch on a null enum reference throws NullPointerException. A
        // missing country is therefore passed through as null instead.
        if ( country == null ) {
            return null;
        }

        // Left unassigned on purpose. Java's definite-assignment rule then makes the compiler
        // check that every case either assigns it and breaks, or throws as the default does.
        ContactDetails.Country country1;

        // Case order has no effect on the result, since exactly one case label can equal the
        // incoming constant. New constants can therefore be added anywhere in the list.
        switch ( country ) {
            // Example: struct GERMANY becomes domain GERMANY. toStructCountry has the matching
            // case, so GERMANY survives a trip from domain to entity and back unchanged.
            case GERMANY: country1 = ContactDetails.Country.GERMANY;
            break;
            case AUSTRIA: country1 = ContactDetails.Country.AUSTRIA;
            break;
            case FRANCE: country1 = ContactDetails.Country.FRANCE;
            break;
            // UNITED_KINGDOM maps to the constant with the identical name. It also has a case in
            // toStructCountry, so it round-trips as well.
            case UNITED_KINGDOM: country1 = ContactDetails.Country.UNITED_KINGDOM;
            break;
            case AFGHANISTAN: country1 = ContactDetails.Country.AFGHANISTAN;
            break;
            case ALBANIA: country1 = ContactDetails.Country.ALBANIA;
            break;
            case ALGERIA: country1 = ContactDetails.Country.ALGERIA;
            break;
            case ANDORRA: country1 = ContactDetails.Country.ANDORRA;
            break;
            case ANGOLA: country1 = ContactDetails.Country.ANGOLA;
            break;
            case ANTIGUA_AND_BARBUDA: country1 = ContactDetails.Country.ANTIGUA_AND_BARBUDA;
            break;
            case ARGENTINA: country1 = ContactDetails.Country.ARGENTINA;
            break;
            case ARMENIA: country1 = ContactDetails.Country.ARMENIA;
            break;
            case AUSTRALIA: country1 = ContactDetails.Country.AUSTRALIA;
            break;
            case AZERBAIJAN: country1 = ContactDetails.Country.AZERBAIJAN;
            break;
            case BAHAMAS: country1 = ContactDetails.Country.BAHAMAS;
            break;
            case BAHRAIN: country1 = ContactDetails.Country.BAHRAIN;
            break;
            case BANGLADESH: country1 = ContactDetails.Country.BANGLADESH;
            break;
            case BARBADOS: country1 = ContactDetails.Country.BARBADOS;
            break;
            case BELARUS: country1 = ContactDetails.Country.BELARUS;
            break;
            case BELGIUM: country1 = ContactDetails.Country.BELGIUM;
            break;
            case BELIZE: country1 = ContactDetails.Country.BELIZE;
            break;
            case BENIN: country1 = ContactDetails.Country.BENIN;
            break;
            case BHUTAN: country1 = ContactDetails.Country.BHUTAN;
            break;
            case BOLIVIA: country1 = ContactDetails.Country.BOLIVIA;
            break;
            case BOSNIA_AND_HERZEGOVINA: country1 = ContactDetails.Country.BOSNIA_AND_HERZEGOVINA;
            break;
            case BOTSWANA: country1 = ContactDetails.Country.BOTSWANA;
            break;
            case BRAZIL: country1 = ContactDetails.Country.BRAZIL;
            break;
            case BRUNEI: country1 = ContactDetails.Country.BRUNEI;
            break;
            case BULGARIA: country1 = ContactDetails.Country.BULGARIA;
            break;
            case BURKINA_FASO: country1 = ContactDetails.Country.BURKINA_FASO;
            break;
            case BURUNDI: country1 = ContactDetails.Country.BURUNDI;
            break;
            case CAPE_VERDE: country1 = ContactDetails.Country.CAPE_VERDE;
            break;
            case CAMBODIA: country1 = ContactDetails.Country.CAMBODIA;
            break;
            case CAMEROON: country1 = ContactDetails.Country.CAMEROON;
            break;
            case CANADA: country1 = ContactDetails.Country.CANADA;
            break;
            case CENTRAL_AFRICAN_REPUBLIC: country1 = ContactDetails.Country.CENTRAL_AFRICAN_REPUBLIC;
            break;
            // CHAD is matched as its own constant. The same constant appears near the end of
            // toStructCountry, because the two switches list their cases in different orders.
            case CHAD: country1 = ContactDetails.Country.CHAD;
            break;
            case CHILE: country1 = ContactDetails.Country.CHILE;
            break;
            case CHINA: country1 = ContactDetails.Country.CHINA;
            break;
            case COLOMBIA: country1 = ContactDetails.Country.COLOMBIA;
            break;
            case COMOROS: country1 = ContactDetails.Country.COMOROS;
            break;
            // CONGO maps only to CONGO. No other constant is merged into it by this switch.
            case CONGO: country1 = ContactDetails.Country.CONGO;
            break;
            // ANTARCTICA gets no special handling: struct ANTARCTICA becomes domain ANTARCTICA,
            // just like the countries around it. It appears in toStructCountry too, so it
            // round-trips.
            case ANTARCTICA: country1 = ContactDetails.Country.ANTARCTICA;
            break;
            case COSTA_RICA: country1 = ContactDetails.Country.COSTA_RICA;
            break;
            // IVORY_COAST is converted by name identity like the rest. This switch does no alias
            // handling, so any other spelling would need its own case.
            case IVORY_COAST: country1 = ContactDetails.Country.IVORY_COAST;
            break;
            case CROATIA: country1 = ContactDetails.Country.CROATIA;
            break;
            case CUBA: country1 = ContactDetails.Country.CUBA;
            break;
            case CYPRUS: country1 = ContactDetails.Country.CYPRUS;
            break;
            // CZECHIA maps to CZECHIA. If either enum renamed this constant, this case would stop
            // compiling rather than silently mapping to something else.
            case CZECHIA: country1 = ContactDetails.Country.CZECHIA;
            break;
            case DENMARK: country1 = ContactDetails.Country.DENMARK;
            break;
            case DJIBOUTI: country1 = ContactDetails.Country.DJIBOUTI;
            break;
            // DOMINICA and DOMINICAN_REPUBLIC, in the next case, are separate constants, so each
            // keeps its own identity through the conversion.
            case DOMINICA: country1 = ContactDetails.Country.DOMINICA;
            break;
            case DOMINICAN_REPUBLIC: country1 = ContactDetails.Country.DOMINICAN_REPUBLIC;
            break;
            case ECUADOR: country1 = ContactDetails.Country.ECUADOR;
            break;
            case EGYPT: country1 = ContactDetails.Country.EGYPT;
            break;
            case EL_SALVADOR: country1 = ContactDetails.Country.EL_SALVADOR;
            break;
            // EQUATORIAL_GUINEA, GUINEA, GUINEA_BISSAU and PAPUA_NEW_GUINEA are each matched
            // exactly. A name containing another never causes a wrong match in an enum switch.
            case EQUATORIAL_GUINEA: country1 = ContactDetails.Country.EQUATORIAL_GUINEA;
            break;
            case ERITREA: country1 = ContactDetails.Country.ERITREA;
            break;
            case ESTONIA: country1 = ContactDetails.Country.ESTONIA;
            break;
            // ESWATINI is another constant converted by identity. It also has a case in
            // toStructCountry, so it round-trips.
            case ESWATINI: country1 = ContactDetails.Country.ESWATINI;
            break;
            case ETHIOPIA: country1 = ContactDetails.Country.ETHIOPIA;
            break;
            case FIJI: country1 = ContactDetails.Country.FIJI;
            break;
            case FINLAND: country1 = ContactDetails.Country.FINLAND;
            break;
            case GABON: country1 = ContactDetails.Country.GABON;
            break;
            case GAMBIA: country1 = ContactDetails.Country.GAMBIA;
            break;
            case GEORGIA: country1 = ContactDetails.Country.GEORGIA;
            break;
            case GHANA: country1 = ContactDetails.Country.GHANA;
            break;
            case GREECE: country1 = ContactDetails.Country.GREECE;
            break;
            case GRENADA: country1 = ContactDetails.Country.GRENADA;
            break;
            case GUATEMALA: country1 = ContactDetails.Country.GUATEMALA;
            break;
            // Example: struct GUINEA becomes domain GUINEA and never GUINEA_BISSAU. Each label is
            // tied to one enum constant, not to a text prefix.
            case GUINEA: country1 = ContactDetails.Country.GUINEA;
            break;
            case GUINEA_BISSAU: country1 = ContactDetails.Country.GUINEA_BISSAU;
            break;
            case GUYANA: country1 = ContactDetails.Country.GUYANA;
            break;
            case HAITI: country1 = ContactDetails.Country.HAITI;
            break;
            // VATICAN maps to VATICAN. Its matching case in toStructCountry sits near the end of
            // that switch, so the position of a case tells nothing about whether it has a
            // counterpart.
            case VATICAN: country1 = ContactDetails.Country.VATICAN;
            break;
            case HONDURAS: country1 = ContactDetails.Country.HONDURAS;
            break;
            case HUNGARY: country1 = ContactDetails.Country.HUNGARY;
            break;
            case ICELAND: country1 = ContactDetails.Country.ICELAND;
            break;
            case INDIA: country1 = ContactDetails.Country.INDIA;
            break;
            case INDONESIA: country1 = ContactDetails.Country.INDONESIA;
            break;
            case IRAN: country1 = ContactDetails.Country.IRAN;
            break;
            case IRAQ: country1 = ContactDetails.Country.IRAQ;
            break;
            case IRELAND: country1 = ContactDetails.Country.IRELAND;
            break;
            case ISRAEL: country1 = ContactDetails.Country.ISRAEL;
            break;
            case ITALY: country1 = ContactDetails.Country.ITALY;
            break;
            case JAMAICA: country1 = ContactDetails.Country.JAMAICA;
            break;
            case JAPAN: country1 = ContactDetails.Country.JAPAN;
            break;
            case JORDAN: country1 = ContactDetails.Country.JORDAN;
            break;
            case KAZAKHSTAN: country1 = ContactDetails.Country.KAZAKHSTAN;
            break;
            case KENYA: country1 = ContactDetails.Country.KENYA;
            break;
            case KIRIBATI: country1 = ContactDetails.Country.KIRIBATI;
            break;
            // NORTH_KOREA and SOUTH_KOREA, in the next case, map to separate domain constants.
            // Both have counterparts in toStructCountry.
            case NORTH_KOREA: country1 = ContactDetails.Country.NORTH_KOREA;
            break;
            case SOUTH_KOREA: country1 = ContactDetails.Country.SOUTH_KOREA;
            break;
            case KUWAIT: country1 = ContactDetails.Country.KUWAIT;
            break;
            case KYRGYZSTAN: country1 = ContactDetails.Country.KYRGYZSTAN;
            break;
            case LAOS: country1 = ContactDetails.Country.LAOS;
            break;
            case LATVIA: country1 = ContactDetails.Country.LATVIA;
            break;
            case LEBANON: country1 = ContactDetails.Country.LEBANON;
            break;
            case LESOTHO: country1 = ContactDetails.Country.LESOTHO;
            break;
            case LIBERIA: country1 = ContactDetails.Country.LIBERIA;
            break;
            case LIBYA: country1 = ContactDetails.Country.LIBYA;
            break;
            case LIECHTENSTEIN: country1 = ContactDetails.Country.LIECHTENSTEIN;
            break;
            case LITHUANIA: country1 = ContactDetails.Country.LITHUANIA;
            break;
            case LUXEMBOURG: country1 = ContactDetails.Country.LUXEMBOURG;
            break;
            // NORTH_MACEDONIA converts to the same-named domain constant. Keeping names identical
            // across both enums is what lets every case stay a one-to-one copy.
            case NORTH_MACEDONIA: country1 = ContactDetails.Country.NORTH_MACEDONIA;
            break;
            case MADAGASCAR: country1 = ContactDetails.Country.MADAGASCAR;
            break;
            case MALAWI: country1 = ContactDetails.Country.MALAWI;
            break;
            case MALAYSIA: country1 = ContactDetails.Country.MALAYSIA;
            break;
            case MALDIVES: country1 = ContactDetails.Country.MALDIVES;
            break;
            case MALI: country1 = ContactDetails.Country.MALI;
            break;
            case MALTA: country1 = ContactDetails.Country.MALTA;
            break;
            case MARSHALL_ISLANDS: country1 = ContactDetails.Country.MARSHALL_ISLANDS;
            break;
            case MAURITANIA: country1 = ContactDetails.Country.MAURITANIA;
            break;
            case MAURITIUS: country1 = ContactDetails.Country.MAURITIUS;
            break;
            case MEXICO: country1 = ContactDetails.Country.MEXICO;
            break;
            case MICRONESIA: country1 = ContactDetails.Country.MICRONESIA;
            break;
            case MOLDOVA: country1 = ContactDetails.Country.MOLDOVA;
            break;
            case MONACO: country1 = ContactDetails.Country.MONACO;
            break;
            case MONGOLIA: country1 = ContactDetails.Country.MONGOLIA;
            break;
            case MONTENEGRO: country1 = ContactDetails.Country.MONTENEGRO;
            break;
            case MOROCCO: country1 = ContactDetails.Country.MOROCCO;
            break;
            case MOZAMBIQUE: country1 = ContactDetails.Country.MOZAMBIQUE;
            break;
            case MYANMAR: country1 = ContactDetails.Country.MYANMAR;
            break;
            case NAMIBIA: country1 = ContactDetails.Country.NAMIBIA;
            break;
            case NAURU: country1 = ContactDetails.Country.NAURU;
            break;
            case NEPAL: country1 = ContactDetails.Country.NEPAL;
            break;
            case NETHERLANDS: country1 = ContactDetails.Country.NETHERLANDS;
            break;
            case NEW_ZEALAND: country1 = ContactDetails.Country.NEW_ZEALAND;
            break;
            case NICARAGUA: country1 = ContactDetails.Country.NICARAGUA;
            break;
            // NIGER and NIGERIA are distinct labels. Struct NIGER gives domain NIGER, and struct
            // NIGERIA gives domain NIGERIA in the next case.
            case NIGER: country1 = ContactDetails.Country.NIGER;
            break;
            case NIGERIA: country1 = ContactDetails.Country.NIGERIA;
            break;
            case NORWAY: country1 = ContactDetails.Country.NORWAY;
            break;
            case OMAN: country1 = ContactDetails.Country.OMAN;
            break;
            case PAKISTAN: country1 = ContactDetails.Country.PAKISTAN;
            break;
            case PALAU: country1 = ContactDetails.Country.PALAU;
            break;
            case PANAMA: country1 = ContactDetails.Country.PANAMA;
            break;
            // PAPUA_NEW_GUINEA is matched as a whole constant, separate from GUINEA and the other
            // similar names.
            case PAPUA_NEW_GUINEA: country1 = ContactDetails.Country.PAPUA_NEW_GUINEA;
            break;
            case PARAGUAY: country1 = ContactDetails.Country.PARAGUAY;
            break;
            case PERU: country1 = ContactDetails.Country.PERU;
            break;
            case PHILIPPINES: country1 = ContactDetails.Country.PHILIPPINES;
            break;
            case POLAND: country1 = ContactDetails.Country.POLAND;
            break;
            case PORTUGAL: country1 = ContactDetails.Country.PORTUGAL;
            break;
            case QATAR: country1 = ContactDetails.Country.QATAR;
            break;
            case ROMANIA: country1 = ContactDetails.Country.ROMANIA;
            break;
            case RUSSIA: country1 = ContactDetails.Country.RUSSIA;
            break;
            case RWANDA: country1 = ContactDetails.Country.RWANDA;
            break;
            case ST_KITTS_AND_NEVIS: country1 = ContactDetails.Country.ST_KITTS_AND_NEVIS;
            break;
            case ST_LUCIA: country1 = ContactDetails.Country.ST_LUCIA;
            break;
            case ST_VINCENT_AND_GRENADINES: country1 = ContactDetails.Country.ST_VINCENT_AND_GRENADINES;
            break;
            // SAMOA maps to SAMOA. toStructCountry lists SAMOA among its last cases, so both
            // directions handle it.
            case SAMOA: country1 = ContactDetails.Country.SAMOA;
            break;
            case SAN_MARINO: country1 = ContactDetails.Country.SAN_MARINO;
            break;
            case SAO_TOME_AND_PRINCIPE: country1 = ContactDetails.Country.SAO_TOME_AND_PRINCIPE;
            break;
            case SAUDI_ARABIA: country1 = ContactDetails.Country.SAUDI_ARABIA;
            break;
            case SENEGAL: country1 = ContactDetails.Country.SENEGAL;
            break;
            case SERBIA: country1 = ContactDetails.Country.SERBIA;
            break;
            case SEYCHELLES: country1 = ContactDetails.Country.SEYCHELLES;
            break;
            case SIERRA_LEONE: country1 = ContactDetails.Country.SIERRA_LEONE;
            break;
            case SINGAPORE: country1 = ContactDetails.Country.SINGAPORE;
            break;
            case SLOVAKIA: country1 = ContactDetails.Country.SLOVAKIA;
            break;
            case SLOVENIA: country1 = ContactDetails.Country.SLOVENIA;
            break;
            case SOLOMON_ISLANDS: country1 = ContactDetails.Country.SOLOMON_ISLANDS;
            break;
            case SOMALIA: country1 = ContactDetails.Country.SOMALIA;
            break;
            // SOUTH_AFRICA and SOUTH_SUDAN, in the next case, are handled independently of SUDAN
            // further down. No case groups constants together.
            case SOUTH_AFRICA: country1 = ContactDetails.Country.SOUTH_AFRICA;
            break;
            case SOUTH_SUDAN: country1 = ContactDetails.Country.SOUTH_SUDAN;
            break;
            case SPAIN: country1 = ContactDetails.Country.SPAIN;
            break;
            case SRI_LANKA: country1 = ContactDetails.Country.SRI_LANKA;
            break;
            // SUDAN maps only to SUDAN. A struct value of SOUTH_SUDAN has already been matched by
            // its own earlier case.
            case SUDAN: country1 = ContactDetails.Country.SUDAN;
            break;
            case SURINAME: country1 = ContactDetails.Country.SURINAME;
            break;
            case SWEDEN: country1 = ContactDetails.Country.SWEDEN;
            break;
            case SWITZERLAND: country1 = ContactDetails.Country.SWITZERLAND;
            break;
            case SYRIA: country1 = ContactDetails.Country.SYRIA;
            break;
            case TAJIKISTAN: country1 = ContactDetails.Country.TAJIKISTAN;
            break;
            case TANZANIA: country1 = ContactDetails.Country.TANZANIA;
            break;
            case THAILAND: country1 = ContactDetails.Country.THAILAND;
            break;
            case TIMOR_LESTE: country1 = ContactDetails.Country.TIMOR_LESTE;
            break;
            case TOGO: country1 = ContactDetails.Country.TOGO;
            break;
            case TONGA: country1 = ContactDetails.Country.TONGA;
            break;
            case TRINIDAD_AND_TOBAGO: country1 = ContactDetails.Country.TRINIDAD_AND_TOBAGO;
            break;
            case TUNISIA: country1 = ContactDetails.Country.TUNISIA;
            break;
            case TURKEY: country1 = ContactDetails.Country.TURKEY;
            break;
            case TURKMENISTAN: country1 = ContactDetails.Country.TURKMENISTAN;
            break;
            case TUVALU: country1 = ContactDetails.Country.TUVALU;
            break;
            case UGANDA: country1 = ContactDetails.Country.UGANDA;
            break;
            case UKRAINE: country1 = ContactDetails.Country.UKRAINE;
            break;
            case UNITED_ARAB_EMIRATES: country1 = ContactDetails.Country.UNITED_ARAB_EMIRATES;
            break;
            // UNITED_STATES_OF_AMERICA maps to the same-named constant. Its matching case in
            // toStructCountry lets it round-trip between domain and entity.
            case UNITED_STATES_OF_AMERICA: country1 = ContactDetails.Country.UNITED_STATES_OF_AMERICA;
            break;
            case URUGUAY: country1 = ContactDetails.Country.URUGUAY;
            break;
            case UZBEKISTAN: country1 = ContactDetails.Country.UZBEKISTAN;
            break;
            case VANUATU: country1 = ContactDetails.Country.VANUATU;
            break;
            case VENEZUELA: country1 = ContactDetails.Country.VENEZUELA;
            break;
            case VIETNAM: country1 = ContactDetails.Country.VIETNAM;
            break;
            case YEMEN: country1 = ContactDetails.Country.YEMEN;
            break;
            case ZAMBIA: country1 = ContactDetails.Country.ZAMBIA;
            break;
            // Last listed constant. Like every case above, it assigns country1 and then breaks so
            // control reaches the return. Leaving out a break would fall through and overwrite the
            // value with the next case's constant.
            case ZIMBABWE: country1 = ContactDetails.Country.ZIMBABWE;
            break;
            // Reached only for a struct constant that has no case above, which happens if that
            // enum gains a constant without this switch gaining a matching case. The message adds
            // the constant's string form for diagnosis. The exception then propagates through
            // toModel to its caller.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + country );
        }

        // The value here is always one of the domain constants assigned above. Null was handled
        // before the switch, and unlisted input threw at the default.
        return country1;
    }

    /**
     * The mirror of toModelCountry: converts the domain country enum to the struct enum, again
     * giving each constant the target constant with the same name. toStruct is its only caller
     * shown, so it runs during every toEntity call that has a non-null country.
     */
    public CommonContactDetailsStruct.Country toStructCountry(ContactDetails.Country country) {
        // A domain object with no country gives a struct with no country. Without this guard the
        // switch would throw NullPointerException.
        if ( country == null ) {
            return null;
        }

        // Same definite-assignment pattern as in toModelCountry. The compiler rejects any case
        // that could reach the return without assigning or throwing.
        CommonContactDetailsStruct.Country country1;

        // The cases are listed in a different order from toModelCountry's, which does not matter
        // for correctness. When adding a constant, it must be added to both switches for both
        // directions to work.
        switch ( country ) {
            // ANDORRA comes first here but is matched the same way as anywhere else in the list.
            // Domain ANDORRA becomes struct ANDORRA.
            case ANDORRA: country1 = CommonContactDetailsStruct.Country.ANDORRA;
            break;
            case UNITED_ARAB_EMIRATES: country1 = CommonContactDetailsStruct.Country.UNITED_ARAB_EMIRATES;
            break;
            case AFGHANISTAN: country1 = CommonContactDetailsStruct.Country.AFGHANISTAN;
            break;
            case ANTIGUA_AND_BARBUDA: country1 = CommonContactDetailsStruct.Country.ANTIGUA_AND_BARBUDA;
            break;
            case ALBANIA: country1 = CommonContactDetailsStruct.Country.ALBANIA;
            break;
            case ARMENIA: country1 = CommonContactDetailsStruct.Country.ARMENIA;
            break;
            case ANGOLA: country1 = CommonContactDetailsStruct.Country.ANGOLA;
            break;
            // Domain ANTARCTICA becomes struct ANTARCTICA, the reverse of the matching case in
            // toModelCountry.
            case ANTARCTICA: country1 = CommonContactDetailsStruct.Country.ANTARCTICA;
            break;
            case ARGENTINA: country1 = CommonContactDetailsStruct.Country.ARGENTINA;
            break;
            case AUSTRIA: country1 = CommonContactDetailsStruct.Country.AUSTRIA;
            break;
            case AUSTRALIA: country1 = CommonContactDetailsStruct.Country.AUSTRALIA;
            break;
            case AZERBAIJAN: country1 = CommonContactDetailsStruct.Country.AZERBAIJAN;
            break;
            case BOSNIA_AND_HERZEGOVINA: country1 = CommonContactDetailsStruct.Country.BOSNIA_AND_HERZEGOVINA;
            break;
            case BARBADOS: country1 = CommonContactDetailsStruct.Country.BARBADOS;
            break;
            case BANGLADESH: country1 = CommonContactDetailsStruct.Country.BANGLADESH;
            break;
            case BELGIUM: country1 = CommonContactDetailsStruct.Country.BELGIUM;
            break;
            case BURKINA_FASO: country1 = CommonContactDetailsStruct.Country.BURKINA_FASO;
            break;
            case BULGARIA: country1 = CommonContactDetailsStruct.Country.BULGARIA;
            break;
            case BAHRAIN: country1 = CommonContactDetailsStruct.Country.BAHRAIN;
            break;
            case BURUNDI: country1 = CommonContactDetailsStruct.Country.BURUNDI;
            break;
            case BENIN: country1 = CommonContactDetailsStruct.Country.BENIN;
            break;
            case BRUNEI: country1 = CommonContactDetailsStruct.Country.BRUNEI;
            break;
            case BOLIVIA: country1 = CommonContactDetailsStruct.Country.BOLIVIA;
            break;
            case BRAZIL: country1 = CommonContactDetailsStruct.Country.BRAZIL;
            break;
            case BAHAMAS: country1 = CommonContactDetailsStruct.Country.BAHAMAS;
            break;
            case BHUTAN: country1 = CommonContactDetailsStruct.Country.BHUTAN;
            break;
            case BOTSWANA: country1 = CommonContactDetailsStruct.Country.BOTSWANA;
            break;
            case BELARUS: country1 = CommonContactDetailsStruct.Country.BELARUS;
            break;
            case BELIZE: country1 = CommonContactDetailsStruct.Country.BELIZE;
            break;
            case CANADA: country1 = CommonContactDetailsStruct.Country.CANADA;
            break;
            // Domain CONGO to struct CONGO. Like every case, the break keeps the next case from
            // replacing country1.
            case CONGO: country1 = CommonContactDetailsStruct.Country.CONGO;
            break;
            case CENTRAL_AFRICAN_REPUBLIC: country1 = CommonContactDetailsStruct.Country.CENTRAL_AFRICAN_REPUBLIC;
            break;
            case SWITZERLAND: country1 = CommonContactDetailsStruct.Country.SWITZERLAND;
            break;
            // Domain IVORY_COAST to struct IVORY_COAST. This completes its round trip with the
            // matching case in toModelCountry.
            case IVORY_COAST: country1 = CommonContactDetailsStruct.Country.IVORY_COAST;
            break;
            case CHILE: country1 = CommonContactDetailsStruct.Country.CHILE;
            break;
            case CAMEROON: country1 = CommonContactDetailsStruct.Country.CAMEROON;
            break;
            case CHINA: country1 = CommonContactDetailsStruct.Country.CHINA;
            break;
            case COLOMBIA: country1 = CommonContactDetailsStruct.Country.COLOMBIA;
            break;
            case COSTA_RICA: country1 = CommonContactDetailsStruct.Country.COSTA_RICA;
            break;
            case CUBA: country1 = CommonContactDetailsStruct.Country.CUBA;
            break;
            case CAPE_VERDE: country1 = CommonContactDetailsStruct.Country.CAPE_VERDE;
            break;
            case CYPRUS: country1 = CommonContactDetailsStruct.Country.CYPRUS;
            break;
            // Domain CZECHIA to struct CZECHIA, an exact constant-to-constant copy in this
            // direction as well.
            case CZECHIA: country1 = CommonContactDetailsStruct.Country.CZECHIA;
            break;
            // Example trace: ContactDetails with country GERMANY goes through toEntity, then
            // toStruct, and this case sets struct GERMANY. toModel later reads it back through
            // extractCountry and toModelCountry as domain GERMANY.
            case GERMANY: country1 = CommonContactDetailsStruct.Country.GERMANY;
            break;
            case DJIBOUTI: country1 = CommonContactDetailsStruct.Country.DJIBOUTI;
            break;
            case DENMARK: country1 = CommonContactDetailsStruct.Country.DENMARK;
            break;
            // DOMINICA and DOMINICAN_REPUBLIC, in the next case, remain separate in this direction
            // as well.
            case DOMINICA: country1 = CommonContactDetailsStruct.Country.DOMINICA;
            break;
            case DOMINICAN_REPUBLIC: country1 = CommonContactDetailsStruct.Country.DOMINICAN_REPUBLIC;
            break;
            case ALGERIA: country1 = CommonContactDetailsStruct.Country.ALGERIA;
            break;
            case ECUADOR: country1 = CommonContactDetailsStruct.Country.ECUADOR;
            break;
            case ESTONIA: country1 = CommonContactDetailsStruct.Country.ESTONIA;
            break;
            case EGYPT: country1 = CommonContactDetailsStruct.Country.EGYPT;
            break;
            case ERITREA: country1 = CommonContactDetailsStruct.Country.ERITREA;
            break;
            case SPAIN: country1 = CommonContactDetailsStruct.Country.SPAIN;
            break;
            case ETHIOPIA: country1 = CommonContactDetailsStruct.Country.ETHIOPIA;
            break;
            case FINLAND: country1 = CommonContactDetailsStruct.Country.FINLAND;
            break;
            case FIJI: country1 = CommonContactDetailsStruct.Country.FIJI;
            break;
            case MICRONESIA: country1 = CommonContactDetailsStruct.Country.MICRONESIA;
            break;
            case FRANCE: country1 = CommonContactDetailsStruct.Country.FRANCE;
            break;
            case GABON: country1 = CommonContactDetailsStruct.Country.GABON;
            break;
            // Domain UNITED_KINGDOM to struct UNITED_KINGDOM, the reverse of the matching case in
            // toModelCountry.
            case UNITED_KINGDOM: country1 = CommonContactDetailsStruct.Country.UNITED_KINGDOM;
            break;
            case GRENADA: country1 = CommonContactDetailsStruct.Country.GRENADA;
            break;
            case GEORGIA: country1 = CommonContactDetailsStruct.Country.GEORGIA;
            break;
            case GHANA: country1 = CommonContactDetailsStruct.Country.GHANA;
            break;
            case GAMBIA: country1 = CommonContactDetailsStruct.Country.GAMBIA;
            break;
            // GUINEA, EQUATORIAL_GUINEA and GUINEA_BISSAU appear close together here but not next
            // to each other. Each is still an exact match.
            case GUINEA: country1 = CommonContactDetailsStruct.Country.GUINEA;
            break;
            case EQUATORIAL_GUINEA: country1 = CommonContactDetailsStruct.Country.EQUATORIAL_GUINEA;
            break;
            case GREECE: country1 = CommonContactDetailsStruct.Country.GREECE;
            break;
            case GUATEMALA: country1 = CommonContactDetailsStruct.Country.GUATEMALA;
            break;
            case GUINEA_BISSAU: country1 = CommonContactDetailsStruct.Country.GUINEA_BISSAU;
            break;
            case GUYANA: country1 = CommonContactDetailsStruct.Country.GUYANA;
            break;
            case HONDURAS: country1 = CommonContactDetailsStruct.Country.HONDURAS;
            break;
            case CROATIA: country1 = CommonContactDetailsStruct.Country.CROATIA;
            break;
            case HAITI: country1 = CommonContactDetailsStruct.Country.HAITI;
            break;
            case HUNGARY: country1 = CommonContactDetailsStruct.Country.HUNGARY;
            break;
            case INDONESIA: country1 = CommonContactDetailsStruct.Country.INDONESIA;
            break;
            case IRELAND: country1 = CommonContactDetailsStruct.Country.IRELAND;
            break;
            case ISRAEL: country1 = CommonContactDetailsStruct.Country.ISRAEL;
            break;
            case INDIA: country1 = CommonContactDetailsStruct.Country.INDIA;
            break;
            case IRAQ: country1 = CommonContactDetailsStruct.Country.IRAQ;
            break;
            case IRAN: country1 = CommonContactDetailsStruct.Country.IRAN;
            break;
            case ICELAND: country1 = CommonContactDetailsStruct.Country.ICELAND;
            break;
            case ITALY: country1 = CommonContactDetailsStruct.Country.ITALY;
            break;
            case JAMAICA: country1 = CommonContactDetailsStruct.Country.JAMAICA;
            break;
            case JORDAN: country1 = CommonContactDetailsStruct.Country.JORDAN;
            break;
            case JAPAN: country1 = CommonContactDetailsStruct.Country.JAPAN;
            break;
            case KENYA: country1 = CommonContactDetailsStruct.Country.KENYA;
            break;
            case KYRGYZSTAN: country1 = CommonContactDetailsStruct.Country.KYRGYZSTAN;
            break;
            case CAMBODIA: country1 = CommonContactDetailsStruct.Country.CAMBODIA;
            break;
            case KIRIBATI: country1 = CommonContactDetailsStruct.Country.KIRIBATI;
            break;
            case COMOROS: country1 = CommonContactDetailsStruct.Country.COMOROS;
            break;
            case ST_KITTS_AND_NEVIS: country1 = CommonContactDetailsStruct.Country.ST_KITTS_AND_NEVIS;
            break;
            // NORTH_KOREA and SOUTH_KOREA, in the next case, convert to their own struct
            // constants, matching the reverse switch.
            case NORTH_KOREA: country1 = CommonContactDetailsStruct.Country.NORTH_KOREA;
            break;
            case SOUTH_KOREA: country1 = CommonContactDetailsStruct.Country.SOUTH_KOREA;
            break;
            case KUWAIT: country1 = CommonContactDetailsStruct.Country.KUWAIT;
            break;
            case KAZAKHSTAN: country1 = CommonContactDetailsStruct.Country.KAZAKHSTAN;
            break;
            case LAOS: country1 = CommonContactDetailsStruct.Country.LAOS;
            break;
            case LEBANON: country1 = CommonContactDetailsStruct.Country.LEBANON;
            break;
            case ST_LUCIA: country1 = CommonContactDetailsStruct.Country.ST_LUCIA;
            break;
            case LIECHTENSTEIN: country1 = CommonContactDetailsStruct.Country.LIECHTENSTEIN;
            break;
            case SRI_LANKA: country1 = CommonContactDetailsStruct.Country.SRI_LANKA;
            break;
            case LIBERIA: country1 = CommonContactDetailsStruct.Country.LIBERIA;
            break;
            case LESOTHO: country1 = CommonContactDetailsStruct.Country.LESOTHO;
            break;
            case LITHUANIA: country1 = CommonContactDetailsStruct.Country.LITHUANIA;
            break;
            case LUXEMBOURG: country1 = CommonContactDetailsStruct.Country.LUXEMBOURG;
            break;
            case LATVIA: country1 = CommonContactDetailsStruct.Country.LATVIA;
            break;
            case LIBYA: country1 = CommonContactDetailsStruct.Country.LIBYA;
            break;
            case MOROCCO: country1 = CommonContactDetailsStruct.Country.MOROCCO;
            break;
            case MONACO: country1 = CommonContactDetailsStruct.Country.MONACO;
            break;
            case MOLDOVA: country1 = CommonContactDetailsStruct.Country.MOLDOVA;
            break;
            case MONTENEGRO: country1 = CommonContactDetailsStruct.Country.MONTENEGRO;
            break;
            case MADAGASCAR: country1 = CommonContactDetailsStruct.Country.MADAGASCAR;
            break;
            case MARSHALL_ISLANDS: country1 = CommonContactDetailsStruct.Country.MARSHALL_ISLANDS;
            break;
            // Domain NORTH_MACEDONIA to struct NORTH_MACEDONIA. Its counterpart in toModelCountry
            // sits at a different position in that list.
            case NORTH_MACEDONIA: country1 = CommonContactDetailsStruct.Country.NORTH_MACEDONIA;
            break;
            case MALI: country1 = CommonContactDetailsStruct.Country.MALI;
            break;
            case MYANMAR: country1 = CommonContactDetailsStruct.Country.MYANMAR;
            break;
            case MONGOLIA: country1 = CommonContactDetailsStruct.Country.MONGOLIA;
            break;
            case MAURITANIA: country1 = CommonContactDetailsStruct.Country.MAURITANIA;
            break;
            case MALTA: country1 = CommonContactDetailsStruct.Country.MALTA;
            break;
            case MAURITIUS: country1 = CommonContactDetailsStruct.Country.MAURITIUS;
            break;
            case MALDIVES: country1 = CommonContactDetailsStruct.Country.MALDIVES;
            break;
            case MALAWI: country1 = CommonContactDetailsStruct.Country.MALAWI;
            break;
            case MEXICO: country1 = CommonContactDetailsStruct.Country.MEXICO;
            break;
            case MALAYSIA: country1 = CommonContactDetailsStruct.Country.MALAYSIA;
            break;
            case MOZAMBIQUE: country1 = CommonContactDetailsStruct.Country.MOZAMBIQUE;
            break;
            case NAMIBIA: country1 = CommonContactDetailsStruct.Country.NAMIBIA;
            break;
            // Domain NIGER to struct NIGER, and NIGERIA in the next case to struct NIGERIA. This
            // mirrors the pair in toModelCountry.
            case NIGER: country1 = CommonContactDetailsStruct.Country.NIGER;
            break;
            case NIGERIA: country1 = CommonContactDetailsStruct.Country.NIGERIA;
            break;
            case NICARAGUA: country1 = CommonContactDetailsStruct.Country.NICARAGUA;
            break;
            case NETHERLANDS: country1 = CommonContactDetailsStruct.Country.NETHERLANDS;
            break;
            case NORWAY: country1 = CommonContactDetailsStruct.Country.NORWAY;
            break;
            case NEPAL: country1 = CommonContactDetailsStruct.Country.NEPAL;
            break;
            case NAURU: country1 = CommonContactDetailsStruct.Country.NAURU;
            break;
            case NEW_ZEALAND: country1 = CommonContactDetailsStruct.Country.NEW_ZEALAND;
            break;
            case OMAN: country1 = CommonContactDetailsStruct.Country.OMAN;
            break;
            case PANAMA: country1 = CommonContactDetailsStruct.Country.PANAMA;
            break;
            case PERU: country1 = CommonContactDetailsStruct.Country.PERU;
            break;
            // Domain PAPUA_NEW_GUINEA to struct PAPUA_NEW_GUINEA, with no relation to the GUINEA
            // cases.
            case PAPUA_NEW_GUINEA: country1 = CommonContactDetailsStruct.Country.PAPUA_NEW_GUINEA;
            break;
            case PHILIPPINES: country1 = CommonContactDetailsStruct.Country.PHILIPPINES;
            break;
            case PAKISTAN: country1 = CommonContactDetailsStruct.Country.PAKISTAN;
            break;
            case POLAND: country1 = CommonContactDetailsStruct.Country.POLAND;
            break;
            case PORTUGAL: country1 = CommonContactDetailsStruct.Country.PORTUGAL;
            break;
            case PALAU: country1 = CommonContactDetailsStruct.Country.PALAU;
            break;
            case PARAGUAY: country1 = CommonContactDetailsStruct.Country.PARAGUAY;
            break;
            case QATAR: country1 = CommonContactDetailsStruct.Country.QATAR;
            break;
            case ROMANIA: country1 = CommonContactDetailsStruct.Country.ROMANIA;
            break;
            case SERBIA: country1 = CommonContactDetailsStruct.Country.SERBIA;
            break;
            case RUSSIA: country1 = CommonContactDetailsStruct.Country.RUSSIA;
            break;
            case RWANDA: country1 = CommonContactDetailsStruct.Country.RWANDA;
            break;
            case SAUDI_ARABIA: country1 = CommonContactDetailsStruct.Country.SAUDI_ARABIA;
            break;
            case SOLOMON_ISLANDS: country1 = CommonContactDetailsStruct.Country.SOLOMON_ISLANDS;
            break;
            case SEYCHELLES: country1 = CommonContactDetailsStruct.Country.SEYCHELLES;
            break;
            // Domain SUDAN to struct SUDAN. SOUTH_SUDAN has its own case further down this list.
            case SUDAN: country1 = CommonContactDetailsStruct.Country.SUDAN;
            break;
            case SWEDEN: country1 = CommonContactDetailsStruct.Country.SWEDEN;
            break;
            case SINGAPORE: country1 = CommonContactDetailsStruct.Country.SINGAPORE;
            break;
            case SLOVENIA: country1 = CommonContactDetailsStruct.Country.SLOVENIA;
            break;
            case SLOVAKIA: country1 = CommonContactDetailsStruct.Country.SLOVAKIA;
            break;
            case SIERRA_LEONE: country1 = CommonContactDetailsStruct.Country.SIERRA_LEONE;
            break;
            case SAN_MARINO: country1 = CommonContactDetailsStruct.Country.SAN_MARINO;
            break;
            case SENEGAL: country1 = CommonContactDetailsStruct.Country.SENEGAL;
            break;
            case SOMALIA: country1 = CommonContactDetailsStruct.Country.SOMALIA;
            break;
            case SURINAME: country1 = CommonContactDetailsStruct.Country.SURINAME;
            break;
            // Domain SOUTH_SUDAN to struct SOUTH_SUDAN. Being listed after SUDAN has no effect on
            // the match.
            case SOUTH_SUDAN: country1 = CommonContactDetailsStruct.Country.SOUTH_SUDAN;
            break;
            case SAO_TOME_AND_PRINCIPE: country1 = CommonContactDetailsStruct.Country.SAO_TOME_AND_PRINCIPE;
            break;
            case EL_SALVADOR: country1 = CommonContactDetailsStruct.Country.EL_SALVADOR;
            break;
            case SYRIA: country1 = CommonContactDetailsStruct.Country.SYRIA;
            break;
            // Domain ESWATINI to struct ESWATINI, the reverse of the matching case in
            // toModelCountry.
            case ESWATINI: country1 = CommonContactDetailsStruct.Country.ESWATINI;
            break;
            // Domain CHAD to struct CHAD. Here it sits among the last cases, while in
            // toModelCountry it sits near the start.
            case CHAD: country1 = CommonContactDetailsStruct.Country.CHAD;
            break;
            case TOGO: country1 = CommonContactDetailsStruct.Country.TOGO;
            break;
            case THAILAND: country1 = CommonContactDetailsStruct.Country.THAILAND;
            break;
            case TAJIKISTAN: country1 = CommonContactDetailsStruct.Country.TAJIKISTAN;
            break;
            case TIMOR_LESTE: country1 = CommonContactDetailsStruct.Country.TIMOR_LESTE;
            break;
            case TURKMENISTAN: country1 = CommonContactDetailsStruct.Country.TURKMENISTAN;
            break;
            case TUNISIA: country1 = CommonContactDetailsStruct.Country.TUNISIA;
            break;
            case TONGA: country1 = CommonContactDetailsStruct.Country.TONGA;
            break;
            case TURKEY: country1 = CommonContactDetailsStruct.Country.TURKEY;
            break;
            case TRINIDAD_AND_TOBAGO: country1 = CommonContactDetailsStruct.Country.TRINIDAD_AND_TOBAGO;
            break;
            case TUVALU: country1 = CommonContactDetailsStruct.Country.TUVALU;
            break;
            case TANZANIA: country1 = CommonContactDetailsStruct.Country.TANZANIA;
            break;
            case UKRAINE: country1 = CommonContactDetailsStruct.Country.UKRAINE;
            break;
            case UGANDA: country1 = CommonContactDetailsStruct.Country.UGANDA;
            break;
            // Domain UNITED_STATES_OF_AMERICA to struct UNITED_STATES_OF_AMERICA, completing its
            // round trip.
            case UNITED_STATES_OF_AMERICA: country1 = CommonContactDetailsStruct.Country.UNITED_STATES_OF_AMERICA;
            break;
            case URUGUAY: country1 = CommonContactDetailsStruct.Country.URUGUAY;
            break;
            case UZBEKISTAN: country1 = CommonContactDetailsStruct.Country.UZBEKISTAN;
            break;
            // Domain VATICAN to struct VATICAN, the counterpart of its case in toModelCountry.
            case VATICAN: country1 = CommonContactDetailsStruct.Country.VATICAN;
            break;
            case ST_VINCENT_AND_GRENADINES: country1 = CommonContactDetailsStruct.Country.ST_VINCENT_AND_GRENADINES;
            break;
            case VENEZUELA: country1 = CommonContactDetailsStruct.Country.VENEZUELA;
            break;
            case VIETNAM: country1 = CommonContactDetailsStruct.Country.VIETNAM;
            break;
            case VANUATU: country1 = CommonContactDetailsStruct.Country.VANUATU;
            break;
            // Domain SAMOA to struct SAMOA. It is listed after VANUATU here, unlike the order in
            // toModelCountry.
            case SAMOA: country1 = CommonContactDetailsStruct.Country.SAMOA;
            break;
            case YEMEN: country1 = CommonContactDetailsStruct.Country.YEMEN;
            break;
            // Domain SOUTH_AFRICA to struct SOUTH_AFRICA, handled apart from SOUTH_SUDAN and
            // SOUTH_KOREA.
            case SOUTH_AFRICA: country1 = CommonContactDetailsStruct.Country.SOUTH_AFRICA;
            break;
            case ZAMBIA: country1 = CommonContactDetailsStruct.Country.ZAMBIA;
            break;
            // Domain ZIMBABWE to struct ZIMBABWE. This is the last case of both switches.
            case ZIMBABWE: country1 = CommonContactDetailsStruct.Country.ZIMBABWE;
            break;
            // Reached only for a domain constant with no case above. Because toStruct calls this,
            // the failure surfaces from toEntity and no entity is produced for that input.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + country );
        }

        // The result is always a struct constant chosen by a case above. Null input returned
        // earlier and unlisted input threw.
        return country1;
    }
}
