/*
 * Answers specification feedback requests by showing HMI dialogs through a required HMIAdapter,
 * all titled with the localized "RealisationNotAvailable" text. choice turns an OTX list into a
 * choice dialog, and loopContinue offers Continue or Break. showSpecification shows an information
 * dialog with the node's specification or a localized placeholder.
 */
package com.quaterio.otx.common.adapter.hmi;

import com.quaterio.otx.common.adapter.I18NAdapter;
import com.quaterio.otx.common.adapter.specification.SpecificationFeedBackAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.hmi.enumeration.MessageTypeEnum;

public class SpecificationFeedBackAdapterHMI implements SpecificationFeedBackAdapter
{

    private final HMIAdapter adapt;

    public SpecificationFeedBackAdapterHMI(HMIAdapter adapt)
    {
        // Rejecting null here lets every method call getAdapter() without a null check.
        if (adapt == null)
            throw new IllegalArgumentException();
        this.adapt = adapt;
    }

    @Override
    public OtxInteger choice(OtxList<OtxString> choices)
    {
        // A null or empty list yields -1, the same value returned when the dialog raises
        // OtxOutOfBoundsException.
        if ((choices == null) || choices.getListValue().isEmpty())
        {
            return new OtxInteger(-1L);
        }
        // The first element becomes the dialog message; a null or empty one is replaced by the
        // localized "BranchDecision" text.
        OtxString header = choices.getListValue().get(0);
        if (header == null || header.getValue().isEmpty())
        {
            header = new OtxString(I18NAdapter.getString("BranchDecision"));
        }

        OtxList<OtxString> ChoicesAfterModification = new OtxList<OtxString>(CoreTypes.String);
        // A single element is only a question, so Yes and No are offered; otherwise every element,
        // the first included, is an option. Example: ["Pick", "A", ""] shows the message "Pick"
        // with the options "Pick", "A" and the BranchDecision text followed by "_2".
        if (choices.getListValue().size() == 1)
        {
            ChoicesAfterModification.append(new OtxString(I18NAdapter.getString("Yes")));
            ChoicesAfterModification.append(new OtxString(I18NAdapter.getString("No")));
        } else
        {
            int i = 0;
            for (OtxString choice : choices.getListValue())
            {

                if (choice == null || choice.getValue().isEmpty())
                {

                    choice = new OtxString(I18NAdapter.getString("BranchDecision") + "_" + i);
                }

                ChoicesAfterModification.append(choice);
                i++;
            }
        }

        try
        {
            return getAdapter().openChoiceDialog(
                    new OtxString(I18NAdapter.getString("RealisationNotAvailable")), header,
                    ChoicesAfterModification);
        } catch (OtxOutOfBoundsException e)
        {
            return new OtxInteger(-1L);
        }
    }

    public HMIAdapter getAdapter()
    {
        return adapt;
    }

    @Override
    public OtxBoolean loopContinue(OtxString header)
    {
        OtxString tsvalue = header;
        if (tsvalue == null || tsvalue.getLength().getValue() == 0)
        {
            tsvalue = new OtxString(I18NAdapter.getString("LoopDecision"));
        }
        OtxList<OtxString> Choices = new OtxList<OtxString>(CoreTypes.String);
        Choices.append(new OtxString(I18NAdapter.getString("Continue")));
        Choices.append(new OtxString(I18NAdapter.getString("Break")));
        try
        {
            OtxInteger result = getAdapter().openChoiceDialog(
                    new OtxString(I18NAdapter.getString("RealisationNotAvailable")), tsvalue, Choices);
            // Index 0, the Continue entry, continues the loop; any other index, including -1,
            // breaks it.
            return result.getValue() == 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
        } catch (OtxOutOfBoundsException e)
        {
            return OtxBoolean.FALSE;
        }
    }

    @Override
    public void showSpecification(OtxString specification)
    {
        OtxString tspecification = null;
        // A null or zero-length specification is replaced by the localized "NodeSpecNotAvailable"
        // text.
        if (specification == null || specification.getLength().getValue() == 0)
            tspecification = new OtxString(I18NAdapter.getString("NodeSpecNotAvailable"));
        else
            tspecification = specification;

        // The user's confirmation is ignored; the dialog only informs.
        getAdapter().openConfirmDialog(new OtxString(I18NAdapter.getString("RealisationNotAvailable")),
                tspecification, MessageTypeEnum.INFO);
    }
}
