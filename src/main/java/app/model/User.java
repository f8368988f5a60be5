/*
 * Holds one user account as six strings and an int id, with public fields plus getters and
 * setters. It is the only model here with a no-argument constructor, so it can also be built empty
 * and filled field by field.
 */
package app.model;

public final class User {
    public String Name;
    public String Password;
    public String PhoneNumber;
    public String Email;
    public String Date;
    public String Token;
    /**
     * The id is a primitive int, unlike every other model's id field, so an unset id reads as 0
     * rather than null.
     */
    public int id;

    /**
     * Leaves every string field null and the id at 0 until setters or direct writes fill them.
     */
    public User() {
    }

    /**
     * Arguments map onto fields in declaration order, with the int id last.
     */
    public User(String Name, String Password, String PhoneNumber, String Email, String Date, String Token, int id) {
        this.Name = Name;
        this.Password = Password;
        this.PhoneNumber = PhoneNumber;
        this.Email = Email;
        this.Date = Date;
        this.Token = Token;
        this.id = id;
    }

    public String getDate() {
        return Date;
    }

    public String getEmail() {
        return Email;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public String getPassword() {
        return Password;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getToken() {
        return Token;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }
}
