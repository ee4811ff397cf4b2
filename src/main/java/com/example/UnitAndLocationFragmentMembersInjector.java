/*
 * Field injectors for the fragment: each static method assigns one dependency directly to a
 * fragment field without checks. Call order does not matter, and a null is stored as given.
 */
package com.example;

public final class UnitAndLocationFragmentMembersInjector {
    public static void injectAdapter(UnitAndLocationFragment unitAndLocationFragment, ConfigurationAdapter configurationAdapter) {
        unitAndLocationFragment.adapter = configurationAdapter;
    }

    public static void injectAlertDialogHandler(UnitAndLocationFragment unitAndLocationFragment, DialogHelper dialogHelper) {
        unitAndLocationFragment.alertDialogHandler = dialogHelper;
    }

    public static void injectMainScreenView(UnitAndLocationFragment unitAndLocationFragment, MainScreenView mainScreenView) {
        unitAndLocationFragment.mainScreenView = mainScreenView;
    }
}
