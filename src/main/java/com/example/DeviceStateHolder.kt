package com.example

/**
 * The constructor is private, so instances come only from Factory.create; the state starts as
 * NOTHING and nothing here changes it.
 */
class DeviceStateHolder private constructor() : BaseConfig(), StateHolder<ScaldProtectionState> {
    private var currentState: Optional<ScaldProtectionState> = Wrapper(ScaldProtectionState.NOTHING)

    override fun getState(): Optional<ScaldProtectionState> {
        return currentState
    }

    companion object Factory : DeviceProvider {
        override fun create(): DeviceHandle {
            return DeviceStateHolder()
        }
    }
}
