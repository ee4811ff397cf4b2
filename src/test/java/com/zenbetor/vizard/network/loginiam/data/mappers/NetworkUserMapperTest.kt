/*
 * Parses a JSON user answer into EverestUser with a plain ObjectMapper, then checks what
 * NetworkUserMapperImpl.toLoggedIn takes from it. It expects the login id as the user id, the
 * first name, the contact e-mail, the Company property as the company number, the address city and
 * the business roles.
 */
package com.zenbetor.vizard.network.loginiam.data.mappers

import com.fasterxml.jackson.databind.ObjectMapper
import com.zenbetor.platform.api.everest.protocol.user.EverestUser
import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkUserMapperTest {

    @Test
    fun userServiceAnswerBecomesTheSignedInUser() {
        val answer = """
            {"id": "42", "loginId": "fitter@example.com", "name": {"firstName": "Ada", "familyName": "Fitter"},
             "contact": {"email": "ada@example.com"}, "address": {"city": "Kassel", "countryCode": "DE"},
             "properties": [{"name": "CompanyId", "value": "7"}, {"name": "Company", "value": "Fitter GmbH"}],
             "isCeo": true, "businessRoles": ["installer"], "unknown": 1}
        """
        // The answer's field unknown is read without failure by a default ObjectMapper, so
        // EverestUser must tolerate properties it does not declare.
        val user = NetworkUserMapperImpl().toLoggedIn(ObjectMapper().readValue(answer, EverestUser::class.java))
        assertEquals("fitter@example.com", user.userId)
        assertEquals("Ada", user.firstName)
        assertEquals("ada@example.com", user.emailAddress)
        // companyNumber gets the text of the Company property, not the CompanyId value 7.
        assertEquals("Fitter GmbH", user.companyNumber)
        assertEquals("Kassel", user.address?.city)
        assertEquals(listOf("installer"), user.businessRoles)
    }
}
