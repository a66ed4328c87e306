/*
 * Declares one accessor through which an implementing object supplies its password.
 */
package app.benefits;

public interface PasswordHolder {
    public String getPassword();
}
