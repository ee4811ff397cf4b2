/*
 * Creates SettingsItemsViewModel instances from five injected providers: one supplies a set of
 * SettingsEntry values and four supply ViewStateRelay objects. Three relays carry a setting paired
 * with an Integer, and one carries a SoftwareSetting. get() fetches one value from each provider,
 * in field order, and passes them to newInstance, so every call yields a new view model. of and
 * the constructor store the providers, while newInstance builds a view model directly from ready
 * values.
 */
package com.example;

import java.util.Set;

public final class ItemsFactory2 implements ProviderFactory<SettingsItemsViewModel>
{
  public final InstanceProvider<Set<SettingsEntry>> setProvider;
  public final InstanceProvider<ViewStateRelay<Pair<DemoListItem.SettingValue.DeviceSetting, Integer>>> firstProvider;
  public final InstanceProvider<ViewStateRelay<Pair<DemoListItem.SettingValue.GasAirRatioSetting, Integer>>> secondProvider;
  public final InstanceProvider<ViewStateRelay<Pair<DemoListItem.SettingValue.DomesticHotWaterSetting, Integer>>> thirdProvider;
  public final InstanceProvider<ViewStateRelay<DemoListItem.SettingValue.SoftwareSetting>> fourthProvider;
  
  public ItemsFactory2(InstanceProvider<Set<SettingsEntry>> setProvider, InstanceProvider<ViewStateRelay<Pair<DemoListItem.SettingValue.DeviceSetting, Integer>>> firstProvider, InstanceProvider<ViewStateRelay<Pair<DemoListItem.SettingValue.GasAirRatioSetting, Integer>>> secondProvider, InstanceProvider<ViewStateRelay<Pair<DemoListItem.SettingValue.DomesticHotWaterSetting, Integer>>> thirdProvider, InstanceProvider<ViewStateRelay<DemoListItem.SettingValue.SoftwareSetting>> fourthProvider)
  {
    this.setProvider = setProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }
  
  /**
   * Static equivalent of the constructor, returning a factory that holds the same five providers.
   */
  public static ItemsFactory2 of(InstanceProvider<Set<SettingsEntry>> setProvider, InstanceProvider<ViewStateRelay<Pair<DemoListItem.SettingValue.DeviceSetting, Integer>>> firstProvider, InstanceProvider<ViewStateRelay<Pair<DemoListItem.SettingValue.GasAirRatioSetting, Integer>>> secondProvider, InstanceProvider<ViewStateRelay<Pair<DemoListItem.SettingValue.DomesticHotWaterSetting, Integer>>> thirdProvider, InstanceProvider<ViewStateRelay<DemoListItem.SettingValue.SoftwareSetting>> fourthProvider)
  {
    return new ItemsFactory2(setProvider, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }
  
  /**
   * Arguments map one to one, in order, onto the view model's constructor: the set first, then the
   * DeviceSetting, GasAirRatioSetting, DomesticHotWaterSetting and SoftwareSetting relays.
   */
  public static SettingsItemsViewModel newInstance(Set<SettingsEntry> setName1, ViewStateRelay<Pair<DemoListItem.SettingValue.DeviceSetting, Integer>> setName2, ViewStateRelay<Pair<DemoListItem.SettingValue.GasAirRatioSetting, Integer>> setName3, ViewStateRelay<Pair<DemoListItem.SettingValue.DomesticHotWaterSetting, Integer>> setName4, ViewStateRelay<DemoListItem.SettingValue.SoftwareSetting> setName5)
  {
    return new SettingsItemsViewModel(setName1, setName2, setName3, setName4, setName5);
  }
  
  /**
   * Provider results are not cached here; each call asks all five providers again.
   */
  @Override
  public SettingsItemsViewModel get() { return newInstance(setProvider.get(), firstProvider
      .get(), secondProvider
      .get(), thirdProvider
      .get(), fourthProvider
      .get());
  }
}
