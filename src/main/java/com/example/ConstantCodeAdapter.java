/*
 * Adapter whose getErrorCode returns the fixed code "35" for every input.
 */
package com.example;

public class ConstantCodeAdapter<E> extends CodeAdapter<E> {
    @Override // com.example.CodeAdapter
    public String getErrorCode(E e) {
        return "35";
    }
}
