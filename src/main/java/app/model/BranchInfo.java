/*
 * Holds one branch record: an id, a region, a location text and two map coordinates, all kept as
 * strings. Public fields, getters and setters store values unchanged.
 */
package app.model;

public final class BranchInfo {
    public String Id;
    public String Region;
    public String BranchLocation;
    /**
     * Coordinates stay text and nothing here parses them. A caller that needs numbers must convert
     * them and handle malformed or null values itself.
     */
    public String LatitudeMapLocation;
    public String LongitudeMapLocation;

    /**
     * Arguments map one-to-one onto fields in declaration order. There is no no-argument
     * constructor, so every instance starts with all five values supplied, though any of them may
     * be null.
     */
    public BranchInfo(String Id, String Region, String BranchLocation, String LatitudeMapLocation, String LongitudeMapLocation) {
        this.Id = Id;
        this.Region = Region;
        this.BranchLocation = BranchLocation;
        this.LatitudeMapLocation = LatitudeMapLocation;
        this.LongitudeMapLocation = LongitudeMapLocation;
    }

    public String getBranchLocation() {
        return BranchLocation;
    }

    public String getId() {
        return Id;
    }

    public String getLatitudeMapLocation() {
        return LatitudeMapLocation;
    }

    public String getLongitudeMapLocation() {
        return LongitudeMapLocation;
    }

    public String getRegion() {
        return Region;
    }

    public void setBranchLocation(String BranchLocation) {
        this.BranchLocation = BranchLocation;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setLatitudeMapLocation(String LatitudeMapLocation) {
        this.LatitudeMapLocation = LatitudeMapLocation;
    }

    public void setLongitudeMapLocation(String LongitudeMapLocation) {
        this.LongitudeMapLocation = LongitudeMapLocation;
    }

    public void setRegion(String Region) {
        this.Region = Region;
    }
}
