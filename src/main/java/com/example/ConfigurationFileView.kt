package com.example

/** The list of configuration files to pick ([ConfigurationFileFragment2]), as its presenter drives it. */
interface ConfigurationFileView {
    fun showFiles(files: List<ConfigurationFileItem>)
    fun showError()
    fun showFileDetails(file: ConfigurationFileItem)
    fun deliverSortingData(sortingData: SortingData)
}
