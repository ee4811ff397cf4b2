/*
 * Dependency-injection factory for GenerateHmuReportItem. It stores eight providers, and each get
 * pulls one value from every provider and forwards them to newInstance, which calls the item's
 * constructor. create wraps a set of providers into a factory, and newInstance builds directly
 * from ready values. The parameter order of create, the constructor and newInstance is: report
 * data, settings, content builder, meter data, Hmu communication, thermostat zones, commissioning
 * sessions, exporter.
 */
package com.example;

public final class ScreenViewModelFactory implements Factory<GenerateHmuReportItem> {
    public final Provider<ReportSettingsSource> reportSettingsSourceProvider;
    public final Provider<ReportContentBuilder> reportContentBuilderProvider;
    public final Provider<ReportExporter> reportExporterProvider;
    public final Provider<MeterDataSource> meterDataSourceProvider;
    public final Provider<CommissioningSessionRepository> commissioningSessionRepositoryProvider;
    public final Provider<ReportDataSource> reportDataSourceProvider;
    public final Provider<ThermostatZoneProvider> thermostatZoneProviderProvider;
    public final Provider<HmuCommunicationRepository> hmuCommunicationRepositoryProvider;

    /**
     * Fields are declared in a different order from these parameters; only the parameter order
     * matters, and since each type is distinct the compiler rejects a swapped argument.
     */
    public ScreenViewModelFactory(Provider<ReportDataSource> reportDataSourceProvider, Provider<ReportSettingsSource> reportSettingsSourceProvider, Provider<ReportContentBuilder> reportContentBuilderProvider, Provider<MeterDataSource> meterDataSourceProvider, Provider<HmuCommunicationRepository> hmuCommunicationRepositoryProvider, Provider<ThermostatZoneProvider> thermostatZoneProviderProvider,
                                  Provider<CommissioningSessionRepository> commissioningSessionRepositoryProvider, Provider<ReportExporter> reportExporterProvider) {
        this.reportDataSourceProvider = reportDataSourceProvider;
        this.reportSettingsSourceProvider = reportSettingsSourceProvider;
        this.reportContentBuilderProvider = reportContentBuilderProvider;
        this.meterDataSourceProvider = meterDataSourceProvider;
        this.hmuCommunicationRepositoryProvider = hmuCommunicationRepositoryProvider;
        this.thermostatZoneProviderProvider = thermostatZoneProviderProvider;
        this.commissioningSessionRepositoryProvider = commissioningSessionRepositoryProvider;
        this.reportExporterProvider = reportExporterProvider;
    }

    @Override
    public GenerateHmuReportItem get() {
        // Every provider is queried anew on each call, so whether two items share a dependency
        // depends on that provider's scoping; Java evaluates the arguments left to right in the
        // listed order.
        return newInstance(this.reportDataSourceProvider.get(), this.reportSettingsSourceProvider.get(), this.reportContentBuilderProvider.get(), this.meterDataSourceProvider.get(), this.hmuCommunicationRepositoryProvider.get(), this.thermostatZoneProviderProvider.get(), this.commissioningSessionRepositoryProvider.get(), this.reportExporterProvider.get());
    }

    /**
     * Static entry point that takes the same eight providers in constructor order and returns an
     * unstarted factory; no provider is queried until get.
     */
    public static ScreenViewModelFactory create(Provider<ReportDataSource> reportDataSourceProvider, Provider<ReportSettingsSource> reportSettingsSourceProvider, Provider<ReportContentBuilder> reportContentBuilderProvider, Provider<MeterDataSource> meterDataSourceProvider, Provider<HmuCommunicationRepository> hmuCommunicationRepositoryProvider, Provider<ThermostatZoneProvider> thermostatZoneProviderProvider, Provider<CommissioningSessionRepository> commissioningSessionRepositoryProvider, Provider<ReportExporter> reportExporterProvider) {
        return new ScreenViewModelFactory(reportDataSourceProvider, reportSettingsSourceProvider, reportContentBuilderProvider, meterDataSourceProvider, hmuCommunicationRepositoryProvider, thermostatZoneProviderProvider, commissioningSessionRepositoryProvider, reportExporterProvider);
    }

    /**
     * Builds the item from already resolved values, which lets code bypass the providers.
     */
    public static GenerateHmuReportItem newInstance(ReportDataSource reportDataSource, ReportSettingsSource reportSettingsSource, ReportContentBuilder reportContentBuilder, MeterDataSource meterDataSource, HmuCommunicationRepository hmuCommunicationRepository, ThermostatZoneProvider thermostatZoneProvider, CommissioningSessionRepository commissioningSessionRepository, ReportExporter reportExporter) {
        return new GenerateHmuReportItem(reportDataSource, reportSettingsSource, reportContentBuilder, meterDataSource, hmuCommunicationRepository, thermostatZoneProvider, commissioningSessionRepository, reportExporter);
    }
}
