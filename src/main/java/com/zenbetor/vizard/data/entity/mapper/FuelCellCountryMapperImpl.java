/*
 * Converts a country value between two enum types, the imported Country and the nested
 * FuelCellCountrySetting.Country, in both directions. Each constant maps to the constant of the
 * same name in the other enum. The two overriding methods list the same constant names in the same
 * order, so a round trip gives back the starting value: GERMANY becomes
 * FuelCellCountrySetting.Country.GERMANY and maps back to Country.GERMANY. A null input returns
 * null, and a constant with no case label throws IllegalArgumentException. The class has no
 * fields, so each call depends only on its argument and the two methods can be called in any
 * order.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.Country;
import com.example.FuelCellCountrySetting;

/**
 * Concrete subclass that supplies both conversion directions declared by FuelCellCountryMapper. It
 * holds no state, so one instance can serve every caller and repeated calls with the same argument
 * return the same enum singleton.
 */
public class FuelCellCountryMapperImpl extends FuelCellCountryMapper {

    /**
     * Maps the imported Country onto FuelCellCountrySetting.Country with one explicit case per
     * constant, pairing constants by identical name rather than by position. Reordering the
     * constants in either enum therefore does not change any result. Only renaming a constant, or
     * adding one without a case here, affects this method.
     */
    @Override
    public FuelCellCountrySetting.Country mapToFuelCellCountry(final Country value) {
        // The null check must come before the switch, because switching on a null enum reference
        // throws NullPointerException. Returning null here lets an unset country pass through as
        // unset instead of failing.
        if ( value == null ) {
            return null;
        }

        // Declared without a value on purpose. Java's definite-assignment check accepts the final
        // return only because every case assigns it and the default throws. A new case that
        // forgets to assign it, or forgets its break and falls into the next case, is therefore
        // either rejected at compile time or silently takes the next case's value. Keep the
        // assign-then-break pattern for every label.
        FuelCellCountrySetting.Country country;

        // Each label is resolved against the constants of Country, and each right-hand side
        // against FuelCellCountrySetting.Country. Renaming a constant in only one enum stops this
        // file from compiling, which keeps the two lists in step at build time. A constant added
        // to Country without a label here is only caught at run time, by the default branch.
        switch ( value ) {
            // These four labels sit ahead of the alphabetical run that follows. The order of case
            // labels has no effect on which branch is taken, so new constants can go anywhere, but
            // keeping the same order as the reverse method makes the two lists easy to compare.
            case GERMANY: country = FuelCellCountrySetting.Country.GERMANY;
                break;
            case AUSTRIA: country = FuelCellCountrySetting.Country.AUSTRIA;
                break;
            case FRANCE: country = FuelCellCountrySetting.Country.FRANCE;
                break;
            case UK: country = FuelCellCountrySetting.Country.UK;
                break;
            // From here the labels run largely in alphabetical order of the constant names. Each
            // label maps to exactly one target constant, and no two source labels share a target,
            // so the mapping cannot merge two countries into one.
            case AFGHANISTAN: country = FuelCellCountrySetting.Country.AFGHANISTAN;
                break;
            case ALBANIA: country = FuelCellCountrySetting.Country.ALBANIA;
                break;
            case ALGERIA: country = FuelCellCountrySetting.Country.ALGERIA;
                break;
            case ANDORRA: country = FuelCellCountrySetting.Country.ANDORRA;
                break;
            case ANGOLA: country = FuelCellCountrySetting.Country.ANGOLA;
                break;
            case ANTIGUAANDBARBUDA: country = FuelCellCountrySetting.Country.ANTIGUAANDBARBUDA;
                break;
            case ARGENTINA: country = FuelCellCountrySetting.Country.ARGENTINA;
                break;
            case ARMENIA: country = FuelCellCountrySetting.Country.ARMENIA;
                break;
            case AUSTRALIA: country = FuelCellCountrySetting.Country.AUSTRALIA;
                break;
            case AZERBAIJAN: country = FuelCellCountrySetting.Country.AZERBAIJAN;
                break;
            case BAHAMAS: country = FuelCellCountrySetting.Country.BAHAMAS;
                break;
            case BAHRAIN: country = FuelCellCountrySetting.Country.BAHRAIN;
                break;
            case BANGLADESH: country = FuelCellCountrySetting.Country.BANGLADESH;
                break;
            case BARBADOS: country = FuelCellCountrySetting.Country.BARBADOS;
                break;
            case BELARUS: country = FuelCellCountrySetting.Country.BELARUS;
                break;
            case BELGIUM: country = FuelCellCountrySetting.Country.BELGIUM;
                break;
            case BELIZE: country = FuelCellCountrySetting.Country.BELIZE;
                break;
            case BENIN: country = FuelCellCountrySetting.Country.BENIN;
                break;
            case BHUTAN: country = FuelCellCountrySetting.Country.BHUTAN;
                break;
            case BOLIVIA: country = FuelCellCountrySetting.Country.BOLIVIA;
                break;
            // Compound names such as this one are single constants written without separators. The
            // label and the target must match the constant names in each enum exactly, character
            // for character.
            case BOSNIAANDHERZEGOVINA: country = FuelCellCountrySetting.Country.BOSNIAANDHERZEGOVINA;
                break;
            case BOTSWANA: country = FuelCellCountrySetting.Country.BOTSWANA;
                break;
            case BRAZIL: country = FuelCellCountrySetting.Country.BRAZIL;
                break;
            case BRUNEIDARUSSALAM: country = FuelCellCountrySetting.Country.BRUNEIDARUSSALAM;
                break;
            case BULGARIA: country = FuelCellCountrySetting.Country.BULGARIA;
                break;
            case BURKINAFASO: country = FuelCellCountrySetting.Country.BURKINAFASO;
                break;
            case BURUNDI: country = FuelCellCountrySetting.Country.BURUNDI;
                break;
            case CABOVERDE: country = FuelCellCountrySetting.Country.CABOVERDE;
                break;
            case CAMBODIA: country = FuelCellCountrySetting.Country.CAMBODIA;
                break;
            case CAMEROON: country = FuelCellCountrySetting.Country.CAMEROON;
                break;
            case CANADA: country = FuelCellCountrySetting.Country.CANADA;
                break;
            case CENTRALAFRICANREPUBLIC: country = FuelCellCountrySetting.Country.CENTRALAFRICANREPUBLIC;
                break;
            case CHAD: country = FuelCellCountrySetting.Country.CHAD;
                break;
            case CHILE: country = FuelCellCountrySetting.Country.CHILE;
                break;
            case CHINA: country = FuelCellCountrySetting.Country.CHINA;
                break;
            case COLOMBIA: country = FuelCellCountrySetting.Country.COLOMBIA;
                break;
            case COMOROS: country = FuelCellCountrySetting.Country.COMOROS;
                break;
            // CONGO maps only to CONGO. No other label in this switch produces that target, so the
            // reverse method can send it back unambiguously.
            case CONGO: country = FuelCellCountrySetting.Country.CONGO;
                break;
            // ANTARCITC is used exactly as the constant is named in both enums. Because pairing is
            // by name, changing the spelling here without changing both enum declarations will not
            // compile.
            case ANTARCITC: country = FuelCellCountrySetting.Country.ANTARCITC;
                break;
            case COSTARICA: country = FuelCellCountrySetting.Country.COSTARICA;
                break;
            // IVORYCOAST appears out of alphabetical position, after COSTARICA. Position inside
            // the switch is irrelevant to the result, and the reverse method places it at the same
            // point.
            case IVORYCOAST: country = FuelCellCountrySetting.Country.IVORYCOAST;
                break;
            case CROATIA: country = FuelCellCountrySetting.Country.CROATIA;
                break;
            case CUBA: country = FuelCellCountrySetting.Country.CUBA;
                break;
            case CYPRUS: country = FuelCellCountrySetting.Country.CYPRUS;
                break;
            case CZECHIA: country = FuelCellCountrySetting.Country.CZECHIA;
                break;
            case DENMARK: country = FuelCellCountrySetting.Country.DENMARK;
                break;
            case DJIBOUTI: country = FuelCellCountrySetting.Country.DJIBOUTI;
                break;
            case DOMINICA: country = FuelCellCountrySetting.Country.DOMINICA;
                break;
            case DOMINICANREPUBLIC: country = FuelCellCountrySetting.Country.DOMINICANREPUBLIC;
                break;
            case ECUADOR: country = FuelCellCountrySetting.Country.ECUADOR;
                break;
            case EGYPT: country = FuelCellCountrySetting.Country.EGYPT;
                break;
            case ELSALVADOR: country = FuelCellCountrySetting.Country.ELSALVADOR;
                break;
            case EQUATORIALGUINEA: country = FuelCellCountrySetting.Country.EQUATORIALGUINEA;
                break;
            case ERITREA: country = FuelCellCountrySetting.Country.ERITREA;
                break;
            case ESTONIA: country = FuelCellCountrySetting.Country.ESTONIA;
                break;
            case ESWATINI: country = FuelCellCountrySetting.Country.ESWATINI;
                break;
            case ETHIOPIA: country = FuelCellCountrySetting.Country.ETHIOPIA;
                break;
            case FIJI: country = FuelCellCountrySetting.Country.FIJI;
                break;
            case FINLAND: country = FuelCellCountrySetting.Country.FINLAND;
                break;
            case GABON: country = FuelCellCountrySetting.Country.GABON;
                break;
            case GAMBIA: country = FuelCellCountrySetting.Country.GAMBIA;
                break;
            case GEORGIA: country = FuelCellCountrySetting.Country.GEORGIA;
                break;
            case GHANA: country = FuelCellCountrySetting.Country.GHANA;
                break;
            case GREECE: country = FuelCellCountrySetting.Country.GREECE;
                break;
            case GRENADA: country = FuelCellCountrySetting.Country.GRENADA;
                break;
            case GUATEMALA: country = FuelCellCountrySetting.Country.GUATEMALA;
                break;
            case GUINEA: country = FuelCellCountrySetting.Country.GUINEA;
                break;
            // This constant name spells out a separator as a word. Like the others it is matched
            // literally, so it has to exist under exactly this name in both enums.
            case GUINEAHYPHENBISSAU: country = FuelCellCountrySetting.Country.GUINEAHYPHENBISSAU;
                break;
            case GUYANA: country = FuelCellCountrySetting.Country.GUYANA;
                break;
            case HAITI: country = FuelCellCountrySetting.Country.HAITI;
                break;
            case HOLYSEE: country = FuelCellCountrySetting.Country.HOLYSEE;
                break;
            case HONDURAS: country = FuelCellCountrySetting.Country.HONDURAS;
                break;
            case HUNGARY: country = FuelCellCountrySetting.Country.HUNGARY;
                break;
            case ICELAND: country = FuelCellCountrySetting.Country.ICELAND;
                break;
            case INDIA: country = FuelCellCountrySetting.Country.INDIA;
                break;
            case INDONESIA: country = FuelCellCountrySetting.Country.INDONESIA;
                break;
            case IRAN: country = FuelCellCountrySetting.Country.IRAN;
                break;
            case IRAQ: country = FuelCellCountrySetting.Country.IRAQ;
                break;
            case IRELAND: country = FuelCellCountrySetting.Country.IRELAND;
                break;
            case ISRAEL: country = FuelCellCountrySetting.Country.ISRAEL;
                break;
            case ITALY: country = FuelCellCountrySetting.Country.ITALY;
                break;
            case JAMAICA: country = FuelCellCountrySetting.Country.JAMAICA;
                break;
            case JAPAN: country = FuelCellCountrySetting.Country.JAPAN;
                break;
            case JORDAN: country = FuelCellCountrySetting.Country.JORDAN;
                break;
            case KAZAKHSTAN: country = FuelCellCountrySetting.Country.KAZAKHSTAN;
                break;
            case KENYA: country = FuelCellCountrySetting.Country.KENYA;
                break;
            case KIRIBATI: country = FuelCellCountrySetting.Country.KIRIBATI;
                break;
            // NORTHKOREA and the following KOREA are two separate constants, each mapped to its
            // own namesake. Folding them into one target would break the round trip, because the
            // reverse method could then only return one of them.
            case NORTHKOREA: country = FuelCellCountrySetting.Country.NORTHKOREA;
                break;
            case KOREA: country = FuelCellCountrySetting.Country.KOREA;
                break;
            case KUWAIT: country = FuelCellCountrySetting.Country.KUWAIT;
                break;
            case KYRGYZSTAN: country = FuelCellCountrySetting.Country.KYRGYZSTAN;
                break;
            // The longest constant name in the list; it too is paired by exact name with the
            // target enum's constant.
            case LAOPEOPLEAPOSTROPHESDEMOCRATICREPUBLIC: country = FuelCellCountrySetting.Country.LAOPEOPLEAPOSTROPHESDEMOCRATICREPUBLIC;
                break;
            case LATVIA: country = FuelCellCountrySetting.Country.LATVIA;
                break;
            case LEBANON: country = FuelCellCountrySetting.Country.LEBANON;
                break;
            case LESOTHO: country = FuelCellCountrySetting.Country.LESOTHO;
                break;
            case LIBERIA: country = FuelCellCountrySetting.Country.LIBERIA;
                break;
            case LIBYA: country = FuelCellCountrySetting.Country.LIBYA;
                break;
            case LIECHTENSTEIN: country = FuelCellCountrySetting.Country.LIECHTENSTEIN;
                break;
            case LITHUANIA: country = FuelCellCountrySetting.Country.LITHUANIA;
                break;
            case LUXEMBOURG: country = FuelCellCountrySetting.Country.LUXEMBOURG;
                break;
            // Each label from here to the end follows the same pattern. Adding a country means
            // adding the constant to both enums and a matching case to both methods, otherwise the
            // default branch throws for it.
            case MACEDONIA: country = FuelCellCountrySetting.Country.MACEDONIA;
                break;
            case MADAGASCAR: country = FuelCellCountrySetting.Country.MADAGASCAR;
                break;
            case MALAWI: country = FuelCellCountrySetting.Country.MALAWI;
                break;
            case MALAYSIA: country = FuelCellCountrySetting.Country.MALAYSIA;
                break;
            case MALDIVES: country = FuelCellCountrySetting.Country.MALDIVES;
                break;
            case MALI: country = FuelCellCountrySetting.Country.MALI;
                break;
            case MALTA: country = FuelCellCountrySetting.Country.MALTA;
                break;
            case MARSHALLISLANDS: country = FuelCellCountrySetting.Country.MARSHALLISLANDS;
                break;
            case MAURITANIA: country = FuelCellCountrySetting.Country.MAURITANIA;
                break;
            case MAURITIUS: country = FuelCellCountrySetting.Country.MAURITIUS;
                break;
            case MEXICO: country = FuelCellCountrySetting.Country.MEXICO;
                break;
            case MICRONESIA: country = FuelCellCountrySetting.Country.MICRONESIA;
                break;
            case MOLDOVA: country = FuelCellCountrySetting.Country.MOLDOVA;
                break;
            case MONACO: country = FuelCellCountrySetting.Country.MONACO;
                break;
            case MONGOLIA: country = FuelCellCountrySetting.Country.MONGOLIA;
                break;
            case MONTENEGRO: country = FuelCellCountrySetting.Country.MONTENEGRO;
                break;
            case MOROCCO: country = FuelCellCountrySetting.Country.MOROCCO;
                break;
            case MOZAMBIQUE: country = FuelCellCountrySetting.Country.MOZAMBIQUE;
                break;
            case MYANMAR: country = FuelCellCountrySetting.Country.MYANMAR;
                break;
            case NAMIBIA: country = FuelCellCountrySetting.Country.NAMIBIA;
                break;
            case NAURU: country = FuelCellCountrySetting.Country.NAURU;
                break;
            case NEPAL: country = FuelCellCountrySetting.Country.NEPAL;
                break;
            case NETHERLANDS: country = FuelCellCountrySetting.Country.NETHERLANDS;
                break;
            case NEWZEALAND: country = FuelCellCountrySetting.Country.NEWZEALAND;
                break;
            case NICARAGUA: country = FuelCellCountrySetting.Country.NICARAGUA;
                break;
            case NIGER: country = FuelCellCountrySetting.Country.NIGER;
                break;
            case NIGERIA: country = FuelCellCountrySetting.Country.NIGERIA;
                break;
            case NORWAY: country = FuelCellCountrySetting.Country.NORWAY;
                break;
            case OMAN: country = FuelCellCountrySetting.Country.OMAN;
                break;
            case PAKISTAN: country = FuelCellCountrySetting.Country.PAKISTAN;
                break;
            case PALAU: country = FuelCellCountrySetting.Country.PALAU;
                break;
            case PANAMA: country = FuelCellCountrySetting.Country.PANAMA;
                break;
            case PAPUANEWGUINEA: country = FuelCellCountrySetting.Country.PAPUANEWGUINEA;
                break;
            case PARAGUAY: country = FuelCellCountrySetting.Country.PARAGUAY;
                break;
            case PERU: country = FuelCellCountrySetting.Country.PERU;
                break;
            case PHILIPPINES: country = FuelCellCountrySetting.Country.PHILIPPINES;
                break;
            case POLAND: country = FuelCellCountrySetting.Country.POLAND;
                break;
            case PORTUGAL: country = FuelCellCountrySetting.Country.PORTUGAL;
                break;
            case QATAR: country = FuelCellCountrySetting.Country.QATAR;
                break;
            case ROMANIA: country = FuelCellCountrySetting.Country.ROMANIA;
                break;
            // One-to-one like every other case: the returned target is the enum singleton itself,
            // so callers may compare results with == as well as equals.
            case RUSSIANFEDERATION: country = FuelCellCountrySetting.Country.RUSSIANFEDERATION;
                break;
            case RWANDA: country = FuelCellCountrySetting.Country.RWANDA;
                break;
            case SAINTKITTSANDNEVIS: country = FuelCellCountrySetting.Country.SAINTKITTSANDNEVIS;
                break;
            case SAINTLUCIA: country = FuelCellCountrySetting.Country.SAINTLUCIA;
                break;
            case SAINTVINCENTANDTHEGRENADINES: country = FuelCellCountrySetting.Country.SAINTVINCENTANDTHEGRENADINES;
                break;
            case SAMOA: country = FuelCellCountrySetting.Country.SAMOA;
                break;
            case SANMARINO: country = FuelCellCountrySetting.Country.SANMARINO;
                break;
            case SAOTOMEANDPRINCIPE: country = FuelCellCountrySetting.Country.SAOTOMEANDPRINCIPE;
                break;
            case SAUDIARABIA: country = FuelCellCountrySetting.Country.SAUDIARABIA;
                break;
            case SENEGAL: country = FuelCellCountrySetting.Country.SENEGAL;
                break;
            case SERBIA: country = FuelCellCountrySetting.Country.SERBIA;
                break;
            case SEYCHELLES: country = FuelCellCountrySetting.Country.SEYCHELLES;
                break;
            case SIERRALEONE: country = FuelCellCountrySetting.Country.SIERRALEONE;
                break;
            case SINGAPORE: country = FuelCellCountrySetting.Country.SINGAPORE;
                break;
            case SLOVAKIA: country = FuelCellCountrySetting.Country.SLOVAKIA;
                break;
            case SLOVENIA: country = FuelCellCountrySetting.Country.SLOVENIA;
                break;
            case SOLOMONISLANDS: country = FuelCellCountrySetting.Country.SOLOMONISLANDS;
                break;
            case SOMALIA: country = FuelCellCountrySetting.Country.SOMALIA;
                break;
            case SOUTHAFRICA: country = FuelCellCountrySetting.Country.SOUTHAFRICA;
                break;
            case SOUTHSUDAN: country = FuelCellCountrySetting.Country.SOUTHSUDAN;
                break;
            case SPAIN: country = FuelCellCountrySetting.Country.SPAIN;
                break;
            case SRILANKA: country = FuelCellCountrySetting.Country.SRILANKA;
                break;
            case SUDAN: country = FuelCellCountrySetting.Country.SUDAN;
                break;
            case SURINAME: country = FuelCellCountrySetting.Country.SURINAME;
                break;
            case SWEDEN: country = FuelCellCountrySetting.Country.SWEDEN;
                break;
            case SWITZERLAND: country = FuelCellCountrySetting.Country.SWITZERLAND;
                break;
            // The result is a shared, immutable enum constant. Nothing in this method allocates
            // objects apart from the exception thrown in the default branch.
            case SYRIANARABREPUBLIC: country = FuelCellCountrySetting.Country.SYRIANARABREPUBLIC;
                break;
            case TAJIKISTAN: country = FuelCellCountrySetting.Country.TAJIKISTAN;
                break;
            case TANZANIA: country = FuelCellCountrySetting.Country.TANZANIA;
                break;
            case THAILAND: country = FuelCellCountrySetting.Country.THAILAND;
                break;
            case TIMORLESTE: country = FuelCellCountrySetting.Country.TIMORLESTE;
                break;
            case TOGO: country = FuelCellCountrySetting.Country.TOGO;
                break;
            case TONGA: country = FuelCellCountrySetting.Country.TONGA;
                break;
            case TRINIDADANDTOBAGO: country = FuelCellCountrySetting.Country.TRINIDADANDTOBAGO;
                break;
            case TUNISIA: country = FuelCellCountrySetting.Country.TUNISIA;
                break;
            case TURKEY: country = FuelCellCountrySetting.Country.TURKEY;
                break;
            case TURKMENISTAN: country = FuelCellCountrySetting.Country.TURKMENISTAN;
                break;
            case TUVALU: country = FuelCellCountrySetting.Country.TUVALU;
                break;
            case UGANDA: country = FuelCellCountrySetting.Country.UGANDA;
                break;
            case UKRAINE: country = FuelCellCountrySetting.Country.UKRAINE;
                break;
            case UNITEDARABEMIRATES: country = FuelCellCountrySetting.Country.UNITEDARABEMIRATES;
                break;
            case UNITEDSTATESOFAMERICA: country = FuelCellCountrySetting.Country.UNITEDSTATESOFAMERICA;
                break;
            case URUGUAY: country = FuelCellCountrySetting.Country.URUGUAY;
                break;
            case UZBEKISTAN: country = FuelCellCountrySetting.Country.UZBEKISTAN;
                break;
            case VANUATU: country = FuelCellCountrySetting.Country.VANUATU;
                break;
            case VENEZUELA: country = FuelCellCountrySetting.Country.VENEZUELA;
                break;
            case VIETNAM: country = FuelCellCountrySetting.Country.VIETNAM;
                break;
            case YEMEN: country = FuelCellCountrySetting.Country.YEMEN;
                break;
            case ZAMBIA: country = FuelCellCountrySetting.Country.ZAMBIA;
                break;
            // Last explicit case of this direction. There are 194 labelled constants, the same
            // count as in the reverse switch.
            case ZIMBABWE: country = FuelCellCountrySetting.Country.ZIMBABWE;
                break;
            // Reached by any non-null Country constant that has no label above, for example one
            // added to that enum later. The message embeds the constant through string
            // concatenation, which uses its toString, so an unlisted constant X yields "Unexpected
            // enum constant: X". Callers see this as an unchecked IllegalArgumentException, not as
            // a null result, so a missing case fails loudly.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + value );
        }

        // Only reached after a matching case has assigned a value, so for any non-null input the
        // result here is non-null. Null comes back only from the early return for a null argument.
        return country;
    }

