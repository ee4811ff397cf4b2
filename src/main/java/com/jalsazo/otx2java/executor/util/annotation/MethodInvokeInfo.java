/*
 * Holds the class name, method name and signature name of one procedure that SignatureImplCaller
 * may call by reflection. Records are ordered by method name alone.
 */
package com.jalsazo.otx2java.executor.util.annotation;

import java.util.Comparator;

public class MethodInvokeInfo implements Comparable<MethodInvokeInfo> {

    private String className;
    private String signatureName;
    String methodName;

    public MethodInvokeInfo() {

    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getSignatureName() {
        return signatureName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setSignatureName(String signatureName) {
        this.signatureName = signatureName;
    }

    @Override
    public int compareTo(MethodInvokeInfo o) {

        // The natural order and the static comparator both compare only methodName. Two records
        // from different classes with equal method names therefore compare as equal. Both
        // methodName values must be non-null.
        return this.methodName.compareTo(o.methodName);
    }

    public static Comparator<MethodInvokeInfo> MethodInvokeInfoNameComparator = new Comparator<MethodInvokeInfo>() {
        public int compare(MethodInvokeInfo method1, MethodInvokeInfo method2) {

            String method1Name = method1.methodName;
            String method2Name = method2.methodName;

            //ascending order
            return method1Name.compareTo(method2Name);
        }
    };

}
