/*
 * Carries one account's profile, credentials, group, enabled flag and sets of hardware ids and
 * licenses as a bean that Jackson can fill from JSON. equals and hashCode rest on the email alone,
 * so instances with the same email, or both with none, are equal whatever their id. The set
 * getters never return null, while the single-item setters replace the whole set.
 */
package com.quaterio.license.library.entity;

import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "@id",scope = User.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
	private long id;
	private Timestamp versionTime = null;
	
	private String firstName;
	private String lastName;
	private String email;
	private String company;
	private String contact;
	private String local;
	private String password;
	private Group group;
	private boolean enabled = true;

	public SecurityToken securityToken;
	
	private String clientId;
	private String deliveryNote;
	private GdprConsent gdprConsent;
	
	/**
	 * Empty with the no-argument constructor; the full constructor or the set setters may make
	 * them null, which the getters hide.
	 */
	private Set< HardwareId > hardwareIds = new HashSet<>();
	private Set< License > licenses = new HashSet<>();
	

	public User() {		
	}

	
	public String getClientId() {
		return clientId;
	}

	public String getCompany() {
		return company;
	}

	public String getContact() {
		return contact;
	}

	public String getDeliveryNote() {
		return deliveryNote;
	}

	public String getEmail() {
		return email;
	}

	public String getFirstName() {
		return firstName;
	}

	public GdprConsent getGdprConsent() {
		return gdprConsent;
	}

	public Group getGroup() {
		return group;
	}
	/**
	 * A null field yields a fresh empty set that is not stored, so adding to it does not change
	 * this user.
	 */
	public Set< HardwareId > getHardwareIds() {
		return hardwareIds == null ? new HashSet<>() : hardwareIds;
	}

	public long getId() {
		return this.id;
	}

	public String getLastName() {
		return lastName;
	}

	public Set< License > getLicenses() {
		return licenses == null ? new HashSet<>() : licenses;
	}

	public String getLocal() {
		return local;
	}


	public String getPassword() {
		return password;
	}

	public SecurityToken getSecurityToken() {
		return this.securityToken;
	}

	public Timestamp getVersionTime() {
		return this.versionTime;
	}

	/**
	 * Agrees with equals by hashing only email: null gives 31, otherwise 31 + email.hashCode().
	 * Changing the email of a user held in a HashSet leaves it under the old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ( ( email == null ) ? 0 : email.hashCode() );
		return result;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setClientId( String clientId ) {
		this.clientId = clientId;
	}

	public void setCompany( String company ) {
		this.company = company;
	}

	public void setContact( String contact ) {
		this.contact = contact;
	}
	
	public void setDeliveryNote( String deliveryNote ) {
		this.deliveryNote = deliveryNote;
	}
	
	public void setEmail( String email ) {
		this.email = email;
	}
	
	
	public void setEnabled( boolean enabled ) {
		this.enabled = enabled;
	}

	public void setFirstName( String firstName ) {
		this.firstName = firstName;
	}
	
	public void setGdprConsent( GdprConsent gdprConsent ) {
		this.gdprConsent = gdprConsent;
	}
	
	public void setGroup( Group group ) {
		this.group = group;
	}

	/**
	 * Discards earlier hardware ids, leaving a set that holds only this one; setLicense works the
	 * same way for licenses.
	 */
	public void setHardwareId( HardwareId hardwareId ) {
		Set< HardwareId > hardwareIdSet = new HashSet<>();
		hardwareIdSet.add( hardwareId );
		this.hardwareIds = hardwareIdSet;
	}
	
	/**
	 * Stores the caller's set itself, so the caller's later changes show here.
	 */
	public void setHardwareIds( Set< HardwareId > newHardwareIds ) {
		this.hardwareIds = newHardwareIds;
	}

	public void setLastName( String lastName ) {
		this.lastName = lastName;
	}

	public void setLicense( License license ) {
		Set< License > licenseSet = new HashSet<>();
		licenseSet.add( license );
		this.licenses = licenseSet;
	}

	public void setLicenses( Set< License > licenses ) {
		this.licenses = licenses;
	}

	public void setLocal( String local ) {
		this.local = local;
	}


	public void setPassword( String password ) {
		this.password = password;
	}

	public void setSecurityToken( SecurityToken securityToken ) {
		this.securityToken = securityToken;
	}

	
	
	/**
	 * Leaves id, versionTime, securityToken, clientId, deliveryNote and gdprConsent unset, and
	 * takes the sets as given, null included.
	 */
	public User( String firstName, String lastName, String email, String company, String contact, String local,
			String password, Group group, Set< HardwareId > hardwareIds, Set< License > licenses, boolean enabled ) {
		super();
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.company = company;
		this.contact = contact;
		this.local = local;
		this.password = password;
		this.group = group;
		this.hardwareIds = hardwareIds;
		this.licenses = licenses;
		this.enabled = enabled;
	}
	
	
	/**
	 * Both emails null or equal strings means equal; instanceof lets a User subclass equal a User
	 * with the same email.
	 */
	@Override
	public boolean equals( Object obj ) {
		if ( this == obj ) {
			return true;
		}
		if ( obj == null ) {
			return false;
		}
		if ( !( obj instanceof User ) ) {
			return false;
		}
		
		User other = ( User ) obj;
		if ( this.email == null ) {
			if ( other.email != null ) {
				return false;
			}
		}
		else if ( !this.email.equals( other.email ) ) {
			return false;
		}
		
		return true;
	}
	
}
