/*
 * Stand-in for the D-PDU API native library (not the project's code): the JNI library that the
 * native methods of com.jalsazo.mcd3d.pduApi220.PduApi bind to. Each function hands its call to the
 * static method of the Java stand-in pdu.PduStandIn (stubs/pdu/PduStandIn.java) that plays the
 * D-PDU API and its VCI. The build compiles it with gcc to target/native/libcommunicationprocessor.so;
 * NarSystem loads it from the path in the system property communicationprocessor.library.
 */
#include <jni.h>
#include <stdarg.h>

#define O "Ljava/lang/Object;"
#define F(name) JNIEXPORT jint JNICALL Java_com_jalsazo_mcd3d_pduApi220_PduApi_##name

/* Calls the static int method name(sig) of pdu.PduStandIn; a Java exception stays pending. */
static jint forward(JNIEnv *env, const char *name, const char *sig, ...)
{
  jclass standIn = (*env)->FindClass(env, "pdu/PduStandIn");
  if (standIn == NULL) {
    return 1;
  }
  jmethodID method = (*env)->GetStaticMethodID(env, standIn, name, sig);
  if (method == NULL) {
    return 1;
  }
  va_list args;
  va_start(args, sig);
  jint status = (*env)->CallStaticIntMethodV(env, standIn, method, args);
  va_end(args);
  (*env)->DeleteLocalRef(env, standIn);
  return status;
}

F(loadNative)(JNIEnv *env, jclass cls, jobject fileName)
{
  return forward(env, "load", "(" O ")I", fileName);
}

F(pduCancelComPrimitiveNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jlong hCoP)
{
  return forward(env, "cancelComPrimitive", "(JJJ)I", hMod, hCLL, hCoP);
}

F(pduConnectNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL)
{
  return forward(env, "connect", "(JJ)I", hMod, hCLL);
}

F(pduConstructNative)(JNIEnv *env, jclass cls, jobject svAppName, jobject pFuncTab)
{
  return forward(env, "construct", "(" O O ")I", svAppName, pFuncTab);
}

F(pduCreateComLogicalLinkNative)(JNIEnv *env, jclass cls, jlong hMod, jobject pRscData, jlong hResID, jobject pReserved, jobject phCLL, jobject pBaseVariantList)
{
  return forward(env, "createComLogicalLink", "(J" O "J" O O O ")I", hMod, pRscData, hResID, pReserved, phCLL, pBaseVariantList);
}

F(pduDestroyComLogicalLinkNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL)
{
  return forward(env, "destroyComLogicalLink", "(JJ)I", hMod, hCLL);
}

F(pduDestructNative)(JNIEnv *env, jclass cls)
{
  return forward(env, "destruct", "()I");
}

F(pduDisableTraceNative)(JNIEnv *env, jclass cls)
{
  return forward(env, "disableTrace", "()I");
}

F(pduDisconnectNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL)
{
  return forward(env, "disconnect", "(JJ)I", hMod, hCLL);
}

F(pduEnableTraceNative)(JNIEnv *env, jclass cls, jint mode)
{
  return forward(env, "enableTrace", "(I)I", mode);
}

F(pduGetComParamNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jlong paramId, jobject pItem)
{
  return forward(env, "getComParam", "(JJJ" O ")I", hMod, hCLL, paramId, pItem);
}

F(pduGetConflictingResourcesNative)(JNIEnv *env, jclass cls, jlong hMod, jobject pCLLList, jobject pConflictList)
{
  return forward(env, "getConflictingResources", "(J" O O ")I", hMod, pCLLList, pConflictList);
}

F(pduGetEventItemNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jobject pItem)
{
  return forward(env, "getEventItem", "(JJ" O ")I", hMod, hCLL, pItem);
}

F(pduGetLastErrorNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jobject pErrorcode, jobject pVendorcode, jobject svActiveResourceName, jobject svApiVendorName)
{
  return forward(env, "getLastError", "(JJ" O O O O ")I", hMod, hCLL, pErrorcode, pVendorcode, svActiveResourceName, svApiVendorName);
}

