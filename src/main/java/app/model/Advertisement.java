/*
 * Holds one advertisement record as six string fields. Each field is public and also reachable
 * through a matching getter and setter. Neither path checks or converts values, so nulls and any
 * text are stored exactly as given.
 */
package app.model;

public final class Advertisement {

    public String PictureLink;
    public String PhoneNumber;
    public String Id;
    public String name;
    public String AdFinish;
    public String AdDate;

    /**
     * Sets only the picture link and phone number. Id, name, AdFinish and AdDate stay null until a
     * setter or a direct field write fills them.
     */
    public Advertisement(String PictureLink, String PhoneNumber) {
        this.PictureLink = PictureLink;
        this.PhoneNumber = PhoneNumber;
    }

    /**
     * Fills every field, but the argument order differs from the declaration order: PhoneNumber
     * comes second and PictureLink fourth.
     */
    public Advertisement(String Id, String PhoneNumber, String name, String PictureLink, String AdFinish, String AdDate) {
        this.Id = Id;
        this.PhoneNumber = PhoneNumber;
        this.name = name;
        this.PictureLink = PictureLink;
        this.AdFinish = AdFinish;
        this.AdDate = AdDate;
    }

    public String getAdDate() {
        return AdDate;
    }

    public String getAdFinish() {
        return AdFinish;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPictureLink() {
        return PictureLink;
    }

    public void setAdDate(String AdDate) {
        this.AdDate = AdDate;
    }

    public void setAdFinish(String AdFinish) {
        this.AdFinish = AdFinish;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public void setPictureLink(String PictureLink) {
        this.PictureLink = PictureLink;
    }
}
