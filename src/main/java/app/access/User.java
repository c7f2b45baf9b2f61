/*
 * A registered user: an optional registration date, an ordered list of code/value details, a name
 * and a note. UserListParser fills it through putDetail and setDate, UserListWriter and the user
 * list page read the details and date back, and hasDate and hasDetails decide whether a parsed
 * user is kept.
 */
package app.access;

import java.util.Date;

public class User {

    private String name;
    private Date date;

    private String note;

    private DetailList details;


    public User() {
        initialize();
    } // User

    // initialize /////////////////////////////////////////////////////////////

    private void initialize() {
        // The list exists from construction, so putDetail works at once; note starts as "", while
        // name and date start as null.
        details = new DetailList();

        note = "";

    } // initialize

    // putDetail //////////////////////////////////////////////////////////////

    public void putDetail(String code, String value) {
        details.put(code, value);
    } // putDetail

    // getDate ////////////////////////////////////////////////////////////////

    public Date getDate() {
        return date;
    } // getDate

    // getDetails /////////////////////////////////////////////////////////////

    public DetailList getDetails() {
        return details;
    } // getDetails

    // getName ////////////////////////////////////////////////////////////////

    public String getName() {
        return name;
    } // getName

   // hasDate /////////////////////////////////////////////////////////////////

   public boolean hasDate() {
       // With no date the writer omits the date attribute and the list page shows no date line.
       return date != null;
   } // hasDate

    // hasDetails ////////////////////////////////////////////////////////////

    public boolean hasDetails() {
        // Also false after setDetails(null).
        return details != null && !details.isEmpty();
    } // hasDetails

    // setNote ////////////////////////////////////////////////////////////////

    public void setNote(String note) {
        this.note = note;
    } // setNote

    // setDate ////////////////////////////////////////////////////////////////

    public void setDate(Date date) {
        this.date = date;
    } // setDate

    // setDetails /////////////////////////////////////////////////////////////

    public void setDetails(DetailList value) {
        // Stores the given list itself, so later changes through either reference are seen by
        // both.
        this.details = value;
    } // setDetails

    // setName ////////////////////////////////////////////////////////////////

    public void setName(String name) {
        this.name = name;
    } // setName

} // User
