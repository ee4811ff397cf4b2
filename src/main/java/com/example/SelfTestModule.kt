/*
 * Dagger module with provider methods only in its companion object, so none needs an instance of
 * the class. Most values are read from the injected SelfTestActivity each time they are provided,
 * while the strategy and the default result are built without it. The two Booleans are told apart
 * only by their @Named qualifiers, so injection sites must use the same strings. createFlowConfig
 * takes the FlowType from getFlowType and pairs it with the activity's selfTestState. No method is
 * scoped, so each injection calls its provider again.
 */
package com.example

import com.zenbetor.vizard.presentation.view.base.impl.SelfTestActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
internal abstract class SelfTestModule {
    companion object {

        @Provides
        internal fun createStrategy(): SelfTestStrategy {
            return DefaultSelfTestStrategy()
        }

        @Provides
        internal fun getProgressHandler(activity: SelfTestActivity): SelfTestProgressHandler {
            return activity.progressHandler()
        }

        @Provides
        internal fun getSelfTestFlow(activity: SelfTestActivity): SelfTestFlow {
            return activity.selfTestFlow()
        }

        @Provides
        internal fun getFlowType(activity: SelfTestActivity): FlowType {
            return activity.flowType()
        }

        @Provides
        @Named("isSelfTestRunning")
        internal fun isSelfTestRunning(activity: SelfTestActivity): Boolean {
            return activity.isSelfTestRunning()
        }

        @Provides
        @Named("isSelfTestFinished")
        internal fun isSelfTestFinished(activity: SelfTestActivity): Boolean {
            return activity.isSelfTestFinished()
        }


        @Provides
        internal fun getDefaultResult(): SelfTestResult {
            // Every SelfTestResult injection gets NONE, whatever state the activity is in.
            return SelfTestResult.NONE
        }

        @Provides
        internal fun createFlowConfig(activity: SelfTestActivity, flowType: FlowType): FlowState {
            return FlowState(flowType, activity.selfTestState())
        }
    }
}
