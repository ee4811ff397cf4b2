/*
 * Shows a wizard step asking a yes-or-no question about a fuel cell and passes the answer to an
 * AskFuelCellPresenter. After the view is created it binds the layout, attaches itself to the
 * presenter, fills a two-item radio list and then reports the view as ready. Picking an answer
 * enables the action button, and clicking that button hands control back to the presenter.
 */
package com.example;

import android.os.Bundle;
import android.view.View;

import com.zenbetor.vizard.domain.WizardScreen;
import com.zenbetor.vizard.presentation.databinding.FragmentAskFuelCellBinding;
import com.zenbetor.vizard.presentation.release.R;

import java.util.ArrayList;
import java.util.List;

public class AskFuelCellFragment extends BasePresenterFragment<AskFuelCellPresenter> implements AskFuelCellView {

    public FragmentAskFuelCellBinding binding;

    public AskFuelCellFragment() {
        super(R.layout.fragment_ask_fuel_cell);
    }

    public static AskFuelCellFragment newInstance(int current, int total) {
        AskFuelCellFragment fragment = new AskFuelCellFragment();
        // Records this step's position (current of total) on the base fragment before it is shown.
        fragment.applyScreenNumbers(current, total);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragmentAskFuelCellBinding.bind(view);
        if (binding != null) {
            setupScreen();
        }
    }

    public final void setupScreen() {
        // Attaching first and calling onViewReady last means the presenter hears the screen is
        // ready only after the list and action bar are fully wired.
        getPresenter().attachView(this);

        List<RadioItem2<RadioListAdapter.Quantity>> items = new ArrayList<>();
        // Yes maps to Quantity.ONE and No to Quantity.TWO, and those are the values selectAnswer
        // receives.
        items.add(new RadioItem2<>(RadioListAdapter.Quantity.ONE, R.string.common_yes, R.string.screen_ask_for_fuel_cell_yes_description, false, false, null, null, false));
        items.add(new RadioItem2<>(RadioListAdapter.Quantity.TWO, R.string.common_no, R.string.screen_ask_for_fuel_cell_no_description, false, false, null, null, false));

        RadioListAdapter<RadioListAdapter.Quantity> adapter = new RadioListAdapter<>(items, requireContext());
        adapter.setOnItemSelected(this::onAnswerSelected);
        binding.answerList.setAdapter(adapter);

        binding.actionBar.setActionButtonEnabled(false);
        binding.actionBar.setOnActionButtonClickListener(this::onNextClicked);

        getPresenter().onViewReady();
    }

    /**
     * Returns kotlin.Unit so the method reference fits the adapter's Kotlin-style callback;
     * enabling the button here is what unlocks Next after the first pick.
     */
    private kotlin.Unit onAnswerSelected(RadioItem2<RadioListAdapter.Quantity> item) {
        binding.actionBar.setActionButtonEnabled(true);
        getPresenter().selectAnswer(item.getValue());
        return kotlin.Unit.INSTANCE;
    }

    private void onNextClicked(View view) {
        getPresenter().onActionClicked();
    }

    @Override
    public void showSaving() {
        binding.actionBar.setBusy(true);
        binding.actionBar.setActionButtonText(getString(R.string.common_saving_data));
    }

    @Override
    public void onDestroyView() {
        // Clearing the binding lets the destroyed view hierarchy be released while the fragment
        // itself stays alive.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public WizardScreen getWizardScreen() {
        return WizardScreen.ASK_FUEL_CELL;
    }
}
