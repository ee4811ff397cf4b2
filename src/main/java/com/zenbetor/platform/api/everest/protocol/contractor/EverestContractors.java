/*
 * Names a list of contractors as one concrete, non-generic type.
 */
package com.zenbetor.platform.api.everest.protocol.contractor;

import java.util.ArrayList;

public class EverestContractors extends ArrayList<EverestContractor> {
}
