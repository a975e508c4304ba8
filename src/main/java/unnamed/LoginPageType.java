/*
 * Four constants naming kinds of login-related pages; no logic is attached.
 */
package unnamed;

public enum LoginPageType {
    REGISTER,
    FINDPWD,
    SETTING,
    MAIN
}
