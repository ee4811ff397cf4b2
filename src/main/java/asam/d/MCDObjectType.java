/*
 * Holds int type codes for the object kinds named in this package, as constants of the same int
 * type that MCDObject.getObjectType returns. The constants are listed by name, not by value, so
 * neighbours in the source can be far apart in value. Many singular names have a plural
 * counterpart, and many have an eMCDDB-prefixed counterpart, but neither pairing follows one fixed
 * numeric offset. Code that uses these values should compare against the named constants and not
 * compute one code from another.
 */
package asam.d;

/**
 * The class holds only static constants. Each field is static final with a constant initializer,
 * so its value is inlined into every class that uses it at compile time. A changed number here
 * reaches those callers only after they are recompiled.
 */
public abstract class MCDObjectType
{
    /**
     * eMCDACCESSKEY and eMCDACCESSKEYS show the simplest pairing, 1226 and 1227, where the plural
     * is the singular plus one. The same holds for eMCDRESULT 1058 and eMCDRESULTS 1059, and for
     * eMCDVALUE 1064 and eMCDVALUES 1065.
     */
    public static final int eMCDACCESSKEY = 1226;
    public static final int eMCDACCESSKEYS = 1227;
    public static final int eMCDAUDIENCE = 3500;
    /**
     * The base kinds sit in the low 1000s but are not adjacent: eMCDCOLLECTION is 1027,
     * eMCDNAMEDCOLLECTION 1047, eMCDNAMEDOBJECT 1048 and eMCDOBJECT 1068.
     */
    public static final int eMCDCOLLECTION = 1027;
    /**
     * The exception kinds share the low range: eMCDCOMMUNICATIONEXCEPTION 1028,
     * eMCDDATABASEEXCEPTION 1029, eMCDEXCEPTION 1043, eMCDPARAMETERIZATIONEXCEPTION 1051,
     * eMCDPROGRAMVIOLATIONEXCEPTION 1052, eMCDSHAREEXCEPTION 1060 and eMCDSYSTEMEXCEPTION 1063. A
     * range test from 1028 to 1063 would also match non-exception codes, such as eMCDSYSTEM at
     * 1061.
     */
    public static final int eMCDCOMMUNICATIONEXCEPTION = 1028;
    public static final int eMCDCONFIGURATIONIDITEM = 3492;
    public static final int eMCDCONFIGURATIONITEM = 3490;
    /**
     * A plural can also sit one below its singular. eMCDCONFIGURATIONRECORD is 3489 and
     * eMCDCONFIGURATIONRECORDS is 3488, just as eMCDDBCOMPONENTCONNECTOR is 3540 against 3539 and
     * eMCDDBDATARECORD is 3477 against 3476.
     */
    public static final int eMCDCONFIGURATIONRECORD = 3489;
    public static final int eMCDCONFIGURATIONRECORDS = 3488;
    public static final int eMCDCONSTRAINT = 3469;
    /**
     * The eMCDDB-prefixed and plain forms differ by small, uneven amounts: eMCDDATAPRIMITIVE 3200
     * against eMCDDBDATAPRIMITIVE 3202, eMCDCONTROLPRIMITIVE 3204 against eMCDDBCONTROLPRIMITIVE
     * 3205, and eMCDOBJECT 1068 against eMCDDBOBJECT 1069.
     */
    public static final int eMCDCONTROLPRIMITIVE = 3204;
    public static final int eMCDDATABASEEXCEPTION = 1029;
    public static final int eMCDDATAIDITEM = 3493;
    public static final int eMCDDATAPRIMITIVE = 3200;
    public static final int eMCDDBACCESSLEVEL = 3213;
    public static final int eMCDDBADDITIONALAUDIENCE = 3501;
    public static final int eMCDDBADDITIONALAUDIENCES = 3502;
    public static final int eMCDDBBASEFUNCTIONNODE = 3586;
    public static final int eMCDDBCODEINFORMATION = 3573;
    public static final int eMCDDBCODEINFORMATIONS = 3578;
    public static final int eMCDDBCODINGDATA = 3478;
    public static final int eMCDDBCOMPONENTCONNECTOR = 3540;
    public static final int eMCDDBCOMPONENTCONNECTORS = 3539;
    public static final int eMCDDBCONFIGURATIONDATA = 3568;
    public static final int eMCDDBCONFIGURATIONDATAS = 3569;
    public static final int eMCDDBCONFIGURATIONIDITEM = 3481;
    public static final int eMCDDBCONFIGURATIONITEM = 3479;
    /**
     * Some pairs lie far apart: eMCDDBCONFIGURATIONRECORD is 3474 while eMCDDBCONFIGURATIONRECORDS
     * is 3570, a gap of 96.
     */
    public static final int eMCDDBCONFIGURATIONRECORD = 3474;
    public static final int eMCDDBCONFIGURATIONRECORDS = 3570;
    public static final int eMCDDBCONTROLPRIMITIVE = 3205;
    public static final int eMCDDBCONTROLPRIMITIVES = 3221;
    public static final int eMCDDBDATAIDITEM = 3482;
    public static final int eMCDDBDATAPRIMITIVE = 3202;
    public static final int eMCDDBDATAPRIMITIVES = 3234;
    public static final int eMCDDBDATARECORD = 3477;
    public static final int eMCDDBDATARECORDS = 3476;
    /**
     * A singular and its plural can fall in different ranges. eMCDDBDIAGCOMPRIMITIVE is 3245 but
     * eMCDDBDIAGCOMPRIMITIVES is 1154. Likewise eMCDDBPARAMETER is 3246 against eMCDDBPARAMETERS
     * 1152, and eMCDDBUNIT is 1231 against eMCDDBUNITS 1071.
     */
    public static final int eMCDDBDIAGCOMPRIMITIVE = 3245;
    public static final int eMCDDBDIAGCOMPRIMITIVES = 1154;
    public static final int eMCDDBDIAGOBJECTCONNECTOR = 3527;
    public static final int eMCDDBDIAGSERVICE = 3203;
    public static final int eMCDDBDIAGSERVICES = 3220;
    public static final int eMCDDBDIAGTROUBLECODE = 1228;
    public static final int eMCDDBDIAGTROUBLECODECONNECTOR = 3529;
    public static final int eMCDDBDIAGTROUBLECODECONNECTORS = 3528;
    public static final int eMCDDBDIAGTROUBLECODES = 1229;
    /**
     * The three DYNID kinds each have an eMCDDB-prefixed code and a plain code that do not line
     * up. DEFINE is 3215 against 3217, READ is 3216 against 3218, and CLEAR is 3237 against 3238.
     */
    public static final int eMCDDBDYNIDCLEARCOMPRIMITIVE = 3237;
    public static final int eMCDDBDYNIDDEFINECOMPRIMITIVE = 3215;
    public static final int eMCDDBDYNIDREADCOMPRIMITIVE = 3216;
    public static final int eMCDDBECU = 3235;
    public static final int eMCDDBECUBASEVARIANT = 1156;
    public static final int eMCDDBECUBASEVARIANTS = 1157;
    public static final int eMCDDBECUMEM = 3211;
    public static final int eMCDDBECUMEMS = 3212;
    public static final int eMCDDBECUSTATE = 3571;
    public static final int eMCDDBECUSTATECHART = 3583;
    public static final int eMCDDBECUSTATECHARTS = 3582;
    public static final int eMCDDBECUSTATES = 3584;
    public static final int eMCDDBECUSTATETRANSITION = 3581;
    public static final int eMCDDBECUSTATETRANSITIONACTION = 3579;
    public static final int eMCDDBECUSTATETRANSITIONACTIONS = 3576;
    public static final int eMCDDBECUSTATETRANSITIONS = 3575;
    public static final int eMCDDBECUVARIANT = 1158;
    public static final int eMCDDBECUVARIANTS = 1159;
    public static final int eMCDDBENVDATACONNECTOR = 3531;
    public static final int eMCDDBENVDATACONNECTORS = 3530;
    public static final int eMCDDBENVDATADESC = 1165;
    public static final int eMCDDBENVDATADESCS = 1166;
    public static final int eMCDDBEXTERNALACCESSMETHOD = 3572;
    /**
     * Here the plural comes first. eMCDDBFAULTMEMORIES is 3254 and eMCDDBFAULTMEMORY is 3252, a
     * gap of two, while eMCDDBPHYSICALMEMORIES 3226 and eMCDDBPHYSICALMEMORY 3225 differ by one.
     */
    public static final int eMCDDBFAULTMEMORIES = 3254;
    public static final int eMCDDBFAULTMEMORY = 3252;
    /**
     * The eighteen eMCDDBFLASH constants, from eMCDDBFLASHCHECKSUM to eMCDDBFLASHSESSIONS, take
     * the consecutive values 1207 to 1224 in the same order as their names. The plain eMCDFLASHJOB
     * is 1197, outside that run.
     */
    public static final int eMCDDBFLASHCHECKSUM = 1207;
    public static final int eMCDDBFLASHCHECKSUMS = 1208;
    public static final int eMCDDBFLASHDATA = 1209;
    public static final int eMCDDBFLASHDATABLOCK = 1210;
    public static final int eMCDDBFLASHDATABLOCKS = 1211;
    public static final int eMCDDBFLASHFILTER = 1212;
    public static final int eMCDDBFLASHFILTERS = 1213;
    public static final int eMCDDBFLASHIDENT = 1214;
    public static final int eMCDDBFLASHIDENTS = 1215;
    public static final int eMCDDBFLASHJOB = 1216;
    public static final int eMCDDBFLASHSECURITIES = 1217;
    public static final int eMCDDBFLASHSECURITY = 1218;
    public static final int eMCDDBFLASHSEGMENT = 1219;
    public static final int eMCDDBFLASHSEGMENTS = 1220;
    public static final int eMCDDBFLASHSESSION = 1221;
    public static final int eMCDDBFLASHSESSIONCLASS = 1222;
    public static final int eMCDDBFLASHSESSIONCLASSES = 1223;
    public static final int eMCDDBFLASHSESSIONS = 1224;
    public static final int eMCDDBFUNCTIONALCLASS = 1160;
    public static final int eMCDDBFUNCTIONALCLASSES = 1161;
    public static final int eMCDDBFUNCTIONALGROUP = 1162;
    public static final int eMCDDBFUNCTIONALGROUPS = 1163;
    public static final int eMCDDBFUNCTIONDIAGCOMCONNECTOR = 3535;
    public static final int eMCDDBFUNCTIONDIAGCOMCONNECTORS = 3534;
    public static final int eMCDDBFUNCTIONDICTIONARIES = 3516;
    public static final int eMCDDBFUNCTIONDICTIONARY = 3517;
    /**
     * The IN and OUT parameter kinds each put the plural one below the singular: 3522 and 3523,
     * then 3524 and 3525.
     */
    public static final int eMCDDBFUNCTIONINPARAMETER = 3523;
    public static final int eMCDDBFUNCTIONINPARAMETERS = 3522;
    /**
     * The node kinds interleave: eMCDDBFUNCTIONNODE is 3537, eMCDDBFUNCTIONNODEGROUP 3538,
     * eMCDDBFUNCTIONNODES 3543 and eMCDDBFUNCTIONNODEGROUPS 3544. eMCDDBBASEFUNCTIONNODE sits
     * apart at 3586.
     */
    public static final int eMCDDBFUNCTIONNODE = 3537;
    public static final int eMCDDBFUNCTIONNODEGROUP = 3538;
    public static final int eMCDDBFUNCTIONNODEGROUPS = 3544;
    public static final int eMCDDBFUNCTIONNODES = 3543;
    public static final int eMCDDBFUNCTIONOUTPARAMETER = 3525;
    public static final int eMCDDBFUNCTIONOUTPARAMETERS = 3524;
    public static final int eMCDDBHEXSERVICE = 1167;
    public static final int eMCDDBIDENTDESCRIPTION = 3224;
    public static final int eMCDDBINTERFACECABLE = 3559;
    public static final int eMCDDBINTERFACECABLES = 3560;
    public static final int eMCDDBINTERFACECONNECTORPIN = 3561;
    public static final int eMCDDBINTERFACECONNECTORPINS = 3562;
    public static final int eMCDDBITEMVALUE = 3486;
    public static final int eMCDDBITEMVALUES = 3487;
    public static final int eMCDDBJOB = 3230;
    public static final int eMCDDBJOBS = 3229;
    public static final int eMCDDBLOCATION = 1030;
    public static final int eMCDDBLOCATIONS = 1031;
    public static final int eMCDDBLOGICALLINK = 1032;
    public static final int eMCDDBLOGICALLINKS = 1033;
    public static final int eMCDDBMATCHINGPARAMETER = 3468;
    public static final int eMCDDBMATCHINGPARAMETERS = 3467;
    public static final int eMCDDBMATCHINGPATTERN = 3466;
    public static final int eMCDDBMATCHINGPATTERNS = 3465;
    public static final int eMCDDBMULTIPLEECUJOB = 1168;
    public static final int eMCDDBOBJECT = 1069;
    public static final int eMCDDBOPTIONITEM = 3483;
    public static final int eMCDDBOPTIONITEMS = 3485;
    public static final int eMCDDBPARAMETER = 3246;
    public static final int eMCDDBPARAMETERS = 1152;
    public static final int eMCDDBPHYSICALDIMENSION = 3499;
    public static final int eMCDDBPHYSICALMEMORIES = 3226;
    public static final int eMCDDBPHYSICALMEMORY = 3225;
    public static final int eMCDDBPHYSICALSEGMENT = 3227;
    public static final int eMCDDBPHYSICALSEGMENTS = 3228;
    public static final int eMCDDBPHYSICALVEHICLELINK = 3563;
    public static final int eMCDDBPHYSICALVEHICLELINKORINTERFACE = 1034;
    public static final int eMCDDBPHYSICALVEHICLELINKORINTERFACES = 1035;
    public static final int eMCDDBPRECONDITIONDEFINITION = 3580;
    public static final int eMCDDBPRECONDITIONDEFINITIONS = 3574;
    public static final int eMCDDBPROJECT = 1036;
    public static final int eMCDDBPROJECTCONFIGURATION = 1067;
    public static final int eMCDDBPROJECTDESCRIPTION = 1037;
    public static final int eMCDDBPROJECTDESCRIPTIONS = 1038;
    public static final int eMCDDBPROTOCOLPARAMETERSET = 1171;
    public static final int eMCDDBREQUEST = 3209;
    public static final int eMCDDBREQUESTPARAMETER = 1172;
    public static final int eMCDDBREQUESTPARAMETERS = 3214;
    public static final int eMCDDBRESPONSE = 1173;
    public static final int eMCDDBRESPONSEPARAMETER = 1174;
    public static final int eMCDDBRESPONSEPARAMETERS = 1175;
    public static final int eMCDDBRESPONSES = 1176;
    public static final int eMCDDBSERVICE = 1177;
    public static final int eMCDDBSERVICES = 1178;
    public static final int eMCDDBSINGLEECUJOB = 1179;
    public static final int eMCDDBSPECIALDATA = 3241;
    public static final int eMCDDBSPECIALDATAELEMENT = 3242;
    public static final int eMCDDBSPECIALDATAGROUP = 3240;
    public static final int eMCDDBSPECIALDATAGROUPCAPTION = 3243;
    public static final int eMCDDBSPECIALDATAGROUPS = 3239;
    public static final int eMCDDBSTARTCOMMUNICATION = 1180;
    public static final int eMCDDBSTOPCOMMUNICATION = 1181;
    public static final int eMCDDBSUBCOMPONENT = 3555;
    public static final int eMCDDBSUBCOMPONENTPARAMCONNECTOR = 3542;
    public static final int eMCDDBSUBCOMPONENTPARAMCONNECTORS = 3545;
    public static final int eMCDDBSUBCOMPONENTS = 3541;
    public static final int eMCDDBSYSTEMITEM = 3480;
    public static final int eMCDDBSYSTEMITEMS = 3484;
    public static final int eMCDDBTABLE = 3248;
    public static final int eMCDDBTABLEPARAMETER = 3253;
    public static final int eMCDDBTABLEPARAMETERS = 3251;
    public static final int eMCDDBTABLEROWCONNECTOR = 3249;
    public static final int eMCDDBTABLEROWCONNECTORS = 3250;
    public static final int eMCDDBTABLES = 3247;
    public static final int eMCDDBUNIT = 1231;
    public static final int eMCDDBUNITGROUP = 3232;
    public static final int eMCDDBUNITGROUPS = 3231;
    public static final int eMCDDBUNITS = 1071;
    public static final int eMCDDBVARIANTIDENTIFICATION = 1182;
    public static final int eMCDDBVARIANTIDENTIFICATIONANDSELECTION = 1183;
    public static final int eMCDDBVEHICLECONNECTOR = 1184;
    public static final int eMCDDBVEHICLECONNECTORPIN = 1185;
    public static final int eMCDDBVEHICLECONNECTORPINS = 1186;
    public static final int eMCDDBVEHICLECONNECTORS = 1225;
    public static final int eMCDDBVEHICLEINFORMATION = 1040;
    public static final int eMCDDBVEHICLEINFORMATIONS = 1041;
    public static final int eMCDDIAGCOMPRIMITIVE = 3244;
    public static final int eMCDDIAGCOMPRIMITIVES = 3222;
    public static final int eMCDDIAGSERVICE = 3201;
    public static final int eMCDDYNIDCLEARCOMPRIMITIVE = 3238;
    public static final int eMCDDYNIDDEFINECOMPRIMITIVE = 3217;
    public static final int eMCDDYNIDREADCOMPRIMITIVE = 3218;
    /**
     * eMCDERROR is 1042 but eMCDERRORS is 1230, so adding one to an item code does not give its
     * collection code.
     */
    public static final int eMCDERROR = 1042;
    public static final int eMCDERRORS = 1230;
    public static final int eMCDEXCEPTION = 1043;
    public static final int eMCDFLASHJOB = 1197;
    public static final int eMCDFLASHSEGMENTITERATOR = 3585;
    public static final int eMCDHEXSERVICE = 1190;
    /**
     * The kinds used by the monitoring and filter interfaces sit between 3553 and 3567:
     * eMCDMONITORINGLINK 3553, eMCDINTERFACERESOURCE 3554, eMCDINTERFACERESOURCES 3556,
     * eMCDINTERFACE 3557, eMCDINTERFACES 3558, eMCDMESSAGEFILTER 3564, eMCDMESSAGEFILTERS 3565 and
     * eMCDMESSAGEFILTERVALUES 3567.
     */
    public static final int eMCDINTERFACE = 3557;
    public static final int eMCDINTERFACERESOURCE = 3554;
    public static final int eMCDINTERFACERESOURCES = 3556;
    public static final int eMCDINTERFACES = 3558;
    public static final int eMCDINTERVAL = 3223;
    public static final int eMCDINTERVALS = 3503;
    public static final int eMCDJOB = 3233;
    public static final int eMCDJOBAPI = 1191;
    public static final int eMCDLOGICALLINK = 1044;
    public static final int eMCDMESSAGEFILTER = 3564;
    public static final int eMCDMESSAGEFILTERS = 3565;
    public static final int eMCDMESSAGEFILTERVALUES = 3567;
    public static final int eMCDMONITORINGLINK = 3553;
    public static final int eMCDMULTIPLEECUJOB = 1192;
    public static final int eMCDNAMEDCOLLECTION = 1047;
    public static final int eMCDNAMEDOBJECT = 1048;
    public static final int eMCDOBJECT = 1068;
    /**
     * eMCDOPTIONITEM is 3491 and eMCDOPTIONITEMS is 3577, while the eMCDDB-prefixed pair is 3483
     * and 3485.
     */
    public static final int eMCDOPTIONITEM = 3491;
    public static final int eMCDOPTIONITEMS = 3577;
    public static final int eMCDPARAMETER = 1070;
    public static final int eMCDPARAMETERIZATIONEXCEPTION = 1051;
    public static final int eMCDPROGRAMVIOLATIONEXCEPTION = 1052;
    public static final int eMCDPROJECT = 1053;
    public static final int eMCDPROTOCOLPARAMETERSET = 1193;
    /**
     * The read and write collection kinds are adjacent but reversed from name order:
     * eMCDWRITEDIAGCOMPRIMITIVES is 3495 and eMCDREADDIAGCOMPRIMITIVES is 3496.
     */
    public static final int eMCDREADDIAGCOMPRIMITIVES = 3496;
    public static final int eMCDREQUEST = 3210;
    public static final int eMCDREQUESTPARAMETER = 1194;
    public static final int eMCDREQUESTPARAMETERS = 1195;
    public static final int eMCDRESPONSE = 1054;
    public static final int eMCDRESPONSEPARAMETER = 1055;
    public static final int eMCDRESPONSEPARAMETERS = 1056;
    public static final int eMCDRESPONSES = 1057;
    public static final int eMCDRESULT = 1058;
    public static final int eMCDRESULTS = 1059;
    public static final int eMCDRESULTSTATE = 1196;
    public static final int eMCDSCALECONSTRAINT = 3470;
    public static final int eMCDSCALECONSTRAINTS = 3471;
    public static final int eMCDSERVICE = 1198;
    public static final int eMCDSHAREEXCEPTION = 1060;
    public static final int eMCDSINGLEECUJOB = 1200;
    public static final int eMCDSTARTCOMMUNICATION = 1201;
    public static final int eMCDSTOPCOMMUNICATION = 1202;
    public static final int eMCDSYSTEM = 1061;
    public static final int eMCDSYSTEMEXCEPTION = 1063;
    public static final int eMCDSYSTEMITEM = 3494;
    public static final int eMCDSYSTEMITEMS = 3498;
    public static final int eMCDTEXTTABLEELEMENT = 1203;
    public static final int eMCDTEXTTABLEELEMENTS = 1204;
    public static final int eMCDVALUE = 1064;
    public static final int eMCDVALUES = 1065;
    public static final int eMCDVARIANTIDENTIFICATION = 1205;
    public static final int eMCDVARIANTIDENTIFICATIONANDSELECTION = 1206;
    public static final int eMCDVERSION = 1066;
    public static final int eMCDWRITEDIAGCOMPRIMITIVES = 3495;
}
