/*
 * Drives a country picker: it builds the list of visible countries once, filters it by search text
 * and reacts to the user's selection. UI commands enter through emitNewCommand, are handled on the
 * main thread, and either feed querySubject or start the selection flow. Search results pass
 * through debounce and distinctUntilChanged into itemsSubject, which the view observes after
 * subscribeToStreams, and dialog requests reach the view the same way through actionRelay. The
 * visible countries, the tracked analytics event and whether a logout confirmation is needed all
 * depend on searchType.
 */
package com.example

import android.os.Parcel
import android.os.Parcelable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.TimeUnit

class CountrySearchViewModel(
    private val countryProvider: ConfigurationStore,
    private val logoutUserHandler: LogoutUserHandler,
    private val getCurrentUserUseCase: GetUserUseCase,
    val searchType: SearchType
) : BasePresenter<CountryListView>() {

    /**
     * Whenever the [querySubject] emits a string, the country list is filtered according
     * to the string that was just emitted.
     */
    private val querySubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Holds only the view-bound subscriptions made in subscribeToStreams, so clearing it detaches
     * the view without stopping the command and query pipelines set up in init.
     */
    private val subscriptions = CompositeDisposable()
    private val commandRelay: RecreatingSubject<Command>
    private val actionRelay: RecreatingSubject<Action>

    /**
     * Keeps the latest filtered list, so a view that subscribes later still gets the current
     * result at once.
     */
    private val itemsSubject: BehaviorSubject<List<CountryListItem>>

    /**
     * First read while init creates itemsSubject, so it is built during construction, after
     * searchType is set, and is never rebuilt; entries are sorted by display name.
     */
    private val allCountries: List<CountryListItem> by lazy {
        Locale.getISOCountries()
            .filter { isCountryVisible(it) }
            .map { Locale("", it) to it }
            .map { (locale, isoCountryName) ->
                CountryListItem.Item(formatCountryName(locale, isoCountryName), isoCountryName)
            }
            .sortedWith(CountryNameComparator())
            .toList()
    }

    init {
        commandRelay = RecreatingSubject.create()
        actionRelay = RecreatingSubject.create()

        // observeOn moves command handling to the main thread whatever thread emitNewCommand was
        // called on; errors are only logged.
        commandRelay.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ command ->
                when (command) {
                    is Command.SearchQueryCommand -> {
                        querySubject.onNext(command.query)
                    }
                    is Command.AdapterCommand -> {
                        // Only country selections are acted on; every other adapter command is
                        // ignored.
                        when (val adapterCommand = command.adapterCommand) {
                            is CountryListAdapter.CommandListener.Command.SelectCountry -> {
                                handleCountrySelected(adapterCommand)
                            }
                            else -> {
                                //not interested
                            }
                        }
                    }
                    is Command.DoLogout -> {
                        // Unlike the selection paths, this stores the country and also logs the
                        // user out.
                        logoutAndNavigate(command.isoCountryName)
                    }
                }
            }, Logger::logError)

        // Seeded with the full list, so the view shows every visible country before any query
        // arrives; after that, queries typed within 300 ms of each other collapse to the last one
        // before filtering.
        itemsSubject = BehaviorSubject.createDefault<List<CountryListItem>>(allCountries)

        // Sets up subscriptions for querySubject.
        querySubject
            .debounce(DEBOUNCE_IN_MILLIS, TimeUnit.MILLISECONDS)
            // Only trigger the next search query result when there is a new search query.
            // If a user enters twice the same search query, we'll only emit once.
            .distinctUntilChanged()
            .map { query ->
                if (query.isEmpty()) {
                    allCountries
                } else {
                    // The match is a case-insensitive substring test on the display name, which
                    // ends with the ISO code, so "de" matches "Germany (DE)" through its code.
                    allCountries.filter {
                        when (it) {
                            is CountryListItem.Item -> it.displayName.contains(query, ignoreCase = true)
                        }
                    }
                }
            }
            .subscribe({ countries ->
                emitCountries(countries)
            }, ::showUnexpectedError)
    }

    /**
     * Uses clear rather than dispose, so subscribeToStreams can add new subscriptions to the same
     * container afterwards.
     */
    fun clearSubscriptions() {
        subscriptions.clear()
    }

    fun emitNewCommand(command: Command) {
        commandRelay.onNext(command)
    }

    /**
     * Needs an attached view, because both subscriptions call into view; calling it twice without
     * clearSubscriptions in between subscribes the view twice.
     */
    fun subscribeToStreams() {
        subscriptions.add(itemsSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe(view::showCountries, ::showUnexpectedError)
        )
        subscriptions.add(actionRelay.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ action ->
                when (action) {
                    is Action.OpenLogoutDialog -> {
                        view.openLogoutDialog(action.isoCountryName)
                    }
                    Action.CloseLogoutDialog -> {
                        view.closeLogoutDialog()
                    }
                }
            }, ::showUnexpectedError)
        )
    }

    /**
     * The view reacts to these actions through the subscription made in subscribeToStreams.
     */
    fun emitActionToRelay(action: Action) {
        actionRelay.onNext(action)
    }

    private fun emitCountries(countries: List<CountryListItem>) {
        itemsSubject.onNext(countries)
    }

    /**
     * Picks the analytics event by searchType: SearchAllCountries is tracked as an installation
     * registration event and BasicConfigurationCountry as a commissioning event.
     */
    private fun trackSelection(isoCountryName: String) {
        when {
            searchType is SearchType.NoSearchType -> {
                AnalyticsEvent.LoginEvent.SelectCountryFromList(isoCountryName).track()
            }
            searchType is SearchType.SearchAllCountries -> {
                AnalyticsEvent.InstallationRegistrationEvent.SelectCountryFromList(isoCountryName).track()
            }
            searchType is SearchType.BasicConfigurationCountry -> {
                AnalyticsEvent.CommissioningEvent.SelectCountryFromList(isoCountryName).track()
            }
            searchType is SearchType.ChangeLoginCountry -> {
                AnalyticsEvent.LoginEvent.ChangeCountryFromList(isoCountryName).track()
            }
        }
    }

    /**
     * For example, Locale("", "FR") with ISO code "FR" gives "France (FR)" in an English default
     * locale, which is what makes codes searchable.
     */
    private fun formatCountryName(locale: Locale, isoCountryCode: String): String {
        return "${locale.displayCountry} (${isoCountryCode})"
    }

    /**
     * This method determines whether the param [isoCountryName] should be visible in the country search.
     *
     * The set of visible countries depends on the [SearchType] in the constructor of this view model.
     */
    private fun isCountryVisible(isoCountryName: String): Boolean = when (searchType) {
        is SearchType.SearchAllCountries -> {
            true
        }
        is SearchType.NoSearchType -> {
            // always visible except China
            Locale.CHINA.country != isoCountryName
        }
        is SearchType.BasicConfigurationCountry -> {
            // only visible if name in allowed countries
            searchType.countries.any { it.isoCode == isoCountryName }
        }
        is SearchType.ChangeLoginCountry -> {
            // always visible except China
            Locale.CHINA.country != isoCountryName
        }
    }

    /**
     * Tracks and stores the selection, then closes the logout dialog without logging out.
     */
    private fun logoutAndSelect(isoCountryName: String) {
        trackSelection(isoCountryName)
        countryProvider.name = isoCountryName
        emitActionToRelay(Action.CloseLogoutDialog)
    }

    /**
     * Tracks, stores the new country, and then logs out with the presenter's disposables; this is
     * reached only through Command.DoLogout.
     */
    private fun logoutAndNavigate(isoCountryName: String) {
        trackSelection(isoCountryName)
        countryProvider.name = isoCountryName
        logoutUserHandler.logout(disposables)
    }

    /**
     * Checks the login state first: a logged-in user gets the logout dialog for the chosen code,
     * and a logged-out user has the country stored straight away.
     */
    private fun confirmCountryChange(item: CountryListAdapter.CommandListener.Command.SelectCountry) {
        execute(
            getCurrentUserUseCase,
            onError = { error ->
                showUnexpectedError(error)
            },
            onSuccess = { loginState ->
                when (loginState) {
                    is LoginState.LoggedIn -> {
                        emitActionToRelay(Action.OpenLogoutDialog(item.item.isoCode))
                    }
                    LoginState.LoggedOut -> {
                        logoutAndSelect(item.item.isoCode)
                    }
                }
            }
        )
    }

    /**
     * For ChangeLoginCountry, confirmation is needed only when the choice moves into or out of
     * China, with both codes upper-cased: old "de" to "CN" and old "cn" to "FR" both confirm,
     * while "DE" to "FR" is stored directly. Every other search type stores the choice directly.
     */
    private fun handleCountrySelected(item: CountryListAdapter.CommandListener.Command.SelectCountry) {
        when {
            searchType is SearchType.ChangeLoginCountry -> {
                // Holds China's country code, not a Boolean.
                val isChina = Locale.SIMPLIFIED_CHINESE.country
                when {
                    isChina == item.item.isoCode.uppercase(Locale.ROOT)
                    && searchType.oldIsoCountryName.uppercase(Locale.ROOT) != isChina -> {
                        confirmCountryChange(item)
                    }
                    isChina != item.item.isoCode.uppercase(Locale.ROOT)
                    && searchType.oldIsoCountryName.uppercase(Locale.ROOT) == isChina -> {
                        confirmCountryChange(item)
                    }
                    else -> {
                        logoutAndSelect(item.item.isoCode)
                    }
                }
            }
            searchType is SearchType.NoSearchType -> {
                logoutAndSelect(item.item.isoCode)
            }
            searchType is SearchType.SearchAllCountries -> {
                logoutAndSelect(item.item.isoCode)
            }
            searchType is SearchType.BasicConfigurationCountry -> {
                logoutAndSelect(item.item.isoCode)
            }
        }
    }

    /**
     * UI input, handled by the subscription on commandRelay set up in init.
     */
    sealed class Command {
        internal data class SearchQueryCommand(val query: String) : Command()
        data class AdapterCommand(val adapterCommand: CountryListAdapter.CommandListener.Command) : Command()
        data class DoLogout(val isoCountryName: String) : Command()
    }

    /**
     * Dialog requests that the view carries out through the actionRelay subscription.
     */
    sealed class Action {
        data class OpenLogoutDialog(val isoCountryName: String) : Action()
        object CloseLogoutDialog : Action()
    }

    /**
     * Each subtype writes its own fields, and its CREATOR must read back exactly what was written,
     * in the same order.
     */
    sealed class SearchType : Parcelable {

        data class BasicConfigurationCountry(val countries: List<ContactDetails.Country>) : SearchType() {
            override fun describeContents(): Int = 0

            /**
             * Writes the count first so createFromParcel knows how many names to read; each name
             * is the enum constant's name.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(countries.size)
                countries.forEach { country -> out.writeString(country.name) }
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<BasicConfigurationCountry> {
                    override fun createFromParcel(parcel: Parcel): BasicConfigurationCountry =
                        BasicConfigurationCountry(MutableList(parcel.readInt()) {
                            ContactDetails.Country.valueOf(parcel.readString()!!)
                        })

                    override fun newArray(size: Int): Array<BasicConfigurationCountry?> = arrayOfNulls(size)
                }
            }
        }

        object SearchAllCountries : SearchType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // The single int carries no data; createFromParcel reads and discards it so reads
                // match writes, then returns the same object.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<SearchAllCountries> {
                override fun createFromParcel(parcel: Parcel): SearchAllCountries {
                    parcel.readInt()
                    return SearchAllCountries
                }

                override fun newArray(size: Int): Array<SearchAllCountries?> = arrayOfNulls(size)
            }
        }

        object NoSearchType : SearchType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Same single-int layout as SearchAllCountries.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<NoSearchType> {
                override fun createFromParcel(parcel: Parcel): NoSearchType {
                    parcel.readInt()
                    return NoSearchType
                }

                override fun newArray(size: Int): Array<NoSearchType?> = arrayOfNulls(size)
            }
        }

        data class ChangeLoginCountry(val oldIsoCountryName: String) : SearchType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // The old code is the only field, and createFromParcel fails through !! if it
                // reads null.
                out.writeString(oldIsoCountryName)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ChangeLoginCountry> {
                    override fun createFromParcel(parcel: Parcel): ChangeLoginCountry =
                        ChangeLoginCountry(parcel.readString()!!)

                    override fun newArray(size: Int): Array<ChangeLoginCountry?> = arrayOfNulls(size)
                }
            }
        }
    }

    private companion object {
        /**
         * How long the query must stay unchanged before it filters the list.
         */
        private const val DEBOUNCE_IN_MILLIS = 300L
    }

    override fun getScreenName(): String = "country_list"
}
