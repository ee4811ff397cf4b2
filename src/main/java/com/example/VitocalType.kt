package com.example

/** The heat engine type of a Vitocal 250 that decides which outdoor-unit screens the wizard shows. */
enum class VitocalType {
    SPLIT,
    MONOBLOCK,
    OTHER
}
