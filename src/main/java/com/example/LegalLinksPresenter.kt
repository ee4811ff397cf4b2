/*
 * Opens one legal page chosen by link type, after replacing empty country or language codes with
 * defaults. The use case runs with the country code. On failure the error is logged and the
 * default URL from WebsiteParameters opens. On success an imprint always opens the default URL,
 * while a privacy policy or terms link uses the first fetched link of matching type.
 */
package com.example

class LegalLinksPresenter(
        private val getLegalLinkUseCase: GetLegalLinkUseCase
) : BasePresenter<LegalLinksView>() {

    private var noTrackingName: Void? = null

    fun trackingName() = noTrackingName

    /**
     * legalLinkType is used as an index into LegalLinkType.values(), so an index outside that
     * range throws inside the success callback.
     */
    fun loadLegalLinks(legalLinkType: Int, country: String, languageCode: String) {
        // An empty country with language "fr" yields parameters DE and fr.
        val safeCountryCode = if (country.isEmpty()) "DE" else country
        val safeLanguageCode = if (languageCode.isEmpty()) "en" else languageCode

        val websiteParameters = WebsiteParameters(legalLinkType, safeCountryCode, safeLanguageCode)

        execute(getLegalLinkUseCase, safeCountryCode,
                onError = {
                    Logger.logError(it)
                    val linkText = websiteParameters.defaultUrl()
                    view().openLegalLink(linkText)
                },
                onSuccess = {
                    val legalLinkTextProvider = LegalLinkType.values()[legalLinkType]
                    val linkText = when (legalLinkTextProvider) {
                        LegalLinkType.IMPRINT -> websiteParameters.defaultUrl()
                        LegalLinkType.PRIVACY_POLICY -> findLinkTextOf(it, LegalLink.Type.POLICY, websiteParameters)
                        LegalLinkType.TERMS_OF_USE -> findLinkTextOf(it, LegalLink.Type.TERMS, websiteParameters)
                    }

                    view().openLegalLink(linkText)
                })
    }

    /**
     * When no link has the requested type, the default URL from the same parameters is used, so
     * some page always opens.
     */
    private fun findLinkTextOf(
            it: List<LegalLink>,
            linkType: LegalLink.Type,
            providerParams: WebsiteParameters
    ) = it.firstOrNull { it.type == linkType }?.url ?: providerParams.defaultUrl()
}
