package com.example

/**
 * A BasePresenter typed with Any that adds no members.
 */
class EmptyTaskHolder : BasePresenter<Any>()
