package com.zenbetor.vizard.feature.viplan.base

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity

/**
 * Hosts a ViPlan run (flow VI_PLAN: the one-click commissioning of a device from a ViPlan project's
 * configuration file) as [CommissioningActivity] hosts a commissioning run. The wizard's navigator
 * starts it by its class name (`startOneClickCommissioning`) with the commissioning run's extras.
 */
class ViPlanActivity : CommissioningActivity()
