/*
 * Declares a repository type that adds no members of its own.
 */
package com.example

interface HpmuCommunicationRepository : DeviceCommunicationRepository
