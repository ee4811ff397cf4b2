package com.quaterio.license.library.dto;

import com.quaterio.license.library.entity.Feature;

import java.util.Date;

/**
 * This class contains the Feature's Authorization to be granted to user, together with its
 * authorization level, creation date and granted version.
 *
 */
public class FeatureAuthorization {

    /** This contains the Feature definition. */
    private Feature feature;

    /**
     * This contains the authorization level for the feature.
     */
    private AuthorizationLevel authorizationLevel;

    /**
     * This contains the date of creation.
     */
    private Date creationDate;

    /**
     * This contains the granted Feature version.
     */
    private String grantedVersion;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        FeatureAuthorization other = (FeatureAuthorization) obj;
        if (authorizationLevel == null) {
            if (other.authorizationLevel != null) {
                return false;
            }
        } else if (!authorizationLevel.equals(other.authorizationLevel)) {
            return false;
        }
        if (creationDate == null) {
            if (other.creationDate != null) {
                return false;
            }
        } else if (!creationDate.equals(other.creationDate)) {
            return false;
        }
        if (feature == null) {
            if (other.feature != null) {
                return false;
            }
        } else if (!feature.equals(other.feature)) {
            return false;
        }
        if (grantedVersion == null) {
            if (other.grantedVersion != null) {
                return false;
            }
        } else if (!grantedVersion.equals(other.grantedVersion)) {
            return false;
        }
        return true;
    }

    /**
     * @return Returns the authorizationLevel.
     */
    public AuthorizationLevel getAuthorizationLevel() {
        return authorizationLevel;
    }

    /**
     * @return Returns the creationDate.
     */
    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * @return Returns the feature.
     */
    public Feature getFeature() {
        return feature;
    }

    /**
     * @return Returns the grantedVersion.
     */
    public String getGrantedVersion() {
        return grantedVersion;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((authorizationLevel == null) ? 0 : authorizationLevel.hashCode());
        result = prime * result + ((creationDate == null) ? 0 : creationDate.hashCode());
        result = prime * result + ((feature == null) ? 0 : feature.hashCode());
        result = prime * result + ((grantedVersion == null) ? 0 : grantedVersion.hashCode());
        return result;
    }

    /**
     * @param authorizationLevel The authorizationLevel to set.
     */
    public void setAuthorizationLevel(final AuthorizationLevel authorizationLevel) {
        this.authorizationLevel = authorizationLevel;
    }

    /**
     * @param creationDate The creationDate to set.
     */
    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * @param feature The feature to set.
     */
    public void setFeature(final Feature feature) {
        this.feature = feature;
    }

    /**
     * @param grantedVersion The grantedVersion to set.
     */
    public void setGrantedVersion(final String grantedVersion) {
        this.grantedVersion = grantedVersion;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "FeatureAuthorization [feature=" + feature + ", authorizationLevel="
                + authorizationLevel + ", creationDate=" + creationDate + ", grantedVersion="
                + grantedVersion + "]";
    }

    /**
     * @param feature The Feature to set.
     * @param authorizationLevel The authorizationLevel to set.
     * @param creationDate The creationDate to set.
     * @param version The grantedVersion.
     */
    public FeatureAuthorization(final Feature feature,
            final AuthorizationLevel authorizationLevel, final Date creationDate,
            final String version) {
        super();
        this.feature = feature;
        this.authorizationLevel = authorizationLevel;
        this.creationDate = creationDate;
        this.grantedVersion = version;
    }

    /**
     * Instantiates a new feature authorization.
     **/
    public FeatureAuthorization() {
    }

}
