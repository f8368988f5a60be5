/*
 * Holds one named location with its details and an id, all strings exposed as public fields and
 * through getters and setters.
 */
package app.model;

public final class Location {
    public String LocationName;
    public String LocationDetails;
    public String Id;

    /**
     * The id comes last here, unlike most other model constructors, so callers must pass the name,
     * then the details, then the id.
     */
    public Location(String LocationName, String LocationDetails, String Id) {
        this.LocationName = LocationName;
        this.LocationDetails = LocationDetails;
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public String getLocationDetails() {
        return LocationDetails;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setLocationDetails(String LocationDetails) {
        this.LocationDetails = LocationDetails;
    }

    public void setLocationName(String LocationName) {
        this.LocationName = LocationName;
    }
}
