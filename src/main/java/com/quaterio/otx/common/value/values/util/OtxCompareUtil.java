/*
 * Reports whether OtxValue.compare yields TRUE for every pair of the given values, returning the
 * shared OtxBoolean constants. The list form tries each pair (i, k) with i < k and stops at the
 * first FALSE; the varargs form copies its arguments into a list and passes it to the list form. A
 * null element makes the result FALSE before any comparison is made.
 */
package com.quaterio.otx.common.value.values.util;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;

import java.util.ArrayList;

public class OtxCompareUtil
{
    /**
     * An empty or one-element list runs no comparison and yields TRUE.
     */
    public static OtxBoolean compare(ArrayList<OtxValue> otxValues)
    {
        ArrayList<OtxValue> otxValueList = new ArrayList<OtxValue>();
        OtxBoolean otxBoolean = OtxBoolean.FALSE;

        for (OtxValue otxValue : otxValues)
        {
            if (otxValue == null) return otxBoolean;
        }

        // Example with values a, b, c: the pairs tried are (a,b), (a,c) and (b,c), so the number
        // of comparisons grows with the square of the list size.
        for (int i = 0; i < otxValues.size() - 1; i++)
        {
            int k;
            OtxValue otxValue1 = otxValues.get(i);
            for (k = i + 1; k < otxValues.size(); k++)
            {
                otxBoolean = compareTwoValues(otxValues.get(i), otxValues.get(k));
                // The check is by identity against the FALSE constant, so only that instance ends
                // the loop early.
                if (otxBoolean == OtxBoolean.FALSE)
                {
                    return otxBoolean;
                }
            }
        }

        return OtxBoolean.TRUE;
    }

    /**
     * Compares the two OtxValue
     *
     * @param otxValue1
     * @param otxValue2
     * @return true/false
     */
    private static OtxBoolean compareTwoValues(OtxValue otxValue1, OtxValue otxValue2)
    {
        return otxValue1.compare(otxValue2);
    }

    public static OtxBoolean compare(OtxValue... args)
    {
        ArrayList<OtxValue> otxValueList = new ArrayList<OtxValue>();
        // A null array gives an empty list and so TRUE, while a null element inside the array
        // reaches the list form and gives FALSE.
        if (args != null)
        {
            for (int index = 0; index < args.length; index++)
            {
                otxValueList.add(args[index]);
            }
        }
        return compare(otxValueList);
    }
}
