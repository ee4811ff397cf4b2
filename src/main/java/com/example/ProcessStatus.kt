/*
 * Process status codes 0 to 6, each exposed as value for Struct.EnumMapper.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

enum class ProcessStatus(override val value: Int): Struct.EnumMapper<ProcessStatus> {
    STATUS_NOT_APPLICABLE(0),
    STATUS_RUNNING(1),
    STATUS_SUCCESS(2),
    STATUS_FAILED(3),
    STATUS_NEVER_RUNNED(4),
    STATUS_NOT_STARTED(5),
    OTHER(6)
}