F(pduGetModuleIdsNative)(JNIEnv *env, jclass cls, jobject pModuleIdList)
{
  return forward(env, "getModuleIds", "(" O ")I", pModuleIdList);
}

F(pduGetObjectIdNative)(JNIEnv *env, jclass cls, jlong hMod, jobject shortName, jobject pObjectId)
{
  return forward(env, "getObjectId", "(J" O O ")I", hMod, shortName, pObjectId);
}

F(pduGetResourceIdsNative)(JNIEnv *env, jclass cls, jlong hMod, jobject pRscData, jobject pItem)
{
  return forward(env, "getResourceIds", "(J" O O ")I", hMod, pRscData, pItem);
}

F(pduGetResourceStatusNative)(JNIEnv *env, jclass cls, jobject pStatus)
{
  return forward(env, "getResourceStatus", "(" O ")I", pStatus);
}

F(pduGetStatusNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jlong hCoP, jobject pStatusCode, jobject pTimeStamp, jobject pExtraInfo)
{
  return forward(env, "getStatus", "(JJJ" O O O ")I", hMod, hCLL, hCoP, pStatusCode, pTimeStamp, pExtraInfo);
}

F(pduGetTimestampNative)(JNIEnv *env, jclass cls, jlong hMod, jobject pTimestamp)
{
  return forward(env, "getTimestamp", "(J" O ")I", hMod, pTimestamp);
}

F(pduGetUniqueRespIdTableNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jobject pRespIdTable)
{
  return forward(env, "getUniqueRespIdTable", "(JJ" O ")I", hMod, hCLL, pRespIdTable);
}

F(pduGetVersionNative)(JNIEnv *env, jclass cls, jlong hMod, jobject pVersionData)
{
  return forward(env, "getVersion", "(J" O ")I", hMod, pVersionData);
}

F(pduIoCtlNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jlong hCoP, jobject pInputParams, jobject pOuputParams)
{
  return forward(env, "ioCtl", "(JJJ" O O ")I", hMod, hCLL, hCoP, pInputParams, pOuputParams);
}

F(pduLockResourceNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jlong objectId)
{
  return forward(env, "lockResource", "(JJJ)I", hMod, hCLL, objectId);
}

F(pduModuleConnectNative)(JNIEnv *env, jclass cls, jlong hMod)
{
  return forward(env, "moduleConnect", "(J)I", hMod);
}

F(pduModuleDisconnectNative)(JNIEnv *env, jclass cls, jlong hMod)
{
  return forward(env, "moduleDisconnect", "(J)I", hMod);
}

F(pduRegisterEventCallbackNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jobject pCallback)
{
  return forward(env, "registerEventCallback", "(JJ" O ")I", hMod, hCLL, pCallback);
}

F(pduSetComParamNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jobject pItem)
{
  return forward(env, "setComParam", "(JJ" O ")I", hMod, hCLL, pItem);
}

F(pduSetUniqueRespIdTableNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jobject pRespIdTable)
{
  return forward(env, "setUniqueRespIdTable", "(JJ" O ")I", hMod, hCLL, pRespIdTable);
}

F(pduStartComPrimitiveNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jlong coPType, jlong coPParameter, jobject pCoPTxData, jobject pCopCtrlData, jobject pCopConfig, jobject phCoP)
{
  return forward(env, "startComPrimitive", "(JJJJ" O O O O ")I", hMod, hCLL, coPType, coPParameter, pCoPTxData, pCopCtrlData, pCopConfig, phCoP);
}

F(pduUnlockResourceNative)(JNIEnv *env, jclass cls, jlong hMod, jlong hCLL, jlong objectId)
{
  return forward(env, "unlockResource", "(JJJ)I", hMod, hCLL, objectId);
}

F(unloadNative)(JNIEnv *env, jclass cls)
{
  return forward(env, "unload", "()I");
}
