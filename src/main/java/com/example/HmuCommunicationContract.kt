/*
 * Declares a contract that adds no members to DeviceCommunicationRepository.
 */
package com.example

interface HmuCommunicationContract : DeviceCommunicationRepository
