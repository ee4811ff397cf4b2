/*
 * Builds a NormSelection entity from SupportedCountryNorms. The norm set goes through
 * toEntityNorms, which maps each element with toEntityNorm. Three ignore values are narrowed to
 * byte and passed to the matching ignoreNormCode methods. Only this struct-to-entity direction
 * exists here. Null input at any level returns null, and an unmatched norm constant throws
 * IllegalArgumentException out of the whole call.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.NormSelection;
import com.example.SupportedCountryNorms;

import java.util.HashSet;
import java.util.Set;

public class SupportedCountryNormsMapperImpl implements SupportedCountryNormsMapper {

    @Override
    public NormSelection toEntity(SupportedCountryNorms supportedCountryNorms) {
        if (supportedCountryNorms == null) {
            return null;
        }

        NormSelection normSelection = new NormSelection();

        normSelection.setNorms(toEntityNorms(supportedCountryNorms.getNorms()));
        // The byte cast keeps the low eight bits, so an int of 200 arrives as -56; values need to
        // lie in byte range.
        normSelection.ignoreNormCodeA((byte) supportedCountryNorms.getIgnoreNormCodeA());
        normSelection.ignoreNormCodeC((byte) supportedCountryNorms.getIgnoreNormCodeC());
        normSelection.ignoreNormCodeB((byte) supportedCountryNorms.getIgnoreNormCodeB());

        return normSelection;
    }

    public Set<NormSelection.Norm> toEntityNorms(Set<SupportedCountryNorms.CountryNorm> norms) {
        if (norms == null) {
            return null;
        }

        // Capacity is size/0.75 plus one, floored at 16, so the set holds every element without
        // resizing at the default load factor: 3 norms give 16, 24 norms give 33.
        Set<NormSelection.Norm> set = new HashSet<>(Math.max((int) (norms.size() / .75f) + 1, 16));
        for (SupportedCountryNorms.CountryNorm countryNorm : norms) {
            // Distinct input constants map to distinct output constants, so the result has the
            // input's size. A null element maps to null and is added as a null member.
            set.add(toEntityNorm(countryNorm));
        }

        return set;
    }

    public NormSelection.Norm toEntityNorm(SupportedCountryNorms.CountryNorm countryNorm) {
        if (countryNorm == null) {
            return null;
        }

        NormSelection.Norm norm;

        switch (countryNorm) {
            case DE_VDE_NORM_ONE:
                norm = NormSelection.Norm.DE_VDE_NORM_ONE;
                break;
            case IT_CEI_NORM_TWO:
                norm = NormSelection.Norm.IT_CEI_NORM_TWO;
                break;
            case IT_CEI_NORM_THREE:
                norm = NormSelection.Norm.IT_CEI_NORM_THREE;
                break;
            case AT_TOR_NORM_FOUR:
                norm = NormSelection.Norm.AT_TOR_NORM_FOUR;
                break;
            case CH_VDE_NORM_FIVE:
                norm = NormSelection.Norm.CH_VDE_NORM_FIVE;
                break;
            case BE_C_NORM_SIX:
                norm = NormSelection.Norm.BE_C_NORM_SIX;
                break;
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + countryNorm);
        }

        return norm;
    }
}
