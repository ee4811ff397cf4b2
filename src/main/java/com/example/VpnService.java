/*
 * Declares session control: the two start methods return a Task of SessionState, getStats and
 * openFileDescriptor also return Tasks, while addAddress, addRoute, setDnsServers, stopSession and
 * close return nothing.
 */
package com.example;

import android.os.ParcelFileDescriptor;

import java.util.List;
import java.util.Map;

public interface VpnService {

  Task<SessionState> startWithConfig(List<String> ignoreList, SessionConfig config,
                                     Map<String, Long> sessionExtras);

  Task<SessionState> startSession(
      List<String> whitelist, List<String> blacklist, Map<String, Long> sessionExtras);

  void addAddress(int familyInt, String localAddress, String localSubnet, int mtu);

  void addRoute(int familyInt, String routeAddress);

  void setDnsServers(List<String> dnsServers);

  void stopSession(int familyInt);

  void close();

  Task<List<String>> getStats(Map<String, Long> metaInfos);

  Task<ParcelFileDescriptor> openFileDescriptor(int familyInt, String localAddress, String localSubnet, int mtu);
}
