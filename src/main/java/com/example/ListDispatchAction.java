/*
 * Hands the whole item list to the lifecycle's d0 method in one call.
 */
package com.example;

import java.util.List;

public class ListDispatchAction extends sb0 {

    @Override
    public void processItems(mb0 lifecycle, List<wb0> items) {
        lifecycle.d0(items);
    }
}