    /**
     * Reverse direction: maps FuelCellCountrySetting.Country back onto the imported Country. It is
     * built as a mirror of mapToFuelCellCountry, with the same labels in the same order, so
     * applying one method after the other returns the starting constant for every listed value.
     */
    @Override
    public Country mapFromFuelCellCountry(final FuelCellCountrySetting.Country country) {
        // Same contract as the forward method. A null setting comes back as null instead of
        // reaching the switch, where a null enum would throw NullPointerException.
        if ( country == null ) {
            return null;
        }

        // Named country1 because the parameter already takes the name country. As in the forward
        // method, it is assigned only inside the cases, and the throwing default is what lets the
        // compiler accept the final return.
        Country country1;

        // Labels here are resolved against FuelCellCountrySetting.Country and the assigned values
        // against Country, the opposite of the forward switch. Renaming a constant in one enum
        // alone breaks compilation in both methods.
        switch ( country ) {
            // The same four leading constants as the forward method, in the same order, before the
            // alphabetical run. Keeping the two switches line-for-line parallel is what makes a
            // missing or mismatched case easy to spot.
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
            // Mirrors the forward ANTARCITC case. Name used exactly as declared in both enums.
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
            // The inverse of the forward split. NORTHKOREA and KOREA each return their own Country
            // constant, so the round trip holds for both.
            case NORTHKOREA: country1 = Country.NORTHKOREA;
                break;
            case KOREA: country1 = Country.KOREA;
                break;
            case KUWAIT: country1 = Country.KUWAIT;
                break;
            case KYRGYZSTAN: country1 = Country.KYRGYZSTAN;
                break;
            // Exact-name match again. Any change to this constant's spelling must be made in both
            // enum declarations and in both switches.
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
            // Every case in this switch returns a Country singleton, never a new object, so
            // results can be compared by identity.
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
            // Final explicit case. The labelled set matches the forward method's 194 constants, so
            // a value produced by mapToFuelCellCountry never reaches the default below.
            case ZIMBABWE: country1 = Country.ZIMBABWE;
                break;
            // Thrown for a FuelCellCountrySetting.Country constant with no label above, such as
            // one added only to that enum. The message carries the constant's toString, for
            // instance "Unexpected enum constant: Y" for an unlisted Y. Callers get an unchecked
            // exception rather than null, which keeps null reserved for a null argument.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + country );
        }

        // Non-null whenever the argument was non-null, since reaching this line means a case
        // assigned country1.
        return country1;
    }
}
