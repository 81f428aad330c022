/*
 * Mutable holder for one privacy_secret_info row: the password from PP, the safe answer from PQ,
 * and the module key. module has a setter but no getter, and clone copies the three references.
 */
package app.filesafe;

public class PrivacySecretInfo implements Cloneable {

    private String password;
    private String safeAnswer;
    private String module;

    public PrivacySecretInfo() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSafeAnswer() {
        return safeAnswer;
    }

    public void setSafeAnswer(String safeAnswer) {
        this.safeAnswer = safeAnswer;
    }

    /**
     * @param module
     *            the module to set
     */
    public void setModule(String module) {
        this.module = module;
    }

}
