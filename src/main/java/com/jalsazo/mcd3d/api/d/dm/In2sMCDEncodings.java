/*
 * Defines byte codes for value encodings, the set of codes allowed for each kind of data type with
 * a default for each, and conversion between codes and names. getString and parseStringToEncoding
 * map between the same thirteen codes and names. The names of the text encodings are Java charset
 * names, so MCDValueAsciiString passes the result of getString straight to String.getBytes.
 */
package com.jalsazo.mcd3d.api.d.dm;

/**
 * {@link In2sMCDEncodings} encapsulates encodings for parameters.
 */
public abstract class In2sMCDEncodings {
    /**
     * Codes run from 0 to 12 with no gaps; getString and parseStringToEncoding hard-code the same
     * set, so a new encoding must be added to both.
     */
    public static final byte eSM = 0;
    public static final byte e1C = 1;
    public static final byte e2C = 2;
    public static final byte eBCD_P = 3;
    public static final byte eBCD_UP = 4;
    public static final byte eNONE = 5;
    public static final byte eIEEE_754 = 6;
    public static final byte eISO_8859_1 = 7;
    public static final byte eISO_8859_2 = 8;
    public static final byte eWINDOWS_1252 = 9;
    public static final byte eUTF_8 = 10;
    public static final byte eUCS_2 = 11;
    public static final byte eCP858 = 12;

    // Allowed encodings per datatype
    public static final byte[] enc_INT32 = {In2sMCDEncodings.eSM, In2sMCDEncodings.e1C, In2sMCDEncodings.e2C};
    /**
     * The unsigned and byte-field groups allow the same three codes: eBCD_P, eBCD_UP and eNONE.
     */
    public static final byte[] enc_UINT32 = {In2sMCDEncodings.eBCD_P, In2sMCDEncodings.eBCD_UP, In2sMCDEncodings.eNONE};
    public static final byte[] enc_FLOAT32 = {In2sMCDEncodings.eIEEE_754};
    public static final byte[] enc_FLOAT64 = {In2sMCDEncodings.eIEEE_754};
    public static final byte[] enc_ASCIISTRING = {In2sMCDEncodings.eISO_8859_1, In2sMCDEncodings.eISO_8859_2,
            In2sMCDEncodings.eWINDOWS_1252, In2sMCDEncodings.eCP858};
    public static final byte[] enc_UTF8STRING = {In2sMCDEncodings.eUTF_8};
    public static final byte[] enc_UNICODE2STRING = {In2sMCDEncodings.eUCS_2};
    public static final byte[] enc_BYTEFIELD = {In2sMCDEncodings.eBCD_P, In2sMCDEncodings.eBCD_UP,
            In2sMCDEncodings.eNONE};
    // default encodings
    public static final byte def_enc_INT32 = In2sMCDEncodings.e2C;
    /**
     * Each default is a member of its matching allowed set; for example, def_enc_INT32 is e2C, the
     * last entry of enc_INT32.
     */
    public static final byte def_enc_UINT32 = In2sMCDEncodings.eNONE;
    public static final byte def_enc_FLOAT32 = In2sMCDEncodings.eIEEE_754;
    public static final byte def_enc_FLOAT64 = In2sMCDEncodings.eIEEE_754;
    /**
     * MCDValueAsciiString falls back to this ISO-8859-1 default when it is asked for an encoding
     * outside enc_ASCIISTRING.
     */
    public static final byte def_enc_ASCIISTRING = In2sMCDEncodings.eISO_8859_1;
    public static final byte def_enc_UTF8STRING = In2sMCDEncodings.eUTF_8;
    public static final byte def_enc_UNICODE2STRING = In2sMCDEncodings.eUCS_2;
    public static final byte def_enc_BYTEFIELD = In2sMCDEncodings.eNONE;

    /**
     * @param encoding encoding index
     * @return name of the given encoding, or null if the encoding is invalid.
     */
    public static String getString(final byte encoding) {
        String result = null;
        // There is no default branch, so any byte outside 0 to 12, including the -1 that
        // parseStringToEncoding returns, gives null.
        switch (encoding) {
            case eSM:
                result = "SM";
                break;
            case e1C:
                result = "1C";
                break;
            case e2C:
                result = "2C";
                break;
            case eBCD_P:
                result = "BCD-P";
                break;
            case eBCD_UP:
                result = "BCD-UP";
                break;
            case eNONE:
                result = "NONE";
                break;
            case eIEEE_754:
                result = "IEEE-754";
                break;
            case eISO_8859_1:
                result = "ISO-8859-1";
                break;
            case eISO_8859_2:
                result = "ISO-8859-2";
                break;
            case eWINDOWS_1252:
                result = "WINDOWS-1252";
                break;
            // Unlike the other names this one is mixed case, matching the Java charset alias, and
            // parseStringToEncoding compares it with the same casing.
            case eCP858:
                result = "Cp858";
                break;
            case eUTF_8:
                result = "UTF-8";
                break;
            case eUCS_2:
                result = "UCS-2";
                break;
        }
        return result;
    }

    /**
     * @param encoding encoding as {@link String}
     * @return byte index represented the given encoding or -1 if the encoding is invalid.
     */
    public static byte parseStringToEncoding(final String encoding) {
        // Matching is exact and case-sensitive, so "utf-8" and "cp858" give -1, as do null and
        // unknown names, while "UTF-8" gives 10; each name occurs once in the chain, so the order
        // of the tests does not change the result.
        byte result = -1;
        if (encoding != null) {
            if ("2C".equals(encoding)) {
                result = In2sMCDEncodings.e2C;
            } else if ("NONE".equals(encoding)) {
                result = In2sMCDEncodings.eNONE;
            } else if ("ISO-8859-1".equals(encoding)) {
                result = In2sMCDEncodings.eISO_8859_1;
            } else if ("SM".equals(encoding)) {
                result = In2sMCDEncodings.eSM;
            } else if ("1C".equals(encoding)) {
                result = In2sMCDEncodings.e1C;
            } else if ("BCD-P".equals(encoding)) {
                result = In2sMCDEncodings.eBCD_P;
            } else if ("BCD-UP".equals(encoding)) {
                result = In2sMCDEncodings.eBCD_UP;
            } else if ("IEEE-754".equals(encoding)) {
                result = In2sMCDEncodings.eIEEE_754;
            } else if ("UTF-8".equals(encoding)) {
                result = In2sMCDEncodings.eUTF_8;
            } else if ("UCS-2".equals(encoding)) {
                result = In2sMCDEncodings.eUCS_2;
            } else if ("ISO-8859-2".equals(encoding)) {
                result = In2sMCDEncodings.eISO_8859_2;
            } else if ("WINDOWS-1252".equals(encoding)) {
                result = In2sMCDEncodings.eWINDOWS_1252;
            } else if ("Cp858".equals(encoding)) {
                result = In2sMCDEncodings.eCP858;
            }
        }
        return result;
    }

}
