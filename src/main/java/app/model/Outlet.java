/*
 * Holds one outlet record as eight strings: id, name, picture link, a ranking number, a branch id,
 * a closed flag, and start and end times. All are public fields, also reachable through getters
 * and setters, and none are parsed or validated.
 */
package app.model;

public final class Outlet {
    public String Id;
    public String Name;
    public String PictureLink;
    /**
     * The ranking number is text, so any ordering built on it depends on how the caller compares
     * it. Compared as text, "10" comes before "9".
     */
    public String SectionRankingNumber;
    public String BranchId;
    /**
     * IsClosed, StartTime and EndTime are stored independently. Nothing here derives the closed
     * flag from the times or checks that the start comes before the end.
     */
    public String IsClosed;
    public String StartTime;
    public String EndTime;

    /**
     * Takes eight string parameters in declaration order. Swapping any two still compiles, so each
     * call site must match this order exactly.
     */
    public Outlet(String Id, String Name, String PictureLink, String SectionRankingNumber, String BranchId, String IsClosed, String StartTime, String EndTime) {
        this.Id = Id;
        this.Name = Name;
        this.PictureLink = PictureLink;
        this.SectionRankingNumber = SectionRankingNumber;
        this.BranchId = BranchId;
        this.IsClosed = IsClosed;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
    }

    public String getBranchId() {
        return BranchId;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getId() {
        return Id;
    }

    public String getIsClosed() {
        return IsClosed;
    }

    public String getName() {
        return Name;
    }

    public String getPictureLink() {
        return PictureLink;
    }

    public String getSectionRankingNumber() {
        return SectionRankingNumber;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setBranchId(String BranchId) {
        this.BranchId = BranchId;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsClosed(String IsClosed) {
        this.IsClosed = IsClosed;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPictureLink(String PictureLink) {
        this.PictureLink = PictureLink;
    }

    public void setSectionRankingNumber(String SectionRankingNumber) {
        this.SectionRankingNumber = SectionRankingNumber;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }
}
