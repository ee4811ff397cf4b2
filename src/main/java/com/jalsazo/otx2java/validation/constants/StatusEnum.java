/*
 * Two outcome values a validator can report, each paired with a numeric id and a label.
 */
package com.jalsazo.otx2java.validation.constants;

public enum StatusEnum {

    SUCCESS(1, "SUCCESS"), FAILURE(2, "FAILURE");

    private int id;
    private String statusStr;

    private StatusEnum(int id, String statusStr) {
        this.id = id;
        this.statusStr = statusStr;
    }
}
