/*
 * Holds one department as three strings: its own id, a name, and BranchId. BranchId is kept as
 * text and is not checked against any branch record here.
 */
package app.model;

public final class Department {
    public String Id;
    public String Name;
    public String BranchId;

    public Department(String Id, String Name, String BranchId) {
        this.Id = Id;
        this.Name = Name;
        this.BranchId = BranchId;
    }

    public String getBranchId() {
        return BranchId;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setBranchId(String BranchId) {
        this.BranchId = BranchId;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
