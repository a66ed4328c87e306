package app.benefits;

/**
 * Body of the account deactivation request: the user confirms with the account password.
 */
public class DeactivateRequest implements PasswordHolder {
    private String password;

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
