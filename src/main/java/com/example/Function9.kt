package com.example

/**
 * Nine contravariant inputs and an invariant R (as TypedResult has it); declares no invoke, only TypedResult<R>.
 */
interface Function9 <in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, R> : TypedResult<R>
