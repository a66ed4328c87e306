package app.benefits;

/**
 * Email and password of the sign-in form; also the body of the sign-in and the mail requests.
 */
public class Credentials implements PasswordHolder {
    private String email;
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
