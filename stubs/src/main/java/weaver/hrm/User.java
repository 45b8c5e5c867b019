package weaver.hrm;

/**
 * Stand-in for the host platform's signed-in user (a row of hrmresource).
 */
public class User {

    private int uid;
    private String lastname = "";

    public User() {
    }

    public User(int uid) {
        this.uid = uid;
    }

    public int getUID() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }
}
